/*
 * Immutable event object; its colour number cannot change after it is posted.
 */
package events;

/**
 * Carries the colour number, stored as given.
 */
public class AreaRemovedEvent {
    private final int color;

    public AreaRemovedEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
