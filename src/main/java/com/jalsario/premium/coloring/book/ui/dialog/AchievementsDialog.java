/*
 * Shows a full-screen dialog with two tabs: a grid of achievements and a grid of tasks, each tab
 * with a badge count. The constructor binds the views and sets up the grids and window insets. It
 * then starts two RxJava loads: reloadData builds both adapters, and refreshDots computes the
 * badge counts off the main thread and applies them on it. The dialog registers on the EventBus in
 * the constructor and unregisters when detached from its window. AchievementsUpdatedEvent re-runs
 * the badge refresh, DiamondsChangedEvent updates the top bar, and a sticky BackClickEvent closes
 * the dialog. Claiming an achievement writes its flags, syncs and reloads; claiming or confirming
 * a task posts update events, syncs and dismisses.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.ui.adapter.AchievementAdapter;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import com.jalsario.premium.coloring.book.ui.adapter.TasksAdapter;

import com.github.florent37.viewanimator.ViewAnimator;

import utils.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics.AchievementStats;
import app.analytics.AppPreferences;
import app.levels.LevelManager;

import events.AchievementsUpdatedEvent;
import events.BackClickEvent;
import events.DiamondsChangedEvent;
import events.MissionUnlockedEvent;
import events.TasksRefreshEvent;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AchievementsDialog extends AppCompatDialog {

    @BindView(R.id.achievementsRoot)
    ViewGroup achievementsRoot;

    @BindView(R.id.achievementsRecyclerView)
    RecyclerView achievementsRecyclerView;

    @BindView(R.id.tasksRecyclerView)
    RecyclerView tasksRecyclerView;

    @BindView(R.id.achievementsTab)
    TextView achievementsTab;

    @BindView(R.id.tasksTab)
    TextView tasksTab;

    @BindView(R.id.achievementsDot)
    ViewGroup achievementsDot;

    @BindView(R.id.achievementsDotCount)
    TextView achievementsDotCount;

    @BindView(R.id.tasksDot)
    ViewGroup tasksDot;

    @BindView(R.id.tasksDotCount)
    TextView tasksDotCount;

    @BindView(R.id.achievementsHand)
    ImageView tutorialHand;

    @BindView(R.id.topLayout)
    TopLayout topLayout;

    /**
     * Replaced with a fresh adapter on every reloadData pass, including each time an achievement
     * is claimed.
     */
    private AchievementAdapter achievementsAdapter;
    private TasksAdapter tasksAdapter;
    /**
     * Kept so onDismissed can close a details dialog still open on top; null until a task is first
     * clicked.
     */
    private TaskDetailsDialog taskDetailsDialog;
    /**
     * Non-null only while the tasks-tab pulse runs. onTasksTabClick checks this to decide whether
     * to stop the hand and mark the missions tutorial shown, then clears it.
     */
    private ViewAnimator tutorialHandAnimator;

    public AchievementsDialog(Context context) {
        super(context, R.style.MaterialAlertDialog_MaterialComponents);

        setContentView(R.layout.dialog_achievements);
        setCancelable(true);
        ButterKnife.bind(this);
        // Content draws under the system bars; applyBottomInsetPadding adds the navigation-bar
        // height back as bottom padding so the grids are not covered.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        ViewCompat.setOnApplyWindowInsetsListener(achievementsRoot, AchievementsDialog::applyBottomInsetPadding);
        // Both grids use the same column count from resources.
        int spanCount = getContext().getResources().getInteger(R.integer.achievement_span_count);
        achievementsRecyclerView.setHasFixedSize(true);
        achievementsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        tasksRecyclerView.setHasFixedSize(true);
        tasksRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        topLayout.setIsInDialog(true);
        // Going premium from the top bar closes this dialog first; both callbacks return false.
        topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
            @Override
            public boolean onGoPremium() {
                dismiss();
                return false;
            }

            @Override
            public boolean isPremiumHandled() {
                return false;
            }
        });
        // Both loads are asynchronous, so adapters and badges arrive after the constructor
        // returns; nothing below depends on them.
        reloadData();
        refreshDots();
        // Paired with the unregister in onDetachedFromWindow, not with show or dismiss.
        EventBus.getDefault().register(this);
        // Starts on the achievements tab through the same handler the tab click uses.
        onAchievementsClick();
        setOnDismissListener(this::onDismissed);

        // Count finished tasks whose reward has not been claimed yet
        int taskToClaim = 0;
        // Same count as loadDotCounts, but computed on the calling thread because the tutorial
        // choice below needs it now. Example: tasks at 5/5 not completed, 3/5, and 5/5 completed
        // give a count of 1.
        for (AchievementTask task : AchievementStats.buildAchievementTasks()) {
            if (task.getCurrentProgress() >= task.getGoal() && !task.isCompleted()) {
                taskToClaim++;
            }
        }

        // With any unlocked achievement, the achievement tutorial flag is set and a sticky
        // TasksRefreshEvent may be posted. Otherwise the hand is shown over the tasks tab only
        // when the missions tutorial is unseen and at least one task awaits its claim.
        if (AchievementStats.getUnlockedAchievements().size() > 0) {
            AppPreferences.setAchievementTutorialShown(true);
            if (AppPreferences.isAchievementTutorialShown() || taskToClaim <= 0) {
                // Sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new TasksRefreshEvent());
            }
        } else if (!AppPreferences.isMissionsTutorialShown() && taskToClaim > 0) {
            // Anchor the tutorial hand to the tasks tab
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tutorialHand.getLayoutParams();
            // Centres the hand horizontally on the tasks tab and aligns its top with the tab's
            // top, then pushes it down by the resource margin.
            layoutParams.startToStart = R.id.tasksTab;
            layoutParams.endToEnd = R.id.tasksTab;
            layoutParams.topToTop = R.id.tasksTab;
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.tutorial_hand_top_margin);
            tutorialHand.setLayoutParams(layoutParams);
            // Pulses the scale 0.8 → 1 → 0.8 over one second. A repeatCount of -1 loops forever
            // and repeatMode 2 reverses each cycle. The hand becomes visible only when the
            // animation starts.
            tutorialHandAnimator = ViewAnimator.animate(tutorialHand).duration(1000).scale(0.8f, 1, 0.8f)
                    .repeatCount(-1)
                    .repeatMode(2)
                    .onStart(this::showTutorialHand)
                    .start();
        }
    }

    /**
     * Pads only the bottom edge by the navigation-bar inset and passes the insets on unchanged.
     */
    private static WindowInsetsCompat applyBottomInsetPadding(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * Closes any details dialog left on top and cancels the endlessly repeating hand animation so
     * it stops with the dialog.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (taskDetailsDialog != null && taskDetailsDialog.isShowing()) {
            taskDetailsDialog.dismiss();
        }
        if (tutorialHandAnimator != null) {
            tutorialHandAnimator.cancel();
        }
    }

    private void showTutorialHand() {
        tutorialHand.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the io scheduler. first is the number of unlocked achievements; second is the number
     * of tasks at or past their goal and not yet marked completed.
     */
    private static Pair<Integer, Integer> loadDotCounts() throws Exception {
        int achievementsCount = AchievementStats.getUnlockedAchievements().size();
        int taskToClaim = 0;
        for (AchievementTask task : AchievementStats.buildAchievementTasks()) {
            if (task.getCurrentProgress() >= task.getGoal() && !task.isCompleted()) {
                taskToClaim++;
            }
        }
        return new Pair<>(achievementsCount, taskToClaim);
    }

    /**
     * Runs on the main thread. A zero count hides a badge with INVISIBLE, so the badge still takes
     * up its space in the layout.
     */
    private void updateDots(Pair<Integer, Integer> counts) throws Exception {
        if (counts.first > 0) {
            achievementsDot.setVisibility(View.VISIBLE);
            achievementsDotCount.setText(String.valueOf(counts.first));
        } else {
            achievementsDot.setVisibility(View.INVISIBLE);
        }

        if (counts.second > 0) {
            tasksDot.setVisibility(View.VISIBLE);
            tasksDotCount.setText(String.valueOf(counts.second));
        } else {
            tasksDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pairs the built achievement list with LevelManager's finished count; the adapter takes both.
     */
    private static Pair<List<Achievement>, Integer> loadTabData() throws Exception {
        List<Achievement> achievementsList = AchievementStats.buildAchievements();
        int achievementsGems = LevelManager.getInstance().getFinishedCount();
        return new Pair<>(achievementsList, achievementsGems);
    }

    /**
     * Marks the achievement unavailable and its reward claimed, starts a sync, then rebuilds both
     * lists from the updated state.
     */
    private void onAchievementClaimed(Achievement achievement) {
        AppUtils.setAchievementAvailable(achievement.getId(), false);
        AppUtils.setAchievementClaimed(achievement.getRewardId(), true);
        SyncDataAsyncTask.syncData();
        reloadData();
    }

    /**
     * Replaces any earlier adapter; its claim callback leads back into onAchievementClaimed.
     */
    private void setupAchievementsList(Pair<List<Achievement>, Integer> tabData) throws Exception {
        achievementsAdapter = new AchievementAdapter(tabData.first, tabData.second,
                this::onAchievementClaimed
        );
        achievementsRecyclerView.setAdapter(achievementsAdapter);
    }

    /**
     * A task click opens a TaskDetailsDialog whose confirm action closes this dialog; a claim
     * marks the task completed and does the same.
     */
    private void setupTasksList(List<AchievementTask> tasks) throws Exception {
        tasksAdapter = new TasksAdapter(
                tasks, new TasksAdapter.OnTaskActionListener() {
            @Override
            public void onTaskClick(AchievementTask task) {
                taskDetailsDialog = new TaskDetailsDialog(getContext(), task,
                        v -> onDetailsConfirmed(task, v));
                taskDetailsDialog.show();
            }

            // Posts AchievementsUpdatedEvent, then MissionUnlockedEvent, starts a sync and
            // dismisses. The task's completed flag is left as it is, unlike in onTaskClaim.
            private void onDetailsConfirmed(AchievementTask task, View v) {
                EventBus.getDefault().post(new AchievementsUpdatedEvent());
                EventBus.getDefault().post(new MissionUnlockedEvent(task));
                SyncDataAsyncTask.syncData();
                dismiss();
            }

            @Override
            public void onTaskClaim(AchievementTask task) {
                // The flag is written before the events are posted, so subscribers that recount
                // see this task as claimed.
                AchievementStats.setTaskCompleted(task.getId(), true);
                EventBus.getDefault().post(new AchievementsUpdatedEvent());
                EventBus.getDefault().post(new MissionUnlockedEvent(task));
                SyncDataAsyncTask.syncData();
                dismiss();
            }
        }
        );
        tasksRecyclerView.setAdapter(tasksAdapter);
    }

    /**
     * Returns early if any badge view is null, which is the state after the binding's unbind runs.
     */
    private void refreshDots() {
        if (achievementsDot == null || achievementsDotCount == null || tasksDot == null || tasksDotCount == null) {
            return;
        }

        // The counting runs on the io scheduler; updateDots receives the result on the main
        // thread.
        Single.fromCallable(AchievementsDialog::loadDotCounts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateDots);
    }

    /**
     * The two loads are independent, so either list may be ready first.
     */
    private void reloadData() {
        Single.fromCallable(AchievementsDialog::loadTabData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupAchievementsList);

        Single.fromCallable(AchievementStats::buildAchievementTasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupTasksList);
    }

    /**
     * Shows the achievements grid and removes the tasks grid from layout with GONE.
     */
    @OnClick(R.id.achievementsTab)
    void onAchievementsClick() {
        achievementsTab.setSelected(true);
        tasksTab.setSelected(false);
        achievementsRecyclerView.setVisibility(View.VISIBLE);
        tasksRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Removes the sticky event before acting on it, so it is not delivered again at the next
     * registration.
     */
    @Subscribe(sticky = true)
    public void onBackClickEvent(BackClickEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        onBackPressed();
    }

    /**
     * Undoes the registration made in the constructor before the window goes away.
     */
    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread because it updates a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        topLayout.setDiamonds(event.getDiamonds());
    }

    /**
     * The default mode delivers on the posting thread; refreshDots moves the counting to io
     * itself.
     */
    @Subscribe
    public void onEvent(AchievementsUpdatedEvent event) {
        refreshDots();
    }

    /**
     * Switches to the tasks grid. If the hand tutorial is running, the hand is hidden, its
     * animation cancelled and the missions tutorial marked shown, so the constructor will not
     * start it again. A sticky TasksRefreshEvent is posted on every switch.
     */
    @OnClick(R.id.tasksTab)
    void onTasksTabClick() {
        achievementsTab.setSelected(false);
        tasksTab.setSelected(true);
        achievementsRecyclerView.setVisibility(View.GONE);
        tasksRecyclerView.setVisibility(View.VISIBLE);
        if (!AppPreferences.isMissionsTutorialShown() && tutorialHandAnimator != null) {
            tutorialHand.setVisibility(View.GONE);
            tutorialHandAnimator.cancel();
            tutorialHandAnimator = null;
            AppPreferences.setMissionsTutorialShown(true);
        }
        EventBus.getDefault().postSticky(new TasksRefreshEvent());
    }
}
