/*
 * Lazily created singleton that runs the Mobile Ads initialization at most once and tracks whether
 * it is running or done. init ignores calls while a run is pending or after it finishes, so only
 * the first caller's listener gets the completion.
 */
package com.jalsario.premium.coloring.book.ads;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalsario.premium.coloring.book.App;

public class AdsInitializer {

    private static AdsInitializer instance;
    private boolean isInitializing;
    private boolean isInitialized;

    private AdsInitializer() {
    }

    public static AdsInitializer get() {
        if (instance == null) {
            instance = new AdsInitializer();
        }
        return instance;
    }

    public boolean isInitializing() {
        return isInitializing;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void init(OnInitializationCompleteListener listener) {
        if (!isInitialized && !isInitializing) {
            isInitializing = true;

            MobileAds.initialize(App.getInstance(), status -> {
                isInitializing = false;
                isInitialized = true;

                // The listener is used without a null check, so callers must pass one.
                listener.onInitializationComplete(status);

                // Completion also starts the rewarded video load.
                RewardedVideoWrapper.getInstance().loadRewardedVideoAd();
            });
        }
    }
}
