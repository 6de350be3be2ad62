/*
 * Lets a host follow one rewarded display, including whether the reward was earned or the user
 * gave up.
 */
package com.jalsario.crosspromo;

/**
 * Events of one cross-promo rewarded ad shown by CrossPromoManager.showRewardedAd; onReward comes
 * before onAdClosed when the video was watched.
 */
public interface RewardedAdShowCallback {
    void onAdOpened();

    void onAdClosed();

    void onClick();

    void onAdFailedToShow();

    void onReward();

    void onUserCanceled();
}
