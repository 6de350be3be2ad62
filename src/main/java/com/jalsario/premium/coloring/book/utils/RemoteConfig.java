/*
 * Wraps Firebase Remote Config as a process-wide singleton that turns remote keys into typed app
 * settings. The constructor applies a one-hour minimum fetch interval, loads bundled defaults from
 * the XML resource, and starts one fetch-and-activate. Until that fetch activates, every getter
 * reads the defaults or previously activated values. Most getters read their key live on each
 * call, so results can change after activation. On a successful fetch, the expanded-notifications
 * flag is also copied into AppPreferences.
 */
package com.jalsario.premium.coloring.book.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalsario.premium.coloring.book.R;
import app.analytics.AppPreferences;

public class RemoteConfig {

    /**
     * Shared Firebase client; every getter reads through it, so all of them see the same activated
     * values.
     */
    private final FirebaseRemoteConfig mRemoteConfig;
    /**
     * Lazily created by getInstance, or replaced outright by init.
     */
    private static RemoteConfig sInstance;

    /**
     * Minimum fetch interval in seconds; a fetch within an hour of the last successful one is
     * served from cache rather than the network.
     */
    private static final long CACHE_EXPIRATION = 3600;

    /**
     * Firebase key names; each getter below reads exactly one of these.
     */
    private static final String SUBSCRIPTION_DISCOUNT_INTERVAL = "subscription_discount_interval";
    private static final String BUCKET_PRICE = "bucket_price";
    private static final String FINISH_COLOR_VIBRATION = "finish_color_vibration";
    private static final String SHOW_COLORING_PROCESS = "show_coloring_process";
    private static final String PREMIUM_DIALOG_INTERVAL = "show_premium_dialog_interval";
    private static final String IN_GAME_ADS_PER_LEVEL = "in_game_ads_per_level";
    /**
     * The key itself ends in "_2", so this getter reads a different key from any plain
     * "patterns_version".
     */
    private static final String PATTERNS_VERSION = "patterns_version_2";
    private static final String MIA_STORY_PROMO_ENABLED = "mia_story_promo_enabled";
    private static final String BUCKET_FINISHED_COLORS = "bucket_finished_colors";
    private static final String FREE_STORY_PAGE_LIMIT = "free_story_page_limit";
    private static final String CROSS_PROMO_PERCENT = "cross_promo_percent";
    private static final String PREMIUM_OFFER_DAY_TO_SHOW = "premium_offer_day_to_show";
    private static final String PREMIUM_PAGE_VERSION = "premium_page_version";
    private static final String IS_DOWNLOAD_IMAGES_IN_BACKGROUND = "is_download_images_in_background";
    private static final String SHOW_SHOUTS = "show_shouts";
    private static final String COLORING_PROGRESSBAR_ENABLED = "coloring_progressbar_enabled";
    private static final String IN_APP_UPDATES_ENABLED = "in_app_update_enabled";
    private static final String REMINDER_NOTIFICATION_VERSION = "reminder_notification_version";
    private static final String REWARDED_ADS_FOR_GEMS_COUNT = "rewarded_ads_for_gems_count";
    private static final String GEM_SHOP_DIALOG_VERSION = "gem_shop_dialog_version";
    private static final String SUBSCRIPTION_NO_TRIAL = "subscription_no_trial";
    private static final String ALTERNATIVE_PREMIUM_SKUS = "alternative_premium_skus";
    private static final String NO_TRIAL_SUBSCRIPTION_VERSION = "no_trial_subscription_version";
    private static final String NEW_IMAGES_COUNT = "new_images_count";
    private static final String LIFETIME_PRO_SKU_VERSION = "lifetime_pro_sku_version";
    private static final String HIDE_FINISHED_COLORS = "hide_finished_colors";
    private static final String SHOW_SALE_TYPE = "show_sale_type";
    private static final String SHOW_EXPANDED_NOTIFICATIONS = "expanded_notifications_enabled";
    private static final String RATE_US_DIALOG_INTERVAL = "rate_us_dialog_interval";
    private static final String USE_GOOGLE_RATE_US = "use_google_rate_us";
    private static final String PREMIUM_NOTIFICATION_WITH_ICON = "premium_notification_with_icon";


