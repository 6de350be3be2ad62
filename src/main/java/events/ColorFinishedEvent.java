/*
 * Immutable event object holding one colour number.
 */
package events;

/**
 * Carries the colour number, stored as given.
 */
public class ColorFinishedEvent {
    private final int color;

    public ColorFinishedEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
