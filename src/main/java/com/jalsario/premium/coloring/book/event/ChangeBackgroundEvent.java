/*
 * Carries a single int background resource id, set once in the constructor and read back only
 * through its getter.
 */
package com.jalsario.premium.coloring.book.event;

public class ChangeBackgroundEvent {
    private int backgroundResId;

    public ChangeBackgroundEvent(int background) {
        this.backgroundResId = background;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
