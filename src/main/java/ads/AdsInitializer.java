/*
 * Starts the Mobile Ads SDK through one shared AdsInitializer and tracks its progress in two
 * flags. A caller passes a completion listener to load or loadAndShow. When the SDK reports
 * completion, the initializing flag clears, the initialized flag sets, the listener is called and
 * a rewarded ad load begins. RewardedAd reads isLoading and isInitialized to decide whether to
 * start initialization itself.
 */
package ads;

import com.google.android.gms.ads.MobileAds;
import com.jalsario.premium.coloring.book.App;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitializer {
  private static AdsInitializer instance;

  private boolean initialized;
  private boolean initializing;


  private AdsInitializer() {
  }

  public static AdsInitializer getInstance() {
    if (instance == null) {
      instance = new AdsInitializer();
    }
    return instance;
  }

  private void onAdLoaded(OnInitializationCompleteListener callback, InitializationStatus initializationStatus) {
    initializing = false;
    initialized = true;
    callback.onInitializationComplete(initializationStatus);
    RewardedAd.getInstance().load();
  }

  private void onAdLoadedAndShow(OnInitializationCompleteListener callback, InitializationStatus initializationStatus) {
    initializing = false;
    initialized = true;
    callback.onInitializationComplete(initializationStatus);
    RewardedAd.getInstance().load();
  }


  public void load(OnInitializationCompleteListener callback) {
    // Both flags block a second SDK initialize call while one is running or after one has
    // finished.
    if (!initialized && !initializing) {
      initializing = true;
      MobileAds.initialize(App.getInstance(), initializationStatus -> onAdLoaded(callback, initializationStatus));
    }
  }

  public void loadAndShow(OnInitializationCompleteListener callback) {
    initializing = true;
    MobileAds.initialize(App.getInstance(), initializationStatus -> onAdLoadedAndShow(callback, initializationStatus));
  }

  public boolean isInitialized() {
    return initialized;
  }

  public boolean isLoading() {
    return initializing;
  }
}
