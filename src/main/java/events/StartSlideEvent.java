/*
 * Fixes one slide reference at construction in a final field that cannot change afterwards.
 */
package events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Carries the slide, stored as given.
 */
public class StartSlideEvent {
    private final SlideWrapper slide;

    public StartSlideEvent(SlideWrapper slide) {
        this.slide = slide;
    }
}
