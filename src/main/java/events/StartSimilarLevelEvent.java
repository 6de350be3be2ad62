/*
 * Immutable holder: getLevel returns the exact level reference given to the constructor, null
 * included, without copying it.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class StartSimilarLevelEvent {
    private final ContentItem level;

    public StartSimilarLevelEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
