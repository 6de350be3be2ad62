/*
 * Immutable holder: the constructor fixes the total in a final field, and getDiamonds returns it
 * unchanged.
 */
package events;

/**
 * Carries the new diamond total, stored as given.
 */
public class DiamondsChangedEvent {
    private final int diamonds;

    public DiamondsChangedEvent(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
