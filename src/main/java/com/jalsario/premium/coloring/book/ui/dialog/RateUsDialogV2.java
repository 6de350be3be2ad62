/*
 * Shows a second-style rating dialog: five empty stars on a dimmed, transparent window, with a
 * close button that scales in after 2.5 seconds. Tapping a star fills it and the stars below it,
 * reports the count, and closes the dialog after 200 ms. Closing instead reports -1. It reuses
 * RateUsDialog's listener interface, so a caller can take either dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import com.github.florent37.viewanimator.ViewAnimator;

import java.util.List;

public class RateUsDialogV2 extends AppCompatDialog {
    @BindView(R.id.closeBtn)
    View closeBtn;
    /**
     * Unlike RateUsDialog, this listener is not cleared on detach.
     */
    private RateUsDialog.OnStarSelectedListener listener;
    @BindViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    List<ImageView> stars;

    public RateUsDialogV2(Context context, RateUsDialog.OnStarSelectedListener listener) {
        super(context, R.style.AppTheme);
        this.listener = listener;
        setContentView(R.layout.dialog_rate_us_v2);
        setCancelable(false);
        ButterKnife.bind(this);
        // The window is dimmed by 0.8 behind the dialog, and its background is made transparent so
        // only the layout draws.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Picasso.get().load(R.drawable.star_v_2_full).fetch();
        Picasso.get().load(R.drawable.star_v_2_empty).fetch();

        // Each star is tagged with its 1-based position; onStarClick fills every star whose tag is
        // at most the tapped one.
        for (int i = 0; i < stars.size(); i++) {
            ImageView star = stars.get(i);
            star.setTag(i + 1);
            Picasso.get().load(R.drawable.star_v_2_empty).into(star);
        }
        // The close button is animated from scale 0 to 1 only after 2500 ms, posted on the
        // button's own queue.
        closeBtn.postDelayed(this::showCloseButton, 2500);
    }

    private void showCloseButton() {
        ViewAnimator.animate(closeBtn)
                .duration(300)
                .scale(0, 1)
                .start();
    }

    @OnClick
    void onCloseClick() {
        if (listener != null) {
            // -1 is sent when the dialog is closed with no rating, so the listener can tell this
            // apart from a count of 1 to 5.
            listener.onStarSelected(-1);
        }
        dismiss();
    }

    @OnClick
    void onStarClick(View v) {
        Integer numberOfStars = (Integer) v.getTag();
        for (ImageView iv : stars) {
            if ((Integer) iv.getTag() <= numberOfStars) {
                Picasso.get().load(R.drawable.star_v_2_full).into(iv);
            } else {
                Picasso.get().load(R.drawable.star_v_2_empty).into(iv);
            }
        }
        if (listener != null) {
            listener.onStarSelected(numberOfStars);
        }
        // The 200 ms delay lets the filled stars show before the dialog closes; posting on
        // closeBtn runs the dismiss on the UI thread.
        closeBtn.postDelayed(this::dismiss, 200);
    }
}
