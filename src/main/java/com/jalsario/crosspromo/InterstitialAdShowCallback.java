/*
 * Lets a host follow one interstitial display from open to close, including clicks and display
 * failures.
 */
package com.jalsario.crosspromo;

/**
 * Events of one cross-promo interstitial shown by CrossPromoManager.showInterstitialAd.
 */
public interface InterstitialAdShowCallback {
    void onAdOpened();

    void onAdClosed();

    void onClick();

    void onAdFailedToShow();
}
