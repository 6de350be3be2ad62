/*
 * Shows one category's levels in a grid under a title, and can show a tutorial dialog anchored on
 * the first visible coloring item. newInstance keeps the Category in a field and also copies its
 * folder, name and level ids into the arguments. When the field is null, for example after the
 * fragment is re-created, onCreateView rebuilds the Category from those arguments, looking each
 * level id up through AmazonApi. The fragment registers with the default EventBus in onAttach and
 * unregisters in onDestroy, and a SimilarTagsTutorialEvent in between triggers the tutorial. The
 * tutorialDialog field is shared by the show step, the dismiss listener and onDestroy.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ColoringViewHolder;
import com.jalsario.premium.coloring.book.ui.dialog.DialogSimilarLevelsTutorial;

import app.adapters.ContentAdapter;

import app.analytics.AppPreferences;

import app.levels.LevelManager;

import app.levels.ContentItem;

import events.SimilarTagsTutorialEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {
    private static final String ARG_FOLDER = "folder";
    private static final String ARG_NAME = "name";
    private static final String ARG_LEVEL_IDS = "level_ids";

    /**
     * Held per instance; its folder, name and level ids go into the arguments bundle so it can be
     * built again when the fragment is re-created.
     */
    private Category category;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DialogSimilarLevelsTutorial tutorialDialog;

    @BindView(R.id.title)
    TextView title;

    public static CategoryFragment newInstance(Category category) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.category = category;
        // When category or its level list is null no arguments are set, so a re-created fragment
        // finds neither and onCreateView leaves the screen empty.
        if (category != null && category.getLevels() != null) {
            ArrayList<String> levelIds = new ArrayList<>();
            for (ContentItem level : category.getLevels()) {
                levelIds.add(level.getId());
            }
            Bundle args = new Bundle();
            args.putString(ARG_FOLDER, category.getFolder());
            // getNameResId returns a String here; it is passed back as the name argument of the
            // Category constructor when the category is rebuilt.
            args.putString(ARG_NAME, category.getNameResId());
            args.putStringArrayList(ARG_LEVEL_IDS, levelIds);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Forwards back to the host activity, doing nothing while the fragment is detached or has no
     * activity.
     */
    @OnClick
    void onBackClick() {
        Activity activity = getActivity();
        if (!isAdded() || activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    private void showSimilarLevelsTutorial() {
        // Runs at most once per stored flag and only after four finished levels: a finished count
        // of 3 returns here, while 4 goes on.
        if (AppPreferences.isSimilarLevelsTutorialShown() || LevelManager.getInstance().getFinishedCount() < 4) {
            return;
        }
        View view = null;
        ContentItem sourceLevel = null;
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // find the first visible coloring item to anchor the tutorial on
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                // view keeps the last child checked even when no coloring holder matches, so the
                // later null check on sourceLevel is what stops the dialog in that case.
                view = layoutManager.getChildAt(i);
                if (view != null && layoutManager.isViewPartiallyVisible(view, true, true)) {
                    RecyclerView.ViewHolder viewHolder = this.recyclerView.findContainingViewHolder(view);
                    if (viewHolder instanceof ColoringViewHolder) {
                        sourceLevel = ((ColoringViewHolder) viewHolder).previewView.getLevel();
                        break;
                    }
                }
            }
        }
        // Both checks together ensure the dialog only anchors on a visible ColoringViewHolder with
        // a level.
        if (view == null || sourceLevel == null) {
            return;
        }
        // location receives the anchor's x and y in window coordinates; they go to the dialog
        // along with the item's width and height.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        view.getGlobalVisibleRect(new Rect());
        // The flag is saved before the dialog is shown, so later events return early even if this
        // dialog is dismissed at once.
        AppPreferences.setSimilarLevelsTutorialShown(true);
        this.tutorialDialog = new DialogSimilarLevelsTutorial(view.getContext(), sourceLevel, location, view.getWidth(), view.getHeight());
        // Clearing the field on dismiss keeps onDestroy from acting on a dialog that is already
        // gone.
        this.tutorialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                CategoryFragment.this.onTutorialDismiss(dialogInterface);
            }
        });
        this.tutorialDialog.show();
    }

    private void onTutorialDismiss(DialogInterface dialog) {
        this.tutorialDialog = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Rebinds every item on each resume; the adapter is null only when onCreateView returned
        // early without a category.
        if (this.recyclerView.getAdapter() != null) {
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard avoids the EventBus error on registering the same subscriber twice if onAttach
        // runs again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onShowSimilarTagsTutorialEvent(SimilarTagsTutorialEvent event) {
        showSimilarLevelsTutorial();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        // Rebuilds with zeros for the two int constructor arguments; ids that getLevelById
        // resolves to null are dropped, so the list can be shorter than the stored ids.
        if (category == null && getArguments() != null) {
            category = new Category(getArguments().getString(ARG_FOLDER), getArguments().getString(ARG_NAME), 0, 0);
            List<ContentItem> levels = new ArrayList<>();
            for (String levelId : getArguments().getStringArrayList(ARG_LEVEL_IDS)) {
                ContentItem level = AmazonApi.getInstance().getLevelById(levelId);
                if (level != null) {
                    levels.add(level);
                }
            }
            category.setLevels(levels);
        }
        // Without a category the list and title stay empty.
        if (category == null) {
            return view;
        }
        // The column count comes from an integer resource, so it follows the current
        // configuration.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        this.recyclerView.setAdapter(new ContentAdapter(category.getLevels(), null));
        // TextUtils.isEmpty also treats null as empty, so a missing name falls back to the folder
        // string as the title.
        if (TextUtils.isEmpty(category.getNameResId())) {
            this.title.setText(category.getFolder());
        } else {
            this.title.setText(category.getNameResId());
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // The dialog is dismissed only while it is showing; otherwise the field is left as it is.
        Dialog dialog = this.tutorialDialog;
        if (dialog != null && dialog.isShowing()) {
            this.tutorialDialog.dismiss();
            this.tutorialDialog = null;
        }
        // Unregistering here pairs with the registration in onAttach and stops events from
        // reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
