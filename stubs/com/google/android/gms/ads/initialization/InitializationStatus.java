// Stand-in for AdMob's InitializationStatus (com.google.android.gms:play-services-ads, not served).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
