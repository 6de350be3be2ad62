/*
 * Builds a clickable card by inflating the given layout into this frame and filling its background
 * image, either from a drawable resource or, for a remote story, through the shared ImageLoader
 * keyed by the story's id and item background.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import app.analytics.ImageLoader;

public class StoryCardView extends FrameLayout {

    public StoryCardView(Context context, int layoutId,
                         int imageResId, OnClickListener onClickListener) {
        super(context);

        inflate(getContext(), layoutId, this);

        ((ImageView) findViewById(R.id.background))
                .setImageResource(imageResId);

        setOnClickListener(onClickListener);
    }

    public StoryCardView(Context context, int layoutId,
                         StoryRemote story, OnClickListener onClickListener) {
        super(context);

        inflate(getContext(), layoutId, this);

        ImageView background = (ImageView) findViewById(R.id.background);

        // A null story leaves whatever image the inflated layout itself declares.
        if (story != null) {
            ImageLoader.getInstance().loadStoryImageDefault(background, story.getId(), story.getItemBackground());
        }

        setOnClickListener(onClickListener);
    }

}
