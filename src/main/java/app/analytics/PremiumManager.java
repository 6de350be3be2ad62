/*
 * Wraps Firebase Remote Config in a lazily created singleton whose getters read named keys.
 * Building the instance sets a one-hour minimum fetch interval, installs defaults from an XML
 * resource and starts a fetch-and-activate. When that task finishes, successfully or not, a
 * RemoteConfigReadyEvent is posted on the default EventBus so that listeners can read the values
 * again. The getters return whatever values are active when they are called, which means the
 * defaults before activation.
 */
package app.analytics;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.RemoteConfigReadyEvent;

import org.greenrobot.eventbus.EventBus;

public class PremiumManager {
    /**
     * Shared Remote Config instance; every getter reads through it.
     */
    private final FirebaseRemoteConfig remoteConfig;
    private static PremiumManager instance;

    private PremiumManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // With 3600 seconds, values fetched within the last hour are reused instead of fetched
        // again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        // Both setters run asynchronously, and the fetch below is started without waiting for
        // them.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The listener runs on completion, whether the fetch succeeded or failed.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(PremiumManager::onFetchComplete);
    }

    /**
     * Ignores the task result, so subscribers learn only that the attempt has ended.
     */
    private static void onFetchComplete(Task task) {
        EventBus.getDefault().post(new RemoteConfigReadyEvent());
    }


    /**
     * Created on the first call; each construction starts its own fetch.
     */
    public static PremiumManager getInstance() {
        if (instance == null) {
            instance = new PremiumManager();
        }
        return instance;
    }

    /**
     * Always replaces the instance, which builds a new one and starts another fetch-and-activate.
     */
    public static void reset() {
        instance = new PremiumManager();
    }

    public boolean isMiaStoryPromoEnabled() {
        return remoteConfig.getBoolean("mia_story_promo_enabled");
    }

    public boolean isRedirectToStoreOnGoodRating() {
        return remoteConfig.getBoolean("redirect_to_store_on_good_rating");
    }

    public boolean isSecretsPromoEnabled() {
        return remoteConfig.getBoolean("secrets_promo_enabled");
    }

    public boolean isUnlockEventForGemsEnabled() {
        return remoteConfig.getBoolean("is_unlock_event_for_gems_enabled");
    }

    public boolean isUnlockForGemsWhenNoVideo() {
        return remoteConfig.getBoolean("unlock_for_gems_when_no_video");
    }

    public boolean isVectorSupported() {
        return remoteConfig.getBoolean("vector_support");
    }

    public boolean isWaterfallAdsEnabled() {
        return remoteConfig.getBoolean("waterfall_ads_enabled");
    }

    /**
     * This and the other int getters cast the long value, so a value outside the int range keeps
     * only its low 32 bits.
     */
    public int getBucketFinishedColors() {
        return (int) remoteConfig.getLong("bucket_finished_colors");
    }

    public int getCdn() {
        return (int) remoteConfig.getLong("cdn");
    }

    public int getChangeGemLevelForAdsInterval() {
        return (int) remoteConfig.getLong("change_gem_level_for_ads_interval");
    }

    public int getFreeStoryPageLimit() {
        return (int) remoteConfig.getLong("free_story_page_limit");
    }

    public int getHintPrice() {
        return (int) remoteConfig.getLong("hint_price");
    }

    public boolean isInAppUpdatesEnabled() {
        return remoteConfig.getBoolean("in_app_updates_enabled");
    }

    public int getInGameAdsPerLevel() {
        return (int) remoteConfig.getLong("in_game_ads_per_level");
    }

    public int getBeforeLevelInterstitialInterval() {
        return (int) remoteConfig.getLong("before_level_interstitial_interval");
    }

    public int getNewImagesCount() {
        return (int) remoteConfig.getLong("new_images_count");
    }

    public int getShowPremiumDialogInterval() {
        return (int) remoteConfig.getLong("show_premium_dialog_interval");
    }

    public int getRateUsDialogInterval() {
        return (int) remoteConfig.getLong("rate_us_dialog_interval");
    }

    public int getReminderNotificationVersion() {
        return (int) remoteConfig.getLong("reminder_notification_version");
    }

    /**
     * The stored value is in minutes. Example: 30 gives 30 * 60 * 1000 = 1,800,000 ms.
     */
    public long getStoriesFeaturingTimeMillis() {
        return remoteConfig.getLong("stories_featuring_time") * 60 * 1000;
    }

    public int getSubscriptionDiscountInterval() {
        return (int) remoteConfig.getLong("subscription_discount_interval");
    }

    /**
     * Each isSaleTypeN compares the same key with N, so at most one of them is true at a time, and
     * a value outside 1 to 10 makes all of them false.
     */
    public boolean isSaleType1() {
        return remoteConfig.getLong("show_sale_type") == 1;
    }

    public boolean isSaleType2() {
        return remoteConfig.getLong("show_sale_type") == 2;
    }

    public boolean isSaleType3() {
        return remoteConfig.getLong("show_sale_type") == 3;
    }

    public boolean isSaleType4() {
        return remoteConfig.getLong("show_sale_type") == 4;
    }

    public boolean isSaleType5() {
        return remoteConfig.getLong("show_sale_type") == 5;
    }

    public boolean isSaleType6() {
        return remoteConfig.getLong("show_sale_type") == 6;
    }

    public boolean isSaleType7() {
        return remoteConfig.getLong("show_sale_type") == 7;
    }

    public boolean isSaleType8() {
        return remoteConfig.getLong("show_sale_type") == 8;
    }

    public boolean isSaleType9() {
        return remoteConfig.getLong("show_sale_type") == 9;
    }

    public boolean isSaleType10() {
        return remoteConfig.getLong("show_sale_type") == 10;
    }

    public boolean isHideFinishedColors() {
        return remoteConfig.getBoolean("hide_finished_colors");
    }

    public boolean isEnableOfflineDialog() {
        return remoteConfig.getBoolean("enable_offline_dialog");
    }

    public boolean isEnableStoriesFeaturing() {
        return remoteConfig.getBoolean("enable_stories_featuring");
    }

    public boolean isFinishColorVibration() {
        return remoteConfig.getBoolean("finish_color_vibration");
    }

    public boolean isGifGenerationEnabled() {
        return remoteConfig.getBoolean("gif_generation_enabled");
    }

    /**
     * Premium page layout version; the subscription screens treat 4 and 5 specially.
     */
    public int getState() {
        return (int) remoteConfig.getLong("premium_page_version");
    }
}
