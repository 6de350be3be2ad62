// Stand-in for the old AdMob rewarded-video API's RewardedVideoAd (com.google.android.gms:play-services-ads,
// not served); MobileAds.getRewardedVideoAdInstance gives the working one.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
