package ads;

import android.app.Activity;
import android.util.Log;

import com.jalsario.premium.coloring.book.App;

import app.analytics.Analytics;
import app.analytics.MusicPlayer;

import d4.k_2;

public class InterstitialAd implements AdProvider {

  n4.a_2 interstitial;
  ComparisonListener listener;


  public InterstitialAd(Activity activity, String unitId, ComparisonListener listener) {
    this.listener = listener;
    load(unitId);
  }

  /**
   * Each call starts a fresh load; the loaded ad arrives later through LoadListener.
   */
  final void load(String unitId) {
    n4.a_2.b(
        App.getInstance(),
        unitId,
        new d4.f_2.a_2()
            .c(),
        new LoadListener(this, unitId)
    );
  }

  @Override
  public void show(Activity activity) {
    if (interstitial != null) {
      Analytics.logEvent(Analytics.AnalyticsEvent.TotalAdsShowed);
      Analytics.logEvent(Analytics.AnalyticsEvent.AdsShowed);
      interstitial.e(activity);
    }
  }

  @Override
  public boolean isLoaded() {
    // Loaded means an ad object is held; it is cleared as soon as one is shown.
    return interstitial != null;
  }

  @Override
  public void onDestroy() {
    if (interstitial != null) {
      // Clearing the callback before dropping the reference stops later events from reaching this
      // object.
      interstitial.c(null);
      interstitial = null;
    }
    listener = null;
  }

  static class LoadListener extends n4.b_2 {
    final InterstitialAd owner;
    final String unitId;

    LoadListener(InterstitialAd owner, String unitId) {
      this.owner = owner;
      this.unitId = unitId;
    }

    @Override
    public void b(n4.a_2 interstitialAd) {
      super.b(interstitialAd);
      owner.interstitial = interstitialAd;
      owner.interstitial.c(new ShowListener(this));
    }

    static class ShowListener extends k_2 {
      final LoadListener loadListener;

      ShowListener(LoadListener loadListener) {
        this.loadListener = loadListener;
      }

      @Override
      public void b() {
        Analytics.logEvent(Analytics.AnalyticsEvent.AdsClosed);
        if (loadListener.owner.listener != null) {
          loadListener.owner.listener.onAdClosed();
        }
        MusicPlayer.resume(-1);
        // A new ad is requested after each close, so one is ready for the next show.
        loadListener.owner.load(loadListener.unitId);
      }

      @Override
      public void c(d4.a_2 adError) {
        Log.d("TAG", "The ad failed to show. " + adError.c());
      }

      @Override
      public void e() {
        MusicPlayer.pause();
        // The ad is dropped once shown, so isLoaded reports false until the reload completes.
        loadListener.owner.interstitial = null;
      }
    }
  }
}
