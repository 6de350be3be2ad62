/*
 * Fills a category row that stands for the current season, using the season and its level list
 * from the AmazonApi singleton. If there is no season, the list is empty, or no level passes the
 * finished-image filter, the item is collapsed to zero width instead of being filled. Otherwise
 * the width goes back to wrap-content, the season image URL and levels are stored on the category,
 * the image is loaded with Picasso, and the title is set.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.jalsario.premium.coloring.book.model.Category;
import com.squareup.picasso.Picasso;

import app.analytics.AppPreferences;
import app.analytics.CategoryImages;

import java.util.List;

import app.levels.ContentItem;

public class CategorySeasonViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.selectedFrame)
    ImageView selectedFrame;
    @BindView(R.id.title)
    TextView title;

    public CategorySeasonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Category category, boolean selected) {
        Season season = AmazonApi.getInstance().getSeason();
        List<ContentItem> coloringItems = AmazonApi.getInstance().getSeasonLevels();
        // The selection frame is set before the early returns, so a collapsed row also reflects
        // the current selection.
        selectedFrame.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (season == null || coloringItems == null || coloringItems.isEmpty()) {
            // Zero width plus requestLayout hides the row while it stays in the list.
            itemView.getLayoutParams().width = 0;
            itemView.requestLayout();
            return;
        }
        // The season is shown only if at least one of its items passes the filter
        boolean haveFreeItem = false;
        for (ContentItem item : coloringItems) {
            // An item passes when removal of finished images is off, or when the item is not
            // unlocked. For example, with removal on and every level unlocked, nothing passes and
            // the row collapses.
            if (!AppPreferences.isRemoveFinishedImages() || !item.isUnlocked()) {
                haveFreeItem = true;
                break;
            }
        }
        if (!haveFreeItem) {
            itemView.getLayoutParams().width = 0;
            itemView.requestLayout();
            return;
        }

        // The width has to be restored here because a reused holder may have been collapsed by an
        // earlier bind.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.requestLayout();
        // The passed category is changed in place: it takes the season image URL and the level
        // list.
        category.setSeasonImageUrl(CategoryImages.getInstance().getSeasonImageUrl(season));
        category.setItems(coloringItems);
        Picasso.get()
                .load(CategoryImages.getInstance().getSeasonImageUrl(season))
                .into(image);
        title.setText(category.getNameResId());
    }


}
