/*
 * Carries one Level reference, stored as given in the constructor and returned by getLevel.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.Level;

public class VideoAdWatchedEvent {
    private Level level;

    public VideoAdWatchedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
