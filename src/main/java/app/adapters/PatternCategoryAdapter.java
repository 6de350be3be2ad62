/*
 * Shows pattern categories as rows and tracks one selected pattern id across all of them. Each row
 * gets a wrapper listener. Clicks go straight to the outer listener. A selection first updates the
 * selected id and finds the category rows holding the old and new selection. It then tells the
 * outer listener and refreshes both rows so they redraw against the current id. selectPattern runs
 * the same steps for a selection made from outside a row.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.ui.view.PatternCategoryView;

import app.ui.holder.PatternCategoryViewHolder;

import java.util.List;

public class PatternCategoryAdapter extends RecyclerView.Adapter<PatternCategoryViewHolder> {

    private List<PatternCategoryItem> categories;
    private PatternListener listener;
    /**
     * Rows read this at bind time, so it must change before the affected rows are refreshed.
     */
    private int selectedId;

    public PatternCategoryAdapter(List<PatternCategoryItem> categories, int selectedId, PatternListener listener) {
        this.selectedId = selectedId;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PatternCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position), selectedId, new PatternListener() {
            @Override
            public void onPatternClick(PatternItem pattern) {
                listener.onPatternClick(pattern);
            }

            @Override
            public void onCategoryClick(PatternCategoryItem category) {

                listener.onCategoryClick(category);
            }

            @Override
            public void onPatternSelect(PatternItem pattern) {
                // Saving the old id first is what lets the previous row be found and cleared after
                // selectedId is overwritten.
                int selectedIdPrev = selectedId;
                selectedId = pattern.getId();

                int categoryIdPrev = 0;
                int categoryIdNext = 0;

                // Scans every pattern of every category, and an id that is not found leaves its
                // index at 0, so row 0 is refreshed instead. Example: moving the selection from a
                // pattern in category 2 to one in category 5 refreshes rows 2 and 5.
                for (PatternCategoryItem category : PatternCategoryAdapter.this.categories) {
                    for (PatternItem item : category.getPatterns()) {
                        if (item.getId() == selectedIdPrev) {
                            categoryIdPrev = PatternCategoryAdapter.this.categories.indexOf(category);
                        }
                        if (item.getId() == selectedId) {
                            categoryIdNext = PatternCategoryAdapter.this.categories.indexOf(category);
                        }
                    }
                }

                listener.onPatternSelect(pattern);

                // When both ids sit in the same category, that row is simply refreshed twice.
                notifyItemChanged(categoryIdPrev);
                notifyItemChanged(categoryIdNext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return categories == null ? 0 : categories.size();
    }

    @NonNull
    @Override
    public PatternCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final PatternCategoryView view = new PatternCategoryView(parent.getContext());
        return new PatternCategoryViewHolder(view);
    }

    /**
     * Same search, report and refresh as a selection made inside a row, for setting the selection
     * from code.
     */
    public void selectPattern(PatternItem pattern) {
        int selectedIdPrev = selectedId;
        selectedId = pattern.getId();

        int categoryIdPrev = 0;
        int categoryIdNext = 0;

        for (PatternCategoryItem category : PatternCategoryAdapter.this.categories) {
            for (PatternItem item : category.getPatterns()) {
                if (item.getId() == selectedIdPrev) {
                    categoryIdPrev = PatternCategoryAdapter.this.categories.indexOf(category);
                }
                if (item.getId() == selectedId) {
                    categoryIdNext = PatternCategoryAdapter.this.categories.indexOf(category);
                }
            }
        }

        listener.onPatternSelect(pattern);

        notifyItemChanged(categoryIdPrev);
        notifyItemChanged(categoryIdNext);
    }

    public interface PatternListener {
        void onPatternClick(final PatternItem pattern);

        void onCategoryClick(final PatternCategoryItem category);

        void onPatternSelect(final PatternItem pattern);
    }
}
