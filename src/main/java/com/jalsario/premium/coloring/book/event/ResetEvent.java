/*
 * Carries one SlideWrapper, stored as given in the constructor and returned unchanged by its
 * getter.
 */
package com.jalsario.premium.coloring.book.event;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

public class ResetEvent {
    private SlideWrapper slideWrapper;

    public ResetEvent(SlideWrapper slideWrapper) {
        this.slideWrapper = slideWrapper;
    }

    public SlideWrapper getSlideWrapper() {
        return slideWrapper;
    }
}
