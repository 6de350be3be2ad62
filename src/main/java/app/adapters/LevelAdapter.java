/*
 * Lists content items in a RecyclerView, each row being an inflated binding whose preview view
 * receives the item.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.levels.ContentItem;

import java.util.List;

import app.ui.binding.SimilarLevelsItemColoringBinding;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    private final List<ContentItem> levels;

    public LevelAdapter(List<ContentItem> levels) {
        this.levels = levels;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        holder.bind(levels.get(position));
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        return new LevelViewHolder(SimilarLevelsItemColoringBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that binding a row reaches the preview view directly, with no view lookup per
         * bind.
         */
        private final SimilarLevelsItemColoringBinding binding;

        public LevelViewHolder(@NonNull SimilarLevelsItemColoringBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Called on every rebind, so a recycled row's preview is replaced with the new item here.
         */
        public void bind(ContentItem level) {
            binding.previewView.setLevel(level);
        }
    }
}
