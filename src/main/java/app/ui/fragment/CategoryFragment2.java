/*
 * Shows the levels of one category in a grid, with a horizontal strip of category tabs above it
 * that switches the grid in place. A category comes in through newInstance, which stores it in a
 * static field. onViewCreated builds the tab list (an optional season tab, the fetched categories,
 * a puzzle tab and a gallery entry), picks the tab that matches the stored category and calls
 * setupCategoryTabs, which fills the grid through showCategory. The enter transition is postponed
 * in onCreate and started after the tab strip is scrolled back to its saved offset. The fragment
 * is on the event bus from onAttach to onDetach, and a tutorial event leads to openLevelInfo.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.TransitionInflater;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.Pack;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.SizeCheckSpannedGridLayoutManager;

import app.adapters.CategoryTabAdapter;
import app.adapters.ContentAdapter;
import app.adapters.PackAdapter;
import app.ui.binding.FragmentCategoryV2Binding;
import app.dialogs.PackUnlockDialog;
import app.dialogs.TutorialDialog2;
import app.ui.holder.LevelTagsViewHolder;
import app.levels.ContentItem;
import app.levels.LevelManager;
import app.analytics.AppPreferences;
import androidx.recyclerview.widget.LinearSnapHelper;
import app.analytics.CategoryImages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import events.CategoryOpenedEvent;
import events.OpenGalleryEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.SavedScrollEvent;
import events.SimilarTagsTutorialEvent;

public class CategoryFragment2 extends Fragment {
    /**
     * Static, so it is shared by every instance and outlives the fragment; newInstance and the tab
     * clicks write it, and onViewCreated goes back when it is still null.
     */
    private static Category selectedCategory;

    /**
     * Horizontal offset in pixels for the tab strip, read from the "scroll_x" argument in onCreate
     * and applied once in the pre-draw listener.
     */
    private int scrollX;

    private FragmentCategoryV2Binding binding;
    private TutorialDialog2 infoDialog;
    /**
     * Set while a pack unlock dialog is open and cleared again when that dialog is dismissed.
     */
    private PackUnlockDialog packDialog;

    private void goBack(View view) {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Builds the lookup for the spanned grid, whose span count is twice the column count, so every
     * item is two spans wide and fills one visible column. A puzzle with a bottom-left level is
     * two rows tall and any other item one row; with 3 columns the grid has 6 spans, so three
     * puzzles sit side by side and a four-piece puzzle covers two rows.
     */
    private static SpanSize getSpanSize(List<Object> items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            int spanSize = 1;
            if (((JigsawLevel) item).getBottomLeftLevel() != null) {
                spanSize = 2;
            }
            return new SpanSize(2, spanSize);
        } else {
            return new SpanSize(2, 1);
        }
    }


    /**
     * The category does not go into the bundle but into the static field, so only the scroll
     * offset is kept in the arguments.
     */
    public static CategoryFragment2 newInstance(Category category, int scrollX) {
        CategoryFragment2.selectedCategory = category;

        CategoryFragment2 fragment = new CategoryFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("scroll_x", scrollX);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the grid from scratch: a new item list, layout manager and adapter on every call,
     * so switching tabs throws away the old adapter and its scroll position. Returns at once when
     * the view is already gone.
     */
    private void showCategory(Category category) {
        if (binding == null) {
            return;
        }

        List<Object> items = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager;
        if (category.getFolder().equals("jigsaw")) {
            // Copied into a new list so that removing finished puzzles below leaves the list held
            // by AmazonApi untouched.
            List<JigsawLevel> puzzles = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());
            if (AppPreferences.isRemoveFinishedImages()) {
                List<JigsawLevel> finished = new ArrayList<>();
                for (JigsawLevel level : puzzles) {
                    // A two-piece puzzle counts as finished when its top-left and top-right levels
                    // are both marked; a four-piece puzzle also needs both bottom levels marked.
                    boolean isFinished = LevelManager.getInstance().isMarkedInfo(level.getTopLeftLevel())
                            && LevelManager.getInstance().isMarkedInfo(level.getTopRightLevel());
                    if (level.getBottomLeftLevel() != null) {
                        isFinished = isFinished &&
                                LevelManager.getInstance().isMarkedInfo(level.getBottomLeftLevel()) &&
                                LevelManager.getInstance().isMarkedInfo(level.getBottomRightLevel());
                    }
                    if (isFinished) {
                        finished.add(level);
                    }
                }

                // Finished puzzles are first collected and then removed, because removing from
                // puzzles inside the loop over it would throw a ConcurrentModificationException.
                puzzles.removeAll(finished);
            }
            items.addAll(puzzles);

            int columnCount = App.getInstance().getResources().getInteger(R.integer.jigsaw_column_count);
            // With more than one column the spanned grid places two-row puzzles; with a single
            // column a plain grid is used and every puzzle takes one cell.
            if (columnCount > 1) {
                final SpannedGridLayoutManager gridLayoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount * 2);
                gridLayoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(i -> getSpanSize(items, i)));
                layoutManager = gridLayoutManager;
            } else {
                layoutManager = new GridLayoutManager(getContext(), columnCount);
            }
            binding.recyclerView.setLayoutManager(layoutManager);
        } else {
            items.addAll(category.getLevels());

            // Regular categories use the columnCount resource and give every cell exactly one
            // span, whatever the item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount));
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            layoutManager = gridLayoutManager;
            binding.recyclerView.setLayoutManager(layoutManager);
        }


        // The listener reaches the adapter's pack items: a pack click opens the unlock dialog, the
        // close button asks for the premium dialog, and a download click opens the pack as a
        // category of its own.
        ContentAdapter adapter = new ContentAdapter(items, new PackAdapter.PackListener() {

            @Override
            public void onPackClicked(Pack pack) {
                if (binding == null) {
                    return;
                }

                // The dismiss listener below is what refreshes the grid, so a pack unlocked in the
                // dialog shows as unlocked once the dialog closes.
                packDialog = new PackUnlockDialog(getContext(), pack);
                packDialog.setOnDismissListener(dialogInterface -> onPackDialogDismissed(pack, dialogInterface));
                packDialog.show();
            }

            @Override
            public void onCloseClicked() {
                EventBus.getDefault().post(new ShowPremiumDialogEvent());
            }

            @Override
            public void onPackDownloadClicked(Pack pack) {
                // A temporary category with an empty folder carries the pack's name and levels,
                // and it is handed to whoever handles CategoryOpenedEvent.
                Category packCategory = new Category("", pack.getName(), 0, 0);
                packCategory.setLevels(pack.getLevels());
                EventBus.getDefault().post(new CategoryOpenedEvent(packCategory));
            }

            private void onPackDialogDismissed(Pack pack, DialogInterface dialogInterface) {
                if (binding == null) {
                    return;
                }
                // Only a pack that is now unlocked is refreshed; a dismissal that leaves it locked
                // changes nothing in the grid.
                if (binding.recyclerView.getAdapter() instanceof ContentAdapter) {
                    if (pack.isUnlocked()) {
                        ((ContentAdapter) binding.recyclerView.getAdapter()).refreshPack(pack);
                    }
                }
                packDialog = null;
            }
        });
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // The layout animation plays on the grid's next layout, so new cells appear with the
        // category_level_appear animation after each switch.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(binding.recyclerView.getContext(), R.anim.category_level_appear);
        binding.recyclerView.setLayoutAnimation(animation);
    }

    /**
     * Fills the tab strip, with selectedPosition marking the highlighted tab, and then shows the
     * stored category in the grid.
     */
    private void setupCategoryTabs(List<Category> categories, int selectedPosition) {
        if (binding == null) {
            return;
        }

        CategoryTabAdapter adapter = new CategoryTabAdapter(categories, selectedPosition, new CategoryTabAdapter.CategoryTabListener() {
            @Override
            public void onGalleryClicked() {
                EventBus.getDefault().post(new OpenGalleryEvent());
            }

            // Clicking a tab's name titles the page with the category's name, while clicking its
            // id titles it with the folder; in both cases the static field changes and the grid is
            // rebuilt.
            @Override
            public void onCategoryNameClicked(Category category) {
                if (binding == null) {
                    return;
                }

                selectedCategory = category;
                binding.title.setText(category.getNameResId());

                showCategory(selectedCategory);
            }

            @Override
            public void onCategoryIdClicked(Category category) {
                if (binding == null) {
                    return;
                }

                selectedCategory = category;
                binding.title.setText(category.getFolder());

                showCategory(selectedCategory);
            }
        });
        binding.categoriesRecyclerView.setHasFixedSize(true);
        binding.categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.categoriesRecyclerView.setAdapter(adapter);
        // Without an item animator, tab updates are not animated.
        binding.categoriesRecyclerView.setItemAnimator(null);
        showCategory(selectedCategory);
    }


    /**
     * Shows the similar-levels tutorial once, anchored on a level card in the grid; it is reached
     * only through SimilarTagsTutorialEvent.
     */
    private void openLevelInfo() {
        if (binding == null) {
            return;
        }

        if (AppPreferences.isSimilarLevelsTutorialShown()) {
            return;
        }

        // Fewer than four finished levels means the tutorial is not due yet; it is tried again on
        // the next event.
        if (LevelManager.getInstance().getFinishedCount() < 4) {
            return;
        }

        View view = null;
        ContentItem level = null;
        RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                view = layoutManager.getChildAt(i);
                // With both flags true the child must lie fully inside the grid, so the first
                // fully visible card with a LevelTagsViewHolder is chosen; other holders such as
                // packs are skipped.
                if (view != null && layoutManager.isViewPartiallyVisible(view, true, true)) {
                    RecyclerView.ViewHolder holder = binding.recyclerView.getChildViewHolder(view);
                    if (holder instanceof LevelTagsViewHolder) {
                        level = ((LevelTagsViewHolder) holder).binding.levelView.getLevel();
                        break;
                    }
                }
            }
        }


        // view may still point at the last child checked, but level is set only when a matching
        // card was found, so both are needed here.
        if (view != null && level != null) {
            int[] locations = new int[2];
            view.getLocationInWindow(locations);
            view.getGlobalVisibleRect(new Rect());

            if (view.getContext() instanceof MainActivity) {
                // The dialog opens from the card's window position and size, and the tutorial is
                // marked as shown only when the main activity's current tab is "gallery";
                // otherwise a later event tries again.
                if (((MainActivity) view.getContext()).binding.tabLayout.getCurrentTab().equals("gallery")) {
                    ((MainActivity) view.getContext()).showImageDialog(level, locations, view.getWidth(), view.getHeight());
                    AppPreferences.setSimilarLevelsTutorialShown(true);
                }
            }
        }
    }

    /**
     * Posts the first visible tab position before pausing, so the tab strip position can be
     * restored the next time the page is opened.
     */
    @Override
    public void onPause() {
        if (binding == null) {
            return;
        }

        RecyclerView.LayoutManager categoriesLayoutManager = binding.categoriesRecyclerView.getLayoutManager();
        if (categoriesLayoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) categoriesLayoutManager).findFirstVisibleItemPosition();
            EventBus.getDefault().post(new SavedScrollEvent(position));
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a stored category there is nothing to show, so the fragment leaves through the
        // back action and builds no views.
        if (selectedCategory == null) {
            Activity activity = getActivity();
            if (isAdded() && activity != null) {
                activity.onBackPressed();
            }
            return;
        }

        // An empty name resource string falls back to the folder as the title.
        if (TextUtils.isEmpty(selectedCategory.getNameResId())) {
            binding.title.setText(selectedCategory.getFolder());
        } else {
            binding.title.setText(selectedCategory.getNameResId());
        }

        Category jigsawCategory = new Category("jigsaw", getString(R.string.jigsaw), 0, R.drawable.puzzles_category_preview);
        List<Category> categories = new ArrayList<>();

        Season season = AmazonApi.getInstance().getSeason();
        List<ContentItem> seasonItems = AmazonApi.getInstance().getSeasonLevels();
        if (season != null && seasonItems != null && !seasonItems.isEmpty()) {
            // With removal of finished images turned on, the season tab appears only while at
            // least one season level is unmarked; with it off, the first item already sets
            // showCategory to true.
            boolean showCategory = false;
            for (ContentItem item : seasonItems) {
                if (AppPreferences.isRemoveFinishedImages() && LevelManager.getInstance().isMarkedInfo(item)) {
                    continue;
                } else {
                    showCategory = true;
                    break;
                }
            }

            if (showCategory) {
                Category seasonCategory = new Category(CategoryImages.getInstance().getSeasonName(season), "", 0, 0);
                seasonCategory.setLevels(seasonItems);
                categories.add(seasonCategory);
            }
        }

        categories.addAll(AmazonApi.getInstance().getCategories());
        categories.add(jigsawCategory);
        // The trailing null stands for the gallery tab, so every loop over this list has to skip
        // nulls.
        categories.add(null); // gallery tab

        int selectedPosition = 0;
        // Picks the tab whose folder equals the stored category's folder; if several match, the
        // last one wins, and 0 is kept when none match.
        for (Category cat : categories) {
            if (cat == null) {
                continue;
            }
            if (cat.getFolder().equals(selectedCategory.getFolder())) {
                selectedPosition = categories.indexOf(cat);
            }
        }

        setupCategoryTabs(categories, selectedPosition);

        LinearSnapHelper animator = new LinearSnapHelper();
        animator.attachToRecyclerView(binding.categoriesRecyclerView);


        // Runs once before the first frame: the listener removes itself, scrolls the tab strip by
        // the saved offset and then starts the enter transition postponed in onCreate, which would
        // otherwise never start. Returning true lets that frame draw.
        binding.categoriesRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.categoriesRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);


                binding.categoriesRecyclerView.scrollBy(scrollX, 0);
                startPostponedEnterTransition();

                return true;
            }
        });

        binding.backButton.setOnClickListener(v -> goBack(v));

        // Replays the grid's layout animation, which showCategory already set, on the next layout.
        binding.recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held back until the tab strip has been scrolled in the pre-draw listener of
        // onViewCreated.
        postponeEnterTransition();
        setSharedElementEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.categories_move));

        if (getArguments() != null) {
            scrollX = getArguments().getInt("scroll_x");
        }
    }

    @Subscribe
    public void onShowSimilarTagsTutorialEvent(SimilarTagsTutorialEvent event) {
        openLevelInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCategoryV2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that callbacks arriving after the view is gone, such as tab clicks or dialog
        // dismissals, hit the null checks and return.
        binding = null;
    }

    @Override
    public void onDetach() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
            infoDialog = null;
        }

        // Unregistering here matches the registration in onAttach, so no tutorial event reaches a
        // detached fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

}
