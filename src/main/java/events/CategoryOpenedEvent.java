/*
 * Immutable event; the category object is shared, so changes made to it after posting are seen by
 * subscribers.
 */
package events;

import com.jalsario.premium.coloring.book.model.Category;

/**
 * Carries the category to open, stored as given.
 */
public class CategoryOpenedEvent {
    private final Category category;

    public CategoryOpenedEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
