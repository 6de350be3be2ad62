/*
 * Immutable holder: the constructor fixes the task reference in a final field, and getTask returns
 * that same object, null included, without copying it.
 */
package events;

import com.jalsario.premium.coloring.book.model.AchievementTask;

/**
 * Carries the mission task, stored as given.
 */
public class MissionUnlockedEvent {
    private final AchievementTask task;

    public MissionUnlockedEvent(AchievementTask task) {
        this.task = task;
    }

    public AchievementTask getTask() {
        return task;
    }
}
