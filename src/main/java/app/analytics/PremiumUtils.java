/*
 * Static helpers for the premium purchase screen. Ten fixed sale windows and one recurring window
 * are each tracked by a start timestamp in AppPreferences. The isOffer...Active checks both read
 * and write those timestamps, so calling them can start a sale, and the view, event and end-time
 * methods all rely on them. Other helpers round price changes, read the install time, build the
 * music shop list and post purchase events over EventBus. updatePremiumViews fills in the purchase
 * screen views and shows or hides them according to which offer, if any, is active.
 */
package app.analytics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import app.billing.PurchaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PremiumUtils {

    /**
     * Returns the relative change from the old to the new stored amount, rounded to a whole
     * percent and then to the nearest multiple of five. Example: old 1000 and new 1320 give 132 -
     * 100 = 32; 32/5 = 6.4 rounds to 6, and 6*5 yields "30%". Old 1999 and new 999 give about
     * -50.02, rounded to -50, yielding "-50%". The division is done in double, so a zero old
     * amount does not throw.
     */
    public static String percentChange(String oldId, String newId) {
        long oldPrice = AppPreferences.getProductAmount(oldId);
        long newPrice = AppPreferences.getProductAmount(newId);

        long change = Math.round((newPrice * 100D / oldPrice) - 100D);

        return (long)(Math.round(change / 5F) * 5) + "%";
    }

    /**
     * Reads this package's first install time in epoch milliseconds; if the package lookup fails,
     * 0 is returned.
     */
    public static long getInstallTime() {
        long installTime = 0;
        try {
            PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installTime;
    }

    public static int getDaysSinceInstall() {
        // Whole days since install, truncated by integer division; with an install time of 0 this
        // counts days since the epoch.
        return (int) ((System.currentTimeMillis() - getInstallTime()) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Builds the music shop list in display order; the two story entries carry their own track
     * sublists, built with double-brace initialisation as anonymous ArrayList subclasses.
     */
    public static List<MusicShopItem> getMusicShopItems() {
        List<MusicShopItem> musicItems = new ArrayList<>();

        List<MusicShopItem> winterStoryTracks = new ArrayList<MusicShopItem>() {{
            add(new MusicShopItem(15, App.getInstance().getString(R.string.winter_story_track_1_name), "", 0, 0, 1));
            add(new MusicShopItem(16, App.getInstance().getString(R.string.winter_story_track_2_name), "", 0, 0, 1));
        }};

        List<MusicShopItem> huntStoryTracks = new ArrayList<MusicShopItem>() {{
            add(new MusicShopItem(100, App.getInstance().getString(R.string.track_the_hunt), "", 0, 0, 1));
        }};

        // Entries are appended in the order they appear on screen, so moving a line here moves the
        // item in the shop.
        musicItems.add(new MusicShopItem(0, App.getInstance().getString(R.string.track_1_title), "", 0, 0, 0));

        musicItems.add(new MusicShopItem(9, App.getInstance().getString(R.string.track_10_title), "", 1000, R.drawable.gems_music_btn_ripple, 0));
        musicItems.add(new MusicShopItem(14, App.getInstance().getString(R.string.track_15_title), "", 0, R.drawable.premium_music_btn_ripple, 0));

        musicItems.add(new MusicShopItem(1, App.getInstance().getString(R.string.track_2_title), "music1", 0, R.drawable.buy_music_btn_2_ripple, 0));
        musicItems.add(new MusicShopItem(2, App.getInstance().getString(R.string.track_3_title), "music2", 0, R.drawable.buy_music_btn_2_ripple, 0));

        musicItems.add(new MusicShopItem(10, App.getInstance().getString(R.string.track_11_title), "", 3000, R.drawable.gems_music_btn_ripple, 0));
        musicItems.add(new MusicShopItem(3, App.getInstance().getString(R.string.track_4_title), "music3", 0, R.drawable.buy_music_btn_2_ripple, 0));
        musicItems.add(new MusicShopItem(11, App.getInstance().getString(R.string.track_12_title), "", 0, R.drawable.premium_music_btn_ripple, 0));
        musicItems.add(new MusicShopItem(4, App.getInstance().getString(R.string.track_5_title), "music4", 0, R.drawable.buy_music_btn_2_ripple, 0));

        musicItems.add(new MusicShopItem(13, App.getInstance().getString(R.string.track_14_title), "", 3000, R.drawable.gems_music_btn_ripple, 0));
        musicItems.add(new MusicShopItem(5, App.getInstance().getString(R.string.track_6_title), "music5", 0, R.drawable.buy_music_btn_2_ripple, 0));
        musicItems.add(new MusicShopItem(6, App.getInstance().getString(R.string.track_7_title), "music6", 0, R.drawable.buy_music_btn_2_ripple, 0));
        musicItems.add(new MusicShopItem(12, App.getInstance().getString(R.string.track_13_title), "", 0, R.drawable.premium_music_btn_ripple, 0));
        musicItems.add(new MusicShopItem(7, App.getInstance().getString(R.string.track_8_title), "music7", 0, R.drawable.buy_music_btn_2_ripple, 0));
        musicItems.add(new MusicShopItem(8, App.getInstance().getString(R.string.track_9_title), "music8", 0, R.drawable.buy_music_btn_2_ripple, 0));

        musicItems.add(new MusicShopItem(-2, App.getInstance().getString(R.string.track_the_hunt_title), "story12", 0, 0, 1, "story12", R.drawable.music_shop_story_bg, huntStoryTracks));

        musicItems.add(new MusicShopItem(-1, App.getInstance().getString(R.string.begin_story_6_title), "story4", 0, 0, 1, "story6", R.drawable.music_shop_story_bg, winterStoryTracks));

        // With a span count of 2, the item three from the end is moved to the end. With the 17
        // items built above that is index 14, the track_9_title entry, which then follows both
        // story entries. Adding or removing items changes which one moves.
        if (App.getInstance().getResources().getInteger(R.integer.music_items_span_count) == 2) { // different order
            musicItems.add(musicItems.remove(musicItems.size() - 3));
        }

        return musicItems;
    }

    /**
     * Returns when the first active offer ends, checking in this fixed order and adding each
     * branch's duration to its stored start: one day, or 36 hours for the Christmas and NewYear
     * starts. Returns 0 when none is active. Each check may persist a new start date, and the
     * chain stops at the first true, so only the offers up to that one are evaluated.
     */
    public static long getActiveOfferEndTime() {
        if (isOfferTwoActive()) {
            long time = AppPreferences.getBlackFridayDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isRecurringOfferActive()) {
            long time = AppPreferences.getSubscriptionDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferThreeActive()) {
            long time = AppPreferences.getChristmasDiscountStartDate();
            return time + 36 * DateUtils.HOUR_IN_MILLIS;
        } else if (isOfferEightActive()) {
            long time = AppPreferences.getNewYearDiscountStartDate();
            return time + 36 * DateUtils.HOUR_IN_MILLIS;
        } else if (isOfferTenActive()) {
            long time = AppPreferences.getValentinesDayDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferFourActive()) {
            long time = AppPreferences.getFirstSpringDayDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferNineActive()) {
            long time = AppPreferences.getStPatrickDayDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferSevenActive()) {
            long time = AppPreferences.getMothersDayDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferSixActive()) {
            long time = AppPreferences.getIndependenceDayDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferOneActive()) {
            long time = AppPreferences.getAutumnDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        } else if (isOfferFiveActive()) {
            long time = AppPreferences.getHalloweenDiscountStartDate();
            return time + DateUtils.DAY_IN_MILLIS;
        }
        return 0;
    }

    /**
     * Today's date in the default time zone at 06:00:00.000; this is earlier than now when called
     * after six in the morning.
     */
    public static long getTodayAt6am() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Fixed sale pattern shared by the isOffer...Active methods. Premium users never get the
     * offer. When the sale flag is on and no start is stored, or the stored start is over 30 days
     * old, the window restarts now and is persisted. The offer is active from start to start plus
     * one day, inclusive. Example: flag on and a start 40 days ago give a new start now and true;
     * flag off with the same start gives false because that window has passed.
     */
    public static boolean isOfferOneActive() { // Autumn
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getAutumnDiscountStartDate();

        // The 30-day check lets an enabled sale open a fresh window at most once per 30 days; a
        // start within the last 30 days is kept even if its one-day window is already over.
        if (PremiumManager.getInstance().isSaleType9() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = System.currentTimeMillis();
            AppPreferences.setAutumnDiscountStartDate(time);
        }

        // A start of 0 here can only mean the flag is off and no window was ever stored.
        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + DateUtils.DAY_IN_MILLIS;
    }

    // BLACK FRIDAY
    public static boolean isOfferTwoActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getBlackFridayDiscountStartDate();

        long autoShowTime = System.currentTimeMillis();

        // Same pattern, gated by isSaleType1; autoShowTime is read before the check, and that
        // earlier reading is what gets persisted.
        if (PremiumManager.getInstance().isSaleType1() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = autoShowTime;
            AppPreferences.setBlackFridayDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + 1 * DateUtils.DAY_IN_MILLIS;
    }

    // CHRISTMAS
    public static boolean isOfferThreeActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getChristmasDiscountStartDate();

        long autoShowTime = System.currentTimeMillis();

        // Same one-day pattern, gated by isSaleType2 and the Christmas start date.
        if (PremiumManager.getInstance().isSaleType2() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = autoShowTime;
            AppPreferences.setChristmasDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + 1 * DateUtils.DAY_IN_MILLIS;
    }

    // First Spring Day
    public static boolean isOfferFourActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getFirstSpringDayDiscountStartDate();

        long autoShowTime = System.currentTimeMillis();

        // Same one-day pattern, gated by isSaleType5 and the FirstSpringDay start date.
        if (PremiumManager.getInstance().isSaleType5() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = autoShowTime;
            AppPreferences.setFirstSpringDayDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + DateUtils.DAY_IN_MILLIS;
    }


    public static boolean isOfferFiveActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getHalloweenDiscountStartDate();

        // Same one-day pattern, gated by isSaleType10 and the Halloween start date.
        if (PremiumManager.getInstance().isSaleType10() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = System.currentTimeMillis();
            AppPreferences.setHalloweenDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + DateUtils.DAY_IN_MILLIS;
    }

    public static boolean isOfferSixActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getIndependenceDayDiscountStartDate();

        // Same one-day pattern, gated by isSaleType8 and the IndependenceDay start date.
        if (PremiumManager.getInstance().isSaleType8() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = System.currentTimeMillis();
            AppPreferences.setIndependenceDayDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + DateUtils.DAY_IN_MILLIS;
    }

    public static boolean isOfferSevenActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getMothersDayDiscountStartDate();

        // Same one-day pattern, gated by isSaleType7 and the MothersDay start date.
        if (PremiumManager.getInstance().isSaleType7() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = System.currentTimeMillis();
            AppPreferences.setMothersDayDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + DateUtils.DAY_IN_MILLIS;
    }

    public static boolean isOfferEightActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getNewYearDiscountStartDate();

        if (PremiumManager.getInstance().isSaleType3() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = System.currentTimeMillis();
            AppPreferences.setNewYearDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // Unlike the other fixed sales, this window lasts 36 hours; for example, a start at
        // midnight stays active until noon of the following day.
        return currentTime >= time && currentTime <= time + 36 * DateUtils.HOUR_IN_MILLIS;
    }

    // Recurring subscription discount, repeated every configured number of days after install
    public static boolean isRecurringOfferActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        // The interval in days comes from PremiumManager; an interval of 0 turns the recurring
        // offer off.
        int days = PremiumManager.getInstance().getSubscriptionDiscountInterval();

        if (days == 0) {
            return false;
        }

        long time = AppPreferences.getSubscriptionDiscountStartDate();
        // With no stored start, the first window opens the configured number of days after
        // install.
        if (time == 0) {
            long autoShowTime = getInstallTime() + DateUtils.DAY_IN_MILLIS * days;
            time = autoShowTime;
            AppPreferences.setSubscriptionDiscountStartDate(time);
        }

        long endTime = time + DateUtils.DAY_IN_MILLIS;

        long currentTime = System.currentTimeMillis();

        // The window is one day, inclusive. Once it has passed, the start moves to the end plus
        // the interval and the method recurses. Each call therefore advances by interval + 1 days,
        // until the window contains now (true) or lies ahead (false). Example: install T with 7
        // days gives start T+7d and end T+8d. At T+20d the start moves to T+15d, still past, then
        // to T+23d, which lies ahead, so the result is false.
        if (currentTime >= time && currentTime <= endTime) {
            return true;
        } else if (currentTime > endTime) {
            long newStartDate = endTime + DateUtils.DAY_IN_MILLIS * days;
            AppPreferences.setSubscriptionDiscountStartDate(newStartDate);
            return isRecurringOfferActive();
        } else {
            return false;
        }
    }

    // ST. PATRICK'S DAY
    public static boolean isOfferNineActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getStPatrickDayDiscountStartDate();

        long autoShowTime = System.currentTimeMillis();

        // Same one-day pattern, gated by isSaleType6 and the StPatrickDay start date.
        if (PremiumManager.getInstance().isSaleType6() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = autoShowTime;
            AppPreferences.setStPatrickDayDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + DateUtils.DAY_IN_MILLIS;
    }

    // VALENTINE'S DAY
    public static boolean isOfferTenActive() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long time = AppPreferences.getValentinesDayDiscountStartDate();

        long autoShowTime = System.currentTimeMillis();

        // Same one-day pattern, gated by isSaleType4 and the ValentinesDay start date.
        if (PremiumManager.getInstance().isSaleType4() && (time == 0 || time < System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS)) {
            time = autoShowTime;
            AppPreferences.setValentinesDayDiscountStartDate(time);
        }

        if (time == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime >= time && currentTime <= time + 1 * DateUtils.DAY_IN_MILLIS;
    }

    public static void reportPurchaseStarted() {
        // Logs the purchase-started event and posts an in-app PurchaseEvent for the undiscounted
        // lifetime19 SKU.
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19Sku()));
    }

    public static void reportPurchaseStatus() {
        // Logs the same purchase-started event, then posts the lifetime19_50off SKU when any fixed
        // sale is active, or else the lifetime19_30off SKU when the recurring offer is active;
        // otherwise nothing is posted. The || chain stops at the first active sale, so later
        // checks, and any start dates they would persist, are skipped.
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        if (isOfferTwoActive() || isOfferThreeActive() || isOfferEightActive() || isOfferTenActive()
                || isOfferFourActive() || isOfferNineActive() || isOfferSevenActive() || isOfferSixActive()
                || isOfferOneActive() || isOfferFiveActive()) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
        } else if (isRecurringOfferActive()) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_30offSku()));
        }
    }

    public static void saveTodayDate() {
        // Stores the current date as a two-digit day, two-digit month and year joined by colons,
        // in the default locale, through setLastSubscriptionDiscountShownDate.
        String todayDate = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault()).format(new Date());
        AppPreferences.setLastSubscriptionDiscountShownDate(todayDate);
    }

    /**
     * Version of the terms the user accepts at start; a new version asks for consent again.
     */
    public static int getTermsVersion() {
        return 1;
    }

    public static void updatePremiumViews(TextView titleSecondTextView,
                                          TextView subscriptionDescriptionView,
                                          ViewGroup purchaseSubscriptionView,
                                          ViewGroup purchaseLifetimeDiscountView,
                                          ViewGroup purchaseLifetimeNoDiscountView,
                                          TextView oldPriceTextView,
                                          TextView priceTextView,
                                          TextView titleFirstTextView,
                                          ViewGroup lifetimeRibbonView,
                                          View subscriptionButtonRibbonView,
                                          View subscriptionTitleView,
                                          View lifetimeTitleView,
                                          TextView subscriptionInfoTextView,
                                          TextView subscriptionTextView,
                                          boolean needFix) {
        // Every view argument may be null and is then skipped. The subscription block runs before
        // the offer branches, and the no-offer branch reads subscriptionTitleView's visibility as
        // that block left it, so the two must stay in this order.
        if (titleSecondTextView != null) {
            String lifetimePrice = AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku());
            titleSecondTextView.setText(String.format(App.getInstance().getString(R.string.lifetime_unlimited_description), lifetimePrice));
        }

        if (titleFirstTextView != null) {
            titleFirstTextView.setText(R.string.subscription_no_trial_label);
        }

        if (subscriptionDescriptionView != null) {
            String subscriptionPrice = AppPreferences.getProductPrice(PurchaseActivity.monthly5NoTrialSku());
            // With needFix set and no stored subscription price, a hard-coded price is picked by
            // comparing the SKU string; the last branch covers any SKU not listed.
            if (subscriptionPrice == null && needFix) {
                String monthpremiumSku = PurchaseActivity.monthly5NoTrialSku();
                if ("monthpremium10".equals(monthpremiumSku)
                        || "monthpremium10_trial".equals(monthpremiumSku)) {
                    subscriptionPrice = "9.99$";
                } else if ("monthpremium5notrial".equals(monthpremiumSku)) {
                    subscriptionPrice = "4.99$";
                } else {
                    subscriptionPrice = "2.99$";
                }
            }
            subscriptionDescriptionView.setText(String.format(App.getInstance().getString(R.string.subscription_description_no_trial), subscriptionPrice));
            // Without a price, the subscription purchase button is hidden and its plain title is
            // shown instead; with needFix the price is never null at this point, so the button
            // shows.
            if (purchaseSubscriptionView != null) {
                if (subscriptionPrice == null) {
                    purchaseSubscriptionView.setVisibility(View.GONE);
                    if (subscriptionTitleView != null) {
                        subscriptionTitleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    purchaseSubscriptionView.setVisibility(View.VISIBLE);
                    if (subscriptionTitleView != null) {
                        subscriptionTitleView.setVisibility(View.GONE);
                    }
                }
            }
            if (subscriptionInfoTextView != null) {
                String info = App.getInstance().getString(R.string.subscription_text1);
                subscriptionInfoTextView.setText(String.format(info, subscriptionPrice));
            }
        }

        if (subscriptionTextView != null) {
            subscriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Any active fixed sale takes precedence over the recurring one. The lifetime discount
        // layout replaces the plain lifetime and subscription buttons. The first true check stops
        // the chain, so later offers' start dates are left untouched.
        if (isOfferTwoActive()
                || isOfferThreeActive()
                || isOfferEightActive()
                || isOfferTenActive()
                || isOfferFourActive()
                || isOfferNineActive()
                || isOfferSevenActive()
                || isOfferSixActive()
                || isOfferOneActive()
                || isOfferFiveActive()) {

            if (purchaseLifetimeDiscountView != null) {
                purchaseLifetimeDiscountView.setVisibility(View.VISIBLE);
            }
            if (purchaseLifetimeNoDiscountView != null) {
                purchaseLifetimeNoDiscountView.setVisibility(View.GONE);
            }
            if (subscriptionButtonRibbonView != null) {
                subscriptionButtonRibbonView.setVisibility(View.GONE);
            }

            if (purchaseSubscriptionView != null) {
                purchaseSubscriptionView.setVisibility(View.GONE);
            }

            if (subscriptionTitleView != null) {
                subscriptionTitleView.setVisibility(View.GONE);
            }

            String lifetimePrice = AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku());
            String lifetimePriceDiscount = AppPreferences.getProductPrice(PurchaseActivity.lifetime19_50offSku());

            // The ribbon needs both the full and the discounted lifetime price; if either is
            // unknown, the plain lifetime title is shown instead.
            if (lifetimeTitleView != null && lifetimeRibbonView != null) {
                if (lifetimePrice != null && lifetimePriceDiscount != null) {
                    lifetimeRibbonView.setVisibility(View.VISIBLE);
                    lifetimeTitleView.setVisibility(View.GONE);
                } else {
                    lifetimeRibbonView.setVisibility(View.GONE);
                    lifetimeTitleView.setVisibility(View.VISIBLE);
                }
            }

            if (oldPriceTextView != null) {
                // The strike-through flag is ORed in and never cleared here, so it stays set on
                // this view on later calls.
                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTextView.setText(lifetimePrice);
            }

            if (priceTextView != null) {
                priceTextView.setText(lifetimePriceDiscount);
            }
        } else if (isRecurringOfferActive()) {
            if (purchaseLifetimeDiscountView != null) {
                purchaseLifetimeDiscountView.setVisibility(View.VISIBLE);
            }
            if (purchaseLifetimeNoDiscountView != null) {
                purchaseLifetimeNoDiscountView.setVisibility(View.GONE);
            }
            if (subscriptionButtonRibbonView != null) {
                subscriptionButtonRibbonView.setVisibility(View.GONE);
            }
            if (purchaseSubscriptionView != null) {
                purchaseSubscriptionView.setVisibility(View.GONE);
            }
            if (subscriptionTitleView != null) {
                subscriptionTitleView.setVisibility(View.GONE);
            }

            String lifetimePrice = AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku());
            String lifetimePriceDiscount = AppPreferences.getProductPrice(PurchaseActivity.lifetime19_30offSku());

            if (lifetimeTitleView != null && lifetimeRibbonView != null) {
                if (lifetimePrice != null && lifetimePriceDiscount != null) {
                    lifetimeRibbonView.setVisibility(View.VISIBLE);
                    lifetimeTitleView.setVisibility(View.GONE);
                } else {
                    lifetimeRibbonView.setVisibility(View.GONE);
                    lifetimeTitleView.setVisibility(View.VISIBLE);
                }
            }

            if (oldPriceTextView != null) {
                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTextView.setText(lifetimePrice);
            }

            if (priceTextView != null) {
                priceTextView.setText(lifetimePriceDiscount);
            }
        } else {

            // No offer: the lifetime button shows when its price is known. When the price is
            // unknown and a ribbon view exists, the ribbon takes the button's place; without a
            // ribbon view, the button shows anyway.
            if (purchaseLifetimeDiscountView != null) {
                purchaseLifetimeDiscountView.setVisibility(View.GONE);
            }
            if (purchaseLifetimeNoDiscountView != null) {
                String lifetimePrice = AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku());
                if (lifetimePrice == null) {
                    if (subscriptionButtonRibbonView != null) {
                        purchaseLifetimeNoDiscountView.setVisibility(View.GONE);
                        subscriptionButtonRibbonView.setVisibility(View.VISIBLE);
                    } else {
                        purchaseLifetimeNoDiscountView.setVisibility(View.VISIBLE);
                    }
                } else {
                    purchaseLifetimeNoDiscountView.setVisibility(View.VISIBLE);
                    if (subscriptionButtonRibbonView != null) {
                        subscriptionButtonRibbonView.setVisibility(View.GONE);
                    }
                }
            }

            if (purchaseSubscriptionView != null) {
                // Relies on subscriptionTitleView having been made visible above when the
                // subscription price was missing; in that case the subscription button stays
                // hidden.
                if (subscriptionTitleView != null && subscriptionTitleView.getVisibility() == View.VISIBLE) {
                    purchaseSubscriptionView.setVisibility(View.GONE);
                } else {
                    purchaseSubscriptionView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
