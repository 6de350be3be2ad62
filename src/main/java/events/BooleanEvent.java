/*
 * Immutable event wrapping a single boolean value.
 */
package events;

/**
 * Carries a flag fixed at construction.
 */
public class BooleanEvent {
    private final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
