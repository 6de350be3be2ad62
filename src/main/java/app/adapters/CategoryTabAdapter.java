/*
 * Builds one tab view per list entry and routes taps to the listener, choosing the tab kind from
 * the entry itself. getItemViewType maps null to the gallery type 2, a zero preview resource to
 * the season type 1 and anything else to 0. onCreateViewHolder picks the holder from that type,
 * and onBindViewHolder gives each category holder its entry and whether it is the selected one.
 * selectedPosition is the only mutable state: a tap moves it, and both the old and the new tab are
 * rebound so the highlight follows.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Category;

import java.util.List;

import app.ui.binding.CategoryItemBinding;
import app.ui.holder.CategoryHolder;
import app.ui.holder.PlainHolder;
import app.ui.holder.SeasonCategoryHolder;

/**
 * Horizontal strip of category tabs. A null item is the gallery tile, a category without a local
 * preview image is the season tile (its image comes from the server), every other one is a fixed
 * category. A tapped category becomes the selected tab.
 */
public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Category> categories;
    private final CategoryTabListener listener;
    /**
     * Index into categories of the highlighted tab; a value outside the list highlights nothing.
     */
    private int selectedPosition;

    public CategoryTabAdapter(List<Category> categories, int selectedPosition, CategoryTabListener listener) {
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Category category = categories.get(position);
        if (category == null) {
            return 2;
        }
        return category.getPreviewResId() == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RecyclerView.ViewHolder holder;
        if (viewType == 2) {
            // The gallery tile's look is fixed here because onBindViewHolder never binds a
            // PlainHolder.
            binding.image.setImageResource(R.drawable.gallery_btn_icon_ripple);
            binding.title.setText(R.string.gallery);
            binding.selectedFrame.setVisibility(View.GONE);
            holder = new PlainHolder(binding.getRoot());
        } else if (viewType == 1) {
            holder = new SeasonCategoryHolder(binding);
        } else {
            holder = new CategoryHolder(binding);
        }
        // One listener per holder; the position is read at tap time because a recycled holder
        // shows other entries.
        binding.getRoot().setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    private void onItemClick(RecyclerView.ViewHolder holder, View v) {
        // NO_POSITION (-1) comes back while the item is being removed or the adapter is changing,
        // and the range check turns that into a no-op.
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= categories.size()) {
            return;
        }
        Category category = categories.get(position);
        // The gallery tile opens the gallery without taking the selection.
        if (category == null) {
            listener.onGalleryClicked();
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // previous may be out of range, for example -1 passed in as "nothing selected", so it is
        // only refreshed when it is a real row.
        if (previous >= 0 && previous < categories.size()) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        // The holder class, not the category, decides which callback runs: season tiles report
        // through the id callback, fixed tiles through the name callback.
        if (holder instanceof SeasonCategoryHolder) {
            listener.onCategoryIdClicked(category);
        } else {
            listener.onCategoryNameClicked(category);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isSelected = position == selectedPosition;
        if (holder instanceof SeasonCategoryHolder) {
            ((SeasonCategoryHolder) holder).bind(categories.get(position), isSelected);
        } else if (holder instanceof CategoryHolder) {
            ((CategoryHolder) holder).bind(categories.get(position), isSelected);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface CategoryTabListener {
        void onGalleryClicked();

        void onCategoryNameClicked(Category category);

        void onCategoryIdClicked(Category category);
    }
}
