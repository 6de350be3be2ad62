/*
 * Carries one BaseStory reference, stored as given in the constructor and returned by getStory.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class StartStoryEvent {
    private BaseStory story;

    public StartStoryEvent(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
