/*
 * Carries one final ColoringEvent reference, set in the constructor and returned unchanged by
 * getEvent.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.ColoringEvent;

public class TopLayoutEventClickEvent {
    private final ColoringEvent event;

    public TopLayoutEventClickEvent(ColoringEvent event) {
        this.event = event;
    }

    public ColoringEvent getEvent() {
        return event;
    }
}
