/*
 * Immutable holder: getLevel returns the level object passed to the constructor, unchanged and not
 * copied, null included.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class UnlockForVideoEvent {
    private final ContentItem level;

    public UnlockForVideoEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
