/*
 * Shows one highlight pattern as a list item: bindPattern sets the preview image and shows the
 * check overlay only when the pattern's id equals the selected pattern's id.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

import areas.HighlightPattern;

public class HighlightAreaPatternViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.patternPreview)
    ImageView patternPreview;
    @BindView(R.id.patternSelected)
    ImageView patternSelected;

    public HighlightAreaPatternViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindPattern(HighlightPattern pattern, HighlightPattern selectedPattern) {
        patternPreview.setImageResource(pattern.getPreviewResId());
        // selectedPattern must not be null; INVISIBLE rather than GONE keeps the overlay's layout
        // space.
        if (pattern.getId() == selectedPattern.getId()) {
            patternSelected.setVisibility(View.VISIBLE);
        } else {
            patternSelected.setVisibility(View.INVISIBLE);
        }
    }
}
