package com.jalsario.premium.coloring.book.event;

/**
 * Carries the id of the unlocked story, stored as given, and whether the story should be opened (true for a
 * fresh purchase, false for a restore).
 */
public class StoryUnlockedEvent {
    private String storyId;
    private boolean openStory;

    public StoryUnlockedEvent(String storyId) {
        this.storyId = storyId;
    }

    public StoryUnlockedEvent(String storyId, boolean openStory) {
        this.storyId = storyId;
        this.openStory = openStory;
    }

    public boolean shouldOpenStory() {
        return openStory;
    }

    public String getStoryId() {
        return storyId;
    }

}
