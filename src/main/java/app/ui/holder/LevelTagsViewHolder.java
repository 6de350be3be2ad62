/*
 * Holds one level preview card and forwards taps on the preview's tags area to a listener that is
 * set from outside.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.levels.ContentItem;
import app.ui.binding.ItemColoringBinding;

public class LevelTagsViewHolder extends RecyclerView.ViewHolder {
    public final ItemColoringBinding binding;

    private View.OnClickListener tagsClickListener;

    public LevelTagsViewHolder(ItemColoringBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // The listener receives null instead of a view, so it must not read its argument. While no
        // listener is set, taps are ignored.
        binding.preview.setTagsListener(v -> {
            if (tagsClickListener != null) {
                tagsClickListener.onClick(null);
            }
        });
    }

    public void bind(ContentItem item) {
        binding.preview.setLevel(item);
    }

    public void setTagsClickListener(View.OnClickListener tagsClickListener) {
        this.tagsClickListener = tagsClickListener;
    }
}
