/*
 * Immutable event; the clicked ColoringEvent object is shared with every subscriber, not copied.
 */
package events;

import com.jalsario.premium.coloring.book.model.ColoringEvent;

/**
 * Carries the coloring event that was clicked, stored as given.
 */
public class ColoringEventClickedEvent {
    private final ColoringEvent event;

    public ColoringEventClickedEvent(ColoringEvent event) {
        this.event = event;
    }

    public ColoringEvent getEvent() {
        return event;
    }
}
