/*
 * Runs a pick-a-box gift dialog for the active coloring event. The first tap on one of three boxes
 * rolls a key count, caps it by the event's key total, picks the reward image and decides whether
 * to offer doubling. Chained animations then fade the boxes out, reveal the opened box and show
 * the reward. Claiming flies the reward toward the top bar. When that flight ends, the keys and
 * gems are reported once through RewardListener and the dialog is dismissed. Doubling is paid here
 * with 50 diamonds for premium users, or handed to the listener otherwise.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.AppPreferences;

import java.util.Random;

import com.plattysoft.leonids.ParticleSystem;

@SuppressLint("NonConstantResourceId")
public class DialogEventKeyGift extends AppCompatDialog {
    /**
     * Key images indexed by key count minus one; rewardSets picks one of these arrays by the
     * number at the end of the event id.
     */
    private static final int[] rewardSet1 = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_2,
            R.drawable.green_gift_key_3,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_6
    };
    private static final int[] rewardSet2 = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_2,
            R.drawable.green_gift_key_3,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_6
    };
    private static final int[] rewardSet3 = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_2,
            R.drawable.green_gift_key_3,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_6
    };
    /**
     * The row is the id number modulo 3 and the column is (rewardMultiplier - 1) modulo 6. Both
     * lookups stay in range for a non-negative id number and a key count of at least 1.
     */
    private static final int[][] rewardSets = new int[][]{rewardSet1, rewardSet2, rewardSet3};

    /**
     * onClaimed receives the final key and gem counts; onX2Requested asks the caller to grant
     * doubling for non-premium users.
     */
    public interface RewardListener {
        void onClaimed(int keys, int gems);

        void onX2Requested();
    }

    @BindView(R.id.keyBox1)
    ImageView box1;
    @BindView(R.id.keyBox2)
    ImageView box2;
    @BindView(R.id.keyBox3)
    ImageView box3;
    @BindView(R.id.claimBtn)
    TextView claimBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.openedBoxBack)
    ImageView openedBoxBack;
    @BindView(R.id.openedBoxFront)
    ImageView openedBoxFront;
    @BindView(R.id.openedBoxCover)
    ImageView openedBoxCover;
    @BindView(R.id.openedBoxLight)
    ImageView openedBoxLight;
    @BindView(R.id.loadingRoot)
    ViewGroup loading;
    @BindView(R.id.giftRewardImage)
    ImageView giftRewardImage;
    @BindView(R.id.particleView)
    ViewGroup particleView;
    @BindView(R.id.giftGemsText)
    TextView giftGemsText;
    @BindView(R.id.giftRewardGemImage)
    ViewGroup giftRewardGemImage;
    @BindView(R.id.x2Btn)
    ViewGroup x2Btn;
    @BindView(R.id.x2AmountImage)
    ImageView x2AmountImage;
    @BindView(R.id.x2AmountText)
    TextView x2AmountText;
    @BindView(R.id.x2AmountPrice)
    TextView x2AmountPrice;
    @BindView(R.id.topLayout)
    TopLayout topLayout;

    /**
     * Keys awarded; passed as the keys argument of onClaimed and doubled by doubleRewards.
     */
    private int rewardMultiplier;
    /**
     * Gems awarded; the gem text and gem animations run only when this is above zero.
     */
    private int rewardGems;

    private ViewAnimator lightAnimator;

    private ParticleSystem particles;

    /**
     * Set on the first box tap and never cleared, so only one box opens per dialog.
     */
    private boolean boxClicked;

    /**
     * Cleared after onClaimed fires, which turns later claim and doubling taps into no-ops.
     */
    private RewardListener listener;

    public DialogEventKeyGift(Context context, RewardListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_event_key_gift);
        // Back press and outside taps can't dismiss it; only the close button or a claim ends it.
        setCancelable(false);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .hide(WindowInsetsCompat.Type.statusBars());
        // Dims the content behind to 60 percent; takes effect together with FLAG_DIM_BEHIND below.
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //noinspection deprecation
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.listener = listener;
        // Views must be bound before showBoxes and the topLayout calls, which use them.
        ButterKnife.bind(this);
        showBoxes();

        topLayout.setDiamonds(AppPreferences.getDiamonds());
        topLayout.setLevelsUnlocked(AppPreferences.isPremium());
        topLayout.refreshColoringEventKeys();
        topLayout.refreshDiamonds();
    }


    /**
     * Fades all three boxes out after a 500 ms delay and then runs action; onBoxClick passes
     * revealBox as that action.
     */
    private void animateBoxes(final AnimationListener.Stop action) {
        ViewAnimator
                .animate(box1, box2, box3)
                .startDelay(500)
                .duration(500)
                .onStop(action)
                .alpha(1f, 0f)
                .start();
    }

    /**
     * Shared by the three boxes; the tapped view's id selects the art for the opened box.
     */
    @OnClick
    void onBoxClick(View view) {
        // Repeat taps, on the same box or another one, are ignored.
        if (boxClicked) {
            return;
        }
        boxClicked = true;
        switch (view.getId()) {
            case R.id.keyBox1:
                openedBoxBack.setImageResource(R.drawable.back_box_1);
                openedBoxFront.setImageResource(R.drawable.front_box_1);
                openedBoxCover.setImageResource(R.drawable.box_cover_1);
                break;
            case R.id.keyBox2:
                openedBoxBack.setImageResource(R.drawable.back_box_2);
                openedBoxFront.setImageResource(R.drawable.front_box_2);
                openedBoxCover.setImageResource(R.drawable.box_cover_2);
                break;
            case R.id.keyBox3:
                openedBoxBack.setImageResource(R.drawable.back_box_3);
                openedBoxFront.setImageResource(R.drawable.front_box_3);
                openedBoxCover.setImageResource(R.drawable.box_cover_3);
                break;
        }
        // Coin flip for offering doubling; a three-key roll clears it below.
        boolean double1 = new Random(System.currentTimeMillis()).nextBoolean();
        // 3% three keys, 17% two keys, otherwise one key
        int prob = new Random(System.currentTimeMillis()).nextInt(100) + 1;
        boolean double2 = false;
        // prob runs from 1 to 100, so a prob of 15 lands in the second branch and gives two keys.
        if (prob <= 3) {
            rewardMultiplier = 3;
            double1 = false;
        } else if (prob <= 20) {
            rewardMultiplier = 2;
        } else {
            rewardMultiplier = 1;
        }
        if (rewardGems > 0) {
            giftGemsText.setText(String.valueOf(rewardGems));
        }

        ColoringEvent event = DataManager.getInstance().getActiveEvent();
        if (event != null) {
            int currentKeys = AppPreferences.getColoringEventEarnedKeys();
            // With 10 event keys, 9 already earned and a roll of 3, the check is 3 + 9 > 10, so
            // the award becomes max(1, 1) = 1. Even when the total is already reached, the award
            // stays at least 1.
            if (rewardMultiplier + currentKeys > event.getKeys()) {
                rewardMultiplier = Math.max(1, event.getKeys() - currentKeys);
            }
            // event ids end with a number that selects the reward image set
            String[] ids = event.getId().split("event");
            // For an id such as event4, split gives ["", "4"], so base is 4 and the row is
            // rewardSets[1]. Any other shape leaves the image unchanged. A suffix that isn't an
            // int makes parseInt throw.
            if (ids.length == 2) {
                int base = Integer.parseInt(ids[1]);
                giftRewardImage.setImageResource(rewardSets[base % rewardSets.length][(rewardMultiplier - 1) % rewardSets[0].length]);
            }
        }

        // Premium users get the coin flip only if they hold at least 50 diamonds, the price
        // onX2Click charges; otherwise the offer is off.
        if (!AppPreferences.isPremium() || AppPreferences.getDiamonds() >= 50) {
            double2 = double1;
        }

        if (!double2) {
            x2Btn.setVisibility(View.GONE);
        }
        final boolean gotDoubleRewards = double2;
        // Chain: the boxes fade out, then revealBox runs, then showReward.
        animateBoxes(() -> revealBox(gotDoubleRewards));
    }

    /**
     * Fades in the opened box layers over 500 ms, then passes the doubling decision to showReward.
     */
    private void revealBox(boolean gotDoubleRewards) {
        ViewAnimator
                .animate(openedBoxBack, openedBoxFront, openedBoxLight, openedBoxCover)
                .duration(500)
                .alpha(0f, 1f)
                .onStop(() -> showReward(gotDoubleRewards))
                .start();
    }

    /**
     * Shows claim and, if offered, the doubling button with either a gem price or gift_ads_icon,
     * then raises the reward by 1.5 claim-button heights and starts the light pulse and star
     * particles.
     */
    private void showReward(boolean gotDoubleRewards) {
        claimBtn.setVisibility(View.VISIBLE);
        claimBtn.setEnabled(true);
        if (gotDoubleRewards) {
            if (AppPreferences.isPremium()) {
                x2AmountImage.setImageResource(R.drawable.gem_for_premium_btn);
                x2AmountPrice.setVisibility(View.VISIBLE);
            } else {
                x2AmountImage.setImageResource(R.drawable.gift_ads_icon);
            }
            x2Btn.setVisibility(View.VISIBLE);
            x2Btn.setEnabled(true);
        }
        title.setText(R.string.dialog_gift_title_reward);
        ViewAnimator.animate(giftRewardImage)
                .duration(500)
                .alpha(0f, 1f)
                .translationY(-1.5f * claimBtn.getHeight())
                .start();
        if (rewardGems > 0) {
            ViewAnimator.animate(giftRewardGemImage)
                    .duration(500)
                    .alpha(0f, 1f)
                    .translationY(-1.5f * claimBtn.getHeight())
                    .start();
        }
        // Kept because it repeats forever; onDetachedFromWindow cancels it.
        lightAnimator = ViewAnimator.animate(openedBoxLight)
                .duration(2000)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.REVERSE)
                .scale(1.0f, 0.5f)
                .start();
        // Up to 10 stars living 1000 ms, launched between -100 and -80 degrees; cancelled in
        // onDetachedFromWindow.
        particles = new ParticleSystem(particleView, 10, particleView.getContext().getResources().getDrawable(R.drawable.gift_box_star), 1000)
                .setSpeedModuleAndAngleRange(0.1f, 0.35f, -100, -80, 0.5f, 1.3f, 128, 255);
        particles.emitWithGravity(particleView, 80, 5.0f);
    }

    /**
     * Claim is disabled against a second tap. The reward image and the gem image each fly to a
     * point 1.5 claim-button heights above their own top-bar counter, the same amount showReward
     * raised them.
     */
    @OnClick
    void onClaimClick() {
        if (listener != null) {
            claimBtn.setEnabled(false);
            int[] coin1Bounds = new int[2];
            int[] coin2Bounds = new int[2];
            topLayout.getColoringEventKeysBox().getLocationOnScreen(coin1Bounds);
            topLayout.getDiamondBox().getLocationOnScreen(coin2Bounds);

            int[] fromBounds = new int[2];
            int[] fromGemBounds = new int[2];
            giftRewardImage.getLocationOnScreen(fromBounds);
            giftRewardGemImage.getLocationOnScreen(fromGemBounds);

            Path mPath = new Path();
            mPath.moveTo(fromBounds[0], fromBounds[1]);
            mPath.lineTo(coin1Bounds[0] - 0.3f * giftRewardImage.getWidth(), coin1Bounds[1] - 1.5f * claimBtn.getHeight());

            Path mGemPath = new Path();
            mGemPath.moveTo(fromGemBounds[0], fromGemBounds[1]);
            mGemPath.lineTo(coin2Bounds[0], coin2Bounds[1] - 1.5f * claimBtn.getHeight());

            // The end of this flight, not the gem flight, leads to finishClaim and the final
            // callback.
            ViewAnimator.animate(giftRewardImage)
                    .duration(1000)
                    .interpolator(new AccelerateInterpolator())
                    .path(mPath)
                    .alpha(1f, 0f)
                    .onStop(this::finishClaim)
                    .start();
            if (rewardGems > 0) {
                ViewAnimator.animate(giftRewardGemImage)
                        .duration(1000)
                        .interpolator(new AccelerateInterpolator())
                        .path(mGemPath)
                        .onStop(this::refreshTopLayout)
                        .alpha(1f, 0f)
                        .start();
            }
            ViewAnimator.animate(claimBtn)
                    .duration(500)
                    .alpha(1f, 0f)
                    .start();
            if (x2Btn.getVisibility() == View.VISIBLE) {
                ViewAnimator.animate(x2Btn)
                        .duration(500)
                        .alpha(1f, 0f)
                        .start();
            }

        }
    }

    /**
     * Premium users pay 50 diamonds and get doubling at once. For others the button stays disabled
     * until hideLoading re-enables it.
     */
    @OnClick
    void onX2Click() {
        if (listener != null) {
            if (AppPreferences.isPremium()) {
                doubleRewards();
                AppPreferences.addDiamonds(-50, false);
                topLayout.setDiamonds(AppPreferences.getDiamonds());
                return;
            }

            x2Btn.setEnabled(false);
            listener.onX2Requested();
        }
    }

    /**
     * Pulses the key counter's alpha over 200 ms, then waits 500 ms before reporting.
     */
    private void finishClaim() {
        ViewAnimator.animate(topLayout.getColoringEventKeysBox())
                .duration(200)
                .alpha(1f, 1.2f, 1f)
                .start();
        giftRewardImage.postDelayed(this::finishWithReward, 500);
    }

    /**
     * The null check and the clearing below make onClaimed fire at most once.
     */
    private void finishWithReward() {
        if (listener == null) {
            return;
        }
        listener.onClaimed(rewardMultiplier, rewardGems);
        listener = null;
        dismiss();
    }

    private void refreshTopLayout() {
        topLayout.refreshDiamonds();
    }

    /**
     * Closes without calling the listener, so no reward is reported.
     */
    @OnClick
    void onCloseClick() {
        dismiss();
    }

    /**
     * Stops the endless light pulse and the particle emitter. Both are still null if no box was
     * ever revealed.
     */
    @Override
    public void onDetachedFromWindow() {
        if (lightAnimator != null) {
            lightAnimator.cancel();
            lightAnimator = null;
        }
        if (particles != null) {
            particles.cancel();
            particles = null;
        }
        super.onDetachedFromWindow();
    }

    private void showBoxes() {
        ViewAnimator
                .animate(box1, box2, box3)
                .startDelay(500)
                .duration(500)
                .alpha(0f, 1f)
                .start();
    }

    /**
     * The dialog never calls this itself; hideLoading undoes it.
     */
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
        x2Btn.setEnabled(true);

    }

    /**
     * A two-key award becomes four, shown with column 3 of its row. Hiding x2Btn stops a second
     * doubling.
     */
    public void doubleRewards() {
        x2Btn.setVisibility(View.GONE);
        rewardGems *= 2;
        rewardMultiplier *= 2;
        giftGemsText.setText(String.valueOf(rewardGems));

        ColoringEvent event = DataManager.getInstance().getActiveEvent();
        if (event != null) {
            String[] ids = event.getId().split("event");
            if (ids.length == 2) {
                int base = Integer.parseInt(ids[1]);
                giftRewardImage.setImageResource(rewardSets[base % rewardSets.length][(rewardMultiplier - 1) % rewardSets[0].length]);
            }
        }
    }
}
