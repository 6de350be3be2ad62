/*
 * Carries one AchievementTask, stored as given in the constructor and returned unchanged by
 * getTask.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.AchievementTask;

public class ShowNewAchievementTaskDialogEvent {

    private AchievementTask task;

    public ShowNewAchievementTaskDialogEvent(AchievementTask task) {
        this.task = task;
    }

    public AchievementTask getTask() {
        return task;
    }
}
