/*
 * Shows the levels of one category as a grid with a title and a back button, and can point out the
 * first fully visible tagged level with a one-time tutorial dialog. newInstance keeps the Category
 * object and copies its folder, name and level ids into the arguments. After recreation,
 * onViewCreated uses those arguments to rebuild the category by looking each level up by id. The
 * fragment listens on the default EventBus from onAttach to onDetach, and a
 * SimilarTagsTutorialEvent triggers the hint, which needs the view binding that exists only
 * between onCreateView and onDestroyView.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Category;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.levels.ContentItem;
import app.levels.LevelManager;

import app.adapters.ContentAdapter;

import app.ui.holder.LevelTagsViewHolder;

import app.dialogs.TutorialDialog2;

import app.analytics.AppPreferences;

import app.ui.binding.CategoryFragmentBinding;

import events.SimilarTagsTutorialEvent;

public class CategoryFragment extends Fragment {
    /**
     * Argument keys; onViewCreated reads back exactly what newInstance writes under them.
     */
    private static final String ARG_FOLDER = "folder";
    private static final String ARG_NAME = "name";
    private static final String ARG_LEVEL_IDS = "level_ids";

    /**
     * Held per instance; its folder, name and level ids go into the arguments bundle so it can be
     * built again when the fragment is recreated.
     */
    private Category category;
    /**
     * Non-null only between onCreateView and onDestroyView; methods reached by events or by resume
     * check it first.
     */
    private CategoryFragmentBinding binding;
    /**
     * The tutorial dialog while it is showing; it is cleared on dismiss and dismissed in onDetach
     * so it does not outlive the host.
     */
    @Nullable private TutorialDialog2 tooltipDialog;

    /**
     * Forwards to the activity's back handling only while the fragment is attached.
     */
    private void onBackClicked(final View v) {
        final Activity activity = getActivity();
        if (isAdded() && activity != null) {
            activity.onBackPressed();
        }
    }

    private void onDialogDismissed(@Nullable final DialogInterface dialog) {
        tooltipDialog = null;
    }

    /**
     * If the category or its level list is null, no arguments are set, so after recreation
     * category stays null and onViewCreated leaves the grid empty.
     */
    public static CategoryFragment newInstance(final Category thiscategory) {
        final CategoryFragment fragment = new CategoryFragment();
        fragment.category = thiscategory;
        if (thiscategory != null && thiscategory.getLevels() != null) {
            final ArrayList<String> levelIds = new ArrayList<>();
            for (final ContentItem level : thiscategory.getLevels()) {
                levelIds.add(level.getId());
            }
            final Bundle args = new Bundle();
            args.putString(ARG_FOLDER, thiscategory.getFolder());
            args.putString(ARG_NAME, thiscategory.getNameResId());
            args.putStringArrayList(ARG_LEVEL_IDS, levelIds);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Returns early unless the tutorial has not been shown yet and at least four levels are
     * finished; for example, three finished levels mean no hint.
     */
    private void showSimilarTagsHint() {
        if (binding == null) {
            return;
        }
        if (AppPreferences.isSimilarLevelsTutorialShown() || LevelManager.getInstance().getFinishedCount() < 4) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
        ContentItem thisLevel = null;
        View similarTagsFirstLevelView = null;
        if (layoutManager != null) {
            // Walks only the attached children in layout order. With the first flag true, the
            // visibility check requires the whole item on screen, so a half-scrolled row is
            // skipped and the first fully shown LevelTagsViewHolder wins.
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                final View view = layoutManager.getChildAt(i);
                if (view == null) {
                    continue;
                }
                if (layoutManager.isViewPartiallyVisible(view, true, true)) {
                    final RecyclerView.ViewHolder viewHolder = binding.recyclerView.getChildViewHolder(view);
                    if (viewHolder instanceof LevelTagsViewHolder) {
                        similarTagsFirstLevelView = view;
                        thisLevel = ((LevelTagsViewHolder) viewHolder).binding.levelView.getLevel();
                        break;
                    }
                }
            }
        }
        if (similarTagsFirstLevelView == null || thisLevel == null) {
            return;
        }

        // The item's window coordinates and size are passed so the dialog can place itself over
        // that item.
        final int[] location = new int[2];
        similarTagsFirstLevelView.getLocationInWindow(location);
        final Rect visibleItemRect = new Rect();
        similarTagsFirstLevelView.getGlobalVisibleRect(visibleItemRect);

        // Marked as shown before the dialog opens, so the hint appears at most once even if it is
        // dismissed at once.
        AppPreferences.setSimilarLevelsTutorialShown(true);

        tooltipDialog = new TutorialDialog2(
                similarTagsFirstLevelView.getContext(),
                thisLevel,
                location,
                similarTagsFirstLevelView.getWidth(),
                similarTagsFirstLevelView.getHeight());
        tooltipDialog.setOnDismissListener((dialog1) -> {
            onDialogDismissed(dialog1);
        });
        tooltipDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell on return, so level state that changed while this fragment was paused
        // is drawn again.
        if (binding != null && binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // category is null after recreation because only the arguments survive. Levels whose id no
        // longer resolves are dropped, so the grid can hold fewer items than the ids saved.
        if (category == null && getArguments() != null) {
            category = new Category(getArguments().getString(ARG_FOLDER), getArguments().getString(ARG_NAME), 0, 0);
            final List<ContentItem> levels = new ArrayList<>();
            for (final String levelId : getArguments().getStringArrayList(ARG_LEVEL_IDS)) {
                final ContentItem level = AmazonApi.getInstance().getLevelById(levelId);
                if (level != null) {
                    levels.add(level);
                }
            }
            category.setLevels(levels);
        }
        if (category == null) {
            return;
        }
        binding.recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount))
        );
        binding.recyclerView.setAdapter(new ContentAdapter(category.getLevels(), null));

        // getNameResId yields a string here; when it is null or empty, the folder is shown as the
        // title instead.
        if (TextUtils.isEmpty(category.getNameResId())) {
            binding.title.setText(category.getFolder());
        } else {
            binding.title.setText(category.getNameResId());
        }
        binding.backButton.setOnClickListener(v -> onBackClicked(v));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // isRegistered guards against a second register call, which EventBus rejects with an
        // exception, when the fragment attaches again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onShowSimilarTagsTutorialEvent(final SimilarTagsTutorialEvent event) {
        showSimilarTagsHint();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = CategoryFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        // Dismisses the dialog before unregistering so no window stays tied to an activity the
        // fragment is leaving.
        if (tooltipDialog != null && tooltipDialog.isShowing()) {
            tooltipDialog.dismiss();
            tooltipDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }
}
