/*
 * Carries one story id string, final and stored as given.
 */
package com.jalsario.premium.coloring.book.event;

public class ScrollToStoryEvent {
    private final String storyId;

    public ScrollToStoryEvent(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryId() {
        return storyId;
    }
}
