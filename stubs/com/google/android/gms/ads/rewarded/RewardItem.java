// Stand-in for AdMob's RewardItem (com.google.android.gms:play-services-ads, not served): the reward that a
// watched rewarded ad reports.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
