/*
 * Shows one of nine home-screen tab contents in a single RecyclerView, chosen by an integer tab
 * type passed as a fragment argument. The content layout sits in a ViewStub that is inflated on
 * the first onResume after the view is created; its inflate listener binds the list and calls
 * showContentForType, which routes types 0 to 8 to a builder that sets a layout manager and an
 * adapter. Most builders read lists synchronously from the API singleton, while tab 1 fetches over
 * Retrofit and tab 8 loads achievement data on an RxJava io thread. The fragment stays registered
 * on EventBus from attach to destroy, so event handlers and async callbacks first check that
 * contentBinding still exists.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.api.body.DtoForYouResult;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.Collection;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.CrossPromoItem;
import com.jalsario.premium.coloring.book.model.FeaturedStory;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.NextColoringEvent;
import com.jalsario.premium.coloring.book.model.Pack;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;
import app.levels.EventManager;
import app.levels.LevelManager;

import com.jalsario.premium.coloring.book.ui.adapter.TasksViewAdapter;
import app.adapters.ContentAdapter;
import app.adapters.PackAdapter;

import app.analytics.AchievementStats;
import app.analytics.AppPreferences;
import app.analytics.PremiumManager;

import app.dialogs.AchievementDialog2;
import app.dialogs.PackUnlockDialog;

import app.ui.binding.ColoringListBinding;
import app.ui.binding.GalleryItemBinding;
import app.ui.holder.ColoringEventViewHolder;
import app.ui.holder.LevelTagsViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import events.AllAchievementsDoneEvent;
import events.CategoryOpenedEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.ProgressChangedEvent;
import events.SimilarTagsTutorialEvent;
import events.MissionUnlockedEvent;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeTabFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; showTasks scrolls to it once and then sets it to
     * -1, so a later reload of the tasks tab does not scroll again unless a new value is set.
     */
    public static int pendingScrollPosition;
    /**
     * Read from the "type_key" argument in onCreate; stays 0 (mixed feed) when no arguments were
     * set.
     */
    private int tabType;

    /**
     * Outer layout holding the loading view and the ViewStub; set in onCreateView and nulled in
     * onDestroyView.
     */
    private GalleryItemBinding rootBinding;
    /**
     * Binding of the inflated stub content; null until the stub inflates and again after
     * onDestroyView, which is what every null guard in this class checks.
     */
    private ColoringListBinding contentBinding;

    /**
     * Kept as fields so dismissDialogs can close whichever dialog was opened last.
     */
    private PackUnlockDialog packDialog;
    private AchievementDialog2 taskDialog;

    /**
     * Builds the tab 1 grid from a successful response; the list of adapter items is derived from
     * the response items, honouring the remove-finished-images preference.
     */
    private void showForYouResult(com.jalsario.premium.coloring.book.api.body.DtoForYouResult response) {
        if (null == contentBinding) return;

        List<Object> items = AmazonApi.getInstance().getForYouItems(response.getItems(), false, AppPreferences.isRemoveFinishedImages());
        int spanCount = getResources().getInteger(R.integer.columnCount);

        ContentAdapter adapter = new ContentAdapter(items, null);
        SpannedGridLayoutManager layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
        // Span sizes are looked up by position in the same adapter's item list, so the lookup
        // always matches what the adapter shows.
        layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> collectionSpanSize(adapter, position)));

        contentBinding.recyclerView.setLayoutManager(layoutManager);
        contentBinding.recyclerView.setAdapter(adapter);

        // An empty or null item list shows the empty illustration; otherwise a previously shown
        // empty state is hidden again.
        if (items == null || items.isEmpty()) {
            Picasso.get().load(R.drawable.illustration_empty).into(contentBinding.topImage);
            contentBinding.noColoringsContainer.setVisibility(View.VISIBLE);
        } else {
            contentBinding.noColoringsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Collections take two cells across and one down; every other item takes a single cell. The
     * first SpanSize value is the width and the second the height, in grid cells.
     */
    private static SpanSize collectionSpanSize(ContentAdapter adapter, Integer position) {
        if (adapter.getItems().get(position) instanceof Collection) {
            return new SpanSize(2, 1);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Inflate listener of the ViewStub, set in onViewCreated, so it runs when onResume inflates
     * the stub; only from here is contentBinding non-null and the tab content shown.
     */
    private void onContentInflated(ViewStub stub, View inflated) {
        // hide loading animation
        rootBinding.loading.setVisibility(View.GONE);
        contentBinding = ColoringListBinding.bind(inflated);
        // The list's own size does not depend on its adapter contents, which lets RecyclerView
        // skip relayout of the list itself on item changes.
        contentBinding.recyclerView.setHasFixedSize(true);
        showContentForType(tabType);
    }

    /**
     * Span sizes for a 3-column mixed feed. The checks run in order and the first matching type
     * wins, so an item matching several types gets the earlier size. Example: a Pack gets width 3,
     * height 1; a plain BaseStory gets width 3, height 2.
     */
    private static SpanSize spanSizeFor3Columns(List items, int spanCount, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            // A jigsaw cell is two wide, and two tall only when it has a bottom-left level,
            // otherwise one tall.
            return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(spanCount, 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory) {
            return new SpanSize(spanCount, 2);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Same type order as the 3-column case, but with 4 columns a Pack is full width and two tall,
     * and a BaseStory is three wide and two tall, leaving one column free beside it.
     */
    private static SpanSize spanSizeFor4Columns(List items, int spanCount, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(spanCount, 2);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory) {
            return new SpanSize(3, 2);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * 5-column sizes use fixed widths instead of the span count: a Pack is 4x1 and a BaseStory
     * 4x3, so both leave one column free on the right.
     */
    private static SpanSize spanSizeFor5Columns(List items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(4, 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory) {
            return new SpanSize(4, 3);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Runs off the main thread from loadTasks; first holds the unlocked achievements, second the
     * built task list used by the tasks adapter.
     */
    private static Pair<List<?>, List<AchievementTask>> loadSyncData() throws Exception {
        return new Pair<>(AchievementStats.getUnlockedAchievements(), AchievementStats.buildAchievementTasks());
    }

    /**
     * Callback given to the task dialog: pushes the task list into the adapter only if the tasks
     * adapter is still the one attached, then syncs and notifies listeners that progress changed.
     */
    private void refreshTaskList(Pair<List<?>, List<AchievementTask>> result, View view) {
        RecyclerView.Adapter<?> adapter = contentBinding.recyclerView.getAdapter();
        if (adapter instanceof TasksViewAdapter) {
            ((TasksViewAdapter) adapter).setTasks(result.second);
        }
        SyncDataAsyncTask.syncData();
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * Click handler for a task. A task whose progress has reached its goal is marked completed and
     * synced right away; any other task opens the task dialog instead.
     */
    private void onTaskClaimed(Pair<List<?>, List<AchievementTask>> result, AchievementTask task) {
        if (null == contentBinding) return;

        // Example: progress 5 with goal 5 counts as reached; progress 4 with goal 5 opens the
        // dialog.
        if (task.getCurrentProgress() >= task.getGoal()) {
            AchievementStats.setTaskCompleted(task.getId(), true);
            SyncDataAsyncTask.syncData();
            // Count what is still left to claim
            int noticesCount = result.first.size();
            for (AchievementTask achievementTask : result.second) {
                if (achievementTask.getCurrentProgress() >= achievementTask.getGoal() && !achievementTask.isCompleted()) {
                    noticesCount++;
                }
            }
            EventBus.getDefault().post(new ProgressChangedEvent());
            if (noticesCount == 0) {
                // Posted sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new AllAchievementsDoneEvent());
            }
            RecyclerView.Adapter<?> adapter = contentBinding.recyclerView.getAdapter();
            if (adapter instanceof TasksViewAdapter) {
                ((TasksViewAdapter) adapter).setTasks(result.second);
            }
        } else {
            // The dialog gets the same loaded result, so its callback refreshes the adapter with
            // that list rather than reloading.
            taskDialog = new AchievementDialog2(getContext(), task, view -> refreshTaskList(result, view));
            taskDialog.show();
        }
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * Main-thread consumer of loadTasks; the null guard matters because the io work can finish
     * after the view was destroyed.
     */
    private void showTasks(Pair<List<?>, List<AchievementTask>> result) throws Exception {
        if (null == contentBinding) return;

        // Each click reuses the result captured here, so task state reflects the time of loading
        // until the tab is reloaded.
        TasksViewAdapter.TasksClickListener onTaskClickListener = task -> onTaskClaimed(result, task);
        int spanCount = getResources().getInteger(R.integer.task_span_count);
        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        contentBinding.recyclerView.setAdapter(new TasksViewAdapter(result.second, onTaskClickListener));
        // A negative value means no scroll is pending.
        if (pendingScrollPosition >= 0) {
            contentBinding.recyclerView.scrollToPosition(pendingScrollPosition);
            pendingScrollPosition = -1;
        }
    }

    /**
     * Factory that stores the tab type in arguments, so the type survives fragment recreation and
     * is read back in onCreate.
     */
    public static HomeTabFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type_key", type);

        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the events tab. Only events that have started are listed: those running now, those
     * already finished, or any started one when the gems unlock is enabled. Each is inserted at
     * index 0, so the feed is in reverse list order.
     */
    private void showEvents() {
        if (null == contentBinding) return;

        List<ColoringEvent> allEvents = AmazonApi.getInstance().getEvents(false);
        if (allEvents == null) {
            return;
        }
        List<Object> feed = new ArrayList<>();
        boolean showAll = PremiumManager.getInstance().isUnlockEventForGemsEnabled();
        ColoringEvent ongoingEvent = null;
        for (ColoringEvent event : allEvents) {
            // Example with three events: A ended and not finished, B running, C not started.
            // Without the gems flag only B is added; with it A and B are added, and C is always
            // skipped by the start check below.
            if ((event.getStartMillis() < System.currentTimeMillis() && event.getEndMillis() > System.currentTimeMillis()) || EventManager.getInstance().isEventFinished(event.getId())||showAll) {
                if(event.getStartMillis() > System.currentTimeMillis()){
                    continue;
                }
                feed.add(0, event); // Only events that have already started are listed
            }
            // The first running event in list order becomes the ongoing one, whether or not it was
            // added to the feed.
            if (event.getStartMillis() < System.currentTimeMillis() && event.getEndMillis() > System.currentTimeMillis() && ongoingEvent == null) {
                ongoingEvent = event;
            }
        }

        // Left unchanged when nothing is running, so an earlier value stays in place.
        if (ongoingEvent != null) {
            ColoringEventViewHolder.freeEvent = ongoingEvent;
        }
        // Takes the first not-yet-started event in list order, not necessarily the soonest one.
        ColoringEvent nextEvent = null;
        for (ColoringEvent event : allEvents) {
            if (event.getStartMillis() > System.currentTimeMillis()) {
                nextEvent = event;
                break;
            }
        }

        // The countdown card goes first when nothing is running or the running event is finished,
        // and only when a future event exists.
        if ((ongoingEvent == null || EventManager.getInstance().isEventFinished(ongoingEvent.getId())) && nextEvent != null) {
            feed.add(0, new NextColoringEvent(nextEvent.getStartMillis()));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), App.getInstance().getResources().getInteger(R.integer.events_span_count), RecyclerView.VERTICAL, false);
        // The countdown card spans the full row; every event takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return feed.get(position) instanceof NextColoringEvent ? layoutManager.getSpanCount() : 1;
            }
        });
        contentBinding.recyclerView.setLayoutManager(layoutManager);
        contentBinding.recyclerView.setAdapter(new ContentAdapter(feed, null));
    }

    /**
     * Shows liked levels in a plain grid.
     */
    private void showCollectionsList() {
        if (null == contentBinding) return;

        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        ContentAdapter adapter = new ContentAdapter(AmazonApi.getInstance().getLikedLevels(), null);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Tab 1: fetches the feed over the network. The adapter is cleared first so stale items are
     * not shown while the loading bar is visible.
     */
    private void loadForYouFeed() {
        if (null == contentBinding) return;

        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        contentBinding.recyclerView.setAdapter(null);
        contentBinding.loadingBar.setVisibility(View.VISIBLE);
        // Retrofit delivers both callbacks on the Android main thread, so they may touch views
        // directly once the binding check passes.
        App.getInstance().getApi().forYou().enqueue(new Callback<DtoForYouResult>() {
            @Override
            public void onFailure(Call<DtoForYouResult> call, Throwable t) {
                // A failed call only hides the loading bar; the empty state is not shown here.
                if (null == contentBinding) return;

                contentBinding.loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<DtoForYouResult> call, Response<DtoForYouResult> response) {
                if (null == contentBinding) return;

                // The call can finish after the user switched tabs or the view was destroyed.
                // Results are applied only while this is still tab 1, the fragment is attached and
                // the binding exists. Under the same conditions an unsuccessful response hides the
                // loading bar and shows the empty state.
                if (response.isSuccessful() && tabType == 1 && isAdded()) {
                    showForYouResult(response.body());
                    contentBinding.loadingBar.setVisibility(View.GONE);
                } else if (!response.isSuccessful() && tabType == 1 && isAdded()) {
                    contentBinding.loadingBar.setVisibility(View.GONE);
                    Picasso.get().load(R.drawable.illustration_empty).into(contentBinding.topImage);
                    contentBinding.noColoringsContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows exclusive levels in a plain grid.
     */
    private void showFeaturedStories() {
        if (null == contentBinding) return;

        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        ContentAdapter adapter = new ContentAdapter(AmazonApi.getInstance().getExclusiveLevels(), null);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Tab 0: mixed feed whose items depend on the column count. 3, 4 and 5 columns use the spanned
     * grid with the matching size table; any other count falls back to a GridLayoutManager.
     */
    private void showMixedFeed() {
        if (null == contentBinding) return;

        int spanCount = getResources().getInteger(R.integer.columnCount);
        // The same list object backs the span lookup and the adapter, so positions line up.
        List<Object> feed = AmazonApi.getInstance().getFeedItems(spanCount);
        RecyclerView.LayoutManager layoutManager;
        if (spanCount == 3) {
            SpannedGridLayoutManager manager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
            layoutManager = manager;
            manager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeFor3Columns(feed, spanCount, position)));
        } else if (spanCount == 4) {
            SpannedGridLayoutManager manager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
            layoutManager = manager;
            manager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeFor4Columns(feed, spanCount, position)));
        } else if (spanCount == 5) {
            SpannedGridLayoutManager manager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
            layoutManager = manager;
            manager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeFor5Columns(feed, position)));
        } else {
            // Fallback grid: jigsaws, featured stories, packs, cross-promos and stories take two
            // columns, everything else one; heights are not controlled here.
            GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
            layoutManager = manager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object item = feed.get(position);
                    if (item instanceof JigsawLevel) {
                        return 2;
                    } else if (item instanceof FeaturedStory) {
                        return 2;
                    } else if (item instanceof Pack || item instanceof CrossPromoItem || item instanceof BaseStory) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }

        contentBinding.recyclerView.setLayoutManager(layoutManager);
        // Pack clicks open the unlock dialog; closing it refreshes the pack in place when it
        // became unlocked.
        ContentAdapter adapter = new ContentAdapter(feed, new PackAdapter.PackListener() {
            @Override
            public void onPackClicked(Pack pack) {
                if (null == contentBinding) return;

                packDialog = new PackUnlockDialog(getContext(), pack);
                packDialog.setOnDismissListener(dialog -> onPackDismissed(pack, dialog));
                packDialog.show();
            }

            private void onPackDismissed(Pack pack, DialogInterface dialog) {
                // The adapter type check makes the refresh a no-op when another adapter has
                // replaced this one while the dialog was open.
                if (contentBinding.recyclerView.getAdapter() != null && contentBinding.recyclerView.getAdapter() instanceof ContentAdapter && pack.isUnlocked()) {
                    ((ContentAdapter) contentBinding.recyclerView.getAdapter()).refreshPack(pack);
                }
            }

            @Override
            public void onCloseClicked() {
                EventBus.getDefault().post(new ShowPremiumDialogEvent());
            }

            // Opens the pack's levels by posting a CategoryOpenedEvent with a Category built on
            // the spot, carrying the pack's name and levels.
            @Override
            public void onPackDownloadClicked(Pack pack) {
                Category category = new Category("", pack.getName(), 0, 0);
                category.setLevels(pack.getLevels());
                EventBus.getDefault().post(new CategoryOpenedEvent(category));
            }
        });
        contentBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Tab 7: pack grid using PackAdapter with its own span count.
     */
    private void showPackList() {
        if (null == contentBinding) return;

        int spanCount = getResources().getInteger(R.integer.pack_span_count);
        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        contentBinding.recyclerView.setAdapter(new PackAdapter(AmazonApi.getInstance().getPacks(), new PackAdapter.PackListener() {
            // Runs when the unlock dialog closes; an unlocked pack is marked purchased only while
            // PackAdapter is still the attached adapter.
            private void onPackDismissed(Pack pack, DialogInterface dialog) {
                if (null == contentBinding) return;

                if (contentBinding.recyclerView.getAdapter() != null && contentBinding.recyclerView.getAdapter() instanceof PackAdapter && pack.isUnlocked()) {
                    ((PackAdapter) contentBinding.recyclerView.getAdapter()).markPackPurchased(pack);
                }
            }

            @Override
            public void onPackClicked(Pack pack) {
                packDialog = new PackUnlockDialog(getContext(), pack);
                packDialog.setOnDismissListener(dialog -> onPackDismissed(pack, dialog));
                packDialog.show();
            }

            @Override
            public void onCloseClicked() {
                EventBus.getDefault().post(new ShowPremiumDialogEvent());
            }

            @Override
            public void onPackDownloadClicked(Pack pack) {
                Category category = new Category("", pack.getName(), 0, 0);
                category.setLevels(pack.getLevels());
                EventBus.getDefault().post(new CategoryOpenedEvent(category));
            }
        }));
    }

    /**
     * Shows popular levels in a plain grid.
     */
    private void showCategoryList() {
        if (null == contentBinding) return;

        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        ContentAdapter adapter = new ContentAdapter(AmazonApi.getInstance().getPopularLevels(), null);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Shows premium and expired levels in a plain grid.
     */
    private void showSecondaryList() {
        if (null == contentBinding) return;

        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        ContentAdapter adapter = new ContentAdapter(AmazonApi.getInstance().getPremiumAndExpiredLevels(), null);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the similar-tags tutorial once, anchored on the first fully visible level card, and
     * only after at least 4 finished levels; with 3 finished it returns at once.
     */
    private void showSimilarTagsHighlight() {
        if (null == contentBinding) return;

        if (AppPreferences.isSimilarLevelsTutorialShown() || LevelManager.getInstance().getFinishedCount() < 4) {
            return;
        }
        RecyclerView.LayoutManager manager = contentBinding.recyclerView.getLayoutManager();
        ContentItem item = null;
        View viewToBoundsFor = null;
        // Find the first visible level card to anchor the tutorial on
        if (null != manager) {
            for (int i = 0; i < manager.getChildCount(); i++) {
                // Holds the last child visited, so a non-null view alone does not mean a card was
                // found; the check after the loop also requires the item.
                viewToBoundsFor = manager.getChildAt(i);
                if (viewToBoundsFor == null) continue;
                // With completelyVisible set, only a child lying entirely inside the list
                // qualifies.
                if (manager.isViewPartiallyVisible(viewToBoundsFor, true, true)) {
                    RecyclerView.ViewHolder holder = contentBinding.recyclerView.findContainingViewHolder(viewToBoundsFor);
                    if (holder instanceof LevelTagsViewHolder) {
                        item = ((LevelTagsViewHolder) holder).binding.levelView.getLevel();
                        break;
                    }
                }
            }
        }
        if (viewToBoundsFor != null && item != null) {
            int[] location = new int[2];
            // Window coordinates of the card are passed to the dialog so it can place itself over
            // the card.
            viewToBoundsFor.getLocationInWindow(location);
            Rect bounds = new Rect();
            viewToBoundsFor.getGlobalVisibleRect(bounds);

            // Skips the tutorial when this fragment's tab is not the one last selected.
            if (AppPreferences.getLastTabPosition() != tabType) {
                return;
            }
            // The dialog is shown only while the host activity's current tab is "gallery".
            if (viewToBoundsFor.getContext() instanceof MainActivity &&
                    ((MainActivity) (viewToBoundsFor.getContext())).binding.tabLayout.getCurrentTab().equals("gallery")) {
                ((MainActivity) (viewToBoundsFor.getContext())).showImageDialog(item, location, viewToBoundsFor.getWidth(), viewToBoundsFor.getHeight());
                // Marked shown only after the dialog opened, so a skipped attempt can run again on
                // a later event.
                AppPreferences.setSimilarLevelsTutorialShown(true);
            }
        }
    }

    /**
     * Central router for all tab types; an unknown type leaves the list as it was but still hides
     * the empty state.
     */
    private void showContentForType(int type) {
        if (null == contentBinding) return;

        contentBinding.noColoringsContainer.setVisibility(View.GONE);
        switch (type) {
            case 0:
                showMixedFeed();
                break;
            case 1:
                loadForYouFeed();
                break;
            case 2:
                showEvents();
                break;
            case 3:
                showFeaturedStories();
                break;
            case 4:
                showCollectionsList();
                break;
            case 5:
                showCategoryList();
                break;
            case 6:
                showSecondaryList();
                break;
            case 7:
                showPackList();
                break;
            case 8:
                loadTasks();
                break;
        }
    }

    /**
     * Tab 8: the callable runs on the io scheduler and showTasks on the main thread; the
     * subscription is not kept, so it may complete after the view is gone.
     */
    private void loadTasks() {
        // The task data is loaded through the chained calls and then handed to showTasks.
        Single.fromCallable(HomeTabFragment::loadSyncData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTasks);
    }

    /**
     * The first resume after view creation inflates the stub, which shows content through
     * onContentInflated; later resumes reload only tab 1, refreshing the network feed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // No view exists, for example before onCreateView or after onDestroyView.
        if (rootBinding == null) {
            return;
        }
        if (null == contentBinding) {
            rootBinding.viewStub.inflate();
        } else {
            if (tabType == 1) {
                reloadContent();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootBinding.viewStub.setOnInflateListener((stub, inflated) -> onContentInflated(stub, inflated));
    }

    /**
     * Public so the host can close any open pack or task dialog.
     */
    public void dismissDialogs() {
        if (packDialog != null && packDialog.isShowing()) {
            packDialog.dismiss();
        }
        if (taskDialog != null && taskDialog.isShowing()) {
            taskDialog.dismiss();
        }
    }

    /**
     * Registration lasts until onDestroy, longer than the view, which is why the subscribers check
     * contentBinding.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check avoids registering twice when the fragment is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            tabType = args.getInt("type_key");
        }
    }

    /**
     * On the tasks tab, scrolls using the task id as the adapter position, so it relies on ids
     * matching list order.
     */
    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent event) {
        if (null == contentBinding) return;

        if (tabType == 8) {
            contentBinding.recyclerView.scrollToPosition(event.getTask().getId());
        }
    }

    /**
     * Posted from elsewhere; the highlight method applies its own conditions.
     */
    @Subscribe
    public void onShowSimilarTagsTutorialEvent(SimilarTagsTutorialEvent event) {
        showSimilarTagsHighlight();
    }

    /**
     * Only the outer layout is inflated here; the list content waits for the stub.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootBinding = GalleryItemBinding.inflate(inflater, container, false);
        return rootBinding.getRoot();
    }

    /**
     * The adapter is detached before the view goes away, then both bindings are nulled so late
     * callbacks hit the null guards.
     */
    @Override
    public void onDestroyView() {
        if (null != contentBinding) {
            contentBinding.recyclerView.setAdapter(null);
        }
        super.onDestroyView();
        rootBinding = null;
        contentBinding = null;
    }

    /**
     * Unregisters here rather than in onDestroyView, matching registration in onAttach.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Public entry to rebuild the current tab, for example after data changed; does nothing before
     * the stub is inflated.
     */
    public void reloadContent() {
        showContentForType(tabType);
    }
}
