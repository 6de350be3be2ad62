/*
 * A single final field set once in the constructor; getLevel returns that same level reference,
 * with no null check.
 */
package events;

import app.levels.ContentItem;

/**
 * Carries the level, stored as given.
 */
public class UnlockForInterstitialEvent {
    private final ContentItem level;

    public UnlockForInterstitialEvent(ContentItem level) {
        this.level = level;
    }

    public ContentItem getLevel() {
        return level;
    }
}
