/*
 * A single final field, assigned once in the constructor, and read back unchanged through
 * getLevel, whether null or not.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class LevelUpdatedEvent {
    private final ContentItem level;

    public LevelUpdatedEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
