/*
 * Decides which premium offers and seasonal discounts a non-premium user should see, using remote
 * config flags, start dates kept in AppPreferences and the app's install time. Most discount
 * checks write to AppPreferences: the first check stamps a start date, and later checks read it
 * back to test a time window. setupPremiumBtns, onPremiumDiscountBtnClick and getTimerEndTime all
 * use these checks, so the shown price, the purchased SKU and the countdown follow the same
 * windows. The rest builds fixed song and promo banner lists and reads install, update and package
 * data from the PackageManager.
 */
package com.jalsario.premium.coloring.book.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.model.PromoBanner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import app.analytics.AppPreferences;

public class MiscUtils {

    private MiscUtils() {
    }

    /**
     * Premium users never see the offer, and a remote period of zero or less turns it off. The
     * first call stores the current time and period minus one as the days to wait. Later calls
     * reuse both stored values, so a new remote period has no effect until the stored date is
     * cleared. Example: period 3 stores daysLeft 2, so the result becomes true 48 hours after the
     * first call. Period 1 stores 0 and is true at once.
     */
    public static boolean isShowSubscriptionPremiumOffer() {
        if (AppPreferences.isPremium()) {
            return false;
        }
        int period = RemoteConfig.getInstance().getPremiumOfferDayToShow();
        if (period <= 0) {
            return false;
        }
        long offerDate;
        int daysLeft;
        // A stored date of 0 means no date has been stamped yet. Setting the date here starts the
        // countdown on this call.
        if (AppPreferences.getPremiumSubscriptionOfferDate() == 0) {
            offerDate = System.currentTimeMillis();
            daysLeft = period - 1;
            AppPreferences.setPremiumSubscriptionOfferDate(offerDate);
            AppPreferences.setPremiumSubscriptionOfferPeriod(daysLeft);
        } else {
            offerDate = AppPreferences.getPremiumSubscriptionOfferDate();
            daysLeft = AppPreferences.getPremiumSubscriptionOfferPeriod();
        }
        // The 1000L literal forces long arithmetic, so a large daysLeft cannot overflow int before
        // the add.
        return System.currentTimeMillis() >= offerDate + daysLeft * (24 * 60 * 60 * 1000L);
    }


