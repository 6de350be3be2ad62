package ads;

import com.google.android.gms.ads.MobileAds;
import com.jalsario.premium.coloring.book.App;

import i4.c_2;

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

  /**
   * Both state flags are updated before the callback, so code inside it sees the SDK as
   * initialized.
   */
  private void onAdLoaded(c_2 callback, i4.b_2 initializationStatus) {
    initializing = false;
    initialized = true;
    callback.a(initializationStatus);
    // A rewarded ad is preloaded as soon as initialization completes.
    RewardedAd.getInstance().load();
  }

  private void onAdLoadedAndShow(c_2 callback, i4.b_2 initializationStatus) {
    initializing = false;
    initialized = true;
    callback.a(initializationStatus);
    RewardedAd.getInstance().load();
  }


  public void load(c_2 callback) {
    // Guards against starting a second initialization while one is running or after it has
    // finished.
    if (!initialized && !initializing) {
      initializing = true;
      MobileAds.a(App.getInstance(), initializationStatus -> onAdLoaded(callback, initializationStatus));
    }
  }

  public void loadAndShow(c_2 callback) {
    // Unlike load, this always starts initialization, even when it has already run.
    initializing = true;
    MobileAds.a(App.getInstance(), initializationStatus -> onAdLoadedAndShow(callback, initializationStatus));
  }

  public boolean isInitialized() {
    return initialized;
  }

  public boolean isLoading() {
    return initializing;
  }
}
