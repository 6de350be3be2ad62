/*
 * Builds one page of the gallery pager. The constructor inflates the layout and binds the views,
 * then loadContent picks one of nine loaders by the page type; each loader installs a layout
 * manager and an adapter on the shared RecyclerView. Most loaders read lists directly from the API
 * singleton, but the for-you page waits on a network callback and the tasks page loads on an io
 * thread before showing results on the main thread. Pack and task clicks open dialogs that are
 * kept in fields so dismissDialogs can close them, and their results refresh whichever adapter is
 * installed at that moment. While attached, the view listens on the default EventBus for mission
 * and tutorial events.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ColoringEventViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ColoringViewHolder;
import com.jalsario.premium.coloring.book.ui.dialog.TaskDetailsDialog;
import com.jalsario.premium.coloring.book.ui.dialog.UnlockPackDialog;
import com.squareup.picasso.Picasso;

import adapters.ItemAdapter;
import app.adapters.PackAdapter;
import adapters.TaskAdapter;

import events.AllTasksCompletedEvent;
import events.CategoryOpenedEvent;
import events.MissionUnlockedEvent;
import events.OpenShopEvent;
import events.ProgressChangedEvent;
import events.SimilarTagsTutorialEvent;

import app.levels.ContentItem;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AchievementStats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Single;

import app.levels.EventManager;
import utils.GemsRewards;
import app.levels.LevelManager;
import app.analytics.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ViewPagerItemGallery extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingBar)
    View loadingBar;
    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.noColoringsContainer)
    View noColoringsContainer;

    /**
     * Adapter position to scroll to once the tasks list is shown. Only the tasks page reads it,
     * and showTasks resets it to -1 after using it so later reloads don't jump again.
     */
    private int pendingScrollPosition;
    /**
     * Fixed at construction. It selects the loader in loadContent and limits the mission scroll to
     * the tasks page.
     */
    private final int type;
    /**
     * Kept so dismissDialogs can close a dialog that is still showing.
     */
    private UnlockPackDialog unlockDialog;
    private TaskDetailsDialog taskDialog;

    /**
     * Views must be bound before loadContent runs, because every loader writes to recyclerView.
     * taskPosition is used only by the tasks page.
     */
    public ViewPagerItemGallery(Context context, int type, int taskPosition) {
        super(context);
        this.type = type;
        inflate(getContext(), R.layout.view_pager_gallery_item, this);
        ButterKnife.bind(this);
        this.pendingScrollPosition = taskPosition;

        // Adapter updates are not expected to change the RecyclerView's own size, so it can skip
        // re-measuring itself when the data changes.
        recyclerView.setHasFixedSize(true);
        loadContent(type);
    }

    /**
     * Builds the mixed feed. The column count comes from resources, so it can differ by screen. At
     * 3, 4 or 5 columns a spanned grid lets items cover several rows; any other count falls back
     * to a plain grid where wide items only take extra columns. The same items list backs both the
     * adapter and the span lookups, so their positions line up.
     */
    private void loadSpanColorings() {
        int columns = getResources().getInteger(R.integer.columnCount);
        List<Object> items = AmazonApi.getInstance().getFeedItems(columns);

        RecyclerView.LayoutManager layoutManager;
        // Example at 3 columns: a Pack spans all 3 columns by 1 row, a FeaturedStory takes a 2 by
        // 2 block, and a plain coloring takes 1 by 1.
        if (columns == 3) {
            layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columns);
            ((SizeCheckSpannedGridLayoutManager) layoutManager).setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeThree(items, columns, position)));
        } else if (columns == 4) {
            layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columns);
            ((SizeCheckSpannedGridLayoutManager) layoutManager).setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeFour(items, columns, position)));
        } else if (columns == 5) {
            layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columns);
            ((SizeCheckSpannedGridLayoutManager) layoutManager).setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeFive(items, position)));
        } else {
            // Fallback for other column counts. Jigsaws, featured stories, packs, cross-promos and
            // stories take two columns and everything else takes one; with 2 columns, for example,
            // each of those fills a whole row.
            layoutManager = new GridLayoutManager(getContext(), columns);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object item = items.get(position);
                    if (item instanceof JigsawLevel) {
                        return 2;
                    }
                    if (item instanceof FeaturedStory) {
                        return 2;
                    }
                    if (item instanceof Pack || item instanceof CrossPromoItem || item instanceof BaseStory) {
                        return 2;
                    }
                    return 1;
                }
            });
        }

        recyclerView.setLayoutManager(layoutManager);
        // Pack clicks in the feed are handled the same way as in loadPacks.
        recyclerView.setAdapter(new ItemAdapter(items, new PackAdapter.Listener() {
            @Override
            public void onPackLocked(final Pack pack) {
                // On dismiss, the installed adapter is refreshed if the pack became unlocked.
                unlockDialog = new UnlockPackDialog(getContext(), pack);
                unlockDialog.setOnDismissListener(dialog -> onUnlockDialogDismissed(pack, dialog));
                unlockDialog.show();
            }

            @Override
            public void onShopClicked() {
                // Opening the shop is left to whatever subscribes to OpenShopEvent.
                EventBus.getDefault().post(new OpenShopEvent());
            }

            @Override
            public void onPackOpened(Pack pack) {
                // Wraps the pack in a Category that carries its name and levels, then posts it on
                // the bus so a subscriber can open it.
                Category category = new Category("", pack.getName(), 0, 0);
                category.setLevels(pack.getLevels());
                EventBus.getDefault().post(new CategoryOpenedEvent(category));
            }
        }));
    }


    /**
     * Shows packs in a plain grid with its own span count from resources. Clicks behave as in the
     * feed.
     */
    private void loadPacks() {
        int columns = getResources().getInteger(R.integer.pack_span_count);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recyclerView.setAdapter(new PackAdapter(AmazonApi.getInstance().getPacks(), new PackAdapter.Listener() {
            @Override
            public void onPackLocked(final Pack pack) {
                unlockDialog = new UnlockPackDialog(getContext(), pack);
                unlockDialog.setOnDismissListener(dialog -> onUnlockDialogDismissed(pack, dialog));
                unlockDialog.show();
            }

            @Override
            public void onShopClicked() {
                EventBus.getDefault().post(new OpenShopEvent());
            }

            @Override
            public void onPackOpened(Pack pack) {
                Category category = new Category("", pack.getName(), 0, 0);
                category.setLevels(pack.getLevels());
                EventBus.getDefault().post(new CategoryOpenedEvent(category));
            }
        }));
    }

    /**
     * Looks up the adapter at dismissal time instead of capturing it, because the page may have
     * reloaded while the dialog was open. Only an unlocked pack updates a row, so a dialog closed
     * without unlocking changes nothing.
     */
    private void onUnlockDialogDismissed(Pack pack, DialogInterface unused) {
        if (recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter() instanceof PackAdapter) {
                if (pack.isUnlocked()) {
                    ((PackAdapter) recyclerView.getAdapter()).updatePack(pack);
                }
            } else if (recyclerView.getAdapter() instanceof ItemAdapter) {
                if (pack.isUnlocked()) {
                    ((ItemAdapter) recyclerView.getAdapter()).updatePack(pack);
                }
            }
        }
    }

    /**
     * Plain grid of colorings with no click listener passed to the adapter.
     */
    private void loadColorings() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        recyclerView.setAdapter(new ItemAdapter(AmazonApi.getInstance().getColorings(), null));
    }

    /**
     * Same layout as loadColorings, filled with the newest levels instead.
     */
    private void loadColoringsNew() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        recyclerView.setAdapter(new ItemAdapter(AmazonApi.getInstance().getNewLevels(), null));
    }

    /**
     * Shows the tutorial at most once, and skips it when it was already shown or fewer than 4
     * levels are finished. It needs a coloring cell on screen to point at. It fires only when this
     * page's type equals the last saved tab position and the activity's current tab is the
     * gallery, so the other pages that receive the same event do nothing.
     */
    private void showSimilarTagsTutorial() {
        if (AppPreferences.isSimilarLevelsTutorialShown() || LevelManager.getInstance().getFinishedCount() < 4) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View firstView = null;
        ContentItem firstLevel = null;
        if (layoutManager != null) {
            // Find the first fully visible coloring on screen
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View view = layoutManager.getChildAt(i);
                // With both flags true, the cell must lie completely inside the layout's bounds,
                // and a cell whose edges touch the bounds still counts as inside.
                if (view != null && layoutManager.isViewPartiallyVisible(view, true, true)) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    // Only coloring cells carry a level for the tutorial, so other holders are
                    // skipped.
                    if (viewHolder instanceof ColoringViewHolder) {
                        firstView = view;
                        firstLevel = ((ColoringViewHolder) viewHolder).previewView.getLevel();
                        break;
                    }
                }
            }
        }
        if (firstView == null || firstLevel == null) {
            return;
        }

        int[] screenLocation = new int[2];
        // The cell's window coordinates and size are handed to the activity to position the
        // tutorial over it.
        firstView.getLocationInWindow(screenLocation);

        Rect rect = new Rect();
        firstView.getGlobalVisibleRect(rect);

        if (AppPreferences.getLastTabPosition() == type && firstView.getContext() instanceof MainActivity &&
                ((MainActivity) firstView.getContext()).tabLayout.getCurrentTab().equals("gallery")) {
            ((MainActivity) firstView.getContext()).showSimilarTagsTutorial(firstLevel, screenLocation,
                    firstView.getWidth(), firstView.getHeight());
            // Marked as shown only after it is actually displayed, so a skipped attempt can
            // succeed on a later event.
            AppPreferences.setSimilarLevelsTutorialShown(true);
        }
    }

    /**
     * Hides the empty-state container first; only the for-you page can show it again. An unknown
     * type leaves the list without any new content.
     */
    private void loadContent(int type) {
        noColoringsContainer.setVisibility(GONE);
        switch (type) {
            case 0:
                loadSpanColorings();
                break;
            case 1:
                loadForYou();
                break;
            case 2:
                loadEvents();
                break;
            case 3:
                loadCollections();
                break;
            case 4:
                loadFeaturedStories();
                break;
            case 5:
                loadColorings();
                break;
            case 6:
                loadColoringsNew();
                break;
            case 7:
                loadPacks();
                break;
            case 8:
                loadTasks();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the task lists on an io thread, then builds the list on the main thread, where view
     * calls must run.
     */
    private void loadTasks() {
        Single.fromCallable(() -> loadTasksData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tasks -> showTasks(tasks));
    }

    /**
     * Runs from the network callback. The span lookup reads from the adapter's own items, so
     * collections span two columns by one row and every other item takes a single cell. A null or
     * empty list shows the empty illustration in topImage together with the empty-state container.
     */
    private void showForYou(DtoForYouResult response) {
        List<Object> items = AmazonApi.getInstance().getForYouItems(response.getItems(), false, AppPreferences.isRemoveFinishedImages());
        int columns = getResources().getInteger(R.integer.columnCount);
        ItemAdapter adapter = new ItemAdapter(items, null);
        SizeCheckSpannedGridLayoutManager layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columns);
        layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> forYouSpanSize(adapter, position)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (items == null || items.isEmpty()) {
            Picasso.get().load(R.drawable.illustration_empty).into(topImage);
            noColoringsContainer.setVisibility(VISIBLE);
        } else {
            noColoringsContainer.setVisibility(GONE);
        }
    }

    private static SpanSize forYouSpanSize(ItemAdapter adapter, Integer position) {
        if (adapter.getItems().get(position) instanceof Collection) {
            return new SpanSize(2, 1);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Sizes for 3 columns. Packs take the full width at one row and stories the full width at two
     * rows. Jigsaws are two columns wide, and two rows tall only when they have a banner.
     */
    private static SpanSize spanSizeThree(List<Object> items, int columns, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, ((JigsawLevel) item).getBanner() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(columns, 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory) {
            return new SpanSize(columns, 2);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Sizes for 4 columns. Packs take the full width at two rows, and stories take three columns
     * by two rows.
     */
    private static SpanSize spanSizeFour(List<Object> items, int columns, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, ((JigsawLevel) item).getBanner() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(columns, 2);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory) {
            return new SpanSize(3, 2);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Uses fixed numbers instead of the column count: at 5 columns, packs span 4 columns by 1 row
     * and stories a 4 by 3 block.
     */
    private static SpanSize spanSizeFive(List<Object> items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, ((JigsawLevel) item).getBanner() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(4, 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory) {
            return new SpanSize(4, 3);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Returns completed tasks as first and active tasks as second. Every reader relies on that
     * order, and only the second list becomes rows.
     */
    private static Pair<List<AchievementTask>, List<AchievementTask>> loadTasksData() throws Exception {
        List<AchievementTask> completed = GemsRewards.getCompletedTasks();
        List<AchievementTask> active = GemsRewards.getActiveTasks();

        return new Pair<>(completed, active);
    }

    /**
     * A task at or above its target is marked completed and synced. Completed entries plus active
     * tasks that reached their target but have uncollected rewards are then counted. Example: 0
     * completed entries and one active task at progress 5 of target 5 with its reward uncollected
     * give a count of 1, so AllTasksCompletedEvent is not posted. The sticky post lets subscribers
     * that register later still receive it. A task below its target opens a details dialog
     * instead.
     */
    private void onTaskClicked(Pair<List<AchievementTask>, List<AchievementTask>> tasks, AchievementTask task) {
        if (task.getProgress() >= task.getTarget()) {
            AchievementStats.setTaskCompleted(task.getId(), true);
            SyncDataAsyncTask.startSync();
            // Count the tasks whose rewards are still waiting to be collected
            int requiredTaskCount = tasks.first.size();
            for (AchievementTask achievementTask : tasks.second) {
                if (achievementTask.getProgress() >= achievementTask.getTarget() && !achievementTask.isRewardCollected()) {
                    requiredTaskCount++;
                }
            }
            EventBus.getDefault().post(new ProgressChangedEvent());
            if (requiredTaskCount == 0) {
                EventBus.getDefault().postSticky(new AllTasksCompletedEvent());
            }
            // Refreshes the rows from the active list captured at load time; the list is not read
            // again.
            if (recyclerView.getAdapter() instanceof TaskAdapter) {
                ((TaskAdapter) recyclerView.getAdapter()).updateTasks(tasks.second);
            }
        } else {
            // Kept in a field for dismissDialogs. Its callback refreshes the rows from the
            // captured pair, syncs, and posts a progress event.
            taskDialog = new TaskDetailsDialog(getContext(), task, view -> refreshTasks(tasks, view));
            taskDialog.show();
        }
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    private void refreshTasks(Pair<List<AchievementTask>, List<AchievementTask>> tasks, View clickedView) {
        if (recyclerView.getAdapter() instanceof TaskAdapter) {
            ((TaskAdapter) recyclerView.getAdapter()).updateTasks(tasks.second);
        }
        SyncDataAsyncTask.startSync();
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * The listener captures the whole pair so a click can also count the completed tasks.
     * pendingScrollPosition is applied once and then cleared.
     */
    private void showTasks(Pair<List<AchievementTask>, List<AchievementTask>> tasks) throws Exception {
        TaskAdapter.Listener listener = task -> onTaskClicked(tasks, task);

        int columns = getResources().getInteger(R.integer.task_span_count);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recyclerView.setAdapter(new TaskAdapter(tasks.second, listener));
        if (pendingScrollPosition >= 0) {
            recyclerView.scrollToPosition(pendingScrollPosition);
            pendingScrollPosition = -1;
        }
    }

    /**
     * An event is listed if it is running now, the player has already finished it, or the user is
     * premium. Each one is inserted at index 0, so the list ends up in reverse source order: A, B,
     * C becomes C, B, A. A null result leaves the list unchanged.
     */
    private void loadEvents() {
        List<ColoringEvent> events = AmazonApi.getInstance().getEvents(false);
        if (events == null) {
            return;
        }
        List<Object> items = new ArrayList<>();
        ColoringEvent lastUnlockedEvent = null;
        ColoringEvent nextEvent = null;
        boolean isPremiumUser = AppPreferences.isPremium();
        for (ColoringEvent event : events) {
            if ((event.getStartTime() < System.currentTimeMillis() && event.getEndTime() > System.currentTimeMillis()) ||
                EventManager.getInstance().isEventFinished(event.getId()) || isPremiumUser) {
                items.add(0, event);
            }
            // Records the first running event in source order. Because lastLockedEvent is a static
            // field on ColoringEventViewHolder, the stored event is visible to every holder.
            if (event.getStartTime() < System.currentTimeMillis() && event.getEndTime() > System.currentTimeMillis() && lastUnlockedEvent == null) {
                lastUnlockedEvent = event;
            }
        }
        if (lastUnlockedEvent != null) {
            ColoringEventViewHolder.lastLockedEvent = lastUnlockedEvent;
        }
        // The first event that has not started yet
        for (ColoringEvent event : events) {
            if (event.getStartTime() > System.currentTimeMillis()) {
                nextEvent = event;
                break;
            }
        }
        // A countdown card for the next event is placed at the front when nothing is running or
        // the running event is finished, and some event is still upcoming.
        if ((lastUnlockedEvent == null || EventManager.getInstance().isEventFinished(lastUnlockedEvent.getId())) && nextEvent != null) {
            items.add(0, new NextColoringEvent(nextEvent.getStartTime()));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), App.getInstance().getResources().getInteger(R.integer.events_span_count), GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The countdown card fills the whole row, while each event takes one cell.
                if (items.get(position) instanceof NextColoringEvent) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ItemAdapter(items, null));
    }

    private void loadCollections() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        recyclerView.setAdapter(new ItemAdapter(AmazonApi.getInstance().getCollections(), null));
    }

    /**
     * Clears the adapter and shows the loading bar while the request runs. A response is applied
     * only if the view is still attached. An unsuccessful status hides the bar without showing any
     * content.
     */
    private void loadForYou() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        recyclerView.setAdapter(null);
        loadingBar.setVisibility(VISIBLE);
        App.getInstance().getApiManager().getApi().getForYou(new Callback<DtoForYouResult>() {
            @Override
            public void onResponse(Call<DtoForYouResult> call, Response<DtoForYouResult> response) {
                if (type == 1 && isAttachedToWindow()) {
                    if (response.isSuccessful()) {
                        showForYou(response.body());
                    }
                    loadingBar.setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(Call<DtoForYouResult> call, Throwable t) {
                loadingBar.setVisibility(GONE);
            }
        });
    }

    private void loadFeaturedStories() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        recyclerView.setAdapter(new ItemAdapter(AmazonApi.getInstance().getFeaturedStories(), null));
    }

    /**
     * Rebuilds the page for its type, replacing both the adapter and the layout manager.
     */
    public void reload() {
        if (recyclerView != null) {
            loadContent(type);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Closes either dialog if it is still showing. The fields keep their references afterwards.
     */
    public void dismissDialogs() {
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        if (taskDialog != null && taskDialog.isShowing()) {
            taskDialog.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check is needed because the view can be attached again, and EventBus throws if an
        // already registered subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the adapter releases its items and views when the page leaves the window.
        recyclerView.setAdapter(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent missionUnlockedEvent) {
        // Only the tasks page reacts, by scrolling to the adapter position equal to the task's id.
        if (type == 8) {
            recyclerView.scrollToPosition(missionUnlockedEvent.getTask().getId());
        }
    }

    /**
     * Every attached page receives this event; showSimilarTagsTutorial itself decides which page
     * actually shows the tutorial.
     */
    @Subscribe
    public void onShowSimilarTagsTutorialEvent(SimilarTagsTutorialEvent event) {
        showSimilarTagsTutorial();
    }
}
