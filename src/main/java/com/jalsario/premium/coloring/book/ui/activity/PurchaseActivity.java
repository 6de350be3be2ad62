/*
 * Wires the Checkout billing library into an activity's lifecycle, turns store inventory and
 * completed purchases into unlocked content, and reports both to analytics. onCreate starts the
 * checkout, registers this activity as the purchase-flow listener and requests inventory. onLoaded
 * then re-applies everything the user owns (premium status, stories, music tracks, pattern packs)
 * and consumes any owned gem packs, while onSuccess applies one freshly completed purchase and
 * logs analytics for it. Purchases start from purchase(type, sku), called directly or through a
 * PurchaseEvent, and finish through onActivityResult forwarding to the checkout. Results go out as
 * EventBus events and are persisted through AppPreferences and StoryManager; the static
 * pricesSaved flag is shared by all instances.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.ConsumeAllPurchasesEvent;
import events.MusicTracksUnlockedEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.ReloadInventoryResultEvent;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import app.analytics.AppPreferences;
import app.levels.StoryManager;
import com.jalsario.premium.coloring.book.utils.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

/**
 * Implements RequestListener<Purchase> for the purchase flow created in onCreate (onSuccess,
 * onError) and Inventory.Callback for reloadInventory (onLoaded), so these methods are called by
 * the checkout rather than by app code.
 */
public abstract class PurchaseActivity extends AppCompatActivity implements RequestListener<Purchase>, Inventory.Callback {

    /**
     * Gem amounts credited by consumeGems. A 50-off SKU credits the same amount as its full-price
     * SKU, e.g. SKU_GEMS_800_50_OFF credits GEMS_800, which is 800 gems.
     */
    public static final int GEMS_400 = 400;
    public static final int GEMS_800 = 800;
    public static final int GEMS_2000 = 2000;
    public static final int GEMS_5000 = 5000;
    public static final int GEMS_10000 = 10000;
    public static final int GEMS_100 = 100;

    /**
     * Store product ids. They must stay compile-time constants because the switches in onLoaded
     * and onSuccess use them as case labels against Purchase.sku.
     */
    public static final String SKU_GEMS_100 = "100gems";
    public static final String SKU_GEMS_400 = "400gems";
    public static final String SKU_GEMS_800 = "800gems";
    public static final String SKU_GEMS_2000 = "2000gems";
    public static final String SKU_GEMS_5000 = "5000gems";
    public static final String SKU_GEMS_10000 = "10000gems";

    public static final String SKU_GEMS_400_50_OFF = "400gems50off";
    public static final String SKU_GEMS_800_50_OFF = "800gems50off";

    public static final String SKU_GEMS_5000_50_OFF = "5000gems50off";
    public static final String SKU_GEMS_10000_50_OFF = "10000gems50off";

    /**
     * Each music SKU unlocks the track with the same number in both onLoaded and onSuccess, e.g.
     * SKU_MUSIC_5 unlocks track 5.
     */
    public static final String SKU_MUSIC_1 = "music1";
    public static final String SKU_MUSIC_2 = "music2";
    public static final String SKU_MUSIC_3 = "music3";
    public static final String SKU_MUSIC_4 = "music4";
    public static final String SKU_MUSIC_5 = "music5";
    public static final String SKU_MUSIC_6 = "music6";
    public static final String SKU_MUSIC_7 = "music7";
    public static final String SKU_MUSIC_8 = "music8";

    /**
     * A _CHEAP SKU unlocks the same pack as its base SKU; the base SKU string itself is the pack
     * id handed to AppPreferences.
     */
    public static final String SKU_PATTERN_1 = "pattern_pack1";
    public static final String SKU_PATTERN_2 = "pattern_pack2";
    public static final String SKU_PATTERN_3 = "pattern_pack3";
    public static final String SKU_PATTERN_4 = "pattern_pack4";

    public static final String SKU_PATTERN_1_CHEAP = "pattern_pack1_cheap";
    public static final String SKU_PATTERN_2_CHEAP = "pattern_pack2_cheap";
    public static final String SKU_PATTERN_3_CHEAP = "pattern_pack3_cheap";
    public static final String SKU_PATTERN_4_CHEAP = "pattern_pack4_cheap";

    /**
     * Story SKUs are turned into story ids through STORY_BY_SKU, and the constant's number, its
     * string and the resulting id need not agree: SKU_STORY_3_SERIES_1 is "story2" and unlocks
     * "story3".
     */
    public static final String SKU_STORY_1_SERIES_1 = "story1full";
    public static final String SKU_STORY_3_SERIES_1 = "story2";
    public static final String SKU_STORY_4_SERIES_1 = "story3";
    public static final String SKU_STORY_6_SERIES_1 = "story4";
    public static final String SKU_STORY_5_SERIES_1 = "story5";
    public static final String SKU_STORY_7_SERIES_1 = "story6";
    public static final String SKU_STORY_8_SERIES_1 = "story7";
    public static final String SKU_STORY_10_SERIES_1 = "story10";
    public static final String SKU_STORY_11_SERIES_1 = "story11";
    public static final String SKU_STORY_12_SERIES_1 = "story12";
    public static final String SKU_STORY_13_SERIES_1 = "story13";
    public static final String SKU_STORY_14_SERIES_1 = "story14";
    public static final String SKU_STORY_15_SERIES_1 = "story15";

    public static final String SKU_STORY_16 = "story16";
    public static final String SKU_STORY_17 = "story17";
    public static final String SKU_STORY_18 = "story18";
    public static final String SKU_STORY_19 = "story19";
    public static final String SKU_STORY_20 = "story20";

