/*
 * The final field is set once by the constructor, and getLevel hands back the same level object,
 * null included.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class LevelSelectedEvent {
    private final ContentItem level;

    public LevelSelectedEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
