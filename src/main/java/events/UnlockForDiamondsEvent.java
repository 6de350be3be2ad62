/*
 * Immutable holder: the level reference is fixed by the constructor and returned unchanged by
 * getLevel, null included.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class UnlockForDiamondsEvent {
    private final ContentItem level;

    public UnlockForDiamondsEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