    /**
     * Discount variants unlock the same story ids as the full-price SKUs with the same constant
     * number.
     */
    public static final String SKU_STORY_1_SERIES_1_DISCOUNT = "story1full35off";
    public static final String SKU_STORY_3_SERIES_1_DISCOUNT = "story2_35off";
    public static final String SKU_STORY_6_SERIES_1_DISCOUNT = "story4_35off";
    public static final String SKU_STORY_8_SERIES_1_DISCOUNT = "story7_35off";
    public static final String SKU_STORY_4_SERIES_1_DISCOUNT = "story3_35off";
    public static final String SKU_STORY_7_SERIES_1_DISCOUNT = "story6_35off";
    public static final String SKU_STORY_5_SERIES_1_DISCOUNT = "story5_35off";
    public static final String SKU_STORY_10_SERIES_1_DISCOUNT = "story10_35off";
    public static final String SKU_STORY_11_SERIES_1_DISCOUNT = "story11_35off";
    public static final String SKU_STORY_12_SERIES_1_DISCOUNT = "story12_35off";
    public static final String SKU_STORY_13_SERIES_1_DISCOUNT = "story13_35off";
    public static final String SKU_STORY_14_SERIES_1_DISCOUNT = "story14_35off";
    public static final String SKU_STORY_15_SERIES_1_DISCOUNT = "story15_35off";
    public static final String SKU_STORY_16_DISCOUNT = "story16_35off";
    public static final String SKU_STORY_17_DISCOUNT = "story17_35off";
    public static final String SKU_STORY_18_DISCOUNT = "story18_35off";
    public static final String SKU_STORY_19_DISCOUNT = "story19_35off";
    public static final String SKU_STORY_20_DISCOUNT = "story20_35off";

    public static final String SKU_STORY_1_BLACK_FRIDAY = "story1_50off";
    public static final String SKU_STORY_3_BLACK_FRIDAY = "story2_50off";
    public static final String SKU_STORY_4_BLACK_FRIDAY = "story3_50off";
    public static final String SKU_STORY_5_BLACK_FRIDAY = "story5_50off";
    public static final String SKU_STORY_6_BLACK_FRIDAY = "story4_50off";
    public static final String SKU_STORY_7_BLACK_FRIDAY = "story6_50off";
    public static final String SKU_STORY_8_BLACK_FRIDAY = "story7_50off";
    public static final String SKU_STORY_10_BLACK_FRIDAY = "story10_50off";
    public static final String SKU_STORY_11_BLACK_FRIDAY = "story11_50off";
    public static final String SKU_STORY_12_BLACK_FRIDAY = "story12_50off";
    public static final String SKU_STORY_13_BLACK_FRIDAY = "story13_50off";
    public static final String SKU_STORY_14_BLACK_FRIDAY = "story14_50off";
    public static final String SKU_STORY_15_BLACK_FRIDAY = "story15_50off";
    public static final String SKU_STORY_16_BLACK_FRIDAY = "story16_50off";
    public static final String SKU_STORY_17_BLACK_FRIDAY = "story17_50off";
    public static final String SKU_STORY_18_BLACK_FRIDAY = "story18_50off";
    public static final String SKU_STORY_19_BLACK_FRIDAY = "story19_50off";
    public static final String SKU_STORY_20_BLACK_FRIDAY = "story20_50off";

