/*
 * A row holder that keeps its PatternCategoryView typed and hands each bind straight to it with
 * the category, the selected pattern id and the listener.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.ui.view.PatternCategoryView;

import app.adapters.PatternCategoryAdapter;

/**
 * Row of the pattern strip: one PatternCategoryView, which draws the category and its patterns.
 */
public class PatternCategoryViewHolder extends RecyclerView.ViewHolder {
    private final PatternCategoryView view;

    /**
     * The same view is both the holder's item view and the bind target, so no child lookup is
     * needed.
     */
    public PatternCategoryViewHolder(PatternCategoryView view) {
        super(view);
        this.view = view;
    }

    public void bind(PatternCategoryItem category, int selectedId, PatternCategoryAdapter.PatternListener listener) {
        view.bind(category, selectedId, listener);
    }
}
