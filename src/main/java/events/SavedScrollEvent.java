/*
 * Holds one int position in a final field; getPosition returns it unchanged, with no range check.
 */
package events;

/**
 * Carries the first visible position of the category strip.
 */
public class SavedScrollEvent {
    private final int position;

    public SavedScrollEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
