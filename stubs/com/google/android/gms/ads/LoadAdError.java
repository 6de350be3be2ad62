// Stand-in for AdMob's LoadAdError (com.google.android.gms:play-services-ads, not served). The stand-in ads
// fill every request, so none is made by them.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
