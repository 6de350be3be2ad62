/*
 * Shows a full-screen dialog with two tabs, an achievements grid and a tasks grid, and lets the
 * user claim rewards from either. Both lists and the badge counts on the tabs are built on an
 * RxJava io thread and applied on the main thread, so the views fill in after the constructor
 * returns. The dialog registers with EventBus in its constructor and unregisters when detached,
 * reloading badge counts on progress changes and updating the diamond count. On the first visit, a
 * pulsing hand can point at the Tasks tab until that tab is opened.
 */
package app.dialogs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsario.crosspromo.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import app.levels.LevelManager;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.adapters.AchievementAdapter;

import app.analytics.AchievementStats;
import app.analytics.AppPreferences;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.AchievementsDialogBinding;

import events.BackClickEvent;
import events.DiamondsChangedEvent;
import events.AllAchievementsDoneEvent;

import events.ProgressChangedEvent;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.github.florent37.viewanimator.ViewAnimator;

public class AchievementsDialog extends AppCompatDialog {

    /**
     * Inflated view binding, assigned once in the constructor and used by every UI method.
     */
    private final AchievementsDialogBinding binding;
    private com.jalsario.premium.coloring.book.ui.adapter.AchievementAdapter achievementAdapter;
    private AchievementAdapter taskAdapter;
    /**
     * Package-private so TaskListener can store the task dialog it opens; onDismissed closes it if
     * it is still showing.
     */
    AchievementDialog2 taskDialog;
    /**
     * Non-null only while the tutorial hand animation has been started; showTasksTab cancels it
     * and sets it back to null.
     */
    private ViewAnimator tutorialAnimation;

