/*
 * Shows a list of pattern categories in a RecyclerView, one shop-style row per category, reading
 * the list it was given by reference at bind time.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.PatternCategoryItem;

import java.util.List;

import app.ui.binding.ShopPatternItemBinding;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopPatternViewHolder;

public class CategoryPreviewAdapter extends RecyclerView.Adapter<ShopPatternViewHolder> {

    private final List<PatternCategoryItem> categories;

    public CategoryPreviewAdapter(List<PatternCategoryItem> categories) {
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopPatternViewHolder holder, int position) {
        // Adapter position maps straight to list index, so the list must not change without a
        // matching notify call.
        holder.bindItem(categories.get(position));
    }

    @NonNull
    @Override
    public ShopPatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself; only the
        // root view is handed to the holder.
        return new ShopPatternViewHolder(ShopPatternItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
