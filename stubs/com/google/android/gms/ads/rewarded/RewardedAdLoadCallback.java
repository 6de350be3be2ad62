// Stand-in for AdMob's RewardedAdLoadCallback (com.google.android.gms:play-services-ads, not served), with
// the older onRewardedAd* callbacks beside the AdLoadCallback ones.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError adError) {
    }
}
