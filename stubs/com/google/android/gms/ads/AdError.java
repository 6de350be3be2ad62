// Stand-in for AdMob's AdError (com.google.android.gms:play-services-ads, not served). The stand-in ads
// never fail, so none is made by them.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
