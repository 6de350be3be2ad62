/*
 * Sends app events to the object returned by App.getAnalytics(), naming each one by an enum
 * constant or by a caller-built string. The helpers differ only in which optional values go into
 * the Bundle that travels with the name: an item name, a quantity, one caller-named int or string,
 * or a days count. The raw-string and story variants send a null bundle instead.
 */
package app.analytics;

import android.os.Bundle;

import com.jalsario.premium.coloring.book.App;

public class Analytics {

    /**
     * Event names are produced by name(), so renaming a constant changes the name that is sent.
     * Constants with no caller in this code are still part of the set of names that can appear in
     * reports.
     */
    public enum AnalyticsEvent {
        PromoBannerShown,
        PromoBannerClosed,
        PromoBannerClick,
        RatingGiven,
        PurchasesSuccess,
        PurchasesInit,
        PurchasesFailEmptySignature,
        PurchasesFailWrongSignature,
        PurchasesFailWrongToken,
        PurchasesFailOther,
        PurchasesFailBlocked,
        AppLaunched,
        LevelStarted,
        LevelFinished,
        MyArtworksOpened,
        ShopOpened,
        PackUnlocked,
        SettingsOpened,
        NewOpened,
        PopularOpened,
        ExclusiveOpened,
        PacksOpened,
        LevelUnlockedByDiamonds,
        BecomeLowRes,
        AdsShowed,
        AdsClosed,
        AdsNotAvailable,
        RewardedAdsShowed,
        RewardedAdsWatched,
        RewardedAdsNotAvailable,
        TotalAdsShowed,
        UseHint,
        PremiumUserColoringImageFinished,
        NoHints,
        CrossPromoSmartClick,
        CrossPromoSmartWordsClick,
        UseBucket,
        PremiumLifetimePurchaseDay,
        MonthsSubscriptionPurchaseDays,
        AnnualSubscriptionPurchaseDays,
        OnShareClick,
        ImagesDownloadStarted,
        UserRestored,
        UserUpdated,
        NotificationClicked,
        MusicShopOpened,
        BuyPremiumClickFromDialog,
        TasksOpened,
        DownloadJsonBunny,
        DownloadJsonAmazon,
        LoginDialogShownPurchase,
        LoginDialogShownGamesCount,
        FacebookLoginSettings,
        FacebookLoginDialogPurchase,
        FacebookLoginDialogGamesCount,
        GoogleLoginSettings,
        GoogleLoginDialogPurchase,
        GoogleLoginDialogGamesCount,
        ReserveInterstitialAdsNotAvailable,
        ReserveInterstitialAdsWatched,
        PatternOpened,
        PatternSelected,
        PatternUsed,
        PatternGemsSpent,
        BuyPatternDialogStarted,
        BuyPatternPurchaseStarted,
        BuyPatternPurchaseSuccess,
        BuyPatternByGemsDialogStarted,
        BuyPatternByGemsSuccess,
        PremiumPatternDialogStarted,
        PremiumPatternPurchaseStarted,
        PremiumPatternPurchaseSuccess,
        PremiumScreenOpened,
        PremiumScreenPurchaseStarted,
        PremiumScreenPurchaseSuccess,
        GemsShopOpened,
        GemsShopPurchaseStarted,
        GemsShopPurchaseSuccess,
        ImagesFinished,
        PremiumProposeOpen,
        PremiumProposeStartMonthly,
        PremiumProposeStartYearly,
        PremiumProposeSuccessMonthly,
        PremiumProposeSuccessYearly,
        ShopTabOpened,
        BuyPatternFromShopPurchaseStarted,
        StoriesOpened,
        StoryStarted,
        StoryFinished,
        SlideStarted,
        SlideFinished,
        RateUs5StarsGiven,
        AdmobTransactionTooLargeException,
        ColoringEventUnlocked, ColoringEventFinished, ColoringEventOpened, StoryDialogFinished, PushRewardAdded,
        PromoRewardedAdsShowed, PromoTotalAdsShowed,
        PromoRewardedAdsWatched,
        PromoRewardedAdsClick,
        PromoInterstitialFailedToShow,
        PromoInterstitialShown,
        PromoInterstitialClosed,
        PromoInterstitialClick,
        CrossPromoSecretsClick,
        GameBannerClicked,
        LevelUnlockedByInterstitial,
        NoInternetDialogShown, NoInternetHintClicked, NoInternetSettingsClicked, NoInternetGameStarted, NoInternetGameFinished,
        InAppUpdateConfirmDialogShow,
        InAppUpdateConfirmDialogStartUpdate,
        InAppUpdateConfirmDialogCancel,
        InAppUpdateResultOk,
        InAppUpdateResultCancel,
        InAppUpdateResultError
    }

    /**
     * For names outside the enum. It passes a null bundle rather than an empty one, unlike the
     * enum helpers, which always build a Bundle.
     */
    public static void logEvent(String event) {
        App.getAnalytics().logEvent(event, null);
    }

    public static void logEvent(AnalyticsEvent event) {
        logEventInternal(event, null, -1);
    }

    public static void logEventWithQuantity(AnalyticsEvent event, int quantity) {
        logEventInternal(event, null, quantity);
    }

    public static void logEventWithItem(AnalyticsEvent event, String value) {
        logEventInternal(event, value, -1);
    }

    /**
     * Uses -1 as the marker for "no quantity", so a real quantity of -1 cannot be sent. For
     * example, logEventWithQuantity(ShopOpened, 3) yields a bundle holding only quantity=3.
     * logEventWithItem(ShopTabOpened, "gems") holds only item_name="gems". The plain enum logEvent
     * sends an empty bundle.
     */
    private static void logEventInternal(AnalyticsEvent event, String title, int quantity) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("item_name", title);
        }
        if (quantity != -1) {
            bundle.putInt("quantity", quantity);
        }
        App.getAnalytics().logEvent(event.name(), bundle);
    }

    /**
     * A null key still sends the event, just with an empty bundle. The int value is then dropped.
     */
    public static void logEventWithIntParam(Analytics.AnalyticsEvent event, String param, int value) {
        Bundle bundle = new Bundle();
        if (param != null) {
            bundle.putInt(param, value);
        }
        App.getAnalytics().logEvent(event.name(), bundle);
    }

    /**
     * Both the key and the value must be non-null for the parameter to be added. Otherwise the
     * event goes out with an empty bundle.
     */
    public static void logEventWithStringParam(Analytics.AnalyticsEvent event, String param, String value) {
        Bundle bundle = new Bundle();
        if (param != null && value != null) {
            bundle.putString(param, value);
        }
        App.getAnalytics().logEvent(event.name(), bundle);
    }

    public static void logEventWithDaysPassed(AnalyticsEvent event, int daysPassed) {
        Bundle bundle = new Bundle();
        // Stored as a string, not an int: 7 days becomes "7". Readers of this parameter must parse
        // it.
        bundle.putString("days_passed", "" + daysPassed);
        App.getAnalytics().logEvent(event.name(), bundle);
    }

    /**
     * Builds a free-form name from its parts: storyName "forest" and text "start" give
     * stories_forest_start. Neither part is checked, so by Java string concatenation a null
     * becomes the text "null".
     */
    public static void logStoryEvent(String storyName, String text) {
        String event = "stories_" + storyName + "_" + text;
        App.getAnalytics().logEvent(event, null);
    }
}
