// Stand-in for the old AdMob rewarded-video API's RewardItem (com.google.android.gms:play-services-ads, not
// served).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
