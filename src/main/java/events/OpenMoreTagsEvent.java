/*
 * Immutable holder: the constructor fixes the tags reference in a final field, and getTag returns
 * that same object to each subscriber.
 */
package events;

import com.jalsario.premium.coloring.book.model.SimilarTags;

/**
 * Carries the similar-tags selection to open, stored as given.
 */
public class OpenMoreTagsEvent {
    private final SimilarTags tag;

    public OpenMoreTagsEvent(SimilarTags tag) {
        this.tag = tag;
    }

    public SimilarTags getTag() {
        return tag;
    }
}
