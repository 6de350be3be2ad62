/*
 * Lets a host learn whether a rewarded promo became ready to show.
 */
package com.jalsario.crosspromo;

/**
 * Outcome of CrossPromoManager.loadRewardedAd: exactly one of the two is called.
 */
public interface RewardedAdLoadCallback {
    void onLoaded();

    void onFailedToLoad();
}
