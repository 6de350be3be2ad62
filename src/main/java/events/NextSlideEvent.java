/*
 * Pairs a slide with a discount flag in two final fields set together by the constructor, so the
 * flag always refers to that slide.
 */
package events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Carries the next slide and whether its story is discounted.
 */
public class NextSlideEvent {
    private final SlideWrapper slide;
    private final boolean discount;

    public NextSlideEvent(SlideWrapper slide, boolean discount) {
        this.slide = slide;
        this.discount = discount;
    }
}
