/*
 * Shows a rating dialog with a preview image and five star images that start empty. Tapping a star
 * fills that star and all stars below it, reports the count to the listener, then closes the
 * dialog 200 ms later. Back cannot dismiss it, and the listener is dropped once the window
 * detaches.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RateUsDialog extends AppCompatDialog {
    @BindView(R.id.previewView)
    ImageView previewView;
    @BindView(R.id.background1)
    ImageView background1;
    @BindView(R.id.background2)
    ImageView background2;
    /**
     * Set to null in onDetachedFromWindow, so it receives nothing after the dialog leaves the
     * screen.
     */
    private OnStarSelectedListener listener;
    @BindViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    List<ImageView> stars;

    public RateUsDialog(Context context, Bitmap previewBitmap, OnStarSelectedListener listener) {
        super(context, R.style.AppTheme);
        this.listener = listener;
        setContentView(R.layout.dialog_rate_us);
        // With cancel disabled, tapping a star is the only path in this class that dismisses the
        // dialog.
        setCancelable(false);
        ButterKnife.bind(this);
        previewView.setImageBitmap(previewBitmap);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_rating);
        Picasso.get().load(R.drawable.gradient_box_settings).into(background2);
        // fetch() only warms Picasso's cache with both star images, so the swap on tap can use
        // cached images.
        Picasso.get().load(R.drawable.star).fetch();
        Picasso.get().load(R.drawable.star_empty).fetch();

        for (int i = 0; i < stars.size(); i++) {
            ImageView star = stars.get(i);
            // Tags run from 1 to 5 in the order of the bound list; onStarClick compares against
            // them to get the count.
            star.setTag(i + 1);
            Picasso.get().load(R.drawable.star_empty).into(star);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick
    void onStarClick(View v) {
        // For example, tapping the third star gives 3: the stars tagged 1 to 3 get the full image,
        // 4 and 5 the empty one, and the listener receives 3.
        Integer numberOfStars = (Integer) v.getTag();
        for (ImageView iv : stars) {
            if ((Integer) iv.getTag() <= numberOfStars) {
                Picasso.get().load(R.drawable.star).into(iv);
            } else {
                Picasso.get().load(R.drawable.star_empty).into(iv);
            }
        }
        if (listener != null) {
            listener.onStarSelected(numberOfStars);
        }
        // The 200 ms delay lets the filled stars show before the dialog closes.
        background1.postDelayed(this::dismiss, 200);
    }

    public interface OnStarSelectedListener {
        void onStarSelected(int selectedStars);
    }
}
