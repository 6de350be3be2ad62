/*
 * Holds one level reference in a final field fixed at construction.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class SlideListEvent {
    private final ContentItem level;

    public SlideListEvent(ContentItem level) {
        this.level = level;
    }
}
