/*
 * Shows a collection card with its name and background image, and opens it when tapped. bind
 * stores the collection for the click handler. A click builds a Category from the title shown on
 * the card and the collection's levels, then posts a CategoryOpenedEvent on the default EventBus.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.Collection;

import app.analytics.CategoryImages;

import events.CategoryOpenedEvent;

public class CollectionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.title)
    TextView title;

    private Collection collection;

    public CollectionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Collection collection) {
        this.collection = collection;
        title.setText(collection.getName());
        CategoryImages.getInstance().loadCategoryImage(background, collection.getId(), collection.getPictureFilename());
    }

    /**
     * The matching binding class attaches this handler to the background view.
     */
    @OnClick
    void onEventClick() {
        // A click that arrives before the first bind has no collection and is ignored.
        if (collection != null) {
            // The category name comes from the displayed title text, not from the collection. The
            // other constructor arguments are an empty string and two zeros, and only the levels
            // come from the collection.
            Category category = new Category(title.getText().toString(), "", 0, 0);
            category.setLevels(collection.getLevels());
            EventBus.getDefault().post(new CategoryOpenedEvent(category));
        }
    }
}