    /**
     * Premium SKUs come in one-time and subscription forms; which form a SKU takes is set by the
     * product type it is requested under in reloadInventory and by membership in
     * SUBSCRIPTION_SKUS.
     */
    public static final String SKU_PREMIUM_LIFE_TIME = "premiumversionlifetime";
    public static final String SKU_PREMIUM_LIFE_TIME_22_OFF = "premiumversionlifetime22off";
    public static final String SKU_PREMIUM_LIFE_TIME_50_OFF = "premiumversionlifetime50off";
    public static final String SKU_PREMIUM_LIFE_TIME_V2 = "premiumversionlifetime19";
    public static final String SKU_PREMIUM_LIFE_TIME_V3 = "premiumversionlifetime24";
    public static final String SKU_PREMIUM_LIFE_TIME_V4 = "premiumversionlifetime29";
    public static final String SKU_PREMIUM_LIFE_TIME_30_OFF = "lifetime30off";
    public static final String SKU_PREMIUM_LIFE_TIME_V2_30_OFF = "premiumversionlifetime19_30off";
    public static final String SKU_PREMIUM_LIFE_TIME_V2_50_OFF = "premiumversionlifetime19_50off";
    public static final String SKU_PREMIUM_LIFE_TIME_V4_30_OFF = "premiumversionlifetime29_30off";
    public static final String SKU_PREMIUM_LIFE_TIME_V4_50_OFF = "premiumversionlifetime29_50off";
    public static final String SKU_PREMIUM_ANNUAL_DISCOUNT = "annualpremium";
    public static final String SKU_PREMIUM_ANNUAL_15 = "annual15";
    public static final String SKU_PREMIUM_ANNUAL_X_12_MONTHS = "annualx12month";
    private static final String SKU_PREMIUM_ANNUAL = "annualpremiumplus";
    public static final String SKU_PREMIUM_MONTH_V1 = "monthpremium";
    public static final String SKU_PREMIUM_MONTH_V2 = "monthpremium3";
    public static final String SKU_PREMIUM_MONTH_V3 = "monthpremium5";
    public static final String SKU_PREMIUM_MONTH_NO_TRIAL = "monthpremiumnotrial";
    public static final String SKU_PREMIUM_MONTH_V2_NO_TRIAL = "monthpremium3notrial";
    public static final String SKU_PREMIUM_MONTH_V3_NO_TRIAL = "monthpremium5notrial";
    public static final String SKU_PREMIUM_BLACK_FRIDAY = "premium_50off";
    /**
     * Process-wide flag, false until the first onLoaded finishes and then true for every instance.
     * While false, onLoaded saves product details and bulk-writes unlocked tracks and patterns.
     * After that, those writes are skipped, while the premium check, story unlocks and gem
     * consumption still run on each load.
     */
    public static boolean pricesSaved = false;
    /**
     * Maps each story purchase SKU (full price, 35off and 50off) to the story id passed to
     * StoryManager. Three SKUs share one id, so owning any of them unlocks the same story. A SKU
     * missing from this map does nothing in the default branches of both switches.
     */
    public static final Map<String, String> STORY_BY_SKU = new HashMap<String, String>() {{
        put(SKU_STORY_1_SERIES_1_DISCOUNT, "story2");
        put(SKU_STORY_1_SERIES_1, "story2");
        put(SKU_STORY_1_BLACK_FRIDAY, "story2");
        put(SKU_STORY_3_SERIES_1_DISCOUNT, "story3");
        put(SKU_STORY_3_SERIES_1, "story3");
        put(SKU_STORY_3_BLACK_FRIDAY, "story3");
        put(SKU_STORY_4_SERIES_1_DISCOUNT, "story4");
        put(SKU_STORY_4_SERIES_1, "story4");
        put(SKU_STORY_4_BLACK_FRIDAY, "story4");
        put(SKU_STORY_5_SERIES_1_DISCOUNT, "story5");
        put(SKU_STORY_5_SERIES_1, "story5");
        put(SKU_STORY_5_BLACK_FRIDAY, "story5");
        put(SKU_STORY_6_SERIES_1_DISCOUNT, "story6");
        put(SKU_STORY_6_SERIES_1, "story6");
        put(SKU_STORY_6_BLACK_FRIDAY, "story6");
        put(SKU_STORY_7_SERIES_1_DISCOUNT, "story7");
        put(SKU_STORY_7_SERIES_1, "story7");
        put(SKU_STORY_7_BLACK_FRIDAY, "story7");
        put(SKU_STORY_8_SERIES_1_DISCOUNT, "story8");
        put(SKU_STORY_8_SERIES_1, "story8");
        put(SKU_STORY_8_BLACK_FRIDAY, "story8");

        put(SKU_STORY_10_SERIES_1_DISCOUNT, "story10");
        put(SKU_STORY_10_SERIES_1, "story10");
        put(SKU_STORY_10_BLACK_FRIDAY, "story10");

        put(SKU_STORY_11_SERIES_1_DISCOUNT, "story11");
        put(SKU_STORY_11_SERIES_1, "story11");
        put(SKU_STORY_11_BLACK_FRIDAY, "story11");

        put(SKU_STORY_12_SERIES_1_DISCOUNT, "story12");
        put(SKU_STORY_12_SERIES_1, "story12");
        put(SKU_STORY_12_BLACK_FRIDAY, "story12");

        put(SKU_STORY_13_SERIES_1_DISCOUNT, "story13");
        put(SKU_STORY_13_SERIES_1, "story13");
        put(SKU_STORY_13_BLACK_FRIDAY, "story13");

        put(SKU_STORY_14_SERIES_1_DISCOUNT, "story14");
        put(SKU_STORY_14_SERIES_1, "story14");
        put(SKU_STORY_14_BLACK_FRIDAY, "story14");

        put(SKU_STORY_15_SERIES_1_DISCOUNT, "story15");
        put(SKU_STORY_15_SERIES_1, "story15");
        put(SKU_STORY_15_BLACK_FRIDAY, "story15");

        put(SKU_STORY_16_DISCOUNT, "story16");
        put(SKU_STORY_16, "story16");
        put(SKU_STORY_16_BLACK_FRIDAY, "story16");

        put(SKU_STORY_17_DISCOUNT, "story17");
        put(SKU_STORY_17, "story17");
        put(SKU_STORY_17_BLACK_FRIDAY, "story17");

        put(SKU_STORY_18_DISCOUNT, "story18");
        put(SKU_STORY_18, "story18");
        put(SKU_STORY_18_BLACK_FRIDAY, "story18");

        put(SKU_STORY_19_DISCOUNT, "story19");
        put(SKU_STORY_19, "story19");
        put(SKU_STORY_19_BLACK_FRIDAY, "story19");

        put(SKU_STORY_20_DISCOUNT, "story20");
        put(SKU_STORY_20, "story20");
        put(SKU_STORY_20_BLACK_FRIDAY, "story20");
    }};

    /**
     * Owning any of these SKUs in PURCHASED state grants premium. onLoaded checks the owned
     * purchases of every product type against this set, and onSuccess activates premium and
     * unlocks tracks 11, 12 and 14 when the bought SKU is a member. It holds both one-time and
     * subscription SKUs.
     */
    public static final Set<String> PREMIUM_SKUS = new HashSet<String>() {{
        add(SKU_PREMIUM_LIFE_TIME);
        add(SKU_PREMIUM_LIFE_TIME_V2);
        add(SKU_PREMIUM_LIFE_TIME_V2_30_OFF);
        add(SKU_PREMIUM_LIFE_TIME_V2_50_OFF);
        add(SKU_PREMIUM_LIFE_TIME_V3);
        add(SKU_PREMIUM_LIFE_TIME_V4);
        add(SKU_PREMIUM_LIFE_TIME_V4_50_OFF);
        add(SKU_PREMIUM_LIFE_TIME_V4_30_OFF);
        add(SKU_PREMIUM_LIFE_TIME_50_OFF);
        add(SKU_PREMIUM_LIFE_TIME_30_OFF);
        add(SKU_PREMIUM_MONTH_V1);
        add(SKU_PREMIUM_MONTH_V2);
        add(SKU_PREMIUM_MONTH_V3);
        add(SKU_PREMIUM_MONTH_NO_TRIAL);
        add(SKU_PREMIUM_MONTH_V2_NO_TRIAL);
        add(SKU_PREMIUM_MONTH_V3_NO_TRIAL);
        add(SKU_PREMIUM_ANNUAL);
        add(SKU_PREMIUM_ANNUAL_15);
        add(SKU_PREMIUM_ANNUAL_X_12_MONTHS);
        add(SKU_PREMIUM_ANNUAL_DISCOUNT);
        add(SKU_PREMIUM_BLACK_FRIDAY);
    }};

