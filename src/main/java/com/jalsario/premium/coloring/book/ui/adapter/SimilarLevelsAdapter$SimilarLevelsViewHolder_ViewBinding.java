/*
 * Binds the single preview widget of a similar-level row by id, and clears it on unbind. A second
 * unbind throws.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.SimilarLevelPreviewView;

import butterknife.internal.Utils;

public class SimilarLevelsAdapter$SimilarLevelsViewHolder_ViewBinding implements Unbinder {
    private SimilarLevelsAdapter.SimilarLevelsViewHolder target;

    public SimilarLevelsAdapter$SimilarLevelsViewHolder_ViewBinding(SimilarLevelsAdapter.SimilarLevelsViewHolder holder, View view) {
        this.target = holder;
        // A required lookup of the preview view. The quoted description names the field if the row
        // layout lacks it.
        holder.previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", SimilarLevelPreviewView.class);
    }

    @Override
    public void unbind() {
        SimilarLevelsAdapter.SimilarLevelsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;
    }
}
