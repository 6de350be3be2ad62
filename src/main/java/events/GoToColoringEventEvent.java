/*
 * Holds one coloring event reference in a final field, fixed at construction so a posted instance
 * cannot change.
 */
package events;

import com.jalsario.premium.coloring.book.model.ColoringEvent;

/**
 * Carries the coloring event to go to, stored as given.
 */
public class GoToColoringEventEvent {
    private final ColoringEvent event;

    public GoToColoringEventEvent(ColoringEvent event) {
        this.event = event;
    }
}
