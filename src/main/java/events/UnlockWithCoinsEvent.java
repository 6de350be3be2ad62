/*
 * A single final slide field, set once by the constructor and returned unchanged by getSlide to
 * every subscriber, null included.
 */
package events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Carries the slide, stored as given.
 */
public class UnlockWithCoinsEvent {
    private final SlideWrapper slide;

    public UnlockWithCoinsEvent(SlideWrapper slide) {
        this.slide = slide;
    }

    public SlideWrapper getSlide() {
        return slide;
    }
}
