/*
 * Wraps one lazily created AdMob rewarded video ad in a process-wide singleton and reports its
 * state through the default EventBus. The hosting activity drives it. The first resume creates the
 * ad two seconds later, and later resumes resume the ad and reload it when it is neither loading
 * nor loaded. Pause and destroy forward to the ad, and destroy drops it so the next resume starts
 * over. A listener keeps the loading flag in step with load results, posts a status event after
 * each load or failure, and posts a reward event only on a close that follows onRewarded.
 */
package com.jalsario.premium.coloring.book.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import app.billing.PurchaseActivity;

import org.greenrobot.eventbus.EventBus;

public class RewardedVideoWrapper {

    private static final String REWARDED_AD_ID = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Built eagerly, but the constructor does nothing, so no ad exists until init runs from a
     * deferred resume.
     */
    private static RewardedVideoWrapper rewardedVideoWrapper = new RewardedVideoWrapper();
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set before each loadAd and cleared by the loaded or failed callback; resume reads it so it
     * does not start a second load while one is pending.
     */
    private boolean isRewardedVideoAdLoading;

    public static RewardedVideoWrapper getInstance() {
        return rewardedVideoWrapper;
    }

    private RewardedVideoWrapper() {

    }

    private void init() {
        MobileAds.initialize(App.getInstance(), "YOUR_ADMOB_APP_ID");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(App.getInstance());
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // onRewarded only sets this flag, and the reward event waits for the close callback,
            // which posts it once and clears the flag.
            private boolean isRewarded = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                log("onRewardedVideoAdLoaded");
                isRewardedVideoAdLoading = false;
                EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
            }

            @Override
            public void onRewardedVideoAdOpened() {
                log("onRewardedVideoAdOpened");
                SoundUtils.stopBackgroundMusic();
            }

            @Override
            public void onRewardedVideoStarted() {
                log("onRewardedVideoStarted");
                // Cleared at each start so a flag left over from an earlier showing cannot grant a
                // reward for this one.
                isRewarded = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                log("onRewardedVideoAdClosed");
                if (isRewarded) {
                    isRewarded = false;
                    EventBus.getDefault().post(new RewardedVideoRewardEvent());
                }
                // Music restarts and a new ad starts loading on every close, rewarded or not, so
                // the next show can have an ad ready.
                SoundUtils.playNextTrack(-1);
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsWatched);
                log("onRewarded");
                isRewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                log("onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                log("onRewardedVideoAdFailedToLoad");
                isRewardedVideoAdLoading = false;
                EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
            }

            @Override
            public void onRewardedVideoCompleted() {
                log("onRewardedVideoCompleted");
            }
        });

        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        log("loadRewardedVideoAd");
        isRewardedVideoAdLoading = true;
        rewardedVideoAd.loadAd(REWARDED_AD_ID,
                new AdRequest.Builder().build());
    }

    /**
     * Returns false before init has created the ad and after destroy has dropped it.
     */
    public boolean isRewardedVideoAdLoading() {
        if (rewardedVideoAd == null) {
            return false;
        }

        return isRewardedVideoAdLoading;
    }

    public boolean isRewardedVideoAdLoaded() {
        if (rewardedVideoAd == null) {
            return false;
        }
        return rewardedVideoAd.isLoaded();
    }

    public void showRewardedVideoAd() {
        if (rewardedVideoAd == null) {
            return;
        }
        // Nothing happens when no ad is loaded, and the analytics events are logged only when show
        // is actually called.
        if (rewardedVideoAd.isLoaded()) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsShowed);
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsShowed);
            rewardedVideoAd.show();
        }
    }

    public void resume(final PurchaseActivity activity) {
        if (rewardedVideoAd == null) {
            // Defer initialization so it doesn't slow down the activity start
            activity.findViewById(android.R.id.content).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable may run after the activity finished. Init is checked again
                    // because several resume calls within the delay each post a runnable, and only
                    // the first should create the ad.
                    if (!activity.isFinishing()) {
                        if (rewardedVideoAd == null) {
                            init();
                        }

                        rewardedVideoAd.resume(activity);
                    }
                }
            }, 2000);
            return;
        }

        log("resume");
        rewardedVideoAd.resume(activity);
        // This covers a previous load that failed: the failure callback cleared the loading flag
        // and left nothing loaded.
        if (!isRewardedVideoAdLoading && !rewardedVideoAd.isLoaded()) {
            loadRewardedVideoAd();
        }
    }

    public void pause(PurchaseActivity activity) {
        if (rewardedVideoAd == null) {
            return;
        }
        log("pause");
        rewardedVideoAd.pause(activity);
    }

    public void destroy(Activity activity) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(activity);
            // Nulling the ad makes a later resume take the deferred-init path again.
            rewardedVideoAd = null;
        }
    }

    /**
     * The body is empty, so every log call has no effect.
     */
    private void log(String message) {
    }
}
