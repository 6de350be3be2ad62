/*
 * Keeps at most one Google Mobile Ads rewarded ad in a process-wide singleton and falls back to a
 * cross-promo rewarded ad when every ad unit fails to load. load walks the unit ID list in order.
 * show prefers the Google ad and otherwise uses the cross-promo one. Results reach the app as
 * EventBus events: a status-changed event when loading settles, and a reward or canceled event
 * when a shown ad closes. requestLoad starts SDK initialization through AdsInitializer, whose
 * completion triggers load.
 */
package ads;

import android.app.Activity;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.RewardedAdLoadCallback;
import com.jalsario.crosspromo.RewardedAdShowCallback;
import com.jalsario.premium.coloring.book.App;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.analytics.AppPreferences;
import app.analytics.Analytics;
import app.analytics.MusicPlayer;

import com.jalsario.premium.coloring.book.event.RewardedVideoCanceledEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import org.greenrobot.eventbus.EventBus;

public class RewardedAd {
  private static final String[] unitIds = new String[]{
      "ca-app-pub-0000000000000000/0000000001",
      "ca-app-pub-0000000000000000/0000000002"
  };

  /**
   * Index of the next unit to request. load reads it modulo the array length and then increments
   * it, and a successful load resets it to 0.
   */
  private static int unitIndex = 0;


  private static final RewardedAd instance = new RewardedAd();

  private boolean loading;
  private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;

  private RewardedAd() {
  }

  public static RewardedAd getInstance() {
    return instance;
  }

  private void log(String msg) {
  }

  private void onAdInitialized(InitializationStatus initializationStatus) {
    load();
  }

  /**
   * True when a Google rewarded ad is held or the cross-promo manager has a rewarded ad loaded,
   * matching the two sources show can use.
   */
  public boolean isReady2() {
    if (rewardedAd == null) {
      return CrossPromoManager.get().isRewardedLoaded();
    }
    return true;
  }

  /**
   * Returns true while SDK initialization is running or has just been started here; once
   * initialized, it returns the current loading flag instead.
   */
  public boolean requestLoad() {
    if (AdsInitializer.getInstance().isLoading()) {
      return true;
    } else if (AdsInitializer.getInstance().isInitialized()) {
      return loading;
    } else {
      AdsInitializer.getInstance().load(this::onAdInitialized);
      return true;
    }
  }

  /**
   * Returns early when an ad is held or a request is in flight, so repeated calls from the init,
   * close and failure paths start at most one load.
   */
  public void load() {
    if (rewardedAd != null) {
      return;
    }
    if (loading) {
      return;
    }

    AdRequest request = new AdRequest.Builder()
        .build();
    com.google.android.gms.ads.rewarded.RewardedAd.load(
        App.getInstance(),
        unitIds[unitIndex % unitIds.length],
        request,
        new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            rewardedAd = null;
            log("onRewardedVideoAdFailedToLoad");
            // try the next ad unit; once all have failed, fall back to cross-promo
            if (unitIndex < unitIds.length) {
              // Clearing loading first is required because load() returns early while it is set.
              // Example with two units: the first request uses index 0 and leaves unitIndex at 1.
              // On failure 1 < 2, so index 1 is tried and unitIndex becomes 2. A second failure
              // sees 2 < 2 as false and reaches the fallback.
              loading = false;
              load();
            } else {
              // Reset so the next load starts again from the first unit.
              unitIndex = 0;
              // Every fallback branch clears loading and posts a status event, so listeners
              // re-query readiness even when no ad is available.
              if (CrossPromoManager.get().isReady()) {
                if (!CrossPromoManager.get().isRewardedLoaded()) {
                  CrossPromoManager.get().loadRewardedAd(new RewardedAdLoadCallback() {
                    @Override
                    public void onLoaded() {
                      loading = false;
                      EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                    }

                    @Override
                    public void onFailedToLoad() {
                      loading = false;
                      EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                    }
                  });
                } else {
                  loading = false;
                  EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
                }
              } else {
                loading = false;
                EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
              }
            }
          }


          @Override
          public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd rewardedAd) {
            RewardedAd.this.rewardedAd = rewardedAd;
            unitIndex = 0;
            loading = false;
            EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
          }
        }
    );
    // Set after the request is issued. unitIndex then advances so that a failure retry picks the
    // next unit.
    loading = true;
    unitIndex++;
  }

  private void onRewarded(boolean[] rewarded, RewardItem rewardItem) {
    Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsWatched);
    log("onRewarded");
    rewarded[0] = true;
  }

  public void show(Activity activity) {
    if (rewardedAd != null || CrossPromoManager.get().isRewardedLoaded()) {
      if (rewardedAd != null) {
        Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsShowed);
        Analytics.logEvent(Analytics.AnalyticsEvent.TotalAdsShowed);
        // A one-element array lets the reward lambda and the content callback share a mutable
        // flag.
        final boolean[] rewarded = new boolean[]{false};

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            log("onRewardedVideoAdClosed");
            if (rewarded[0]) {
              rewarded[0] = false;
              EventBus.getDefault().post(new RewardedVideoRewardEvent());
            } else {
              EventBus.getDefault().post(new RewardedVideoCanceledEvent());
            }
            MusicPlayer.play(-1);
            // Dropping the shown ad lets load() request a replacement, since load returns early
            // while one is held.
            rewardedAd = null;
            load();
          }

          @Override
          public void onAdImpression() {
            super.onAdImpression();
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            log("onRewardedVideoAdFailedToLoad");
            // A show failure clears the ad and the loading flag, then starts a new load.
            loading = false;
            rewardedAd = null;
            load();
            EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
          }

          @Override
          public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            MusicPlayer.pause();
            // Reset on display so that only a reward earned during this showing marks it as
            // rewarded.
            rewarded[0] = false;
          }
        });
        this.rewardedAd.show(activity, rewardItem -> onRewarded(rewarded, rewardItem));

        // Counted right after show is called, before any callback reports whether the ad was
        // displayed.
        AppPreferences.countAdShown();
      } else {
        if (CrossPromoManager.get().isRewardedLoaded()) {
          Analytics.logEvent(Analytics.AnalyticsEvent.PromoRewardedAdsShowed);
          Analytics.logEvent(Analytics.AnalyticsEvent.PromoTotalAdsShowed);
          CrossPromoManager.get().showRewardedAd(activity, new RewardedAdShowCallback() {
            // Per-show flag set by onReward and read on close to choose between the reward and
            // canceled events.
            boolean rewarded = false;

            @Override
            public void onAdOpened() {
              MusicPlayer.pause();
              rewarded = false;
            }

            @Override
            public void onClick() {
              Analytics.logEvent(Analytics.AnalyticsEvent.PromoRewardedAdsClick);
            }

            @Override
            public void onAdClosed() {
              if (rewarded) {
                rewarded = false;
                EventBus.getDefault().post(new RewardedVideoRewardEvent());
              } else {
                EventBus.getDefault().post(new RewardedVideoCanceledEvent());
              }
              MusicPlayer.play(-1);
              // Closing a cross-promo ad starts a Google load, since no Google ad is held on this
              // path.
              load();
            }

            @Override
            public void onAdFailedToShow() {
              EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
            }

            @Override
            public void onReward() {
              Analytics.logEvent(Analytics.AnalyticsEvent.PromoRewardedAdsWatched);
              rewarded = true;
            }

            @Override
            public void onUserCanceled() {

            }
          });
        }


      }
    }
  }

}
