/*
 * Pairs a slide with a daily-story flag in two final fields set together by the constructor, so
 * the flag always describes that slide. getSlide and isDailyStory return the stored values
 * unchanged.
 */
package events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Carries the slide to unlock and whether it belongs to the daily story.
 */
public class UnlockNextSlideEvent {
    private final SlideWrapper slide;
    private final boolean dailyStory;

    public UnlockNextSlideEvent(SlideWrapper slide, boolean dailyStory) {
        this.slide = slide;
        this.dailyStory = dailyStory;
    }

    public SlideWrapper getSlide() {
        return slide;
    }

    public boolean isDailyStory() {
        return dailyStory;
    }
}
