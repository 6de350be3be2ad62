// Stand-in for AdMob's RewardedAd (com.google.android.gms:play-services-ads, not served), with both forms
// that the code uses: the static load with a FullScreenContentCallback, and the older constructor with
// loadAd and a RewardedAdCallback. No ad network is reached: each load is filled on the main thread, and a
// shown ad reports that it opened, then the reward, then that it closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MAIN.post(() -> loadCallback.onAdLoaded(new RewardedAd(context, adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Grants the reward at once with no ad shown, whereas AdMob's grants it only after the user
     * has watched the ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MAIN.post(() -> {
            loaded = true;
            loadCallback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback adCallback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        MAIN.post(() -> {
            adCallback.onRewardedAdOpened();
            adCallback.onUserEarnedReward(new RewardItem() {
            });
            adCallback.onRewardedAdClosed();
        });
    }
}
