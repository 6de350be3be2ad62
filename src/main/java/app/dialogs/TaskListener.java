/*
 * Handles callbacks from the task grid of AchievementsDialog. Selecting a task opens an
 * AchievementDialog2 and stores it in the dialog's taskDialog field, so dismissing the
 * achievements dialog also closes it. Confirming or claiming a task posts ProgressChangedEvent and
 * MissionUnlockedEvent, syncs data and dismisses the achievements dialog; claiming first marks the
 * task completed.
 */
package app.dialogs;

import android.view.View;

import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.AchievementTask;

import org.greenrobot.eventbus.EventBus;

import app.adapters.AchievementAdapter;

import app.analytics.AchievementStats;

import events.ProgressChangedEvent;
import events.MissionUnlockedEvent;

class TaskListener implements AchievementAdapter.AchievementListener {
    final AchievementsDialog dialog;
    TaskListener(AchievementsDialog dialog) { this.dialog = dialog; }

    @Override
    public void onTaskSelected(AchievementTask achievementTask) {
        // Overwrites any earlier task dialog reference, so only the most recent one is closed on
        // dismiss.
        dialog.taskDialog = new AchievementDialog2(dialog.getContext(), achievementTask,
                v -> onTaskConfirmed(achievementTask, v));
        dialog.taskDialog.show();
    }

    private void onTaskConfirmed(AchievementTask task, View view) {
        EventBus.getDefault().post(new ProgressChangedEvent());
        EventBus.getDefault().post(new MissionUnlockedEvent(task));
        SyncDataAsyncTask.syncData();
        dialog.dismiss();
    }

    @Override
    public void onTaskClaimed(AchievementTask task) {
        // The task is marked completed before the events are posted, so subscribers that read the
        // stats see it completed.
        AchievementStats.setTaskCompleted(task.getId(), true);
        EventBus.getDefault().post(new ProgressChangedEvent());
        EventBus.getDefault().post(new MissionUnlockedEvent(task));
        SyncDataAsyncTask.syncData();
        dialog.dismiss();
    }
}
