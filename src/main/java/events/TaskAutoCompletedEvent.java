/*
 * Holds one task reference in a final field, assigned once in the constructor, so a posted
 * instance cannot change.
 */
package events;

import com.jalsario.premium.coloring.book.model.AchievementTask;

/**
 * Carries the task that was completed automatically, stored as given.
 */
public class TaskAutoCompletedEvent {
    private final AchievementTask task;

    public TaskAutoCompletedEvent(AchievementTask task) {
        this.task = task;
    }
}
