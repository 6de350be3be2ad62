/*
 * Carries one BaseStory reference, stored as given in the constructor and returned unchanged by
 * getStory.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class StartStoryFromGalleryEvent {

    private BaseStory story;

    public StartStoryFromGalleryEvent(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
