// Stand-in for AdMob's AdListener (com.google.android.gms:play-services-ads, not served): a banner's events.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
