/*
 * Immutable holder: the constructor fixes the story reference in a final field, and getStory
 * returns that same object, null included.
 */
package events;

import com.jalsario.premium.coloring.book.model.BaseStory;

/**
 * Carries the locked story, stored as given.
 */
public class UnlockStoryEvent {
    private final BaseStory story;

    public UnlockStoryEvent(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
