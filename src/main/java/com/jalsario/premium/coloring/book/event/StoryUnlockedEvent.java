package com.jalsario.premium.coloring.book.event;

/**
 * Carries the id of the unlocked story, stored as given.
 */
public class StoryUnlockedEvent {
    private String storyId;

    public StoryUnlockedEvent(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryId() {
        return storyId;
    }

}
