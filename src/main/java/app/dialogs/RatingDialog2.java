/*
 * Shows a non-cancelable rating dialog with a bitmap preview and five stars. Tapping a star fills
 * it and every lower star, reports the rating to the optional listener, and dismisses 200 ms
 * later. Both star drawables are fetched into Picasso's cache up front, so switching images on a
 * tap does not wait on decoding.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.DialogRateUsBinding;

public class RatingDialog2 extends AppCompatDialog {


    public interface RatingListener {
        void onRated(int rating);
    }


    /**
     * Stars in order from one to five; each view's tag holds its 1-based rating as an Integer.
     */
    private final List<ImageView> starViews = new ArrayList<>();

    public RatingDialog2(Context context, Bitmap bitmap, RatingListener listener) {
        super(context, R.style.AppTheme);
        DialogRateUsBinding binding = DialogRateUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.previewImage.setImageBitmap(bitmap);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_rating);

        Picasso.get().load(R.drawable.gradient_box_settings).into(binding.background2);

        Picasso.get().load(R.drawable.star).fetch();
        Picasso.get().load(R.drawable.star_empty).fetch();

        starViews.add(binding.star1);
        starViews.add(binding.star2);
        starViews.add(binding.star3);
        starViews.add(binding.star4);
        starViews.add(binding.star5);

        // The pre-increment makes the tags 1 to 5 rather than 0 to 4, so the tapped star's tag is
        // the rating itself.
        int i = 0;
        for (ImageView imageView : starViews) {
            imageView.setTag(++i);
            Picasso.get().load(R.drawable.star_empty).into(imageView);
            imageView.setOnClickListener(
                    v -> onStarClick(imageView, listener, binding, v));
        }
    }

    /**
     * Tapping the third star gives rating 3: stars tagged 1 to 3 load the filled image, and 4 and
     * 5 load the empty one. The 200 ms delayed dismiss leaves the filled stars on screen briefly
     * after the listener is told.
     */
    private void onStarClick(ImageView imageView, RatingListener listener, DialogRateUsBinding binding, View v) {
        int rating = (int) imageView.getTag();
        for (ImageView starView : starViews) {
            if ((int) starView.getTag() <= rating) {
                Picasso.get().load(R.drawable.star).into(starView);
            } else {
                Picasso.get().load(R.drawable.star_empty).into(starView);
            }
        }

        if (listener != null) {
            listener.onRated(rating);
        }
        binding.background1.postDelayed(this::dismiss, 200);
    }
}
