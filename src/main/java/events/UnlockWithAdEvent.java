/*
 * Immutable holder: getSlide returns exactly the slide reference the constructor received, with no
 * copy and no null check.
 */
package events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Carries the slide, stored as given.
 */
public class UnlockWithAdEvent {
    private final SlideWrapper slide;

    public UnlockWithAdEvent(SlideWrapper slide) {
        this.slide = slide;
    }

    public SlideWrapper getSlide() {
        return slide;
    }
}