    public AchievementsDialog(Context context) {
        super(context, R.style.MaterialAlertDialog_MaterialComponents);
        binding = AchievementsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        // Lets content draw behind the system bars; applyBottomInset then pads the bottom so the
        // grids clear the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                getWindow(), getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.statusBars());
        ViewCompat.setOnApplyWindowInsetsListener(binding.achievementsLayout, AchievementsDialog::applyBottomInset);

        // Both grids use the same span count from resources, so it can vary with configuration
        // qualifiers.
        int columns = getContext().getResources()
                .getInteger(com.jalsario.premium.coloring.book.R.integer.achievement_span_count);

        binding.achievementsRecyclerView.setHasFixedSize(true);
        binding.achievementsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));

        binding.tasksRecyclerView.setHasFixedSize(true);
        binding.tasksRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));

        binding.topLayout.setIsInDialog(true);
        // Tapping the go-premium control closes this dialog first; both callbacks return false.
        binding.topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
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

        // Both loads run asynchronously and deliver results on the main thread later; the EventBus
        // registration below lets ProgressChangedEvent refresh the badges while the dialog is
        // open.
        loadData();
        loadBadgeCounts();
        EventBus.getDefault().register(this);

        // Always open the Achievements tab first
        showAchievementsTab();

        setOnDismissListener(this::onDismissed);

        // Tutorial hand points at Tasks tab, not Achievements tab
        int availableTasks = 0;
        List<AchievementTask> allTasks = AchievementStats.buildAchievementTasks();
        for (AchievementTask t : allTasks) {
            if (t.getCurrentProgress() >= t.getGoal() && !t.isCompleted()) {
                availableTasks++;
            }
        }

        // If any achievement is unlocked, the achievement tutorial is marked shown, and
        // AllAchievementsDoneEvent is posted sticky when the missions tutorial was already seen or
        // no task is available. Only when nothing is unlocked, the missions tutorial is unseen and
        // at least one task is available does the hand get shown.
        if (AchievementStats.getUnlockedAchievements().size() > 0) {
            AppPreferences.setAchievementTutorialShown(true);
            if (AppPreferences.isMissionsTutorialShown() || availableTasks <= 0) {
                EventBus.getDefault().postSticky(new AllAchievementsDoneEvent());
            }
        } else if (!AppPreferences.isMissionsTutorialShown() && availableTasks > 0) {
            // Re-anchors the hand to the Tasks tab's start, end and top, centring it horizontally
            // on that tab with a top margin from resources.
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) binding.achievementsHand.getLayoutParams();
            layoutParams.startToStart = com.jalsario.premium.coloring.book.R.id.tasksTab;
            layoutParams.endToEnd = com.jalsario.premium.coloring.book.R.id.tasksTab;
            layoutParams.topToTop = com.jalsario.premium.coloring.book.R.id.tasksTab;
            layoutParams.topMargin = getContext().getResources()
                    .getDimensionPixelSize(com.jalsario.premium.coloring.book.R.dimen.tutorial_hand_top_margin);
            binding.achievementsHand.setLayoutParams(layoutParams);

            // Scales between 0.8 and 1 over 1000 ms, repeating forever in reverse. The hand only
            // becomes visible when the animation starts.
            tutorialAnimation = ViewAnimator.animate(binding.achievementsHand)
                    .duration(1000)
                    .scale(0.8f, 1F, 0.8F)
                    .repeatCount(ValueAnimator.INFINITE)
                    .repeatMode(ValueAnimator.REVERSE)
                    .onStart(this::showTutorialHand)
                    .start();
        }

        binding.achievementsTab.setOnClickListener(this::onAchievementsTabClick);
        binding.tasksTab.setOnClickListener(this::onTasksTabClick);
    }

    /**
     * Switches the visible grid to tasks and posts a sticky AllAchievementsDoneEvent every time it
     * runs.
     */
    private void showTasksTab() {
        if (binding == null) return;
        binding.achievementsTab.setSelected(false);
        binding.tasksTab.setSelected(true);
        binding.achievementsRecyclerView.setVisibility(View.GONE);
        binding.tasksRecyclerView.setVisibility(View.VISIBLE);

        // Hide the tutorial hand once the Tasks tab has been opened
        if (!AppPreferences.isMissionsTutorialShown() && tutorialAnimation != null) {
            binding.achievementsHand.setVisibility(View.GONE);
            tutorialAnimation.cancel();
            tutorialAnimation = null;
            AppPreferences.setMissionsTutorialShown(true);
        }

        EventBus.getDefault().postSticky(new AllAchievementsDoneEvent());
    }

    /**
     * Counts are computed off the main thread by countUnlockable and applied by updateBadgeCounts
     * on the main thread.
     */
    private void loadBadgeCounts() {
        Observable.fromCallable(AchievementsDialog::countUnlockable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBadgeCounts);
    }

    /**
     * The two loads are independent streams, so either adapter may be set first; each result
     * replaces that grid's adapter.
     */
    private void loadData() {
        Observable.fromCallable(AchievementsDialog::loadCounts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAchievements);

        Observable.fromCallable(AchievementStats::buildAchievementTasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTasks);
    }

    /**
     * Sets the bottom padding to the navigation bar height and the other sides to zero. The insets
     * are returned unconsumed so child views still receive them.
     */
    private static WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        v.setPadding(0, 0, 0, systemInsets.bottom);
        return insets;
    }

    /**
     * Closes any still-open task dialog so it does not outlive this one, and stops the hand
     * animation.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (taskDialog != null && taskDialog.isShowing()) {
            taskDialog.dismiss();
        }
        if (tutorialAnimation != null) {
            tutorialAnimation.cancel();
        }
    }

    private void showTutorialHand() {
        binding.achievementsHand.setVisibility(View.VISIBLE);
    }

    private void onAchievementsTabClick(View view) {
        showAchievementsTab();
    }

    private void onTasksTabClick(View view) {
        showTasksTab();
    }

    /**
     * counts.first is the number of unlocked achievements and counts.second the number of
     * available tasks. For example, (3, 0) shows a dot reading "3" on Achievements and hides the
     * Tasks dot. INVISIBLE keeps the dot's layout space.
     */
    private void updateBadgeCounts(Pair<Integer, Integer> counts) throws Exception {
        if (binding == null) return;
        if (counts.first > 0) {
            binding.achievementsDot.setVisibility(View.VISIBLE);
            binding.achievementsDotCount.setText(String.valueOf(counts.first));
        } else {
            binding.achievementsDot.setVisibility(View.INVISIBLE);
        }
        if (counts.second > 0) {
            binding.tasksDot.setVisibility(View.VISIBLE);
            binding.tasksDotCount.setText(String.valueOf(counts.second));
        } else {
            binding.tasksDot.setVisibility(View.INVISIBLE);
        }
    }

    private static Pair<Integer, Integer> countUnlockable() throws Exception {
        int unlockedAchievements = AchievementStats.getUnlockedAchievements().size();
        int availableTasks = 0;
        List<AchievementTask> tasks = AchievementStats.buildAchievementTasks();
        for (AchievementTask t : tasks) {
            if (t.getCurrentProgress() >= t.getGoal() && !t.isCompleted()) {
                availableTasks++;
            }
        }
        return new Pair<>(unlockedAchievements, availableTasks);
    }

    /**
     * Pairs the achievement list with the finished-level count; showAchievements passes both to
     * the adapter.
     */
    private static Pair<List<Achievement>, Integer> loadCounts() throws Exception {
        return new Pair<>(AchievementStats.buildAchievements(), LevelManager.getInstance().getFinishedCount());
    }

    /**
     * Credits the reward diamonds and marks the achievement completed before syncing. loadData
     * then rebuilds both grids so the claimed state shows.
     */
    private void onAchievementClaimed(Achievement achievement) {
        AppPreferences.addDiamonds(achievement.getReward(), false);
        AppPreferences.setAchievementCompleted(achievement.getId(), true);
        SyncDataAsyncTask.syncData();
        loadData();
    }

    private void showAchievements(Pair<List<Achievement>, Integer> data) throws Exception {
        if (binding == null) return;
        // A new adapter is built for every result instead of updating the existing one.
        achievementAdapter = new com.jalsario.premium.coloring.book.ui.adapter.AchievementAdapter(data.first, data.second, this::onAchievementClaimed);
        binding.achievementsRecyclerView.setAdapter(achievementAdapter);
    }

    private void showTasks(List<AchievementTask> tasks) throws Exception {
        if (binding == null) return;
        // TaskListener holds this dialog so it can record the task dialog and dismiss this one.
        taskAdapter = new AchievementAdapter(tasks, new TaskListener(this));
        binding.tasksRecyclerView.setAdapter(taskAdapter);
    }

    private void showAchievementsTab() {
        if (binding == null) return;
        binding.achievementsTab.setSelected(true);
        binding.tasksTab.setSelected(false);
        binding.achievementsRecyclerView.setVisibility(View.VISIBLE);
        binding.tasksRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Being sticky, a BackClickEvent posted before registration is still delivered when the dialog
     * registers. It is removed first so it is not delivered again to later subscribers, then
     * handled as a back press.
     */
    @Subscribe(sticky = true)
    public void onBackClickEvent(BackClickEvent backClickEvent) {
        EventBus.getDefault().removeStickyEvent(backClickEvent);
        onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the registration in the constructor; after detaching, no events reach this
        // dialog.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the main thread because it updates the top layout's view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        if (binding == null) return;
        binding.topLayout.setDiamonds(event.getDiamonds());
    }

    @Subscribe
    public void onEvent(ProgressChangedEvent event) {
        loadBadgeCounts();
    }
}
