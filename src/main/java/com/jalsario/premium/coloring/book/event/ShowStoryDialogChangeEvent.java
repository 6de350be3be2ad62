/*
 * Carries one BaseStory, stored as given in the constructor and returned unchanged by getStory.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class ShowStoryDialogChangeEvent {
    private BaseStory story;

    public ShowStoryDialogChangeEvent(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
