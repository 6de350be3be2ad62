/*
 * Wraps the cross-promo manager's interstitial as an AdProvider. Construction asks the manager to
 * load an interstitial when the manager is ready and holds none. show then displays it, logs
 * analytics events and pauses music while it runs. Each branch in show that does not display the
 * ad calls the close listener and resumes music, and so do the closed and failed-to-show
 * callbacks, so a caller can wait for onAdClosed after show.
 */
package ads;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.InterstitialAdLoadCallback;
import com.jalsario.crosspromo.InterstitialAdShowCallback;
import com.jalsario.premium.coloring.book.ads.AdCloseListener;

import app.analytics.Analytics;
import app.analytics.MusicPlayer;

public class CrossPromoInterstitial implements AdProvider {

  private AdCloseListener listener;

  public CrossPromoInterstitial(AdCloseListener listener) {
    this.listener = listener;
    loadAd();
  }

  /**
   * Load results are ignored here because isLoaded asks the manager directly, so no local state
   * needs updating.
   */
  private void loadAd() {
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
  public void show(Activity activity) {
    // Music is paused before any check, so each branch below must resume it with play(-1).
    MusicPlayer.pause();
    if (activity != null) {
      if (isLoaded()) {
        CrossPromoManager.get().showInterstitialAd(activity, new InterstitialAdShowCallback() {
          @Override
          public void onAdOpened() {
            Analytics.logEvent(Analytics.AnalyticsEvent.PromoInterstitialShown);
          }

          @Override
          public void onAdClosed() {
            Analytics.logEvent(Analytics.AnalyticsEvent.PromoInterstitialClosed);
            if (listener != null) {
              listener.onAdClosed();
            }
            MusicPlayer.play(-1);
          }

          @Override
          public void onClick() {
            Analytics.logEvent(Analytics.AnalyticsEvent.PromoInterstitialClick);
          }

          @Override
          public void onAdFailedToShow() {
            Analytics.logEvent(Analytics.AnalyticsEvent.PromoInterstitialFailedToShow);
            if (listener != null) {
              listener.onAdClosed();
            }
            MusicPlayer.play(-1);
          }
        });
      } else {
        if (listener != null) {
          listener.onAdClosed();
        }
        MusicPlayer.play(-1);
      }
    } else {
      if (listener != null) {
        listener.onAdClosed();
      }

      MusicPlayer.play(-1);
    }
  }

  /**
   * Delegates to the manager's own rule for showing an interstitial; show itself checks isLoaded,
   * not this.
   */
  public boolean canShow(){
    if (CrossPromoManager.get().canShowInterstitial()) {
      return true;
    }
    return false;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean isLoaded() {
    return CrossPromoManager.get().isInterstitialLoaded();
  }

  @Override
  public void onDestroy() {
    // Dropping the listener makes any later callback skip the close notification.
    listener = null;
  }
}
