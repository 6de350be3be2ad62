/*
 * Offers gems for two in-app products and for watching a rewarded video. Purchases are only
 * announced as PurchaseEvent posts on the EventBus. The video path checks a limit stored in shared
 * preferences and then shows, defers or refuses the ad depending on the ad wrapper's state. The
 * dialog subscribes to the bus from construction until it is detached. Status-change events retry
 * a deferred ad, and reward events grant gems and advance the limit counter.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ads.RewardedVideoWrapper;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.RemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.TimeUnit;

public class GameGemsShopDialog extends AppCompatDialog {

    private Activity activity;
    /**
     * Set while an ad is still loading, so the next status change retries showing it.
     */
    private boolean showAdsAfterLoaded;

    @BindView(R.id.oneDollarLabel)
    TextView oneDollarLabel;

    @BindView(R.id.threeDollarLabel)
    TextView threeDollarLabel;

    public GameGemsShopDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_game_gems_shop);

        setCancelable(true);

        ButterKnife.bind(this);

        // activity stays null when the context is not an Activity, and that null is what gets
        // passed to showRewardedVideoAd.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        Window window = getWindow();
        window.getAttributes().dimAmount = 0.8f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Price labels come from stored product prices keyed by the same ids that the purchase
        // clicks post.
        oneDollarLabel.setText(AppPreferences.getProductPrice("100gems"));
        threeDollarLabel.setText(AppPreferences.getProductPrice("400gems"));

        // Registration is paired with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    /**
     * Loading: it defers. Loaded: it shows the ad now. Neither: it shows a toast and logs that no
     * ad is available.
     */
    private void showRewardedVideo() {
        if (RewardedVideoWrapper.getInstance().isRewardedVideoAdLoading()) {
            showAdsAfterLoaded = true;
        } else if (RewardedVideoWrapper.getInstance().isRewardedVideoAdLoaded()) {
            showAdsAfterLoaded = false;
            RewardedVideoWrapper.getInstance().showRewardedVideoAd(activity);
        } else {
            showAdsAfterLoaded = false;
            Toast.makeText(getContext(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsNotAvailable);
        }
    }

    @OnClick(R.id.videoBtn)
    void onWatchVideoClick() {
        if (canWatchVideo()) {
            showRewardedVideo();
        } else {
            Toast.makeText(getContext(), R.string.video_ads_limit_message, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.oneDollarBtn)
    void onOneDollarClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        // Only posts the request; buying and granting gems happen in whichever subscriber handles
        // PurchaseEvent.
        EventBus.getDefault().post(new PurchaseEvent("inapp", "100gems"));
    }

    @OnClick(R.id.threeDollarBtn)
    void onThreeDollarClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "400gems"));
    }

    @OnClick(R.id.back)
    void onBackClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops bus delivery and drops the Activity before the window is gone.
        EventBus.getDefault().unregister(this);
        activity = null;
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
        // The flag is cleared before retrying; if the ad is still loading, showRewardedVideo sets
        // it again and waits for the next change.
        if (showAdsAfterLoaded) {
            showAdsAfterLoaded = false;
            showRewardedVideo();
        }
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        // Each reward grants 10 diamonds, independent of the counter below.
        AppPreferences.addDiamonds(10, false);

        SharedPreferences prefs = App.getInstance().getPreferences();
        int count = prefs.getInt("video_ads_shown_key", 0);
        count++;
        // With a limit of 3, the rewards move the count 0→1→2→3; at 3 it resets to 0 and the time
        // is stamped, which starts the cooldown.
        if (count >= RemoteConfig.getInstance().getRewardedAdsForGemsCount()) {
            count = 0;
            prefs.edit().putLong("video_ads_last_time_shown", System.currentTimeMillis()).apply();
        }
        prefs.edit().putInt("video_ads_shown_key", count).apply();
    }

    private boolean canWatchVideo() {
        SharedPreferences prefs = App.getInstance().getPreferences();
        int showGlobalVideoAd = prefs.getInt("video_ads_shown_key", 0);
        long adsLastTimeShown = prefs.getLong("video_ads_last_time_shown", 0);
        // The check passes if more than 2 hours have passed since the stamp or a cycle is in
        // progress (count not 0). When nothing is stored the stamp is 0, so the first check
        // passes. Right after a cycle completes the count is 0 and the stamp is recent, so it
        // fails until 2 hours pass.
        return (System.currentTimeMillis() - adsLastTimeShown) > TimeUnit.HOURS.toMillis(2) || showGlobalVideoAd != 0;
    }
}
