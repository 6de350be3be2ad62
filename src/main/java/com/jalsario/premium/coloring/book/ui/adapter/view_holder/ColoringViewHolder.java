/*
 * Wraps one preview row of a RecyclerView list: the constructor binds previewView through
 * ButterKnife and routes its tags tap to the listener stored by setClickListener, and bindLevel
 * gives each recycled row its new level.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import app.levels.ContentItem;

public class ColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.previewView)
    public PreviewView previewView;

    private View.OnClickListener clickListener;

    public ColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener is read at tap time, so one set after construction still applies, and it
        // receives a null view.
        previewView.setTagsListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(null);
            }
        });
    }

    public void bindLevel(ContentItem level) {
        previewView.setLevel(level);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
