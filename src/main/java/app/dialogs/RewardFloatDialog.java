/*
 * Plays a non-cancelable reward animation that starts 500 ms after construction. Each step puts
 * one of four image views at a random point and animates its translation to half the root's width
 * and height. When that slide stops, the image is hidden and the text shows "+step". Steps are
 * spaced 50 ms apart and cycle through the four views until count steps have run. One second after
 * the last step, the dialog dismisses itself if it is still showing.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.ui.binding.BonusGemsDialogBinding;

public class RewardFloatDialog extends AppCompatDialog {

    private final BonusGemsDialogBinding binding;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Total number of float steps; the step counter c runs from 1 up to this value.
     */
    private final int count;


    public RewardFloatDialog(Context context, int count) {
        super(context, R.style.AppTheme);
        binding = BonusGemsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        imageViews.add(binding.animatedImage1);
        imageViews.add(binding.animatedImage2);
        imageViews.add(binding.animatedImage3);
        imageViews.add(binding.animatedImage4);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.count = count;

        binding.gemsText.setText("");
        // The delay lets the root be laid out first, because start and animateFloat read its width
        // and height, and nextInt needs a positive bound.
        binding.gemsText.postDelayed(this::start, 500);
    }

    private void scheduleFloat(int w, int h, int idx, int c) {
        if (!isShowing()) {
            dismiss();
        }

        binding.gemsText.postDelayed(() -> animateFloat(idx, w, h, c), 50);
    }

    /**
     * Runs when an image's slide stops: hides that image and shows the step number reached.
     */
    private void showReward(int idx, int c) {
        imageViews.get(idx).setAlpha(0f);
        binding.gemsText.setText(String.format(Locale.getDefault(), "+%d", c));
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void animateFloat(int idx, int w, int h, int c) {
        if (!isShowing()) {
            dismiss();
        }

        // The random start lies anywhere inside the root's current bounds; a zero width or height
        // would make nextInt throw.
        int randomX = random.nextInt(binding.getRoot().getWidth());
        int randomY = random.nextInt(binding.getRoot().getHeight());

        imageViews.get(idx).setX((float) (randomX));
        imageViews.get(idx).setY((float) (randomY));
        imageViews.get(idx).setAlpha(1f);

        // The duration is 4 views * 50 ms = 200 ms, so each slide outlasts the 50 ms gap between
        // steps and several images move at once.
        ViewAnimator.animate(imageViews.get(idx))
                .translationX(w)
                .translationY(h)
                .alpha(1, 1)
                .interpolator(new LinearInterpolator())
                .onStop(() -> showReward(idx, c))
                .duration(imageViews.size() * 50L)
                .start();

        // Example with count 6: steps 1 to 6 use indices 0, 1, 2, 3, 0, 1, and step 6 schedules
        // the dismissal instead of another float.
        if (c < this.count) {
            int nextIdx = idx + 1;
            if (nextIdx >= imageViews.size()) {
                nextIdx = 0;
            }

            scheduleFloat(w, h, nextIdx, c + 1);
        } else {
            binding.getRoot().postDelayed(this::dismissIfShowing, 1000);
        }
    }

    private void start() {
        // Every step targets half the root size; the run begins at image index 0 with step 1.
        scheduleFloat(binding.getRoot().getWidth() / 2, binding.getRoot().getHeight() / 2, 0, 1);
    }
}
