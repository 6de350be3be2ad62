/*
 * Common contract for interstitial sources: check readiness, show on an activity, release on
 * destroy.
 */
package com.jalsario.premium.coloring.book.ads;

import android.app.Activity;

public interface AdsWrapper {

    void onDestroy();

    boolean isLoaded();

    void show(Activity activity);
}
