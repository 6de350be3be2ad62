/*
 * Runs a gift-box reward sequence for the coloring event. Three boxes scale in, the user picks
 * one, and a random key count is drawn and capped by the keys the event still needs; the chosen
 * box then opens with a pulsing light and sparkles. Claiming flies the reward icon to the top
 * counter, pulses the counter and then hands keys and coins to the RewardListener once, after
 * which the listener is cleared and the dialog closes. Doubling either spends 50 diamonds at once
 * for premium users or asks the listener for an ad, after which the host calls doubleReward or
 * resetButtons.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.AppPreferences;
import app.ui.binding.EventKeyGiftDialogBinding;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;

import java.util.Random;

import com.plattysoft.leonids.ParticleSystem;

@SuppressLint("NonConstantResourceId")
public class RewardBoxDialog extends AppCompatDialog {
    /**
     * The first callback receives the final key count and coin count; the second asks the host to
     * show an ad and later call back doubleReward or resetButtons.
     */
    public interface RewardListener {
        void onRewardCollected(int keys, int coins);

        void onWatchAdRequested();
    }

    private static final int[] keyIconsFirst = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_2,
            R.drawable.green_gift_key_3,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_6};

    private static final int[] keyIconsSecond = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_2,
            R.drawable.green_gift_key_3,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_6};

    private static final int[] keyIconsThird = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_2,
            R.drawable.green_gift_key_3,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_4,
            R.drawable.green_gift_key_6};

    /**
     * The icon table is indexed first by event number modulo 3, then by key count minus one modulo
     * 6, so the shown icon follows the number of keys awarded.
     */
    private static final int[][] keyIconGroups = new int[][]{keyIconsFirst, keyIconsSecond, keyIconsThird};

    private final EventKeyGiftDialogBinding binding;
    /**
     * The listener is cleared once the reward is delivered, and the null checks in the claim, ad
     * and delivery paths use that to ignore any later taps.
     */
    private RewardListener listener;
    private ViewAnimator pulseAnimator;
    /**
     * This flag blocks a second box tap while the first choice is still animating.
     */
    private boolean boxClicked;
    private int multiplier;
    private int coins;
    private ParticleSystem sparkles;

    public RewardBoxDialog(Context context, RewardListener listener) {
        super(context, R.style.AppTheme);
        binding = EventKeyGiftDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        // The window draws under the system bars with the status bar hidden, so the dialog covers
        // the full screen.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
        showKeys();
        binding.topLayout.setDiamonds(AppPreferences.getDiamonds());
        binding.topLayout.setLevelsUnlocked(AppPreferences.isPremium());
        binding.topLayout.refreshColoringEventKeys();
        binding.topLayout.refreshDiamonds();

        binding.closeBtn.setOnClickListener(v -> dismiss());
        binding.keyBox1.setOnClickListener(this::onBoxClicked);
        binding.keyBox2.setOnClickListener(this::onBoxClicked);
        binding.keyBox3.setOnClickListener(this::onBoxClicked);
        binding.x2Button.setOnClickListener(v -> onWatchAdClicked());
        binding.claimBtn.setOnClickListener(this::onRewardClicked);
    }

    /**
     * All three closed boxes shrink after half a second, and then the given callback runs;
     * onBoxClicked uses that callback to start the opened-box reveal.
     */
    private void fadeOutKeys(AnimationListener.Stop animationListener) {
        ViewAnimator.animate(binding.keyBox1, binding.keyBox2, binding.keyBox3)
                .startDelay(500L)
                .duration(500L)
                .onStop(animationListener)
                .scale(1f, 0f)
                .start();
    }

    private void onRewardClicked(View view) {
        flyRewardToCounter();
    }

    /**
     * This step runs when the opened box has finished scaling in. The reward icons rise by one and
     * a half claim-button heights, and the doubling button appears only if showAds survived the
     * checks in onBoxClicked.
     */
    private void showRewardStep(boolean showAds) {

        binding.claimBtn.setVisibility(View.VISIBLE);
        binding.claimBtn.setEnabled(true);

        if (showAds) {
            // Premium users see a diamond-price icon and others an ads icon, matching the two
            // branches of onWatchAdClicked.
            if (AppPreferences.isPremium()) {
                binding.x2AmountImage.setImageResource(R.drawable.gem_for_premium_btn);
                binding.x2AmountPrice.setVisibility(View.VISIBLE);
            } else {
                binding.x2AmountImage.setImageResource(R.drawable.gift_ads_icon);
            }
            binding.x2Button.setVisibility(View.VISIBLE);
            binding.x2Button.setEnabled(true);
        }

        binding.title.setText(R.string.dialog_gift_title_reward);

        ViewAnimator.animate(binding.giftRewardImage)
                .duration(500L)
                .scale(0f, 1f)
                .translationY(-binding.claimBtn.getHeight()*1.5f)
                .start();

        if (coins > 0) {
            ViewAnimator.animate(binding.giftRewardGemImage)
                    .duration(500L)
                    .scale(0f, 1f)
                    .translationY(-binding.claimBtn.getHeight()*1.5f)
                    .start();
        }

        // The animator is kept in a field so onDetachedFromWindow can cancel this endlessly
        // repeating pulse.
        pulseAnimator = ViewAnimator.animate(binding.openedBoxLight)
                .duration(2000L)
                .repeatCount(-1)
                .repeatMode(Animation.REVERSE)
                .alpha(1.0f, 0.5f)
                .start();

        // The particle system is kept in a field so it can be cancelled on detach; at most 10
        // particles exist at once, each living 1000 ms.
        sparkles = new ParticleSystem(binding.particleView, 10, ResourcesCompat.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.gift_box_star, null), 1000L)
                .setSpeedModuleAndAngleRange(0.1f, 0.35f, -100, -80, 0.5f, 1.3f, 128, 255);
        sparkles.emitWithGravity(binding.particleView, 80, 5f);

    }

    private void revealBoxes(boolean showAds) {
        ViewAnimator.animate(binding.openedBoxBack, binding.openedBoxFront, binding.openedBoxLight, binding.openedBoxCover)
                .duration(500L)
                .scale(0f, 1f)
                .onStop(() -> showRewardStep(showAds))
                .start();
    }

    /**
     * The reward is delivered at most once: the listener is nulled before dismissing, so a late
     * second call returns early.
     */
    private void deliverResult(){
        if (listener == null) {
            return;
        }
        listener.onRewardCollected(multiplier, coins);
        listener = null;
        dismiss();
    }

    private void pulseDiamonds(){
        ViewAnimator.animate(binding.topLayout.getColoringEventKeysBox())
                .duration(200L)
                .scale(1f, 1.2f, 1f)
                .start();
        // The reward is handed over half a second after the counter pulse starts, letting the
        // pulse play before the dialog closes.
        binding.giftRewardImage.postDelayed(this::deliverResult, 500);
    }

    private void onBoxClicked(View view) {
        if (boxClicked) {
            return;
        }
        boxClicked = true;

        // Each box id swaps in its own opened-box artwork; any other view id keeps the current
        // images.
        switch (view.getId()){
            case R.id.keyBox1:
                binding.openedBoxBack.setImageResource(R.drawable.back_box_1);
                binding.openedBoxFront.setImageResource(R.drawable.front_box_1);
                binding.openedBoxCover.setImageResource(R.drawable.box_cover_1);
                break;
            case R.id.keyBox2:
                binding.openedBoxBack.setImageResource(R.drawable.back_box_2);
                binding.openedBoxFront.setImageResource(R.drawable.front_box_2);
                binding.openedBoxCover.setImageResource(R.drawable.box_cover_2);
                break;
            case R.id.keyBox3:
                binding.openedBoxBack.setImageResource(R.drawable.back_box_3);
                binding.openedBoxFront.setImageResource(R.drawable.front_box_3);
                binding.openedBoxCover.setImageResource(R.drawable.box_cover_3);
                break;
        }

        //rewards flow
        boolean showAds = new Random(System.currentTimeMillis()).nextBoolean();
        // A draw of 1..100 gives 3 keys for 1-3 (3%), 2 keys for 4-20 (17%) and 1 key otherwise,
        // and the 3-key case never offers doubling.
        int keysPrize = new Random(System.currentTimeMillis()).nextInt(100) + 1;
        if (keysPrize <= 3) {
            multiplier = 3;
            showAds = false;
        } else if (keysPrize <= 20) {
            multiplier = 2;
        } else {
            multiplier = 1;
        }

        if (coins > 0) {
            binding.giftGemsText.setText(String.valueOf(coins));
        }

        ColoringEvent activeEvent = DataManager.getInstance().getActiveEvent();
        if (activeEvent != null) {
            int alreadyEarned = AppPreferences.getColoringEventEarnedKeys();
            // The award is capped at the keys still missing but never goes below 1; for example,
            // an event needing 10 keys with 9 earned turns a drawn 3 into 1.
            if (multiplier + alreadyEarned > activeEvent.getKeys()) {
                multiplier = Math.max(1, activeEvent.getKeys() - alreadyEarned);
            }

            String[] parts = activeEvent.getId().split("event");
            if (parts.length == 2) {
                int keyIndex = Integer.parseInt(parts[1]) % keyIconGroups.length;
                // The icon matches the key count; for example, event7 with 2 keys uses group 7 % 3
                // = 1 and entry (2 - 1) % 6 = 1.
                binding.giftRewardImage.setImageResource(keyIconGroups[keyIndex][(multiplier - 1) % keyIconGroups[0].length]);
            }
        }

        // premium users pay 50 diamonds for doubling, so hide the offer when they cannot afford it
        if (AppPreferences.isPremium() && AppPreferences.getDiamonds() < 50) {
            showAds = false;
        }

        // The doubling button is hidden now because showRewardStep only ever makes it visible,
        // never hides it.
        if (!showAds) {
            binding.x2Button.setVisibility(View.GONE);
        }

        boolean finalShowAds = showAds;
        fadeOutKeys(() -> revealBoxes(finalShowAds));
    }

    /**
     * The claim button is locked first, then each reward icon flies along a straight path to its
     * counter in the top bar. The end of the key animation triggers pulseDiamonds, which in turn
     * delivers the result.
     */
    private void flyRewardToCounter(){
        if (listener == null) {
            return;
        }

        binding.claimBtn.setEnabled(false);

        int[] coloringEventPos = new int[2];
        int[] diamondPos = new int[2];
        binding.topLayout.getColoringEventKeysBox().getLocationOnScreen(coloringEventPos);
        binding.topLayout.getDiamondBox().getLocationOnScreen(diamondPos);

        int[] rewardPos = new int[2];
        int[] rewardGemsPos = new int[2];
        binding.giftRewardImage.getLocationOnScreen(rewardPos);
        binding.giftRewardGemImage.getLocationOnScreen(rewardGemsPos);

        Path path = new Path();
        path.moveTo(rewardPos[0], rewardPos[1]);
        // The path ends one and a half claim-button heights above, and 30% of the icon width to
        // the left of, the key box's top-left corner.
        path.lineTo(coloringEventPos[0] - binding.giftRewardImage.getWidth() * .3f, coloringEventPos[1] - binding.claimBtn.getHeight() * 1.5f);

        Path GemsPath = new Path();
        GemsPath.moveTo(rewardGemsPos[0], rewardGemsPos[1]);
        GemsPath.lineTo(diamondPos[0], diamondPos[1] - binding.claimBtn.getHeight() * 1.5f);

        ViewAnimator.animate(binding.giftRewardImage)
                .duration(1000L)
                .interpolator(new AccelerateInterpolator())
                .path(path)
                .scale(1f, 0f)
                .onStop(this::pulseDiamonds)
                .start();

        if (coins > 0) {
            ViewAnimator.animate(binding.giftRewardGemImage)
                    .duration(1000L)
                    .interpolator(new AccelerateInterpolator())
                    .path(GemsPath)
                    .onStop(binding.topLayout::refreshDiamonds)
                    .scale(1f, 0f)
                    .start();
        }
        ViewAnimator.animate(binding.claimBtn)
                .duration(500L)
                .scale(1f, 0f)
                .start();

        // The doubling button is shrunk only if it is still on screen, since onBoxClicked or
        // doubleReward may already have hidden it.
        if (binding.x2Button.getVisibility() == View.VISIBLE) {
            ViewAnimator.animate(binding.x2Button)
                    .duration(500L)
                    .scale(1f, 0f)
                    .start();
        }
    }

    private void onWatchAdClicked() {
        if (listener == null) {
            return;
        }
        // Premium users double at once and pay 50 diamonds; the button was offered to them only
        // when they had at least 50. Everyone else gets the button disabled until the host reports
        // back through doubleReward or resetButtons.
        if (AppPreferences.isPremium()) {
            doubleReward();
            AppPreferences.addDiamonds(-50, false);
            binding.topLayout.setDiamonds(AppPreferences.getDiamonds());
            return;
        }
        binding.x2Button.setEnabled(false);
        listener.onWatchAdRequested();
    }

    private void showKeys(){
        ViewAnimator.animate(binding.keyBox1, binding.keyBox2, binding.keyBox3)
                .startDelay(500L)
                .duration(500L)
                .scale(0f, 1f)
                .start();
    }

    /**
     * This undoes showProgress and the disable in onWatchAdClicked by hiding the loading overlay
     * and re-enabling the doubling button.
     */
    public void resetButtons() {
        binding.loadingRoot.setVisibility(View.GONE);
        binding.x2Button.setEnabled(true);
    }

    @Override
    public void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (sparkles != null) {
            sparkles.cancel();
            sparkles = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Keys and coins are both doubled and the key icon is refreshed for the new count; for
     * example, 2 keys become 4 and use entry (4 - 1) % 6 = 3.
     */
    public void doubleReward() {
        binding.x2Button.setVisibility(View.GONE);
        coins = coins * 2;
        multiplier = multiplier * 2;
        binding.giftGemsText.setText(String.valueOf(coins));

        ColoringEvent activeEvent = DataManager.getInstance().getActiveEvent();
        if (activeEvent != null) {
            String[] parts = activeEvent.getId().split("event");
            if (parts.length == 2) {
                int keyIndex = Integer.parseInt(parts[1]) % keyIconGroups.length;
                binding.giftRewardImage.setImageResource(keyIconGroups[keyIndex][(multiplier - 1) % keyIconGroups[0].length]);
            }
        }
    }

    public void showProgress() {
        binding.loadingRoot.setVisibility(View.VISIBLE);
    }

}
