/*
 * Callback the interstitial wrappers call once an interstitial closes, fails to show or cannot be
 * shown.
 */
package com.jalsario.premium.coloring.book.ads;

public interface AdCloseListener {

    void onAdClosed();
}
