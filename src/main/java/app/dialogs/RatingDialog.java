/*
 * Shows a dimmed, non-cancelable five-star rating dialog that reports the chosen rating, or -1 for
 * skip, to the supplied listener and then closes. Each star carries its 1-based position as a tag,
 * and a click fills every star up to that position before reporting.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.DialogRateUsV2Binding;

public class RatingDialog extends AppCompatDialog {

    public RatingDialog(Context context, RatingDialog2.RatingListener ratingListener) {
        super(context, R.style.AppTheme);
        DialogRateUsV2Binding binding = DialogRateUsV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(false);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Preload both star images
        Picasso.get().load(R.drawable.star_v_2_full).fetch();
        Picasso.get().load(R.drawable.star_v_2_empty).fetch();

        List<ImageView> stars = new ArrayList<>();
        stars.add(binding.star1);
        stars.add(binding.star2);
        stars.add(binding.star3);
        stars.add(binding.star4);
        stars.add(binding.star5);

        for (int i = 0; i < stars.size(); i++) {
            ImageView iv = stars.get(i);
            // The tag holds the star's 1-based value, which onStarClick reads back both to pick
            // the rating and to decide which stars to fill.
            iv.setTag(i + 1);
            Picasso.get().load(R.drawable.star_v_2_empty).into(iv);
            iv.setOnClickListener(v -> onStarClick(stars, ratingListener, binding, v));
        }

        // The skip button is scaled in after 2.5 seconds; with back presses and outside taps
        // disabled, a star or the skip button are the ways out.
        binding.skipButton.postDelayed(() -> fadeIn(binding), 2500L);
        binding.skipButton.setOnClickListener(v -> onSkipClick(ratingListener, v));
    }

    private void onStarClick(List<ImageView> stars, RatingDialog2.RatingListener ratingListener, DialogRateUsV2Binding binding, View v) {
        // For example, tapping the third star gives rating 3: stars tagged 1 to 3 load the full
        // image and 4 and 5 the empty one, onRated(3) is called, and the dialog closes 200 ms
        // later, leaving the filled stars briefly visible.
        int rating = (int) v.getTag();

        for (ImageView star : stars) {
            if ((int) star.getTag() <= rating) {
                Picasso.get().load(R.drawable.star_v_2_full).into(star);
            } else {
                Picasso.get().load(R.drawable.star_v_2_empty).into(star);
            }
        }

        if (ratingListener != null) {
            ratingListener.onRated(rating);
        }

        binding.skipButton.postDelayed(this::dismiss, 200L);
    }

    // Fades the skip button in
    private static void fadeIn(DialogRateUsV2Binding binding) {
        ViewAnimator.animate(binding.skipButton)
            .duration(300L)
            .scale(0f, 1f)
            .start();
    }

    private void onSkipClick(RatingDialog2.RatingListener ratingListener, View v) {
        if (ratingListener != null) {
            ratingListener.onRated(-1);
        }
        dismiss();
    }
}