    /**
     * Settings and defaults are applied before the fetch is issued. The fetched values then layer
     * over the bundled defaults when activated.
     */
    private RemoteConfig() {
        mRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build();
        mRemoteConfig.setConfigSettingsAsync(configSettings);
        mRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Only a successful fetch updates the stored preference; on failure, the last stored value
        // is kept.
        mRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AppPreferences.setShowExpandedNotifications(isShowExpandedNotifications());
            }
        });
    }

    /**
     * Always builds a fresh instance, discarding any earlier one, and so issues another fetch
     * request.
     */
    public static void init() {
        sInstance = new RemoteConfig();
    }

    /**
     * Creates the instance on first use if init was never called; later calls return the same
     * object.
     */
    public static RemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteConfig();
        }
        return sInstance;
    }

    /**
     * Maps the remote version number to a lifetime SKU string. The long is narrowed to int before
     * the switch. Example: 3 gives "premiumversionlifetime24", while 1, 0 or any unlisted value
     * gives the base "premiumversionlifetime".
     */
    public String getLifetimeProSku() {
        switch ((int)mRemoteConfig.getLong(LIFETIME_PRO_SKU_VERSION)) {
            case 2:
                return "premiumversionlifetime19";
            case 3:
                return "premiumversionlifetime24";
            case 4:
                return "premiumversionlifetime29";
            case 1:
            default:
                return "premiumversionlifetime";
        }
    }

    /**
     * Integer getters narrow the long to int, so only values inside the int range pass through
     * unchanged; a key absent from both fetched values and defaults reads as 0 in Firebase.
     */
    public int getSubscriptionDiscountInterval() {
        return (int) mRemoteConfig.getLong(SUBSCRIPTION_DISCOUNT_INTERVAL);
    }

    public int getBucketPrice() {
        return (int) mRemoteConfig.getLong(BUCKET_PRICE);
    }

    public int getBucketFinishedColors() {
        return (int) mRemoteConfig.getLong(BUCKET_FINISHED_COLORS);
    }

    public int getInGameAdsPerLevel() {
        return (int) mRemoteConfig.getLong(IN_GAME_ADS_PER_LEVEL);
    }

    public boolean isDownloadImagesInBackground() {
        return mRemoteConfig.getBoolean(IS_DOWNLOAD_IMAGES_IN_BACKGROUND);
    }

    public int getPremiumDialogInterval() {
        return (int) mRemoteConfig.getLong(PREMIUM_DIALOG_INTERVAL);
    }

    public boolean isHideFinishedColors() {
        return mRemoteConfig.getBoolean(HIDE_FINISHED_COLORS);
    }

    public boolean isShowColoringProcess() {
        return mRemoteConfig.getBoolean(SHOW_COLORING_PROCESS);
    }

    public int getPatternsVersion() {
        return (int) mRemoteConfig.getLong(PATTERNS_VERSION);
    }

    public int getRewardedAdsForGemsCount() {
        return (int) mRemoteConfig.getLong(REWARDED_ADS_FOR_GEMS_COUNT);
    }

    public int getGemShopDialogVersion() {
        return (int) mRemoteConfig.getLong(GEM_SHOP_DIALOG_VERSION);
    }

    public int getPremiumOfferDayToShow() {
        return (int) mRemoteConfig.getLong(PREMIUM_OFFER_DAY_TO_SHOW);
    }

    public int getNewImagesCount() {
        return (int) mRemoteConfig.getLong(NEW_IMAGES_COUNT);
    }

    public int getFreeStoryPageLimit() {
        return (int) mRemoteConfig.getLong(FREE_STORY_PAGE_LIMIT);
    }

    public int getRateUsDialogInterval() {
        return (int) mRemoteConfig.getLong(RATE_US_DIALOG_INTERVAL);
    }

    /**
     * The sale-type checks share one numeric key, so at most one of them is true at a time: 1
     * through 10 each select one method, while 0 or any other value makes all of them false.
     */
    public boolean isBlackFridayDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 1;
    }

    public boolean isChristmasDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 2;
    }

    public boolean isNewYearDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 3;
    }

    public boolean isValentinesDayDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 4;
    }

    public boolean isFirstSpringDayDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 5;
    }

    public boolean isStPatrickDayDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 6;
    }

    public boolean isMothersDayDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 7;
    }

    public boolean isIndependenceDayDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 8;
    }

    public boolean isAutumnDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 9;
    }

    public boolean isHalloweenDiscount() {
        return mRemoteConfig.getLong(SHOW_SALE_TYPE) == 10;
    }

    public boolean isInAppUpdatesEnabled() {
        return mRemoteConfig.getBoolean(IN_APP_UPDATES_ENABLED);
    }

    public boolean isSubscriptionNoTrial() {
        return mRemoteConfig.getBoolean(SUBSCRIPTION_NO_TRIAL);
    }

    public boolean isAlternativePremiumSkus() {
        return mRemoteConfig.getBoolean(ALTERNATIVE_PREMIUM_SKUS);
    }

    /**
     * Version 1 selects "monthpremium5notrial"; 0 or any other value falls back to
     * "monthpremium3notrial".
     */
    public String getNoTrialSku() {
        switch ((int)mRemoteConfig.getLong(NO_TRIAL_SUBSCRIPTION_VERSION)) {
            case 1:
                return "monthpremium5notrial";
            case 0:
            default:
                return "monthpremium3notrial";
        }
    }

    public int getPremiumPageVersion() {
        return (int)mRemoteConfig.getLong(PREMIUM_PAGE_VERSION);
    }

    public int getReminderNotificationVersion() {
        return (int)mRemoteConfig.getLong(REMINDER_NOTIFICATION_VERSION);
    }

    public boolean isColoringProgressBarEnabled() {
        return mRemoteConfig.getBoolean(COLORING_PROGRESSBAR_ENABLED);
    }

    public boolean isMiaStoryPromoEnabled() {
        return mRemoteConfig.getBoolean(MIA_STORY_PROMO_ENABLED);
    }

    public boolean isShowShouts() {
        return mRemoteConfig.getBoolean(SHOW_SHOUTS);
    }

    public int getCrossPromoPercent() {
        return (int) mRemoteConfig.getLong(CROSS_PROMO_PERCENT);
    }

    public boolean isFinishColorVibration() {
        return mRemoteConfig.getBoolean(FINISH_COLOR_VIBRATION);
    }

    /**
     * Also read once in the constructor's completion callback to sync AppPreferences.
     */
    public boolean isShowExpandedNotifications() {
        return mRemoteConfig.getBoolean(SHOW_EXPANDED_NOTIFICATIONS);
    }

    public boolean useGoogleRateUs() {
        return mRemoteConfig.getBoolean(USE_GOOGLE_RATE_US);
    }

    /**
     * Returns a fixed SKU and never consults Remote Config.
     */
    public String getSubscriptionSku() {
        return "monthpremium";
    }

    public boolean isPremiumImageWithNotification() {
        return mRemoteConfig.getBoolean(PREMIUM_NOTIFICATION_WITH_ICON);
    }
}
