/*
 * Shows a dimmed tutorial over a copy of a coloring card placed at the given offsets and size,
 * with an animated hand tapping it. The constructor builds it all: the card goes into root, the
 * text sits above it, the level goes to its PreviewView, and a looping hand animation starts once
 * the hand is laid out. Selecting the card's tags posts a ColoringStartEvent and dismisses the
 * dialog, and a close button scales in after four seconds.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import org.greenrobot.eventbus.EventBus;

import app.levels.ContentItem;

import events.ColoringStartEvent;

public class DialogSimilarLevelsTutorial extends AppCompatDialog {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.hand)
    View hand;
    @BindView(R.id.text)
    TextView textView;

    /**
     * Set only inside the runnable posted to hand, so it can still be null when onStop runs.
     */
    private AnimatorSet handAnimatorSet;

    public DialogSimilarLevelsTutorial(Context context,
                                       ContentItem item,
                                       int[] position,
                                       int itemWidth, int itemHeight
                                       ) {
        super(context, R.style.AppTheme);
        // Back presses and outside touches do not close this dialog.
        setCancelable(false);
        setContentView(R.layout.dialog_similar_levels_tutorial);
        ButterKnife.bind(this);

        // A transparent window background plus FLAG_DIM_BEHIND darkens whatever lies behind the
        // dialog by 0.8.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Passing root without attaching gives the card FrameLayout.LayoutParams for the cast
        // below, and index 0 makes it root's first child, drawn beneath root's other children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coloring, root, false);
        root.addView(view, 0);

        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) view.getLayoutParams());
        params.leftMargin = position[0];
        params.topMargin = position[1];
        params.width = itemWidth;
        params.height = itemHeight;
        view.setLayoutParams(params);

        PreviewView previewView = view.findViewById(R.id.previewView);
        // Without a preview, the text placement, hand animation and close-button reveal below are
        // all skipped.
        if (previewView == null) {
            return;
        }

        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Places the text three line heights above the card: a top of 600 with font top -30 and
        // bottom 8 gives 600 - 38 * 3 = 486.
        textParams.topMargin = (int) (position[1] - (textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top) * 3.0f);
        textView.setLayoutParams(textParams);

        previewView.setLevel(item);
        previewView.setTagsListener(v -> onTagsSelected(view, previewView, v));

        FrameLayout.LayoutParams handParams = (FrameLayout.LayoutParams) hand.getLayoutParams();
        // Centres the hand under the card: x 100, width 300 and a hand 80 wide give 100 + 150 - 40
        // = 210.
        handParams.leftMargin = (int) ((float) position[0] + itemWidth / 2.0f - hand.getWidth() / 2.0f);
        handParams.topMargin = position[1] + itemHeight + hand.getHeight();

        hand.post(() -> {
            View clickArea = view.findViewById(R.id.clickArea);
            // This runs after layout, so getHeight is real. The hand starts half a height low,
            // rises one height during the first half of the decelerated progress, then holds until
            // the 3-second cycle restarts.
            hand.setTranslationY(hand.getHeight() / 2.0f);
            ObjectAnimator handMoveAnim = ObjectAnimator.ofFloat(hand, "translationY",
                    hand.getTranslationY(),
                    hand.getTranslationY() - hand.getHeight(),
                    hand.getTranslationY() - hand.getHeight()
            );
            handMoveAnim.setRepeatCount(Animation.INFINITE);
            handMoveAnim.setRepeatMode(Animation.RESTART);
            handMoveAnim.setDuration(3000);
            // Presses clickArea 1.5 seconds into each cycle and releases it at the repeat, so the
            // card looks tapped once per loop.
            handMoveAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (clickArea != null) {
                        clickArea.postDelayed(() -> clickArea.setPressed(true), 1500);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (clickArea != null) {
                        clickArea.setPressed(false);
                        clickArea.postDelayed(() -> clickArea.setPressed(true), 1500);
                    }
                }
            });
            handMoveAnim.setInterpolator(new DecelerateInterpolator());
            // Nine values make eight equal segments: the hand fades in over the first and stays
            // opaque for the rest.
            ObjectAnimator handAlphaAnim = ObjectAnimator.ofFloat(hand, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
            handAlphaAnim.setDuration(3000);
            handAlphaAnim.setRepeatCount(Animation.INFINITE);
            handAlphaAnim.setRepeatMode(Animation.RESTART);
            AnimatorSet as = new AnimatorSet();
            as.playTogether(handMoveAnim, handAlphaAnim);
            handAnimatorSet = as;
            as.start();
        });

        closeBtn.postDelayed(this::showCloseButton, 4000);
    }

    /**
     * Sends the card's current window location and size so the receiver starts from where the card
     * is now; the dialog closes after posting.
     */
    private void onTagsSelected(View view, PreviewView previewView, View rippleView) {
        int[] position = new int[2];
        int itemWidth = view.getWidth();
        int itemHeight = view.getHeight();
        view.getLocationInWindow(position);
        EventBus.getDefault().post(new ColoringStartEvent(previewView.getLevel(),
                null,
                position,
                itemWidth,
                itemHeight,
                R.layout.item_coloring
        ));
        dismiss();
    }

    private void showCloseButton() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(closeBtn, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(closeBtn, "scaleY", 0, 1);
        AnimatorSet as = new AnimatorSet();
        as.setDuration(500);
        as.playTogether(scaleX, scaleY);
        as.start();
    }

    @Override
    protected void onStop() {
        // The hand animation repeats forever, so it must be cancelled when the dialog stops.
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
        }
        super.onStop();
    }

    @OnClick
    void onCloseCLick() {
        dismiss();
    }
}
