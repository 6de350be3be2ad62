/*
 * Immutable event posted once a level is removed; the level object is shared with subscribers, not
 * copied.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.Level;

/**
 * Carries the level that was removed, stored as given.
 */
public class LevelDeletedEvent {
    private final Level level;

    public LevelDeletedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
