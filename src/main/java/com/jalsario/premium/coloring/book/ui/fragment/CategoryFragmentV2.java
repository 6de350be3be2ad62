/*
 * Shows the levels of one category in a grid beneath a horizontal strip of categories, and swaps
 * the grid's contents when another entry in the strip is picked. A static category set by
 * newInstance and a scroll offset kept in the arguments drive onCreateView, which builds the
 * category list and calls setupCategoriesList. That method in turn calls loadCategoryLevels to
 * choose a layout manager and adapter. onCreate postpones the enter transition, and onViewCreated
 * releases it after the strip has scrolled once. From attach to destroy the fragment is an
 * EventBus subscriber that reacts to the tutorial event and posts store, gallery, category and
 * scroll events.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import androidx.transition.TransitionInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.Pack;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ColoringViewHolder;
import com.jalsario.premium.coloring.book.ui.dialog.DialogSimilarLevelsTutorial;
import com.jalsario.premium.coloring.book.ui.dialog.UnlockPackDialog;
import com.jalsario.premium.coloring.book.ui.view.SizeCheckSpannedGridLayoutManager;

import adapters.CategoryAdapter;
import app.adapters.ContentAdapter;
import app.adapters.PackAdapter;

import utils.RecyclerViewHelper;
import app.analytics.AppPreferences;
import app.analytics.CategoryImages;

import java.util.ArrayList;
import java.util.List;

import app.levels.LevelManager;

import events.SavedScrollEvent;
import events.CategoryOpenedEvent;
import events.ShowStoreEvent;
import events.OpenGalleryEvent;
import events.SimilarTagsTutorialEvent;

import app.levels.ContentItem;

public class CategoryFragmentV2 extends Fragment {

    /**
     * Static, so every instance reads the same category, and each newInstance call or strip click
     * replaces it for all of them; when it is null the view backs out.
     */
    private static Category currentCategory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.categoriesRecyclerView)
    RecyclerView categoriesRecyclerView;
    @BindView(R.id.title)
    TextView title;

    private DialogSimilarLevelsTutorial similarLevelsTutorialDialog;
    private UnlockPackDialog unlockPackDialog;

    /**
     * Horizontal offset in pixels, applied once to the category strip just before its first draw;
     * it is read from the "scroll_x" argument in onCreate.
     */
    private int scrollX;

    public CategoryFragmentV2() {
    }

    /**
     * Only scrollX goes into the arguments; the category is stored in the static field, so a
     * fragment rebuilt from its arguments alone sees whichever category was stored there last.
     */
    public static CategoryFragmentV2 newInstance(Category category, int scrollX) {
        currentCategory = category;

        CategoryFragmentV2 fragment = new CategoryFragmentV2();

        Bundle args = new Bundle();
        args.putInt("scroll_x", scrollX);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Every item is two spans wide and one row tall, or two rows tall for a jigsaw level that has
     * a bottom-left part. position arrives boxed from the span lookup lambda.
     */
    private static SpanSize spanSizeFor(List categoryItems, Integer position) {
        Object item = categoryItems.get(position);

        // Jigsaw levels with a third part take double height
        if (item instanceof JigsawLevel) {
            JigsawLevel jigsawLevel = (JigsawLevel)item;
            return new SpanSize(2, jigsawLevel.getBottomLeftLevel() == null ? 1 : 2);
        }

        return new SpanSize(2, 1);
    }

    /**
     * Rebuilds the level grid for a category. The category whose name is "jigsaw" gets AmazonApi's
     * jigsaw levels in a spanned or plain grid; any other category gets its own levels in a plain
     * grid. A new layout manager, adapter and layout animation are installed on every call, so
     * calling it again, as strip clicks do, fully replaces the previous contents.
     */
    private void loadCategoryLevels(Category category) {
        List<Object> levels = new ArrayList<>();

        if (category.getNameResId().equals("jigsaw")) {
            // Copied into a new list, so removing finished levels leaves the list returned by
            // AmazonApi untouched.
            List<JigsawLevel> levelList = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());
            if (AppPreferences.isRemoveFinishedImages()) {
                List<JigsawLevel> completedLevelsList = new ArrayList<>();

                for (JigsawLevel level : levelList) {
                    // A level counts as finished when its top-left and top-right parts are both
                    // completed and, if it has a bottom-left part, its bottom-left and
                    // bottom-right parts are completed too.
                    boolean partsCompleted = level.getTopLeftLevel().isCompleted() && level.getTopRightLevel().isCompleted();
                    boolean complexPartCompleted = level.getBottomLeftLevel() == null
                            ? partsCompleted
                            : (level.getBottomLeftLevel().isCompleted() && level.getBottomRightLevel().isCompleted() && partsCompleted);

                    if (complexPartCompleted) {
                        completedLevelsList.add(level);
                    }
                }

                // Removal waits until after the loop, so the for-each iteration never sees the
                // list change under it.
                levelList.removeAll(completedLevelsList);
            }
            levels.addAll(levelList);

            int columnCount = App.getInstance().getResources().getInteger(R.integer.jigsaw_column_count);
            RecyclerView.LayoutManager layoutManager;
            // With two or more columns, each column is two spans wide, so width-2 items fit
            // columnCount to a row. For example, a count of 3 gives 6 spans, three levels per row,
            // and a level with a bottom-left part fills two rows. A count of 1 or less falls back
            // to a plain GridLayoutManager.
            if (columnCount > 1) {
                SizeCheckSpannedGridLayoutManager spannedGridLayoutManager =
                        new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 2 * columnCount);
                // The lambda reads the same levels list that is handed to the adapter, so lookup
                // positions line up with adapter positions.
                spannedGridLayoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeFor(levels, position)));
                layoutManager = spannedGridLayoutManager;
            } else {
                layoutManager = new GridLayoutManager(getContext(), columnCount);
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            levels.addAll(category.getLevels());

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount));
            // Every item fills a single span, so each row holds columnCount levels.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
        }

        ContentAdapter adapter = new ContentAdapter(levels, new PackAdapter.PackListener() {
            @Override
            public void onPackClicked(Pack pack) {
                unlockPackDialog = new UnlockPackDialog(getContext(), pack);
                // When the dialog closes, the pack's tile is refreshed only if the pack is now
                // unlocked and the grid still shows a ContentAdapter; the field is cleared in
                // either case.
                unlockPackDialog.setOnDismissListener(dialog -> {
                    if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof ContentAdapter) {
                        if (pack.isUnlocked()) {
                            ((ContentAdapter) recyclerView.getAdapter()).refreshPack(pack);
                        }
                    }
                    unlockPackDialog = null;
                });
                unlockPackDialog.show();
            }

            @Override
            public void onCloseClicked() {
                EventBus.getDefault().post(new ShowStoreEvent());
            }

            @Override
            public void onPackDownloadClicked(Pack pack) {
                // Wraps the pack's levels in a throwaway category named after the pack, with an
                // empty first argument, for whichever handler receives CategoryOpenedEvent.
                Category category = new Category("", pack.getName(), 0, 0);
                category.setLevels(pack.getLevels());
                EventBus.getDefault().post(new CategoryOpenedEvent(category));
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The animation is only attached here; it runs once the shared element transition ends and
        // the callback set in onCreate calls scheduleLayoutAnimation.
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.category_level_appear);
        recyclerView.setLayoutAnimation(controller);
    }

    /**
     * Fills the horizontal strip with selectedIndex marked, then loads the grid for the static
     * current category. Both click callbacks do the same thing: they store the clicked category,
     * set the title and rebuild the grid.
     */
    private void setupCategoriesList(List<Category> categories, int selectedIndex) {
        CategoryAdapter adapter = new CategoryAdapter(categories, selectedIndex, new CategoryAdapter.CategoryAdapterListener() {
            @Override
            public void onHeaderClick() {
                EventBus.getDefault().post(new OpenGalleryEvent());
            }

            @Override
            public void onCategoryClick(Category category) {
                CategoryFragmentV2.this.currentCategory = category;
                title.setText(category.getNameResId());
                loadCategoryLevels(CategoryFragmentV2.this.currentCategory);
            }

            @Override
            public void onSeasonCategoryClick(Category category) {
                CategoryFragmentV2.this.currentCategory = category;
                title.setText(category.getNameResId());
                loadCategoryLevels(CategoryFragmentV2.this.currentCategory);
            }
        });
        categoriesRecyclerView.setHasFixedSize(true);

        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(categoriesRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));

        categoriesRecyclerView.setAdapter(adapter);
        categoriesRecyclerView.setItemAnimator(null);

        loadCategoryLevels(currentCategory);
    }

    /**
     * Shows the similar-levels tutorial at most once, and only after at least four levels are
     * finished; for example, a finished count of 3 returns at once. It points the tutorial at the
     * first fully visible coloring tile.
     */
    private void showSimilarTagsTutorial() {
        if (AppPreferences.isSimilarLevelsTutorialShown() || LevelManager.getInstance().getFinishedCount() < 4) {
            return;
        }

        // Find the first fully visible coloring level
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View item = null;
        ContentItem firstVisibleLevel = null;
        if (layoutManager != null) {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                item = layoutManager.getChildAt(i);
                // With both flags true, a child counts only if it lies completely inside the
                // visible area; tiles whose view holder is not a ColoringViewHolder are skipped.
                if (item != null && layoutManager.isViewPartiallyVisible(item, true, true)) {
                    RecyclerView.ViewHolder vh = recyclerView.findContainingViewHolder(item);
                    if (vh instanceof ColoringViewHolder) {
                        firstVisibleLevel = ((ColoringViewHolder)vh).previewView.getLevel();
                        break;
                    }
                }
            }
        }

        // If no tile matched, item still holds the last child checked but firstVisibleLevel stays
        // null, so nothing is shown.
        if (item != null && firstVisibleLevel != null) {
            int[] location = new int[2];
            // The tile's window position and size are passed to MainActivity so it can place the
            // tutorial over that tile.
            item.getLocationInWindow(location);

            Rect mainRect = new Rect();
            item.getGlobalVisibleRect(mainRect);

            if (item.getContext() instanceof MainActivity) {
                // The shown flag is set only when MainActivity is on the gallery tab, so an event
                // that arrives on another tab leaves the tutorial pending for a later event.
                if (((MainActivity) item.getContext()).tabLayout.getCurrentTab().equals("gallery")) {
                    ((MainActivity) item.getContext()).showSimilarLevelsTutorial(firstVisibleLevel, location, item.getWidth(), item.getHeight());
                    AppPreferences.setSimilarLevelsTutorialShown(true);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no category there is nothing to show, so the fragment leaves through the activity's
        // back handling and skips the pre-draw setup below.
        if (currentCategory == null) {
            Activity activity = getActivity();
            if (isAdded() && activity != null) {
                activity.onBackPressed();
            }
            return;
        }

        // Runs once: the listener removes itself, scrolls the strip by the saved offset, and only
        // then releases the enter transition postponed in onCreate.
        categoriesRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                categoriesRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                categoriesRecyclerView.scrollBy(scrollX, 0);

                startPostponedEnterTransition();

                return true;
            }
        });
    }

    @Override
    public void onPause() {
        if (categoriesRecyclerView != null) {
           RecyclerView.LayoutManager layoutManager = categoriesRecyclerView.getLayoutManager();
           if (layoutManager instanceof LinearLayoutManager) {
               // Posts the strip's first visible adapter position on every pause;
               // LinearLayoutManager reports -1 when no item is visible.
               int visiblePosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
               EventBus.getDefault().post(new SavedScrollEvent(visiblePosition));
           }
        }
        super.onPause();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transition stays held until the pre-draw listener in onViewCreated calls
        // startPostponedEnterTransition.
        postponeEnterTransition();
        setSharedElementEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.categories_move));

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                // The grid may already be unbound when the transition ends, hence the null check
                // before starting the level animation.
                if (recyclerView != null) {
                    recyclerView.scheduleLayoutAnimation();
                }
            }
        });

        if (getArguments() != null) {
            scrollX = getArguments().getInt("scroll_x");
        }
    }

    @OnClick
    void onBackClick() {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * EventBus delivers this only while the fragment is registered, between onAttach and
     * onDestroy.
     */
    @Subscribe
    public void onShowSimilarTagsTutorialEvent(SimilarTagsTutorialEvent event) {
        showSimilarTagsTutorial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_v2, container, false);
        ButterKnife.bind(this, v);

        // With no category, the bound but unfilled view is returned, and onViewCreated then backs
        // out.
        if (currentCategory == null) {
            return v;
        }

        if (TextUtils.isEmpty(currentCategory.getNameResId())) {
            title.setText(currentCategory.getNameResId());
        } else {
            title.setText(currentCategory.getNameResId());
        }

        // Built fresh on every call; its first argument "jigsaw" is the name loadCategoryLevels
        // checks when choosing the jigsaw list.
        Category puzzleCategory = new Category("jigsaw", getString(R.string.jigsaw), 0, R.drawable.puzzles_category_preview);
        List<Category> categories = new ArrayList<>();

        Season season = AmazonApi.getInstance().getNextSeason();
        List<ContentItem> nextSeasonLevels = AmazonApi.getInstance().getNextSeasonLevels();
        // The season category is added unless finished images are being removed and every
        // next-season level is completed. For example, with the removal setting off it is always
        // added, while with it on and all levels done it is left out.
        if (season != null && nextSeasonLevels != null && !nextSeasonLevels.isEmpty()) {
            boolean nextSeasonIsReady = true;
            for (ContentItem item : nextSeasonLevels) {
                if (!AppPreferences.isRemoveFinishedImages() || !item.isCompleted()) {
                    nextSeasonIsReady = false;
                    break;
                }
            }

            if (!nextSeasonIsReady) {
                Category seasonCategory = new Category(CategoryImages.getInstance().getSeasonName(season), "", 0, 0);
                seasonCategory.setLevels(nextSeasonLevels);
                categories.add(seasonCategory);
            }
        }

        categories.addAll(AmazonApi.getInstance().getCategories());
        categories.add(puzzleCategory);
        // A trailing null entry ends the list; the index search below skips it.
        categories.add(null);

        // Matched by name: the last matching entry wins, and 0 stays selected when nothing
        // matches. For example, the jigsaw category selects the puzzle entry just before the null.
        int currentCategoryIndex = 0;
        for (Category category : categories) {
            if (category != null && category.getNameResId().equals(currentCategory.getNameResId())) {
               currentCategoryIndex = categories.indexOf(category);
            }
        }
        setupCategoriesList(categories, currentCategoryIndex);

        new RecyclerViewHelper().attachToRecyclerView(categoriesRecyclerView);

        return v;
    }

    @Override
    public void onDestroy() {
        if (similarLevelsTutorialDialog != null && similarLevelsTutorialDialog.isShowing()) {
            similarLevelsTutorialDialog.dismiss();
            similarLevelsTutorialDialog = null;
        }
        // Pairs with the registration in onAttach, so no events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
