/*
 * Carries one ColoringEvent, fixed at construction, to whoever handles this event.
 */
package com.jalsario.premium.coloring.book.model;

public class NoGemsToUnlockEventEvent {
    private final ColoringEvent coloringEvent;

    public NoGemsToUnlockEventEvent(ColoringEvent coloringEvent) {
        this.coloringEvent = coloringEvent;
    }

    public ColoringEvent getColoringEvent() {
        return coloringEvent;
    }
}
