/*
 * Holds one slide reference in a final field, fixed once by the constructor.
 */
package events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Carries the slide, stored as given.
 */
public class StartDialogEvent {
    private final SlideWrapper slide;

    public StartDialogEvent(SlideWrapper slide) {
        this.slide = slide;
    }
}
