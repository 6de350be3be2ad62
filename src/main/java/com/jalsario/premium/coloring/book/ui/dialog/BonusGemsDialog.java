/*
 * Plays a non-cancelable reward animation in which gems fly in from random spots in the root view
 * while a counter shows the running total, and then the dialog closes itself. startAnimation
 * starts a chain in which scheduleGem and animateGem call each other every 50 ms until round
 * reaches rounds. Each finished flight calls showReward, which hides that gem and updates the
 * text. The four bound image views are reused in turn, so any number of rounds works with four
 * views.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

import com.github.florent37.viewanimator.ViewAnimator;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BonusGemsDialog extends AppCompatDialog {

    @BindView(R.id.gemsTextView)
    TextView gemsTextView;
    @BindView(R.id.root)
    View root;

    /**
     * Four views used round-robin by index; the flight duration scales with the size of this list.
     */
    @BindViews({
            R.id.animatedImage1,
            R.id.animatedImage2,
            R.id.animatedImage3,
            R.id.animatedImage4,
    })
    List<ImageView> animatedImages;

    /**
     * Total number of gems to fly; round counts up from 1 to this value, and a value of 1 or less
     * still plays one gem.
     */
    private int rounds;
    private Random random = new Random();

    public BonusGemsDialog(Context context, int rounds) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_bonus_gems);
        setCancelable(false);

        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.rounds = rounds;

        gemsTextView.setText("");
        // startAnimation reads root's size, so it runs from a callback posted 500 ms later instead
        // of here, where nothing has been laid out yet.
        gemsTextView.postDelayed(this::startAnimation, 500);
    }

    private void scheduleGem(final int newX, final int newY, int index, int round) {
        if (!isShowing()) {
            dismiss();
        }
        gemsTextView.postDelayed(() -> animateGem(index, newX, newY, round), 50);
    }

    private void showReward(int index, int round) {
        animatedImages.get(index).setAlpha(0);
        // Shows the round number of the gem that just finished, such as "+3" after the third, so
        // the text ends at "+rounds".
        gemsTextView.setText(String.format(Locale.getDefault(), "+%d", round));
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void animateGem(final int index, final int newX, final int newY, int round) {
        if (!isShowing()) {
            dismiss();
        }

        // root must have a non-zero width and height here, because Random.nextInt throws on a
        // bound of zero.
        int startX = random.nextInt(root.getWidth());
        int startY = random.nextInt(root.getHeight());
        animatedImages.get(index).setX(startX);
        animatedImages.get(index).setY(startY);
        animatedImages.get(index).setAlpha(1);
        // With four images each flight lasts 4 × 50 = 200 ms while the next gem starts 50 ms
        // later, so about four gems overlap and an image comes round again about when its earlier
        // flight ends.
        ViewAnimator.animate(animatedImages.get(index))
                .translationX(newX)
                .translationY(newY)
                .alpha(1, 1)
                .interpolator(new LinearInterpolator())
                .onStop(() -> showReward(index, round))
                .duration(animatedImages.size() * 50L)
                .start();

        if (round < rounds) {
            // Wraps the index: with rounds = 6 the images used are 0, 1, 2, 3, 0, 1.
            int nextIndex = index + 1 < animatedImages.size() ? index + 1 : 0;
            scheduleGem(newX, newY, nextIndex, round + 1);
        } else {
            // last round finished
            root.postDelayed(this::dismissIfShowing, 1000);
        }
    }

    private void startAnimation() {
        int centerX = root.getWidth() / 2;
        int centerY = root.getHeight() / 2;
        scheduleGem(centerX, centerY, 0, 1);
    }

}
