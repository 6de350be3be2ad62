/*
 * Carries one final boolean flag, set in the constructor and read through isShow.
 */
package com.jalsario.premium.coloring.book.event;

public class ShowNewStoryPartDialog {
    private final boolean show;

    public ShowNewStoryPartDialog(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
