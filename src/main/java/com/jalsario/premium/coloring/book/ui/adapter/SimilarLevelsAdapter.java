/*
 * Shows a list of levels, one preview per row. Each item inflates the same layout, and its
 * ViewHolder passes the level at that position to the preview widget. The list is fixed at
 * construction and read on every count and bind.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.SimilarLevelPreviewView;

import java.util.List;

import app.levels.ContentItem;

public class SimilarLevelsAdapter extends RecyclerView.Adapter<SimilarLevelsAdapter.SimilarLevelsViewHolder> {
    /**
     * Kept as passed in, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes made to it elsewhere appear only after the RecyclerView rebinds.
     */
    private final List<ContentItem> levels;

    public SimilarLevelsAdapter(List<ContentItem> levels) {
        this.levels = levels;
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarLevelsViewHolder holder, int position) {
        holder.bindLevel(levels.get(position));
    }

    @NonNull
    @Override
    public SimilarLevelsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Every position uses this one layout, so viewType is ignored.
        view = inflater.inflate(R.layout.similar_levels_item_coloring, parent, false);
        return new SimilarLevelsViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class SimilarLevelsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.previewView)
        public SimilarLevelPreviewView previewView;

        public SimilarLevelsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * All drawing of the level is left to the preview widget.
         */
        public void bindLevel(ContentItem levelItem) {
            previewView.setLevel(levelItem);
        }
    }
}
