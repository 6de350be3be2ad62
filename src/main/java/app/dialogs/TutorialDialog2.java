/*
 * Shows a tutorial that cannot be cancelled. It places a copy of one level item at the given
 * window position, with a title above it and an animated hand below pointing up at it. The
 * position and size the caller passes drive the margins of the copy, the title and the hand.
 * Tapping the copy's tags posts a coloring-start event with the copy's position and size, then
 * closes the tutorial. The close button appears after four seconds and only closes.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.ItemColoringBinding;
import app.ui.binding.SimilarLevelsTutorialBinding;

import events.ColoringStartEvent;

import org.greenrobot.eventbus.EventBus;

import app.levels.ContentItem;

public class TutorialDialog2 extends AppCompatDialog {

    public TutorialDialog2(Context context, ContentItem levelInfo, int[] position, int width, int height) {
        super(context, R.style.AppTheme);

        // Back presses and outside taps do not close it, so the user leaves only through the item
        // or the close button.
        setCancelable(false);

        SimilarLevelsTutorialBinding binding = SimilarLevelsTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ItemColoringBinding itemBinding = ItemColoringBinding.inflate(getLayoutInflater());
        // Inserted at index 0 so it draws beneath the tutorial's other children. Adding it first
        // also gives it layout params from the parent, which are then cast and edited.
        binding.getRoot().addView(itemBinding.getRoot(), 0);

        FrameLayout.LayoutParams blockLayoutParams = (FrameLayout.LayoutParams) itemBinding.getRoot().getLayoutParams();
        blockLayoutParams.leftMargin = position[0];
        blockLayoutParams.topMargin = position[1];
        blockLayoutParams.width = width;
        blockLayoutParams.height = height;

        itemBinding.getRoot().setLayoutParams(blockLayoutParams);

        // Place the title three text lines above the highlighted item
        FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) binding.text.getLayoutParams();
        // Line height is the bottom of the font metrics minus the top. With a 50 px line and an
        // item at y = 400, the title's top margin becomes 250.
        titleLayoutParams.topMargin = (int) (position[1] - (binding.text.getPaint().getFontMetrics().bottom - binding.text.getPaint().getFontMetrics().top) * 3);
        binding.text.setLayoutParams(titleLayoutParams);

        itemBinding.preview.setLevel(levelInfo);
        itemBinding.preview.setTagsListener(view -> onTagsClick(itemBinding, view));

        FrameLayout.LayoutParams handLayoutParams = (FrameLayout.LayoutParams) binding.hand.getLayoutParams();
        // Centres the hand under the item and places it one hand height below the item's bottom
        // edge. For an item at x = 100 that is 200 wide, and an 80 px hand, the left margin is
        // 160.
        handLayoutParams.leftMargin = (int) (position[0] + width / 2f - binding.hand.getWidth() / 2f);
        handLayoutParams.topMargin = position[1] + height + binding.hand.getHeight();

        // Posted so the animation reads the hand's measured size after layout.
        binding.hand.post(() -> startArrowAnimation(itemBinding, binding));
        
        binding.closeBtn.postDelayed(() -> playScaleAnimation(binding), 4000);
        binding.closeBtn.setOnClickListener(view -> onCloseClick(view));
    }

    /**
     * Reads the preview's current window position and size so the receiver of the event can start
     * from where the item appears, then closes the tutorial.
     */
    private void onTagsClick(ItemColoringBinding itemBinding, View view) {
        int[] location = new int[2];

        int width = itemBinding.preview.getWidth();
        int height = itemBinding.preview.getHeight();

        itemBinding.preview.getLocationInWindow(location);

        EventBus.getDefault().post(new ColoringStartEvent(itemBinding.preview.getLevel(), null, location, width, height, R.layout.item_coloring));
        dismiss();
    }

    /**
     * The hand starts half its height down, rises by its full height over the first half of each 3
     * s cycle's progress, and holds there for the second half. For an 80 px hand it moves from 40
     * to −40. Both animators repeat forever and restart together.
     */
    private void startArrowAnimation(ItemColoringBinding itemBinding, SimilarLevelsTutorialBinding binding) {
        View target = itemBinding.getRoot();
        View pressPreview = target.findViewById(R.id.clickArea);

        binding.hand.setTranslationY(binding.hand.getHeight() / 2f);
        ValueAnimator animator = ObjectAnimator.ofFloat(binding.hand, "translationY", binding.hand.getTranslationY(), binding.hand.getTranslationY() - binding.hand.getHeight(), binding.hand.getTranslationY() - binding.hand.getHeight());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(3000);
        animator.addListener(new TutorialAnimationListener(this, pressPreview));
        animator.setInterpolator(new DecelerateInterpolator());

        // Nine values give eight equal steps, so the hand fades in over the first eighth of each
        // cycle and stays opaque for the rest.
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.hand, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        alphaAnimator.setDuration(3000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.start();
        // Restarts the set when the hand is attached again and cancels it on detach, so the
        // endless animation stops when the dialog leaves the window.
        binding.hand.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                animatorSet.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animatorSet.cancel();
            }
        });
    }

    /**
     * Grows the close button from zero to full size on both axes over 500 ms.
     */
    private static void playScaleAnimation(SimilarLevelsTutorialBinding binding) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.closeBtn, "scaleX", 0.0f ,1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.closeBtn, "scaleY", 0.0f ,1.0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

}