    /**
     * Subset of PREMIUM_SKUS that are requested as ProductTypes.SUBSCRIPTION in reloadInventory.
     * onSuccess uses membership to log subscription analytics in place of the generic
     * PurchasesSuccess event.
     */
    public static final Set<String> SUBSCRIPTION_SKUS = new HashSet<String>() {{
        add(SKU_PREMIUM_MONTH_V1);
        add(SKU_PREMIUM_MONTH_V2);
        add(SKU_PREMIUM_MONTH_V3);
        add(SKU_PREMIUM_MONTH_NO_TRIAL);
        add(SKU_PREMIUM_MONTH_V2_NO_TRIAL);
        add(SKU_PREMIUM_MONTH_V3_NO_TRIAL);
        add(SKU_PREMIUM_ANNUAL);
        add(SKU_PREMIUM_ANNUAL_15);
        add(SKU_PREMIUM_ANNUAL_X_12_MONTHS);
        add(SKU_PREMIUM_ANNUAL_DISCOUNT);
    }};

    /**
     * Last inventory delivered to onLoaded; null until the first load completes.
     */
    private Inventory.Products products;
    /**
     * Built at construction from the application-wide billing object. It must be started in
     * onCreate before any purchase or inventory request and is stopped in onDestroy. whenReady
     * callbacks wait until billing is connected.
     */
    private ActivityCheckout checkout = Checkout.forActivity(this, App.get().getBilling());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createPurchaseFlow and loadInventory, since both use the started
        // checkout.
        checkout.start();
        // Registers this activity as the purchase result listener; purchase(type, sku) later
        // fetches the flow through getPurchaseFlow, and results reach onSuccess or onError.
        checkout.createPurchaseFlow(this);
        // Initial ownership check, so content bought earlier is re-applied each time a subclass is
        // created.
        reloadInventory();
    }

    /**
     * Asks the store for owned purchases plus details of the listed SKUs. The result arrives later
     * in onLoaded, so callers must not expect updated state when this returns.
     */
    public void reloadInventory() {
        final Inventory.Request request = Inventory.Request.create();
        // Owned purchases are requested for all product types, independent of the SKU lists below.
        request.loadAllPurchases();
        // Details such as prices are requested only for the SKUs named here. A new in-app SKU
        // constant has to be added to this list before its details can be saved by onLoaded.
        request.loadSkus(ProductTypes.IN_APP, SKU_PREMIUM_LIFE_TIME, SKU_PREMIUM_LIFE_TIME_V2, SKU_PREMIUM_LIFE_TIME_V2_30_OFF, SKU_PREMIUM_LIFE_TIME_V2_50_OFF, SKU_PREMIUM_LIFE_TIME_V3, SKU_PREMIUM_LIFE_TIME_V4, SKU_PREMIUM_LIFE_TIME_V4_30_OFF, SKU_PREMIUM_LIFE_TIME_V4_50_OFF,
                SKU_GEMS_100, SKU_GEMS_400, SKU_GEMS_800, SKU_GEMS_2000, SKU_GEMS_5000, SKU_GEMS_10000,
                SKU_GEMS_400_50_OFF, SKU_GEMS_800_50_OFF,
                SKU_GEMS_5000_50_OFF, SKU_GEMS_10000_50_OFF,
                SKU_PREMIUM_LIFE_TIME_50_OFF,
                SKU_PREMIUM_LIFE_TIME_30_OFF,
                SKU_MUSIC_1, SKU_MUSIC_2, SKU_MUSIC_3, SKU_MUSIC_4, SKU_MUSIC_5, SKU_MUSIC_6, SKU_MUSIC_7, SKU_MUSIC_8,
                SKU_PATTERN_1, SKU_PATTERN_2, SKU_PATTERN_3, SKU_PATTERN_4,
                SKU_PATTERN_1_CHEAP, SKU_PATTERN_2_CHEAP, SKU_PATTERN_3_CHEAP, SKU_PATTERN_4_CHEAP,
                SKU_STORY_1_SERIES_1,
                SKU_STORY_1_SERIES_1_DISCOUNT,
                SKU_STORY_1_BLACK_FRIDAY,
                SKU_STORY_3_SERIES_1,
                SKU_STORY_3_SERIES_1_DISCOUNT,
                SKU_STORY_3_BLACK_FRIDAY,
                SKU_STORY_4_SERIES_1,
                SKU_STORY_4_SERIES_1_DISCOUNT,
                SKU_STORY_4_BLACK_FRIDAY,
                SKU_STORY_5_SERIES_1,
                SKU_STORY_5_SERIES_1_DISCOUNT,
                SKU_STORY_5_BLACK_FRIDAY,
                SKU_STORY_6_SERIES_1,
                SKU_STORY_6_SERIES_1_DISCOUNT,
                SKU_STORY_6_BLACK_FRIDAY,
                SKU_STORY_7_SERIES_1,
                SKU_STORY_7_SERIES_1_DISCOUNT,
                SKU_STORY_7_BLACK_FRIDAY,
                SKU_STORY_8_SERIES_1,
                SKU_STORY_8_SERIES_1_DISCOUNT,
                SKU_STORY_8_BLACK_FRIDAY,
                SKU_STORY_10_SERIES_1,
                SKU_STORY_10_SERIES_1_DISCOUNT,
                SKU_STORY_10_BLACK_FRIDAY,
                SKU_STORY_11_SERIES_1,
                SKU_STORY_11_SERIES_1_DISCOUNT,
                SKU_STORY_11_BLACK_FRIDAY,
                SKU_STORY_12_SERIES_1,
                SKU_STORY_12_SERIES_1_DISCOUNT,
                SKU_STORY_12_BLACK_FRIDAY,
                SKU_STORY_13_SERIES_1,
                SKU_STORY_13_SERIES_1_DISCOUNT,
                SKU_STORY_13_BLACK_FRIDAY,
                SKU_STORY_14_SERIES_1,
                SKU_STORY_14_SERIES_1_DISCOUNT,
                SKU_STORY_14_BLACK_FRIDAY,
                SKU_STORY_15_SERIES_1,
                SKU_STORY_15_SERIES_1_DISCOUNT,
                SKU_STORY_15_BLACK_FRIDAY,
                SKU_STORY_16,
                SKU_STORY_16_DISCOUNT,
                SKU_STORY_16_BLACK_FRIDAY,
                SKU_STORY_17,
                SKU_STORY_17_DISCOUNT,
                SKU_STORY_17_BLACK_FRIDAY,
                SKU_STORY_18,
                SKU_STORY_18_DISCOUNT,
                SKU_STORY_18_BLACK_FRIDAY,
                SKU_STORY_19,
                SKU_STORY_19_DISCOUNT,
                SKU_STORY_19_BLACK_FRIDAY,
                SKU_STORY_20,
                SKU_STORY_20_DISCOUNT,
                SKU_STORY_20_BLACK_FRIDAY,
                SKU_PREMIUM_LIFE_TIME_22_OFF,
                SKU_PREMIUM_BLACK_FRIDAY);
        // Subscriptions must be requested under ProductTypes.SUBSCRIPTION; this list holds the
        // same ten SKUs as SUBSCRIPTION_SKUS.
        request.loadSkus(ProductTypes.SUBSCRIPTION,
                SKU_PREMIUM_MONTH_V1,
                SKU_PREMIUM_MONTH_V2,
                SKU_PREMIUM_MONTH_V3,
                SKU_PREMIUM_MONTH_NO_TRIAL,
                SKU_PREMIUM_MONTH_V2_NO_TRIAL,
                SKU_PREMIUM_MONTH_V3_NO_TRIAL,
                SKU_PREMIUM_ANNUAL,
                SKU_PREMIUM_ANNUAL_15,
                SKU_PREMIUM_ANNUAL_X_12_MONTHS,
                SKU_PREMIUM_ANNUAL_DISCOUNT);
        // Passing this as the callback routes the result to onLoaded.
        checkout.loadInventory(request, this);
    }

    @Override
    public void onError(int response, @Nonnull Exception e) {
        // Called by the purchase flow on failure. BillingEvent lets listeners refresh billing
        // state. ReloadInventoryResultEvent carries the exception here and null from onLoaded, so
        // a non-null exception is what marks failure for subscribers.
        EventBus.getDefault().post(new BillingEvent());
        EventBus.getDefault().post(new ReloadInventoryResultEvent(e));
    }

    @Override
    public void onLoaded(@Nonnull Inventory.Products products) {
        // Kept as the latest snapshot before any processing.
        this.products = products;
        // Product details are persisted only on the first load per process, because pricesSaved is
        // static and set at the end of this method.
        if (!pricesSaved) {
            for (String type : ProductTypes.ALL) {
                final Inventory.Product product = products.get(type);
                AppPreferences.saveProducts(products);
            }
        }
        // Filled by the switch below and written in one batch near the end, but only while
        // pricesSaved is false.
        List<Integer> openMusicTracks = new ArrayList<>();
        List<String> openPatternPacks = new ArrayList<>();
        // Stays null when no premium SKU is owned; when several are owned, the last one met in the
        // scan wins.
        String premiumSku = null;
        for (String type : ProductTypes.ALL) {
            final Inventory.Product product = products.get(type);
            for (Purchase purchase : product.getPurchases()) {
                // Only PURCHASED purchases count here, so a purchase in any other state does not
                // grant premium.
                if (Purchase.State.PURCHASED.equals(purchase.state) && PREMIUM_SKUS.contains(purchase.sku)) {
                    premiumSku = purchase.sku;
                }
            }
        }

        // This runs only when the owned premium SKU differs from the stored one. A restored
        // purchase overwrites the stored SKU, and BillingEvent is posted in either
        // direction.
        if (!Objects.equals(premiumSku, AppPreferences.getPremiumSku())) {
            // Owning a premium SKU activates it at once, with no waiting period.
            if (premiumSku != null) {
                AppPreferences.activatePremium(premiumSku);
            } else {
                // Premium is only revoked after it has been missing for longer than the grace period
                if (AppPreferences.getPremiumDisableStartTime() == 0) {
                    // Zero means no grace period is running, so the first load that finds premium
                    // missing starts one at the current time.
                    AppPreferences.setPremiumDisableStartTime(System.currentTimeMillis());
                }
                // Example: the grace period started at 1,000,000 ms and the duration is 86,400,000
                // ms. A load at 1,050,000 sees 50,000 elapsed, which is not greater, so premium
                // stays; only a load after 87,400,000 revokes it. Math.abs counts a clock set back
                // before the start time as elapsed time too.
                if (Math.abs(System.currentTimeMillis() - AppPreferences.getPremiumDisableStartTime()) > AppPreferences.getPremiumDisableDurationTime()) {
                    AppPreferences.activatePremium(null);
                }
            }

            // Posted whenever the owned SKU differs from the stored one, including during the
            // grace period when nothing was changed.
            EventBus.getDefault().post(new BillingEvent());
        }

        // Only in-app purchases unlock content below; subscriptions matter only for the premium
        // check above.
        final Inventory.Product product = products.get(ProductTypes.IN_APP);

        // Every owned in-app purchase is re-applied on each load, so StoryUnlockedEvent is posted
        // again for every owned story each time this runs.
        for (Purchase purchase : product.getPurchases()) {
            switch (purchase.sku) {
                // Track numbers only go into the batch list; they reach AppPreferences only while
                // pricesSaved is false.
                case SKU_MUSIC_8:
                    openMusicTracks.add(8);
                    break;
                case SKU_MUSIC_2:
                    openMusicTracks.add(2);
                    break;
                case SKU_MUSIC_5:
                    openMusicTracks.add(5);
                    break;
                case SKU_MUSIC_4:
                    openMusicTracks.add(4);
                    break;
                case SKU_MUSIC_6:
                    openMusicTracks.add(6);
                    break;

                case SKU_MUSIC_3:
                    openMusicTracks.add(3);
                    break;
                case SKU_MUSIC_1:
                    openMusicTracks.add(1);
                    break;
                case SKU_MUSIC_7:
                    openMusicTracks.add(7);
                    break;

                // This story also unlocks music tracks 15 and 16
                case SKU_STORY_6_SERIES_1:
                // Both variants resolve through STORY_BY_SKU to the same story id before the extra
                // tracks are added.
                case SKU_STORY_6_SERIES_1_DISCOUNT: {
                    final String storyId = STORY_BY_SKU.get(purchase.sku);
                    StoryManager.getInstance().unlockStory(storyId);
                    EventBus.getDefault().post(new StoryUnlockedEvent(storyId));
                    // Tracks 15 and 16 go into the same batch list as the music SKUs, so they too
                    // are saved only on the first load.
                    openMusicTracks.add(15);
                    openMusicTracks.add(16);
                    break;
                }

                // Cheap and full-price variants both record the base SKU as the pack id.
                case SKU_PATTERN_1:
                case SKU_PATTERN_1_CHEAP:
                    openPatternPacks.add(SKU_PATTERN_1);
                    break;
                case SKU_PATTERN_2:
                case SKU_PATTERN_2_CHEAP:
                    openPatternPacks.add(SKU_PATTERN_2);
                    break;
                case SKU_PATTERN_3:
                case SKU_PATTERN_3_CHEAP:
                    openPatternPacks.add(SKU_PATTERN_3);
                    break;
                case SKU_PATTERN_4:
                case SKU_PATTERN_4_CHEAP:
                    openPatternPacks.add(SKU_PATTERN_4);
                    break;

                // Gem packs are consumable: any gem purchase still owned at load time is consumed
                // and credited here. That covers a purchase whose consume failed after onSuccess,
                // since consumeGems ignores errors and leaves the purchase owned.
                case SKU_GEMS_400:
                case SKU_GEMS_400_50_OFF:
                    consumeGems(purchase, GEMS_400);
                    break;
                case SKU_GEMS_800:
                case SKU_GEMS_800_50_OFF:
                    consumeGems(purchase, GEMS_800);
                    break;
                case SKU_GEMS_2000:
                    consumeGems(purchase, GEMS_2000);
                    break;
                case SKU_GEMS_5000:
                case SKU_GEMS_5000_50_OFF:
                    consumeGems(purchase, GEMS_5000);
                    break;
                case SKU_GEMS_10000:
                case SKU_GEMS_10000_50_OFF:
                    consumeGems(purchase, GEMS_10000);
                    break;
                case SKU_GEMS_100:
                    consumeGems(purchase, GEMS_100);
                    break;

                default: {
                    // Story SKUs land here through STORY_BY_SKU; any other SKU, such as a lifetime
                    // premium purchase, gets null and is skipped.
                    final String storyId = STORY_BY_SKU.get(purchase.sku);
                    if (storyId != null) {
                        StoryManager.getInstance().unlockStory(storyId);
                        EventBus.getDefault().post(new StoryUnlockedEvent(storyId));
                    }
                    break;
                }
            }
        }

        // Batch writes happen only on the first load per process; on later loads the lists built
        // above are discarded.
        if (!pricesSaved) {
            if (AppPreferences.isPremium()) {
                // Premium also opens tracks 11, 12 and 14, the same tracks onSuccess unlocks for a
                // premium purchase.
                openMusicTracks.add(11);
                openMusicTracks.add(12);
                openMusicTracks.add(14);
            }

            AppPreferences.markTracksUnlocked(openMusicTracks);
            AppPreferences.unlockPatterns(openPatternPacks);
        }
        // Both events are posted on every completed load; ReloadInventoryResultEvent with null
        // tells subscribers the load succeeded.
        EventBus.getDefault().post(new MusicTracksUnlockedEvent());
        EventBus.getDefault().post(new ReloadInventoryResultEvent(null));
        // Set last, so this call still ran the first-load-only blocks above.
        pricesSaved = true;
    }


    @Override
    protected void onDestroy() {
        // Pairs with checkout.start() in onCreate and runs before the activity itself is torn
        // down.
        checkout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The purchase flow returns through the activity result. Without this forwarding,
        // onSuccess and onError would not be called for purchases.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void purchase(PurchaseEvent event) {
        if (!TextUtils.isEmpty(AppPreferences.getProductPrice(SKU_PREMIUM_LIFE_TIME_22_OFF))) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.PurchasesFailBlocked);
            return;
        }
        if (!isNetworkAvailable()) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        purchase(event.getType(), event.getSku());
    }

    private boolean isNetworkAvailable() {
        // Returns false when the connectivity service is missing or there is no active, connected
        // network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Queues one consume request per owned in-app purchase with whenReady. Premium is cleared and
     * BillingEvent posted right away, without waiting for the consume results. Each success shows
     * a toast, and errors are ignored.
     */
    private void consumeAllPurchases(Inventory.Products products) {
        final Inventory.Product product = products.get(ProductTypes.IN_APP);
        for (final Purchase p : product.getPurchases()) {
            checkout.whenReady(new Checkout.EmptyListener() {
                @Override
                public void onReady(@Nonnull BillingRequests requests) {
                    requests.consume(p.token, new RequestListener<Object>() {
                        @Override
                        public void onSuccess(@Nonnull Object result) {
                            Toast.makeText(PurchaseActivity.this, "Consumed", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int response, @Nonnull Exception e) {

                        }
                    });
                }
            });
        }
        AppPreferences.activatePremium(null);
        EventBus.getDefault().post(new BillingEvent());
    }

    @Subscribe
    public void onConsumeAllEvent(ConsumeAllPurchasesEvent event) {
    }

    /**
     * type is a ProductTypes value and must match how the SKU was requested, e.g. SUBSCRIPTION for
     * SUBSCRIPTION_SKUS members. A null sku is ignored. The request waits until billing is ready
     * and runs through the flow created in onCreate, so the result reaches onSuccess or onError.
     */
    public void purchase(final String type, final String sku) {
        if (sku == null) {
            return;
        }

        System.err.println("purchase " + sku + " - " + this);
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                // Logged when billing is ready and the request is about to be sent, not when
                // purchase was called.
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.PurchasesInit, sku);
                requests.purchase(type, sku, null, checkout.getPurchaseFlow());
            }
        });
    }

    @Override
    public void onSuccess(@Nonnull final Purchase purchase) {
        // Only PURCHASED results are applied; any other state returns before any unlock or
        // logging.
        if (Purchase.State.PURCHASED != purchase.state) {
            return;
        }
        AppPreferences.markLoginOfferRequest();

        final boolean premium = PREMIUM_SKUS.contains(purchase.sku);
        // Flags for the logging after the switch. logPremiumPurchase suppresses the generic
        // PurchasesSuccess event, logGemsPurchase and logStoryPurchase add their own logger
        // events, and over9usd adds PurchaseOver9usdAndroid.
        boolean logPremiumPurchase = false;
        boolean logGemsPurchase = false;
        boolean logStoryPurchase = false;
        boolean over9usd = false;
        // Premium is applied before the switch. Premium SKUs then reach the default branch, find
        // no story id and unlock nothing more.
        if (premium) {
            AppPreferences.activatePremium(purchase.sku);
            AppPreferences.setTrackUnlocked(11, true);
            AppPreferences.setTrackUnlocked(12, true);
            AppPreferences.setTrackUnlocked(14, true);
            EventBus.getDefault().post(new BillingEvent());
        }

        final AppEventsLogger logger = AppEventsLogger.newLogger(this);

        switch (purchase.sku) {
            // Unlike onLoaded, each unlock here is saved immediately, whatever the value of
            // pricesSaved.
            case SKU_MUSIC_8:
                AppPreferences.setTrackUnlocked(8, true);
                break;
            case SKU_MUSIC_2:
                AppPreferences.setTrackUnlocked(2, true);
                break;
            case SKU_MUSIC_5:
                AppPreferences.setTrackUnlocked(5, true);
                break;
            case SKU_MUSIC_4:
                AppPreferences.setTrackUnlocked(4, true);
                break;
            case SKU_MUSIC_6:
                AppPreferences.setTrackUnlocked(6, true);
                break;

            case SKU_MUSIC_3:
                AppPreferences.setTrackUnlocked(3, true);
                break;
            case SKU_MUSIC_1:
                AppPreferences.setTrackUnlocked(1, true);
                break;
            case SKU_MUSIC_7:
                AppPreferences.setTrackUnlocked(7, true);
                break;

            // This story also unlocks music tracks 15 and 16
            case SKU_STORY_6_SERIES_1:
            // Same story id lookup as the default branch, plus tracks 15 and 16 saved at once.
            case SKU_STORY_6_SERIES_1_DISCOUNT: {
                final String storyId = STORY_BY_SKU.get(purchase.sku);
                StoryManager.getInstance().unlockStory(storyId);
                AnalyticsHelper.logStoryEvent(storyId, "purchase_completed");
                EventBus.getDefault().post(new StoryUnlockedEvent(storyId));
                AppPreferences.setTrackUnlocked(15, true);
                AppPreferences.setTrackUnlocked(16, true);
                logStoryPurchase = true;
                break;
            }

            case SKU_PATTERN_1:
            case SKU_PATTERN_1_CHEAP:
                // Cheap and full-price variants unlock the same base pack id, as in onLoaded.
                AppPreferences.unlockPattern(SKU_PATTERN_1);
                break;
            case SKU_PATTERN_2:
            case SKU_PATTERN_2_CHEAP:
                AppPreferences.unlockPattern(SKU_PATTERN_2);
                break;
            case SKU_PATTERN_3:
            case SKU_PATTERN_3_CHEAP:
                AppPreferences.unlockPattern(SKU_PATTERN_3);
                break;
            case SKU_PATTERN_4:
            case SKU_PATTERN_4_CHEAP:
                AppPreferences.unlockPattern(SKU_PATTERN_4);
                break;

            case SKU_GEMS_400:
            case SKU_GEMS_400_50_OFF:
                // The flag is set before consumption, so the gems event is logged even if the
                // consume later fails; the gems themselves are credited only in consumeGems'
                // success callback.
                logGemsPurchase = true;
                consumeGems(purchase, GEMS_400);
                break;
            case SKU_GEMS_800:
            case SKU_GEMS_800_50_OFF:
                logGemsPurchase = true;
                consumeGems(purchase, GEMS_800);
                break;
            case SKU_GEMS_2000:
                logGemsPurchase = true;
                consumeGems(purchase, GEMS_2000);
                break;
            case SKU_GEMS_5000:
            case SKU_GEMS_5000_50_OFF:
                logGemsPurchase = true;
                consumeGems(purchase, GEMS_5000);
                break;
            case SKU_GEMS_10000:
            case SKU_GEMS_10000_50_OFF:
                logGemsPurchase = true;
                consumeGems(purchase, GEMS_10000);
                break;
            case SKU_GEMS_100:
                logGemsPurchase = true;
                consumeGems(purchase, GEMS_100);
                break;

            default: {
                // Story SKUs resolve here through STORY_BY_SKU; premium, and any SKU not in the
                // map, get null and only go through the logging below.
                final String storyId = STORY_BY_SKU.get(purchase.sku);
                if (storyId != null) {
                    AnalyticsHelper.logStoryEvent(storyId, "purchase_completed");
                    StoryManager.getInstance().unlockStory(storyId);
                    EventBus.getDefault().post(new StoryUnlockedEvent(storyId));
                    logStoryPurchase = true;
                }
                break;
            }
        }
        if (logGemsPurchase) {
            final Bundle parameters = new Bundle();
            parameters.putString("sku", purchase.sku);
            logger.logEvent("PurchaseGemsAndroid", parameters);
        }
        if (logStoryPurchase) {
            final Bundle parameters = new Bundle();
            parameters.putString("sku", purchase.sku);
            logger.logEvent("PurchaseStoryAndroid", parameters);
        }

        // Posted for every purchase, not only music ones, so listeners refresh track state after
        // premium or story purchases too.
        EventBus.getDefault().post(new MusicTracksUnlockedEvent());
        // One-time premium SKUs are listed explicitly. They count as over9usd and get their own
        // purchase-day and logger events. Because they are not in SUBSCRIPTION_SKUS, they still
        // get PurchasesSuccess below.
        if (SKU_PREMIUM_LIFE_TIME.equals(purchase.sku) || SKU_PREMIUM_LIFE_TIME_V2.equals(purchase.sku)
                || SKU_PREMIUM_LIFE_TIME_V2_30_OFF.equals(purchase.sku) || SKU_PREMIUM_LIFE_TIME_V2_50_OFF.equals(purchase.sku)
                || SKU_PREMIUM_LIFE_TIME_V3.equals(purchase.sku) || SKU_PREMIUM_LIFE_TIME_V4.equals(purchase.sku)
                || SKU_PREMIUM_LIFE_TIME_V4_30_OFF.equals(purchase.sku) || SKU_PREMIUM_LIFE_TIME_V4_50_OFF.equals(purchase.sku)
                || SKU_PREMIUM_LIFE_TIME_50_OFF.equals(purchase.sku) || SKU_PREMIUM_LIFE_TIME_30_OFF.equals(purchase.sku)
                || SKU_PREMIUM_BLACK_FRIDAY.equals(purchase.sku)) {
            over9usd = true;
            AnalyticsHelper.logPremiumPurchaseDay(AnalyticsHelper.Event.PremiumLifetimePurchaseDay, MiscUtils.getDaysPassedFromInstallDate());
            final Bundle parameters = new Bundle();
            parameters.putString("sku", purchase.sku);
            logger.logEvent("PurchaseLifetimeAndroid", parameters);
        }
        // Monthly and annual groups are tested separately. Each of the ten SUBSCRIPTION_SKUS
        // members belongs to exactly one group, so exactly one of the two events fires.
        if (SUBSCRIPTION_SKUS.contains(purchase.sku)) {
            logPremiumPurchase = true;
            final Bundle parameters = new Bundle();
            parameters.putString("sku", purchase.sku);

            if (SKU_PREMIUM_MONTH_V1.equals(purchase.sku) || SKU_PREMIUM_MONTH_V2.equals(purchase.sku) || SKU_PREMIUM_MONTH_V3.equals(purchase.sku)
                    || SKU_PREMIUM_MONTH_NO_TRIAL.equals(purchase.sku) || SKU_PREMIUM_MONTH_V2_NO_TRIAL.equals(purchase.sku) || SKU_PREMIUM_MONTH_V3_NO_TRIAL.equals(purchase.sku)) {
                AnalyticsHelper.logPremiumPurchaseDay(AnalyticsHelper.Event.MonthsSubscriptionPurchaseDays, MiscUtils.getDaysPassedFromInstallDate());
                logPremiumPurchase = true;
                logger.logEvent("SubscriptionMonthAndroid", parameters);
            }
            if (SKU_PREMIUM_ANNUAL.equals(purchase.sku) || SKU_PREMIUM_ANNUAL_DISCOUNT.equals(purchase.sku) || SKU_PREMIUM_ANNUAL_X_12_MONTHS.equals(purchase.sku) || SKU_PREMIUM_ANNUAL_15.equals(purchase.sku)) {
                AnalyticsHelper.logPremiumPurchaseDay(AnalyticsHelper.Event.AnnualSubscriptionPurchaseDays, MiscUtils.getDaysPassedFromInstallDate());
                logPremiumPurchase = true;
                logger.logEvent("SubscriptionYearAndroid", parameters);
            }
        }

        // Subscriptions are reported through their own events above, so PurchasesSuccess covers
        // every other SKU, lifetime premium included.
        if (!logPremiumPurchase) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.PurchasesSuccess, purchase.sku);
        }
        // Gem packs that count as over9usd: the 2000, 5000 and 10000 packs and the two 50-off
        // variants listed; the 100, 400 and 800 packs and their variants do not.
        if (SKU_GEMS_5000.equals(purchase.sku) ||
                SKU_GEMS_10000.equals(purchase.sku) ||
                SKU_GEMS_2000.equals(purchase.sku) ||
                SKU_GEMS_5000_50_OFF.equals(purchase.sku) ||
                SKU_GEMS_10000_50_OFF.equals(purchase.sku)) {
            over9usd = true;
        }

        // Logged once per purchase when either the lifetime check or the gem check above set the
        // flag.
        if (over9usd) {
            final Bundle parameters = new Bundle();
            parameters.putString("sku", purchase.sku);
            logger.logEvent("PurchaseOver9usdAndroid", parameters);
        }
    }

    /**
     * Consumes a gem purchase and credits the amount only after the store confirms the
     * consumption. On error nothing is credited and the purchase stays owned, so the next onLoaded
     * consumes and credits it. Example: an owned "5000gems50off" purchase is consumed here with
     * gems 5000, and 5000 gems are added.
     */
    private void consumeGems(final Purchase purchase, final int gems) {
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                requests.consume(purchase.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(@Nonnull Object result) {
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseSuccess);
                        // Crediting comes before syncData, so the sync starts after the balance
                        // has changed.
                        AppPreferences.addDiamonds(gems, true);
                        SyncDataAsyncTask.syncData();
                    }

                    @Override
                    public void onError(int response, @Nonnull Exception e) {

                    }
                });
            }
        });
    }
}
