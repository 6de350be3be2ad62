/*
 * Eager singleton that loads Google rewarded ads, cycling through unit IDs, and falls back to a
 * cross-promo rewarded ad once every ID has failed in a round. Results go out as EventBus events:
 * a status change when loading ends either way, and a reward or canceled event when a shown ad
 * closes. isRewardedVideoAdLoading also starts AdsInitializer when ads are not yet initialized,
 * and completing it starts the first load. showRewardedVideoAd prefers a loaded Google ad over the
 * cross-promo one, and each close starts a new Google load.
 */
package com.jalsario.premium.coloring.book.ads;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.RewardedAdShowCallback;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.event.RewardedVideoCanceledEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.SoundUtils;

import org.greenrobot.eventbus.EventBus;

public class RewardedVideoWrapper {

    private static final String REWARDED_AD_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String REWARDED_AD_ID_2 = "YOUR_REWARDED_AD_UNIT_ID_2";
    private static final String[] AD_IDS = new String[]{REWARDED_AD_ID, REWARDED_AD_ID_2};
    /**
     * Counts the attempts in the current round. It picks the unit ID as counter modulo the ID
     * count and goes back to zero after a success or after every ID has failed.
     */
    private static int adIdsCounter = 0;

    /**
     * Replaced by a new object on each load attempt and null until the first one.
     */
    private RewardedAd rewardedVideoAd;
    /**
     * True from the request until the success or failure chain ends. While it is set,
     * loadRewardedVideoAd returns early.
     */
    private boolean isRewardedVideoAdLoading;

    private static RewardedVideoWrapper rewardedVideoWrapper = new RewardedVideoWrapper();

    public static RewardedVideoWrapper getInstance() {
        return rewardedVideoWrapper;
    }

    private RewardedVideoWrapper() {
    }

    public void loadRewardedVideoAd() {
        // Repeated calls, such as from both AdsInitializer and the init listener, start only one
        // request.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            return;
        }
        if (isRewardedVideoAdLoading) {
            return;
        }

        // Example: the counter starts at 0, so the request uses AD_IDS[0] and the counter becomes
        // 1. A failure retries with AD_IDS[1], and the counter becomes 2.
        rewardedVideoAd = new RewardedAd(App.getInstance(), AD_IDS[adIdsCounter % AD_IDS.length]);

        RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                log("onRewardedVideoAdLoaded");
                // Success restarts the next round at the first ID.
                adIdsCounter = 0;
                isRewardedVideoAdLoading = false;
                EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                log("onRewardedVideoAdFailedToLoad");

