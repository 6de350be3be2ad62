/*
 * Sends Firebase Analytics events through the shared instance from App.getAnalytics(). Enum-based
 * overloads log the constant's name() as the event name and pass through a private method that
 * attaches an item name and a quantity only when they are given. The string overloads log
 * free-form names without parameters. The pattern and purchase-day methods build their own
 * parameter bundles.
 */
package com.jalsario.premium.coloring.book.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsario.premium.coloring.book.App;

public class AnalyticsHelper {

    /**
     * Each constant's name is sent verbatim as the event name, so renaming or respelling a
     * constant changes what is recorded; LevelStarted is logged as "LevelStarted".
     */
    public enum Event {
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
        TasksOpened, DownloadJsonBunny, DownloadJsonAmazon,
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
        PremiumProposeOpen, PremiumProposeStartMonthly, PremiumProposeStartYearly,
        PremiumProposeSuccessMonthly, PremiumProposeSuccessYearly, ShopTabOpened,
        BuyPatternFromShopPurchaseStarted,
        StoriesOpened,
        StoryStarted,
        StoryFinished,
        SlideStarted,
        SlideFinished,
        RateUs5StarsGiven,
        AdmobTransactionTooLargeException,
        ColoringEventUnlocked,
        ColoringEventFinished,
        ColoringEventOpened,
        StoryDialogFinished,
        PushRewardAdded,
        PromoRewardedAdsShowed,
        PromoTotalAdsShowed,
        PromoRewardedAdsWatched,
        PromoInterstitialFailedToShow,
        PromoInterstitialShown,
        PromoInterstitialClosed
    }

    /**
     * Logs the given name with no parameter bundle, for events that have no enum constant.
     */
    public static void logEvent(String eventName) {
        App.getAnalytics().logEvent(eventName, null);
    }

    /**
     * A null itemName and a quantity of -1 both mean absent, so a real quantity of -1 can never be
     * recorded; logEvent(Event.UseHint, 3) sends a bundle holding only QUANTITY 3.
     */
    private static void logEvent(Event event, String itemName, int quantity) {
        Bundle params = new Bundle();
        if (itemName != null) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        }
        if (quantity != -1) {
            params.putInt(FirebaseAnalytics.Param.QUANTITY, quantity);
        }
        App.getAnalytics().logEvent(event.name(), params);
    }

    public static void logStoryEvent(String storyName, String eventName) {
        // The story name is concatenated unchanged, e.g. story "forest" with event "started" logs
        // "stories_forest_started".
        String name = "stories_" + storyName + "_" + eventName;
        App.getAnalytics().logEvent(name, null);
    }

    public static void logPremiumPurchaseDay(Event event, int passedDays) {
        Bundle params = new Bundle();
        // The day count is stored as a string under days_passed, so 7 is sent as "7" rather than
        // as a number.
        params.putString("days_passed", String.valueOf(passedDays));
        App.getAnalytics().logEvent(event.name(), params);
    }

    public static void logEvent(Event event) {
        // With both values absent the bundle is sent empty rather than null.
        logEvent(event, null, -1);
    }

    public static void logEvent(Event event, String itemName) {
        logEvent(event, itemName, -1);
    }

    public static void logEvent(Event event, int quantity) {
        logEvent(event, null, quantity);
    }

    public static void logPatternEvent(Event event, String patternType, String patternName) {
        Bundle params = new Bundle();
        // patternType is the parameter key and patternName its value, so type "gradient" with name
        // "blue" adds gradient="blue"; if either is null the event is still logged, with an empty
        // bundle.
        if (patternType != null && patternName != null) {
            params.putString(patternType, patternName);
        }
        App.getAnalytics().logEvent(event.name(), params);
    }

    public static void logPatternEvent(Event event, String patternType, int count) {
        Bundle params = new Bundle();
        // Uses the same keying with an integer value; a null patternType drops only the count, not
        // the event.
        if (patternType != null) {
            params.putInt(patternType, count);
        }
        App.getAnalytics().logEvent(event.name(), params);
    }
}
