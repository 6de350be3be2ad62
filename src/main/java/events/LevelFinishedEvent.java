/*
 * Immutable holder: the constructor fixes the level reference, and getLevel returns that same
 * reference, null included.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class LevelFinishedEvent {
    private final ContentItem level;

    public LevelFinishedEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
