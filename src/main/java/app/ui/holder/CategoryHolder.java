/*
 * Binds a category row: a preview image through Picasso, the name from a string resource, and a
 * selection frame that shows only when isSelected is true and is removed from layout otherwise.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.Category;
import com.squareup.picasso.Picasso;

import app.ui.binding.CategoryItemBinding;

public class CategoryHolder extends RecyclerView.ViewHolder {
    private final CategoryItemBinding binding;

    public CategoryHolder(CategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Category item, boolean isSelected) {
        Picasso.get().load(item.getPreviewResId()).into(binding.image);
        binding.title.setText(item.getNameResId());
        binding.selectedFrame.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
}
