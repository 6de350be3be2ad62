/*
 * Immutable event; holding the RecyclerView keeps that view, and through it its context, reachable
 * for as long as a subscriber keeps the event.
 */
package events;

import androidx.recyclerview.widget.RecyclerView;
import com.jalsario.premium.coloring.book.model.Category;

/**
 * Carries the clicked category and the strip it was clicked in; both are held by reference.
 */
public class CategoryClickEvent {
    private final Category category;
    private final RecyclerView recyclerView;

    public CategoryClickEvent(Category category, RecyclerView recyclerView) {
        this.category = category;
        this.recyclerView = recyclerView;
    }

    public Category getCategory() {
        return category;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
