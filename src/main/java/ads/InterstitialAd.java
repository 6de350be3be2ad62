/*
 * Loads a Google Mobile Ads interstitial for one ad unit and shows it as an AdProvider. The static
 * LoadListener stores the loaded ad on its owner and attaches a ShowListener, which reaches back
 * through the LoadListener to the owner and its unit ID. Once the ad is displayed, the owner's
 * reference is cleared. After dismissal or a show failure, the close listener is called and a
 * fresh load of the same unit starts, so one instance keeps cycling through ads.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ads.AdCloseListener;

import app.analytics.Analytics;
import app.analytics.MusicPlayer;

public class InterstitialAd implements AdProvider {

  com.google.android.gms.ads.interstitial.InterstitialAd interstitial;
  AdCloseListener listener;


  public InterstitialAd(Activity activity, String unitId, AdCloseListener listener) {
    this.listener = listener;
    load(unitId);
  }

  final void load(String unitId) {
    com.google.android.gms.ads.interstitial.InterstitialAd.load(
        App.getInstance(),
        unitId,
        new AdRequest.Builder()
            .build(),
        new LoadListener(this, unitId)
    );
  }

  @Override
  public void show(Activity activity) {
    // With no ad held this does nothing, and the close listener is not called.
    if (interstitial != null) {
      Analytics.logEvent(Analytics.AnalyticsEvent.TotalAdsShowed);
      Analytics.logEvent(Analytics.AnalyticsEvent.AdsShowed);
      interstitial.show(activity);
    }
  }

  @Override
  public boolean isLoaded() {
    return interstitial != null;
  }

  @Override
  public void onDestroy() {
    if (interstitial != null) {
      // Detaching the callback stops later dismissal or failure events from calling the listener
      // or starting a reload for this owner.
      interstitial.setFullScreenContentCallback(null);
      interstitial = null;
    }
    listener = null;
  }

  static class LoadListener extends InterstitialAdLoadCallback {
    final InterstitialAd owner;
    /**
     * Kept so that each reload after a show requests the same ad unit.
     */
    final String unitId;

    LoadListener(InterstitialAd owner, String unitId) {
      this.owner = owner;
      this.unitId = unitId;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
      super.onAdLoaded(interstitialAd);
      owner.interstitial = interstitialAd;
      owner.interstitial.setFullScreenContentCallback(new ShowListener(this));
    }

    static class ShowListener extends FullScreenContentCallback {
      final LoadListener loadListener;

      ShowListener(LoadListener loadListener) {
        this.loadListener = loadListener;
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        Analytics.logEvent(Analytics.AnalyticsEvent.AdsClosed);
        if (loadListener.owner.listener != null) {
          loadListener.owner.listener.onAdClosed();
        }
        MusicPlayer.play(-1);
        loadListener.owner.load(loadListener.unitId);
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show. " + adError.getMessage());
        if (loadListener.owner.listener != null) {
          loadListener.owner.listener.onAdClosed();
        }
        loadListener.owner.interstitial = null;
        loadListener.owner.load(loadListener.unitId);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        MusicPlayer.pause();
        // Cleared on display, so isLoaded reports false until the reload started on dismissal
        // completes.
        loadListener.owner.interstitial = null;
      }
    }
  }
}
