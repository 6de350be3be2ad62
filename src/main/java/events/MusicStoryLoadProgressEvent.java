/*
 * Pairs a story with a float progress value in two final fields set together by the constructor.
 * One instance therefore always reports progress for exactly the story it was built with. Each
 * getter returns its field unchanged.
 */
package events;

import com.jalsario.premium.coloring.book.model.BaseStory;

/**
 * Carries the story and a download fraction, stored unchanged with no clamping.
 */
public class MusicStoryLoadProgressEvent {
    private final BaseStory story;
    private final float progress;

    public MusicStoryLoadProgressEvent(BaseStory story, float progress) {
        this.story = story;
        this.progress = progress;
    }

    public BaseStory getStory() {
        return story;
    }

    public float getProgress() {
        return progress;
    }
}
