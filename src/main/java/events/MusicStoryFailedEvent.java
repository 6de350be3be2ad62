/*
 * Immutable holder: the story reference is fixed by the constructor, and getStory returns that
 * same object to every subscriber, null included, with no copy.
 */
package events;

import com.jalsario.premium.coloring.book.model.BaseStory;

/**
 * Carries the story whose music failed to download, stored as given.
 */
public class MusicStoryFailedEvent {
    private final BaseStory story;

    public MusicStoryFailedEvent(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
