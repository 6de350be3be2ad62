/*
 * Fills a category row from a bundled preview image resource, a name string resource and a
 * selection flag. The fields are filled by ButterKnife.bind in the constructor, so bind relies on
 * that call having already run. bind loads the preview through Picasso, sets the title, and shows
 * the frame only when the row is selected.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Category;
import com.squareup.picasso.Picasso;

public class CategoryV2ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.selectedFrame)
    ImageView selectedFrame;
    @BindView(R.id.title)
    TextView title;

    public CategoryV2ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Category category, boolean selected) {
        Picasso.get()
                .load(category.getPreviewResId())
                .into(image);
        title.setText(category.getNameResId());
        // GONE, not INVISIBLE, so an unselected row keeps no space for the frame.
        selectedFrame.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
