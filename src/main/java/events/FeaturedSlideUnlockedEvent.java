/*
 * Fixes one level reference at construction in a final field that cannot be reassigned afterwards.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the unlocked featured level, stored as given.
 */
public class FeaturedSlideUnlockedEvent {
    private final ContentItem level;

    public FeaturedSlideUnlockedEvent(ContentItem level) {
        this.level = level;
    }
}