    /**
     * Seasonal discounts follow the same pattern. While the remote flag is on, the start date is
     * set to now if it is unset or more than 30 days old. The offer is live for 24 hours from that
     * date, both ends included. Example: a date stamped 10 days ago is kept, so the result is
     * false until 30 days pass and a new window starts. If the flag is later switched off, the
     * stored date is still used, so a window already running lasts until it ends.
     */
    public static boolean isBlackFridayDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getBlackFridayDiscountStartDate();
        if (RemoteConfig.getInstance().isBlackFridayDiscount()) {
            // The 30-day check lets the same flag start a new window about a month later instead
            // of reusing an old date forever.
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setBlackFridayDiscountStartDate(date);
            }
        }
        // With the flag off and nothing ever stored, no window exists.
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same stamping rule as isBlackFridayDiscount, with its own remote flag and its own preference
     * key, and a 24-hour window.
     */
    public static boolean isChristmasDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getChristmasDiscountStartDate();
        if (RemoteConfig.getInstance().isChristmasDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setChristmasDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same stamping rule as the other seasonal checks, but the window is 36 hours, which matches
     * the 36-hour end time that getTimerEndTime returns for this discount.
     */
    public static boolean isNewYearDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getNewYearDiscountStartDate();
        if (RemoteConfig.getInstance().isNewYearDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setNewYearDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + (24 + 12) * 60 * 60 * 1000L;
    }


    /**
     * Same 30-day restamp rule and 24-hour window as isBlackFridayDiscount, kept under its own
     * preference key.
     */
    public static boolean isValentinesDayDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getValentinesDayDiscountStartDate();
        if (RemoteConfig.getInstance().isValentinesDayDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setValentinesDayDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same 30-day restamp rule and 24-hour window as isBlackFridayDiscount, kept under its own
     * preference key.
     */
    public static boolean isFirstSpringDayDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getFirstSpringDayDiscountStartDate();
        if (RemoteConfig.getInstance().isFirstSpringDayDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setFirstSpringDayDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    public static boolean isStPatrickDayDiscount() {
        // St. Patrick's Day discount is switched off
        if (AppPreferences.isPremium() || true) {
            return false;
        }

        long date = AppPreferences.getStPatrickDayDiscountStartDate();
        if (RemoteConfig.getInstance().isStPatrickDayDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setStPatrickDayDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same 30-day restamp rule and 24-hour window as isBlackFridayDiscount, kept under its own
     * preference key.
     */
    public static boolean isMothersDayDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getMothersDayDiscountStartDate();
        if (RemoteConfig.getInstance().isMothersDayDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setMothersDayDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same 30-day restamp rule and 24-hour window as isBlackFridayDiscount, kept under its own
     * preference key.
     */
    public static boolean isIndependenceDayDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getIndependenceDayDiscountStartDate();
        if (RemoteConfig.getInstance().isIndependenceDayDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setIndependenceDayDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same 30-day restamp rule and 24-hour window as isBlackFridayDiscount, kept under its own
     * preference key.
     */
    public static boolean isAutumnDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getAutumnDiscountStartDate();
        if (RemoteConfig.getInstance().isAutumnDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setAutumnDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Same 30-day restamp rule and 24-hour window as isBlackFridayDiscount, kept under its own
     * preference key.
     */
    public static boolean isHalloweenDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        long date = AppPreferences.getHalloweenDiscountStartDate();
        if (RemoteConfig.getInstance().isHalloweenDiscount()) {
            if (date == 0 || date < System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L) {
                date = System.currentTimeMillis();
                AppPreferences.setHalloweenDiscountStartDate(date);
            }
        }
        if (date == 0) {
            return false;
        }

        long currentDate = System.currentTimeMillis();
        return currentDate >= date && currentDate <= date + 24 * 60 * 60 * 1000L;
    }

    /**
     * Compares today's date, formatted as day:month:year in the device's default locale and time
     * zone, with the stored string. The granularity is one local calendar day: the flag resets at
     * local midnight. A stored value that was never set does not equal the current date, so the
     * result is false.
     */
    public static boolean isLifetimePremiumDiscountTodayShown() {
        DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        String lastDate = AppPreferences.getLastDateLifetimePremiumDiscountShown();
        return currentDate.equals(lastDate);
    }

    /**
     * Must use the same format pattern as isLifetimePremiumDiscountTodayShown, or the string
     * comparison there would never match.
     */
    public static void setLifetimePremiumDiscountTodayShown() {
        DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        AppPreferences.setLastDateLifetimePremiumDiscountShown(currentDate);
    }

    /**
     * Runs a repeating 24-hour discount window, every interval days, counted from install. The
     * first start is install time plus interval days. Once a window has passed, the next start is
     * its end plus interval days, and the method calls itself again. Example: interval 7 with the
     * app installed on day 0 gives a window from day 7 to day 8. If now is day 20, the start moves
     * to day 15, then to day 23. Day 20 is before day 23, so the result is false.
     */
    public static boolean isShowSubscriptionDiscount() {
        if (AppPreferences.isPremium()) {
            return false;
        }

        int interval = RemoteConfig.getInstance().getSubscriptionDiscountInterval();
        if (interval == 0) {
            return false;
        }

        long date = AppPreferences.getSubscriptionDiscountStartDate();
        if (date == 0) {
            // The first start is derived from install time, not from the first call, so users who
            // install at the same moment get the same schedule.
            date = getAppInstallMillis() + interval * (24 * 60 * 60 * 1000L);
            AppPreferences.setSubscriptionDiscountStartDate(date);
        }

        long date1 = date + 24 * 60 * 60 * 1000L;
        long currentDate = System.currentTimeMillis();
        if (currentDate >= date && currentDate <= date1) {
            return true;
        }

        // Each recursive step stores the advanced start, so the loop advances one window per
        // interval passed. A later call picks up from the saved date.
        if (currentDate > date1) {
            date = date1 + interval * (24 * 60 * 60 * 1000L);
            AppPreferences.setSubscriptionDiscountStartDate(date);

            return isShowSubscriptionDiscount();
        }

        return false;
    }

    /**
     * Uses the same daily string comparison as isLifetimePremiumDiscountTodayShown, but with its
     * own preference key.
     */
    public static boolean isSubscriptionDiscountShown() {
        DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        String lastDate = AppPreferences.getLastDateSubscriptionDiscountShown();
        return currentDate.equals(lastDate);
    }

    /**
     * Writes the key read by isSubscriptionDiscountShown, in the same day:month:year format.
     */
    public static void setSubscriptionDiscountTodayShown() {
        DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        AppPreferences.setLastSubscriptionDiscountShownDate(currentDate);
    }

    /**
     * The two times are equal only until the app is first updated. If the package lookup fails,
     * both getters return 0, so this also returns true.
     */
    public static boolean isFirstInstall() {
        return getAppInstallMillis() == getAppUpdateMillis();
    }

    /**
     * Returns 0 when the app's own package cannot be found. Callers such as
     * isShowSubscriptionDiscount then count from the epoch.
     */
    public static long getAppInstallMillis() {
        long firstInstallTime = 0;
        try {
            PackageInfo packageInfo = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return firstInstallTime;
    }

    /**
     * Returns 0 on a failed lookup, like getAppInstallMillis.
     */
    public static long getAppUpdateMillis() {
        long lastUpdateTime = 0;
        try {
            PackageInfo packageInfo = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return lastUpdateTime;
    }

    /**
     * Uses integer division, so only whole days count. Example: 36 hours after install gives 1.
     */
    public static int getDaysPassedFromInstallDate() {
        long currentTime = System.currentTimeMillis();
        long countTime = getAppInstallMillis();
        long daysPassedMillis = currentTime - countTime;

        return (int) (daysPassedMillis / (24L * 60L * 60L * 1000L));
    }

    /**
     * Builds a new list on every call, with titles taken from string resources. List order is set
     * by insertion here, not by the first argument, so ids 0, 9, 14, 1, ... appear in that
     * sequence. Plain tracks are grouped by the drawable they pass: gems_music_btn,
     * premium_music_btn, buy_music_btn_2 or none. The two story entries are added last.
     */
    public static List<MusicShopItem> getSongs() {
        List<MusicShopItem> result = new ArrayList<>();
        result.add(new MusicShopItem(0, App.get().getString(R.string.track_1_title), "", 0, 0, 0));
        result.add(new MusicShopItem(9, App.get().getString(R.string.track_10_title), "", 1000, R.drawable.gems_music_btn, 0));
        result.add(new MusicShopItem(14, App.get().getString(R.string.track_15_title), "", 0, R.drawable.premium_music_btn, 0));
        result.add(new MusicShopItem(1, App.get().getString(R.string.track_2_title), "music1", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(2, App.get().getString(R.string.track_3_title), "music2", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(10, App.get().getString(R.string.track_11_title), "", 3000, R.drawable.gems_music_btn, 0));
        result.add(new MusicShopItem(3, App.get().getString(R.string.track_4_title), "music3", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(11, App.get().getString(R.string.track_12_title), "", 0, R.drawable.premium_music_btn, 0));
        result.add(new MusicShopItem(4, App.get().getString(R.string.track_5_title), "music4", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(13, App.get().getString(R.string.track_14_title), "", 3000, R.drawable.gems_music_btn, 0));
        result.add(new MusicShopItem(5, App.get().getString(R.string.track_6_title), "music5", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(6, App.get().getString(R.string.track_7_title), "music6", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(12, App.get().getString(R.string.track_13_title), "", 0, R.drawable.premium_music_btn, 0));
        result.add(new MusicShopItem(7, App.get().getString(R.string.track_8_title), "music7", 0, R.drawable.buy_music_btn_2, 0));
        result.add(new MusicShopItem(8, App.get().getString(R.string.track_9_title), "music8", 0, R.drawable.buy_music_btn_2, 0));

        // The double-brace form makes an anonymous ArrayList subclass whose instance initializer
        // adds the track, so the nested list is filled as it is built.
        final List<MusicShopItem> huntTracks = new ArrayList<MusicShopItem>() {{
            add(new MusicShopItem(100, App.get().getString(R.string.track_the_hunt), "", 0, 0, 1));
        }};

        // The story entries have negative ids and take the longer constructor, which carries a
        // background drawable and the nested track list.
        MusicShopItem huntSong = new MusicShopItem(-2, App.get().getString(R.string.track_the_hunt_title), "story12", 0, 0, 1, "story12",
                R.drawable.music_shop_story_bg, huntTracks);
        result.add(huntSong);

        final List<MusicShopItem> winterStoryTracks = new ArrayList<MusicShopItem>() {{
            add(new MusicShopItem(15, App.get().getString(R.string.winter_story_track_1_name), "", 0, 0, 1));
            add(new MusicShopItem(16, App.get().getString(R.string.winter_story_track_2_name), "", 0, 0, 1));
        }};
        MusicShopItem winterSong = new MusicShopItem(-1, App.get().getString(R.string.begin_story_6_title), "story4", 0, 0, 1, "story6",
                R.drawable.music_shop_story_bg, winterStoryTracks);
        result.add(winterSong);
        return result;
    }

    /**
     * Every view argument may be null and is then skipped, so screens can pass only the views they
     * have. Any discount that is live takes the lifetime and subscription views off screen and
     * shows the discount group with a struck-through old price. With no discount, the reverse
     * happens. The remote isAlternativePremiumSkus flag picks the SKU whose cached price is shown.
     */
    public static void setupPremiumBtns(TextView lifetimeTextView, TextView subscriptionTextView, ViewGroup lifetimeViewGroup,
                                        ViewGroup premiumDiscountGroup, ViewGroup subscriptionViewGroup, TextView oldPriceTextView,
                                        TextView priceLifetime, TextView purchaseBtnText) {
        final boolean isAlternativePremiumSkus = RemoteConfig.getInstance().isAlternativePremiumSkus();

        if (lifetimeTextView != null) {
            lifetimeTextView.setText(String.format(App.get().getString(R.string.lifetime_unlimited_description), AppPreferences.getProductPrice(isAlternativePremiumSkus ? "premiumversionlifetime19" : "premiumversionlifetime")));
        }

        // The remote no-trial flag chooses both the button label and the subscription description,
        // and so the SKU whose price fills the description.
        if (RemoteConfig.getInstance().isSubscriptionNoTrial()) {
            if (purchaseBtnText != null) {
                purchaseBtnText.setText(R.string.subscription_no_trial_label);
            }

            if (subscriptionTextView != null) {
                subscriptionTextView.setText(String.format(App.get().getString(R.string.subscription_description_no_trial),
                        AppPreferences.getProductPrice(isAlternativePremiumSkus ? RemoteConfig.getInstance().getNoTrialSku() : "monthpremiumnotrial")));
            }
        } else {
            if (purchaseBtnText != null) {
                purchaseBtnText.setText(R.string.try_for_free);
            }

            if (subscriptionTextView != null) {
                subscriptionTextView.setText(String.format(App.get().getString(R.string.subscription_description),
                        AppPreferences.getProductPrice(isAlternativePremiumSkus ? "monthpremium3" : RemoteConfig.getInstance().getSubscriptionSku())));
            }
        }

        // The || chain stops at the first true check, so later checks are neither evaluated nor
        // given a start date on this call. Seasonal discounts take priority over the subscription
        // discount. onPremiumDiscountBtnClick keeps the same order, so the purchased SKU matches
        // the price shown here.
        if (isBlackFridayDiscount() || isChristmasDiscount() || isNewYearDiscount() || isValentinesDayDiscount()
                || isFirstSpringDayDiscount() || isStPatrickDayDiscount() || isMothersDayDiscount() || isIndependenceDayDiscount()
                || isAutumnDiscount() || isHalloweenDiscount()) {

            if (premiumDiscountGroup != null) {
                premiumDiscountGroup.setVisibility(View.VISIBLE);
            }
            if (subscriptionViewGroup != null) {
                subscriptionViewGroup.setVisibility(View.GONE);
            }
            if (lifetimeViewGroup != null) {
                lifetimeViewGroup.setVisibility(View.GONE);
            }

            if (oldPriceTextView != null) {
                // OR-ing the flag keeps any paint flags already set on the view while adding the
                // strike-through.
                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTextView.setText(AppPreferences.getProductPrice(isAlternativePremiumSkus ? "premiumversionlifetime19" : "premiumversionlifetime"));
            }
            if (priceLifetime != null) {
                priceLifetime.setText(AppPreferences.getProductPrice("premium_50off"));
            }

        } else if (isShowSubscriptionDiscount()) {

            if (premiumDiscountGroup != null) {
                premiumDiscountGroup.setVisibility(View.VISIBLE);
            }
            if (subscriptionViewGroup != null) {
                subscriptionViewGroup.setVisibility(View.GONE);
            }
            if (lifetimeViewGroup != null) {
                lifetimeViewGroup.setVisibility(View.GONE);
            }

            if (oldPriceTextView != null) {
                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTextView.setText(AppPreferences.getProductPrice(isAlternativePremiumSkus ? "premiumversionlifetime19" : "premiumversionlifetime"));
            }
            if (priceLifetime != null) {
                priceLifetime.setText(AppPreferences.getProductPrice(isAlternativePremiumSkus ? "premiumversionlifetime19_30off" : "lifetime30off"));
            }
        } else {
            if (premiumDiscountGroup != null) {
                premiumDiscountGroup.setVisibility(View.GONE);
            }
            if (subscriptionViewGroup != null) {
                subscriptionViewGroup.setVisibility(View.VISIBLE);
            }
            if (lifetimeViewGroup != null) {
                lifetimeViewGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logs the analytics event first, then posts a purchase request for the regular lifetime SKU
     * on the default EventBus. The remote flag decides which of two SKU names is used.
     */
    public static void onPremiumBtnClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.PremiumScreenPurchaseStarted);

        final boolean isAlternativePremiumSkus = RemoteConfig.getInstance().isAlternativePremiumSkus();
        EventBus.getDefault().post(new PurchaseEvent("inapp", isAlternativePremiumSkus ? "premiumversionlifetime19" : "premiumversionlifetime"));
    }

    /**
     * The purchase-started event is logged even when no discount is live. In that case no
     * PurchaseEvent is posted.
     */
    public static void onPremiumDiscountBtnClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.PremiumScreenPurchaseStarted);

        final boolean isAlternativePremiumSkus = RemoteConfig.getInstance().isAlternativePremiumSkus();
        if (isBlackFridayDiscount() || isChristmasDiscount() || isNewYearDiscount() || isValentinesDayDiscount()
                || isFirstSpringDayDiscount() || isStPatrickDayDiscount() || isMothersDayDiscount() || isIndependenceDayDiscount()
                || isAutumnDiscount() || isHalloweenDiscount()) {

            EventBus.getDefault().post(new PurchaseEvent("inapp", "premium_50off"));
        } else if (MiscUtils.isShowSubscriptionDiscount()) {
            EventBus.getDefault().post(new PurchaseEvent("inapp",
                    isAlternativePremiumSkus ? "premiumversionlifetime19_30off" : "lifetime30off"));
        }
    }

    /**
     * Gives the price of the second SKU relative to the first, as a signed percentage rounded to a
     * multiple of 5. The amounts come from AppPreferences. Example: first 1000 and second 720 give
     * 72 - 100 = -28, then -28 / 5 = -5.6, which rounds to -6, and -6 × 5 gives "-30%". A second
     * price that is cheaper gives a negative value.
     */
    public static String calculateDiscount(String firstSku, String secondSku) {
        long firstPrice = AppPreferences.getProductAmount(firstSku);
        long secondPrice = AppPreferences.getProductAmount(secondSku);

        // Round to nearest 5%
        return (long) (Math.round(Math.round((double) secondPrice * 100.0 / (double) firstPrice - 100.0) / 5.0F) * 5) + "%";
    }

    /**
     * Gives the end time of the discount for the countdown timer, or 0 when none is live. The
     * order here differs from setupPremiumBtns: Black Friday is checked first, then the
     * subscription discount, then the other seasonal ones. Christmas and New Year return start
     * plus 36 hours, and the others return start plus 24 hours. Each check may stamp its start
     * date as a side effect.
     */
    public static long getTimerEndTime() {
        long startTime = 0;
        if (MiscUtils.isBlackFridayDiscount()) {
            startTime = AppPreferences.getBlackFridayDiscountStartDate();
        } else if (MiscUtils.isShowSubscriptionDiscount()) {
            startTime = AppPreferences.getSubscriptionDiscountStartDate();
        } else if (MiscUtils.isChristmasDiscount()) {
            startTime = AppPreferences.getChristmasDiscountStartDate();
            return startTime + (24 + 12) * 60 * 60 * 1000L;
        } else if (MiscUtils.isNewYearDiscount()) {
            startTime = AppPreferences.getNewYearDiscountStartDate();
            return startTime + (24 + 12) * 60 * 60 * 1000L;
        } else if (MiscUtils.isValentinesDayDiscount()) {
            startTime = AppPreferences.getValentinesDayDiscountStartDate();
        } else if (MiscUtils.isFirstSpringDayDiscount()) {
            startTime = AppPreferences.getFirstSpringDayDiscountStartDate();
        } else if (MiscUtils.isStPatrickDayDiscount()) {
            startTime = AppPreferences.getStPatrickDayDiscountStartDate();
        } else if (MiscUtils.isMothersDayDiscount()) {
            startTime = AppPreferences.getMothersDayDiscountStartDate();
        } else if (MiscUtils.isIndependenceDayDiscount()) {
            startTime = AppPreferences.getIndependenceDayDiscountStartDate();
        } else if (MiscUtils.isAutumnDiscount()) {
            startTime = AppPreferences.getAutumnDiscountStartDate();
        } else if (MiscUtils.isHalloweenDiscount()) {
            startTime = AppPreferences.getHalloweenDiscountStartDate();
        } else {
            return 0;
        }

        return startTime + 24 * 60 * 60 * 1000L;
    }

    /**
     * Returns 06:00:00.000 of the current local day. Before 6 a.m., this time is still ahead, so
     * callers comparing against it must handle a start in the future.
     */
    public static long getTodayGemsSaleStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns ten fresh banners with ids 1 to 10. All point to the same package name, each with
     * its own portrait drawable.
     */
    public static List<PromoBanner> getPromoBanners() {
        List<PromoBanner> result = new ArrayList<>();
        result.add(new PromoBanner(1, "com.jalsario.miastories", R.drawable.mia_portrait_01));
        result.add(new PromoBanner(2, "com.jalsario.miastories", R.drawable.mia_portrait_02));
        result.add(new PromoBanner(3, "com.jalsario.miastories", R.drawable.mia_portrait_03));
        result.add(new PromoBanner(4, "com.jalsario.miastories", R.drawable.mia_portrait_04));
        result.add(new PromoBanner(5, "com.jalsario.miastories", R.drawable.mia_portrait_05));
        result.add(new PromoBanner(6, "com.jalsario.miastories", R.drawable.mia_portrait_06));
        result.add(new PromoBanner(7, "com.jalsario.miastories", R.drawable.mia_portrait_07));
        result.add(new PromoBanner(8, "com.jalsario.miastories", R.drawable.mia_portrait_08));
        result.add(new PromoBanner(9, "com.jalsario.miastories", R.drawable.mia_portrait_09));
        result.add(new PromoBanner(10, "com.jalsario.miastories", R.drawable.mia_portrait_10));
        return result;
    }

    /**
     * True only if the package is found and its ApplicationInfo is enabled. A package that is
     * installed but disabled gives false, the same as one that is not installed.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            ApplicationInfo info = App.get().getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
