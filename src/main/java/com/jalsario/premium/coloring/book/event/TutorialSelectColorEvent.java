/*
 * Carries one int color value, stored as given and returned by getColor.
 */
package com.jalsario.premium.coloring.book.event;

public class TutorialSelectColorEvent {
    private int color;

    public TutorialSelectColorEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
