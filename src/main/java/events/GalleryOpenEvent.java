/*
 * Immutable holder: getTab returns exactly the string given to the constructor, including null or
 * an unknown id.
 */
package events;

/**
 * Carries the id of the tab to open, such as "stories" or "shop"; it is not checked.
 */
public class GalleryOpenEvent {
    private final String tab;

    public GalleryOpenEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
