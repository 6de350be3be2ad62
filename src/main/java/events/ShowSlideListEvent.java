/*
 * Bundles three references in final fields that the constructor sets together, so a subscriber
 * receives the story, the slide and its bitmap as one fixed set. Each getter returns its field
 * unchanged, nulls included, and the bitmap object is shared with whoever posted the event.
 */
package events;

import android.graphics.Bitmap;
import app.levels.ContentItem;
import com.jalsario.premium.coloring.book.model.BaseStory;

/**
 * Carries the story, the slide just coloured and its finished bitmap; the bitmap is passed by reference.
 */
public class ShowSlideListEvent {
    private final BaseStory story;
    private final ContentItem slide;
    private final Bitmap source;

    public ShowSlideListEvent(BaseStory story, ContentItem slide, Bitmap source) {
        this.story = story;
        this.slide = slide;
        this.source = source;
    }

    public BaseStory getStory() {
        return story;
    }

    public ContentItem getSlide() {
        return slide;
    }

    public Bitmap getSource() {
        return source;
    }
}
