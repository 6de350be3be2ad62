/*
 * Immutable holder whose getLevel returns the exact reference given at construction, with no copy
 * and no null check.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class LevelUnlockedEvent {
    private final ContentItem level;

    public LevelUnlockedEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
