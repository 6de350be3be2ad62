/*
 * Immutable holder: getStory returns the very reference passed to the constructor, so subscribers
 * see the same story object, null included.
 */
package events;

import com.jalsario.premium.coloring.book.model.BaseStory;

/**
 * Carries the story whose music finished downloading, stored as given.
 */
public class MusicStoryLoadedEvent {
    private final BaseStory story;

    public MusicStoryLoadedEvent(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
