/*
 * Immutable holder: getLevel returns the same level reference that the constructor received, with
 * no null check.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class OpenColoringEvent {
    private final ContentItem level;

    public OpenColoringEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
