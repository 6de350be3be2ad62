/*
 * Keeps at most one Google interstitial ready and shows it on request. The constructor starts the
 * first load. The load callback stores the ad and attaches a full-screen callback: showing stops
 * background music, and dismissal logs analytics, notifies the close listener, resumes music and
 * loads another ad. isLoaded only checks whether an ad is stored, and the field is cleared as soon
 * as the ad shows, so it turns false while the ad is on screen. onDestroy clears the listener, so
 * later callbacks skip it.
 */
package com.jalsario.premium.coloring.book.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import com.jalsario.premium.coloring.book.utils.SoundUtils;

public class AdMobWrapper implements AdsWrapper {

    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    /**
     * The activity argument is not used; loading goes through the application context from
     * App.getInstance().
     */
    public AdMobWrapper(Activity activity, String unitId, AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;

        loadAd(unitId);
    }

    private void loadAd(String unitId) {
        InterstitialAd.load(App.getInstance(), unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);

                // Only a successful load sets the field; a load failure leaves it as it was.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.AdsClosed);
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                        SoundUtils.playNextTrack(-1);

                        // Reloads with the same unit ID so a fresh ad is ready for the next show.
                        loadAd(unitId);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show calls the close listener, drops the ad and loads a new one.
                        Log.d("TAG", "The ad failed to show. " + adError.getMessage());
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                        interstitialAd = null;
                        loadAd(unitId);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        SoundUtils.stopBackgroundMusic();

                        // Clearing the field on show rather than on dismissal stops the same ad
                        // from being shown twice.
                        interstitialAd = null;
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Detaches the callback from an ad that was loaded but never shown, so it no longer
            // reaches this wrapper.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }

        adCloseListener = null;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity) {
        // With nothing loaded this does nothing and the close listener is not called, so callers
        // should check isLoaded first.
        if (interstitialAd != null) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsShowed);
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.AdsShowed);
            interstitialAd.show(activity);
        }
    }
}
