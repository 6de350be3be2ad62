/*
 * Adapts the cross-promo library's interstitial to the AdsWrapper contract. Construction requests
 * a load only when the manager is ready and has no interstitial yet, and it ignores the load
 * result. show stops background music. Every branch then notifies the close listener and resumes
 * music: directly when there is no activity or nothing is loaded, otherwise from the library's
 * close or failed-to-show callback. The hosting activity must forward onActivityResult so the
 * manager receives results.
 */
package com.jalsario.premium.coloring.book.ads;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.InterstitialAdLoadCallback;
import com.jalsario.crosspromo.InterstitialAdShowCallback;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import com.jalsario.premium.coloring.book.utils.SoundUtils;

public class CrossPromoWrapper implements AdsWrapper {

    private AdCloseListener adCloseListener;

    public CrossPromoWrapper(AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;
        loadAd();
    }

    private void loadAd() {
        // loadAd runs only from the constructor, so if the manager isn't ready at that moment,
        // this wrapper never requests a load.
        if (CrossPromoManager.get().isReady()) {
            if (!CrossPromoManager.get().isInterstitialLoaded()) {
                CrossPromoManager.get().loadInterstitialAd(new InterstitialAdLoadCallback() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFailedToLoad() {
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending library callbacks still resume music after this, but they skip the listener.
        adCloseListener = null;
    }

    @Override
    public boolean isLoaded() {
        return CrossPromoManager.get().isInterstitialLoaded();
    }

    @Override
    public void show(Activity activity) {
        // Music stops before it is known whether anything will show, which is why each branch
        // below resumes it.
        SoundUtils.stopBackgroundMusic();

        if (activity != null) {
            // When the activity is present but nothing is loaded, the listener is told at once
            // and music resumes.
            if (isLoaded()) {
                CrossPromoManager.get().showInterstitialAd(activity, new InterstitialAdShowCallback() {
                    @Override
                    public void onAdOpened() {
                        // Only logs, because music was already stopped before the show call.
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.PromoInterstitialShown);
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onAdClosed() {
                       AnalyticsHelper.logEvent(AnalyticsHelper.Event.PromoInterstitialClosed);
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                        SoundUtils.playNextTrack(-1);
                    }

                    @Override
                    public void onAdFailedToShow() {
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.PromoInterstitialFailedToShow);
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                        SoundUtils.playNextTrack(-1);
                    }
                });
            } else {
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
                SoundUtils.playNextTrack(-1);
            }
        } else {
            // A null activity is treated as an immediate close so the caller's flow still
            // continues.
            if (adCloseListener != null) {
                adCloseListener.onAdClosed();
            }
            SoundUtils.playNextTrack(-1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
    }

    public boolean canShow() {
        // Asks the manager's own policy, separately from isLoaded; show does not check this.
        return CrossPromoManager.get().canShowInterstitial();
    }
}
