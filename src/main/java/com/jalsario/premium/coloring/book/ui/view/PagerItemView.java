/*
 * Frame layout for a pager page: each constructor inflates the given layout, fills its background
 * ImageView with an image, and makes the whole page clickable through the supplied listener. One
 * variant loads a drawable resource through Picasso; the other passes a remote story's id and
 * banner to RemoteStoryHelper.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.utils.RemoteStoryHelper;
import com.squareup.picasso.Picasso;

public class PagerItemView extends FrameLayout {
    public PagerItemView(Context context, int layout, int imageId, OnClickListener onClickListener) {
        super(context);
        inflate(getContext(), layout, this);
        ImageView background = findViewById(R.id.background);
        Picasso.get().load(imageId).into(background);
        setOnClickListener(onClickListener);
    }

    public PagerItemView(Context context, int layout, StoryRemote storyRemote, OnClickListener onClickListener) {
        super(context);
        inflate(getContext(), layout, this);
        ImageView background = findViewById(R.id.background);

        // With no story, the background keeps whatever image the layout gives it.
        if (storyRemote != null) {
            RemoteStoryHelper.getInstance().loadImage(background, storyRemote.getId(), storyRemote.getBanner());
        }
        setOnClickListener(onClickListener);
    }
}
