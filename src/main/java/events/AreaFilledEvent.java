/*
 * Immutable event object; its colour number cannot change after it is posted.
 */
package events;

/**
 * Carries the colour number, stored as given.
 */
public class AreaFilledEvent {
    private final int color;

    public AreaFilledEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