                // Continuing the example, a second failure sees the counter at 2, which is not
                // less than the two IDs. The counter resets and the cross-promo fallback runs.
                if (adIdsCounter >= AD_IDS.length) {
                    adIdsCounter = 0;

                    if (CrossPromoManager.get().isReady()) {

                        // A cross-promo ad that is already loaded is enough, because
                        // isRewardedVideoAdLoaded reports it.
                        if (CrossPromoManager.get().isRewardedLoaded()) {
                            isRewardedVideoAdLoading = false;
                            EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                        } else {
                            CrossPromoManager.get().loadRewardedAd(new com.jalsario.crosspromo.RewardedAdLoadCallback() {
                                @Override
                                public void onLoaded() {
                                    isRewardedVideoAdLoading = false;
                                    EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                                }

                                @Override
                                public void onFailedToLoad() {
                                    isRewardedVideoAdLoading = false;
                                    EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                                }
                            });
                        }

                    } else {
                        isRewardedVideoAdLoading = false;
                        EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                    }

                } else {
                    // The flag must be cleared first, or the retry would return early.
                    isRewardedVideoAdLoading = false;
                    loadRewardedVideoAd();
                }
            }
        };

        rewardedVideoAd.loadAd(new AdRequest.Builder().build(), rewardedAdLoadCallback);
        isRewardedVideoAdLoading = true;
        // The counter advances after the request is issued, so the failure callback sees how many
        // IDs have been tried.
        adIdsCounter++;
    }

    /**
     * Returns true while initialization runs, or on a first call before it, after starting it.
     * Only once ads are initialized does it report the real loading flag.
     */
    public boolean isRewardedVideoAdLoading() {
        if (AdsInitializer.get().isInitializing()) {
            return true;
        }

        if (AdsInitializer.get().isInitialized()) {
            return isRewardedVideoAdLoading;
        }

        // AdsInitializer also loads on completion, so this second call returns early on the
        // loading flag or the loaded ad.
        AdsInitializer.get().init(initializationStatus -> loadRewardedVideoAd());

        return true;
    }

    public boolean isRewardedVideoAdLoaded() {
        if (rewardedVideoAd == null) {
            return CrossPromoManager.get().isRewardedLoaded();
        }

        if (rewardedVideoAd.isLoaded()) {
            return true;
        }

        return CrossPromoManager.get().isRewardedLoaded();
    }

    public void showRewardedVideoAd(Activity activity) {
        // Together with the two branches below, nothing is shown and no event is posted when
        // neither source has a loaded ad.
        if (rewardedVideoAd == null && !CrossPromoManager.get().isRewardedLoaded()) {
            return;
        }

        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsShowed);
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsShowed);
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                // Set by onUserEarnedReward and read at close to choose between the reward event
                // and the canceled event.
                private boolean isRewarded = false;

                @Override
                public void onRewardedAdOpened() {
                    super.onRewardedAdOpened();

                    SoundUtils.stopBackgroundMusic();

                    isRewarded = false;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    super.onRewardedAdFailedToShow(adError);

                    log("onRewardedVideoAdFailedToLoad");
                    // A failed show posts only a status change; no reward or canceled event
                    // follows, and no new load starts here.
                    isRewardedVideoAdLoading = false;
                    EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();

                    log("onRewardedVideoAdClosed");

                    if (isRewarded) {
                        isRewarded = false;
                        EventBus.getDefault().post(new RewardedVideoRewardEvent());
                    } else {
                        EventBus.getDefault().post(new RewardedVideoCanceledEvent());
                    }

                    SoundUtils.playNextTrack(-1);

                    // Loads the next Google ad so a reward is ready next time.
                    loadRewardedVideoAd();
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsWatched);
                    log("onRewarded");
                    isRewarded = true;

                    // The persisted count logs a Facebook app event only at the exact milestones.
                    // For example, the tenth earned reward logs "RewardedAdsShown10Android", and
                    // the eleventh logs nothing.
                    int currentCount = AppPreferences.getRewardedAdsCounter();
                    currentCount++;
                    AppPreferences.setRewardedAdsCounter(currentCount);

                    if (currentCount == 10 || currentCount == 25 || currentCount == 50 || currentCount == 100 || currentCount == 500 || currentCount == 1000) {
                        AppEventsLogger.newLogger(App.getInstance()).logEvent("RewardedAdsShown" + currentCount + "Android");
                    }
                }
            };

            rewardedVideoAd.show(activity, adCallback);

            // Counted as soon as the show call is made, before it is known whether the ad opens.
            AppPreferences.countAdShown();

        } else if (CrossPromoManager.get().isRewardedLoaded()) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.PromoRewardedAdsShowed);
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.PromoTotalAdsShowed);
            CrossPromoManager.get().showRewardedAd(activity, new RewardedAdShowCallback() {

                // Same reward flag pattern for the cross-promo callback.
                boolean isRewarded = false;

                @Override
                public void onAdOpened() {
                    SoundUtils.stopBackgroundMusic();
                    isRewarded = false;
                }

                @Override
                public void onUserCanceled() {
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onReward() {
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.PromoRewardedAdsWatched);
                    isRewarded = true;
                }

                @Override
                public void onAdClosed() {
                    if (isRewarded) {
                        isRewarded = false;
                        EventBus.getDefault().post(new RewardedVideoRewardEvent());
                    } else {
                        EventBus.getDefault().post(new RewardedVideoCanceledEvent());
                    }
                    SoundUtils.playNextTrack(-1);

                    // This starts a Google load; the cross-promo ad is reloaded only through the
                    // fallback after every ID fails.
                    loadRewardedVideoAd();
                }

                @Override
                public void onAdFailedToShow() {
                    // Only a status change is posted, with no reward, canceled event or reload.
                    EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                }
            });
        }
    }

    /**
     * Discards its message.
     */
    private void log(String s) {
    }
}
