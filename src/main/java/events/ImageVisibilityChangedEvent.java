/*
 * Holds one boolean in a final field, set once by the constructor.
 */
package events;

/**
 * Carries the new value of the remove-finished-images setting.
 */
public class ImageVisibilityChangedEvent {
    private final boolean enabled;

    public ImageVisibilityChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
