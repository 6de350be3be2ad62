/*
 * Lets a host learn whether an interstitial promo became ready to show.
 */
package com.jalsario.crosspromo;

/**
 * Outcome of CrossPromoManager.loadInterstitialAd: exactly one of the two is called.
 */
public interface InterstitialAdLoadCallback {
    void onLoaded();

    void onFailedToLoad();
}
