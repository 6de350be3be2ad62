/*
 * Runs in-app billing through the Checkout library and turns purchases into unlocked content. On
 * creation the activity connects billing, registers itself as the purchase-flow listener and
 * requests the inventory of owned purchases and product details. Two paths apply purchases.
 * onLoaded re-applies what the store lists on each inventory load, while onSuccess applies one
 * purchase right after checkout; both use the same product-id tables for premium, stories, music,
 * patterns and gems. Gem products are credited only after consumption in grantGems. Results are
 * stored through AppPreferences and StoryManager and announced as EventBus events, and the static
 * pricesLoaded flag limits some onLoaded work to the first load in the process.
 */
package app.billing;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;

import app.levels.StoryManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.ConsumeAllPurchasesEvent;
import com.jalsario.premium.coloring.book.event.ReloadInventoryResultEvent;
import events.MusicTracksUnlockedEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;

/**
 * Serves as the listener for purchase results (onSuccess and onError) and as the inventory
 * callback (onLoaded), so subclasses get the whole billing flow by extending it.
 */
public abstract class PurchaseActivity extends AppCompatActivity implements RequestListener<Purchase>, Inventory.Callback {

    // Maps a story product id to the id of the story it unlocks.
    public static final Map<String, String> STORY_UPGRADES = new HashMap<String, String>() {
        {
            put("story1full35off", "story2");
            put("story1full", "story2");
            put("story1_50off", "story2");
            put("story2_35off", "story3");
            put("story2", "story3");
            put("story2_50off", "story3");
            put("story3_35off", "story4");
            put("story3", "story4");
            put("story3_50off", "story4");
            put("story5_35off", "story5");
            put("story5", "story5");
            put("story5_50off", "story5");
            put("story4_35off", "story6");
            put("story4", "story6");
            put("story4_50off", "story6");
            put("story6_35off", "story7");
            put("story6", "story7");
            put("story6_50off", "story7");
            put("story7_35off", "story8");
            put("story7", "story8");
            put("story7_50off", "story8");
            put("story10_35off", "story10");
            put("story10", "story10");
            put("story10_50off", "story10");
            put("story11_35off", "story11");
            put("story11", "story11");
            put("story11_50off", "story11");
            put("story12_35off", "story12");
            put("story12", "story12");
            put("story12_50off", "story12");
            put("story13_35off", "story13");
            put("story13", "story13");
            put("story13_50off", "story13");
            put("story14_35off", "story14");
            put("story14", "story14");
            put("story14_50off", "story14");
            put("story15_35off", "story15");
            put("story15", "story15");
            put("story15_50off", "story15");
            put("story16_35off", "story16");
            put("story16", "story16");
            put("story16_50off", "story16");
            put("story17_35off", "story17");
            put("story17", "story17");
            put("story17_50off", "story17");
            put("story18_35off", "story18");
            put("story18", "story18");
            put("story18_50off", "story18");
            put("story19_35off", "story19");
            put("story19", "story19");
            put("story19_50off", "story19");
            put("story20_35off", "story20");
            put("story20", "story20");
            put("story20_50off", "story20");
            put("story21_35off", "story21");
            put("story21", "story21");
            put("story21_50off", "story21");
            put("story22_35off", "story22");
            put("story22", "story22");
            put("story22_50off", "story22");
            put("story23_35off", "story23");
            put("story23", "story23");
            put("story23_50off", "story23");
            put("story24_35off", "story24");
            put("story24", "story24");
            put("story24_50off", "story24");
            put("story25_35off", "story25");
            put("story25", "story25");
            put("story25_50off", "story25");
            put("story26_35off", "story26");
            put("story26", "story26");
            put("story26_50off", "story26");
            put("story27_35off", "story27");
            put("story27", "story27");
            put("story27_50off", "story27");
            put("story28_35off", "story28");
            put("story28", "story28");
            put("story28_50off", "story28");
            put("story29_35off", "story29");
            put("story29", "story29");
            put("story29_50off", "story29");
            put("story30_35off", "story30");
            put("story30", "story30");
            put("story30_50off", "story30");
            put("story31_35off", "story31");
            put("story31", "story31");
            put("story31_50off", "story31");
            put("story32_35off", "story32");
            put("story32", "story32");
            put("story32_50off", "story32");
            put("story33_35off", "story33");
            put("story33", "story33");
            put("story33_50off", "story33");
            put("story34_35off", "story34");
            put("story34", "story34");
            put("story34_50off", "story34");
            put("story35_35off", "story35");
            put("story35", "story35");
            put("story35_50off", "story35");
        }
    };

    /**
     * Product ids that grant premium: 14 one-time ids plus the 14 ids in subscriptionSkus.
     * onLoaded and onSuccess test membership here before calling activatePremium, so a new premium
     * product needs an entry here as well as in loadInventory's lists.
     */
    public static final Set<String> premiumSkus = new HashSet<String>() {
        {
            add("premiumversionlifetime");
            add("premiumversionlifetime19");
            add("premiumversionlifetime19_30off");
            add("premiumversionlifetime19_50off");
            add("premiumlifetime70");
            add("premiumlifetime70_30off");
            add("premiumlifetime70_50off");
            add("premiumversionlifetime24");
            add("premiumversionlifetime29");
            add("premiumversionlifetime29_50off");
            add("premiumversionlifetime29_30off");
            add("premiumversionlifetime50off");
            add("lifetime30off");
            add("monthpremium");
            add("monthpremium3");
            add("monthpremium5");
            add("monthpremiumnotrial");
            add("monthpremium3notrial");
            add("monthpremium5notrial");
            add("monthpremium10");
            add("monthpremium10_trial");
            add("weeklypremium5");
            add("weeklypremium5_trial");
            add("annualpremiumplus");
            add("annual15");
            add("annualx12month");
            add("annualpremium");
            add("premium_50off");
        }
    };

    /**
     * Holds the same 14 ids that loadInventory requests under the "subs" type; each one is also in
     * premiumSkus.
     */
    public static final Set<String> subscriptionSkus = new HashSet<String>() {
        {
            add("monthpremium");
            add("monthpremium3");
            add("monthpremium5");
            add("monthpremiumnotrial");
            add("monthpremium3notrial");
            add("monthpremium5notrial");
            add("monthpremium10");
            add("monthpremium10_trial");
            add("weeklypremium5");
            add("weeklypremium5_trial");
            add("annualpremiumplus");
            add("annual15");
            add("annualx12month");
            add("annualpremium");
        }
    };

    /**
     * Static, so it is shared by every PurchaseActivity in the process. It starts false, and the
     * first onLoaded sets it true after saving products, persisting tracks and patterns, and
     * posting PricesLoadedEvent.
     */
    public static boolean pricesLoaded = false;

    /**
     * Created when the instance is constructed, before onCreate, and tied to the app-wide Billing
     * object. onCreate calls start and createPurchaseFlow on it, and onDestroy calls stop.
     */
    private ActivityCheckout billingHelper = Checkout.forActivity(this, App.getInstance().getBilling());

    /**
     * Fixed product ids for callers. Each value is in premiumSkus and in loadInventory's lists:
     * the three lifetime ids under inapp, and the monthly and annual ids under subs.
     */
    public static String lifetime19Sku() {
        return "premiumversionlifetime19";
    }

    public static String lifetime19_30offSku() {
        return "premiumversionlifetime19_30off";
    }

    public static String lifetime19_50offSku() {
        return "premiumversionlifetime19_50off";
    }

    public static String monthly5NoTrialSku() {
        return "monthpremium5notrial";
    }

    public static String annualx12monthSku() {
        return "annualx12month";
    }

    /**
     * Starts checkout for one product. A null sku returns at once with nothing logged. The outcome
     * arrives later through onSuccess or onError, not as a return value.
     */
    public void launchPurchase(String productType, String sku) {
        if (sku == null) {
            return;
        }
        System.err.println("purchase " + sku + " - " + this);
        // whenReady defers the request until the billing connection opened in onCreate is usable,
        // so this can be called before setup finishes.
        billingHelper.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests billing) {
                Analytics.logEventWithItem(AnalyticsEvent.PurchasesInit, sku);
                // Uses the purchase flow that onCreate created with this activity as its listener,
                // which is why results reach onSuccess. The null argument passes no developer
                // payload.
                billing.purchase(productType, sku, null, PurchaseActivity.this.billingHelper.getPurchaseFlow());
            }
        });
    }

    /**
     * Returns false when there is no connectivity service or no active network, and otherwise
     * reports whether the active network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Called with the result of loadInventory. It first settles the premium state from owned
     * premium purchases, with a grace period before revoking. It then walks the inapp purchases to
     * unlock stories, collect music tracks and patterns, and consume gems. Last it posts the
     * events that tell screens the data changed.
     */
    @Override
    public void onLoaded(Inventory.Products inv) {
        // Product details are saved only on the first load in the process; later loads keep the
        // earlier saved data.
        if (!pricesLoaded) {
            AppPreferences.saveProducts(inv);
        }
        List<Integer> unlockedMusic = new ArrayList<>();
        List<String> unlockedPatterns = new ArrayList<>();
        String premiumPurchaseSku = null;
        // Scans every product type. If several premium purchases are PURCHASED, the last one met
        // in iteration order becomes premiumPurchaseSku.
        for (String productType : ProductTypes.ALL) {
            for (Purchase purchase : inv.get(productType).getPurchases()) {
                if (Purchase.State.PURCHASED.equals(purchase.state) && premiumSkus.contains(purchase.sku)) {
                    premiumPurchaseSku = purchase.sku;
                }
            }
        }
        // Objects.equals treats two nulls as equal. When no premium is owned and none is stored,
        // this whole block is skipped and no BillingEvent is sent.
        if (!Objects.equals(premiumPurchaseSku, AppPreferences.getPremiumSku())) {
            if (premiumPurchaseSku != null) {
                AppPreferences.activatePremium(premiumPurchaseSku);
            } else {
                // A stored start time of 0 means no grace period has begun, so the first load
                // without a premium purchase records the current time.
                if (AppPreferences.getPremiumDisableStartTime() == 0) {
                    AppPreferences.setPremiumDisableStartTime(System.currentTimeMillis());
                }

                // premium is only revoked once it has been missing for longer than the grace period
                if (Math.abs(System.currentTimeMillis() - AppPreferences.getPremiumDisableStartTime()) > AppPreferences.getPremiumDisableDurationTime()) {
                    // For example, with a start time of 1,000 ms, a current time of 5,000 ms and a
                    // grace duration of 3,000 ms, the gap is |5,000 − 1,000| = 4,000 ms. That
                    // exceeds 3,000 ms, so premium is cleared. Math.abs keeps a clock set
                    // backwards from giving a negative gap.
                    AppPreferences.activatePremium(null);
                }
            }
            // Posted whenever the found id differs from the stored one, including loads inside the
            // grace period where premium is not yet cleared.
            EventBus.getDefault().post(new BillingEvent());
        }

        // Handles every purchase listed under "inapp" whatever its state. Unlike the premium scan
        // above, this loop does not check for PURCHASED.
        for (Purchase purchase : inv.get("inapp").getPurchases()) {
            // Reset for each purchase, so only gem products reach grantGems and only music
            // products add a track number.
            int diamondsCount = 0;
            Integer unlockedMusicTrackNumber = null;
            switch (purchase.sku) {
                case "music1":
                    unlockedMusicTrackNumber = 1;
                    break;
                case "music2":
                    unlockedMusicTrackNumber = 2;
                    break;
                case "music3":
                    unlockedMusicTrackNumber = 3;
                    break;
                case "music4":
                    unlockedMusicTrackNumber = 4;
                    break;
                case "music5":
                    unlockedMusicTrackNumber = 5;
                    break;
                case "music6":
                    unlockedMusicTrackNumber = 6;
                    break;
                case "music7":
                    unlockedMusicTrackNumber = 7;
                    break;
                case "music8":
                    unlockedMusicTrackNumber = 8;
                    break;
                case "pattern_pack1":
                case "pattern_pack1_cheap":
                    unlockedPatterns.add("pattern_pack1");
                    break;
                case "pattern_pack2":
                case "pattern_pack2_cheap":
                    unlockedPatterns.add("pattern_pack2");
                    break;
                case "pattern_pack3":
                case "pattern_pack3_cheap":
                    unlockedPatterns.add("pattern_pack3");
                    break;
                case "pattern_pack4":
                case "pattern_pack4_cheap":
                    unlockedPatterns.add("pattern_pack4");
                    break;
                case "100gems":
                    diamondsCount = 100;
                    break;
                case "400gems":
                case "400gems50off":
                    diamondsCount = 400;
                    break;
                case "800gems":
                case "800gems50off":
                    diamondsCount = 800;
                    break;
                case "2000gems":
                    diamondsCount = 2000;
                    break;
                case "5000gems":
                case "5000gems50off":
                    diamondsCount = 5000;
                    break;
                case "10000gems":
                case "10000gems50off":
                    diamondsCount = 10000;
                    break;
                // Only these two ids add tracks 15 and 16 along with the story. "story4_50off"
                // falls to the default branch, which unlocks story6 without the tracks.
                case "story4":
                case "story4_35off":
                    final String story = STORY_UPGRADES.get(purchase.sku);
                    StoryManager.getInstance().unlockStory(story);
                    // The false flag here differs from onSuccess, which posts the same event with
                    // true after a fresh checkout.
                    EventBus.getDefault().post(new StoryUnlockedEvent(story, false));
                    unlockedMusic.add(15);
                    unlockedMusic.add(16);
                    break;
                default:
                    // Music, pattern and gem ids are all handled above, so a null here means the
                    // id belongs to no known story product and nothing happens.
                    final String storyId = STORY_UPGRADES.get(purchase.sku);
                    if (storyId != null) {
                        StoryManager.getInstance().unlockStory(storyId);
                        EventBus.getDefault().post(new StoryUnlockedEvent(storyId, false));
                    }

                    break;
            }
            if (unlockedMusicTrackNumber != null) {
                unlockedMusic.add(unlockedMusicTrackNumber);
            }
            if (diamondsCount > 0) {
                // Gem purchases are consumed on every load where they are still listed. After a
                // successful consume they are credited once and no longer appear on later loads.
                grantGems(purchase, diamondsCount);
            }
        }

        // Everything inside runs once per process. On later loads the track and pattern lists
        // built above are discarded, and onSuccess persists any new purchase directly instead.
        if (!pricesLoaded) {
            pricesLoaded = true;
            if (AppPreferences.isPremium()) {
                // Premium owners get tracks 11, 12 and 14, the same tracks onSuccess unlocks when
                // premium is bought.
                unlockedMusic.add(11);
                unlockedMusic.add(12);
                unlockedMusic.add(14);
            }
            AppPreferences.markTracksUnlocked(unlockedMusic);
            AppPreferences.unlockPatterns(unlockedPatterns);
            EventBus.getDefault().post(new PricesLoadedEvent());
        }
        // Sent on every load, even when no track changed, so listeners can refresh.
        EventBus.getDefault().post(new MusicTracksUnlockedEvent());
        // A null exception marks a successful reload; onError sends the same event type carrying
        // the failure.
        EventBus.getDefault().post(new ReloadInventoryResultEvent(null));
    }

    @Override
    public void onError(int i, Exception e) {
        EventBus.getDefault().post(new BillingEvent());
        EventBus.getDefault().post(new ReloadInventoryResultEvent(e));
    }

    /**
     * Called from both onLoaded and onSuccess with the amount chosen by their switch, such as 400
     * for "400gems" or "400gems50off". Credit happens asynchronously once billing is ready, not
     * when this returns.
     */
    private void grantGems(final Purchase purchase, final int gems) {
        billingHelper.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests billing) {
                // Gems are credited only in the success callback of billing.consume on the purchase
                // token, so a failed call adds nothing and the purchase stays listed for a later
                // load to retry.
                billing.consume(purchase.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        Analytics.logEvent(AnalyticsEvent.GemsShopPurchaseSuccess);
                        AppPreferences.addDiamonds(gems, true);
                        // Starts a sync right after the diamonds are added, so the new balance is
                        // sent along.
                        SyncDataAsyncTask.startSync();
                    }

                    @Override
                    public void onError(int code, Exception e) {

                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to billingHelper after super so the Checkout purchase flow can
        // finish and call onSuccess or onError.
        super.onActivityResult(requestCode, resultCode, data);
        billingHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle b) {
        // Billing is set up only when App has finished initializing and AmazonApi reports ready.
        if (App.initialized && AmazonApi.getInstance().isReady()) {
            super.onCreate(b);
            // Billing setup and listener registration must precede loadInventory, whose result
            // comes back through onLoaded(Inventory.Products).
            billingHelper.start();
            billingHelper.createPurchaseFlow(this);
            loadInventory();
        } else {
            // Otherwise the activity closes and the app restarts, and this branch performs none of
            // the billing setup.
            finish();
            App.getInstance().restartApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy to release this activity's billing connection and
        // purchase flow while the activity is still valid.
        billingHelper.stop();
        super.onDestroy();
    }

    @Subscribe
    public void onConsumeAllEvent(ConsumeAllPurchasesEvent event) {
    }

    @Subscribe
    public void purchase(PurchaseEvent event) {
        if (!isNetworkConnected()) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        launchPurchase(event.getType(), event.getSku());
    }

    @Override
    public void onSuccess(Purchase purchase) {
        // Any state other than PURCHASED returns before any unlock, analytics or event.
        if (Purchase.State.PURCHASED != purchase.state) {
            return;
        }

        AppPreferences.markLoginOfferRequest();

        // Premium also unlocks tracks 11, 12 and 14 immediately, matching what onLoaded adds on
        // the first load for premium owners.
        if (premiumSkus.contains(purchase.sku)) {
            AppPreferences.activatePremium(purchase.sku);
            AppPreferences.setTrackUnlocked(11, true);
            AppPreferences.setTrackUnlocked(12, true);
            AppPreferences.setTrackUnlocked(14, true);
            EventBus.getDefault().post(new BillingEvent());
        }

        int diamondsCount = 0;
        // diamondsCount stays 0 for every non-gem id, so only the gem cases lead to grantGems
        // below.
        switch (purchase.sku) {
            case "music1":
                AppPreferences.setTrackUnlocked(1, true);
                break;
            case "music2":
                AppPreferences.setTrackUnlocked(2, true);
                break;
            case "music3":
                AppPreferences.setTrackUnlocked(3, true);
                break;
            case "music4":
                AppPreferences.setTrackUnlocked(4, true);
                break;
            case "music5":
                AppPreferences.setTrackUnlocked(5, true);
                break;
            case "music6":
                AppPreferences.setTrackUnlocked(6, true);
                break;
            case "music7":
                AppPreferences.setTrackUnlocked(7, true);
                break;
            case "music8":
                AppPreferences.setTrackUnlocked(8, true);
                break;
            case "pattern_pack1":
            case "pattern_pack1_cheap":
                AppPreferences.unlockPattern("pattern_pack1");
                break;
            case "pattern_pack2":
            case "pattern_pack2_cheap":
                AppPreferences.unlockPattern("pattern_pack2");
                break;
            case "pattern_pack3":
            case "pattern_pack3_cheap":
                AppPreferences.unlockPattern("pattern_pack3");
                break;
            case "pattern_pack4":
            case "pattern_pack4_cheap":
                AppPreferences.unlockPattern("pattern_pack4");
                break;
            case "100gems":
                diamondsCount = 100;
                break;
            case "400gems":
            case "400gems50off":
                diamondsCount = 400;
                break;
            case "800gems":
            case "800gems50off":
                diamondsCount = 800;
                break;
            case "2000gems":
                diamondsCount = 2000;
                break;
            case "5000gems":
            case "5000gems50off":
                diamondsCount = 5000;
                break;
            case "10000gems":
            case "10000gems50off":
                diamondsCount = 10000;
                break;
            // As in onLoaded, only these two ids add tracks 15 and 16; "story4_50off" takes the
            // default branch and unlocks story6 alone.
            case "story4":
            case "story4_35off":
                final String story = STORY_UPGRADES.get(purchase.sku);
                StoryManager.getInstance().unlockStory(story);
                Analytics.logStoryEvent(story, "purchase_completed");
                // The true flag here differs from onLoaded, which posts the same event with false.
                EventBus.getDefault().post(new StoryUnlockedEvent(story, true));
                AppPreferences.setTrackUnlocked(15, true);
                AppPreferences.setTrackUnlocked(16, true);
                break;
            default:
                final String storyId = STORY_UPGRADES.get(purchase.sku);
                if (storyId != null) {
                    Analytics.logStoryEvent(storyId, "purchase_completed");
                    StoryManager.getInstance().unlockStory(storyId);
                    EventBus.getDefault().post(new StoryUnlockedEvent(storyId, true));
                }

                break;
        }
        if (diamondsCount > 0) {
            grantGems(purchase, diamondsCount);
        }
        EventBus.getDefault().post(new MusicTracksUnlockedEvent());
        // These are the same 14 one-time ids held in premiumSkus, so a purchase here counts as a
        // lifetime premium purchase for the days-since-install event.
        if ("premiumversionlifetime".equals(purchase.sku) ||
                "premiumversionlifetime19".equals(purchase.sku) ||
                "premiumversionlifetime19_30off".equals(purchase.sku) ||
                "premiumversionlifetime19_50off".equals(purchase.sku) ||
                "premiumlifetime70".equals(purchase.sku) ||
                "premiumlifetime70_30off".equals(purchase.sku) ||
                "premiumlifetime70_50off".equals(purchase.sku) ||
                "premiumversionlifetime24".equals(purchase.sku) ||
                "premiumversionlifetime29".equals(purchase.sku) ||
                "premiumversionlifetime29_30off".equals(purchase.sku) ||
                "premiumversionlifetime29_50off".equals(purchase.sku) ||
                "premiumversionlifetime50off".equals(purchase.sku) ||
                "lifetime30off".equals(purchase.sku) ||
                "premium_50off".equals(purchase.sku)) {
            Analytics.logEventWithDaysPassed(AnalyticsEvent.PremiumLifetimePurchaseDay, PremiumUtils.getDaysSinceInstall());
        }
        // The 10 monthly and weekly ids plus the 4 annual ids below make up subscriptionSkus.
        // isSubs keeps subscriptions out of the generic success event.
        boolean isSubs = false;
        if ("monthpremium".equals(purchase.sku) || "monthpremium3".equals(purchase.sku) ||
                "monthpremium5".equals(purchase.sku) || "monthpremiumnotrial".equals(purchase.sku) ||
                "monthpremium3notrial".equals(purchase.sku) || "monthpremium5notrial".equals(purchase.sku) ||
                "weeklypremium5".equals(purchase.sku) || "weeklypremium5_trial".equals(purchase.sku) ||
                "monthpremium10".equals(purchase.sku) || "monthpremium10_trial".equals(purchase.sku)) {
            isSubs = true;
            Analytics.logEventWithDaysPassed(AnalyticsEvent.MonthsSubscriptionPurchaseDays, PremiumUtils.getDaysSinceInstall());
        }
        if ("annualpremiumplus".equals(purchase.sku) || "annualpremium".equals(purchase.sku) || "annualx12month".equals(purchase.sku) ||
                "annual15".equals(purchase.sku)) {
            isSubs = true;
            Analytics.logEventWithDaysPassed(AnalyticsEvent.AnnualSubscriptionPurchaseDays, PremiumUtils.getDaysSinceInstall());
        }
        // For example, "annual15" logs AnnualSubscriptionPurchaseDays and sets isSubs, so no
        // PurchasesSuccess is logged, while "400gems" skips both subscription checks and logs
        // PurchasesSuccess with its id.
        if (!isSubs) {
            Analytics.logEventWithItem(AnalyticsEvent.PurchasesSuccess, purchase.sku);
        }
    }

    /**
     * Builds one request for all owned purchases plus details for the listed ids of both product
     * types. A product id used by the switches or sets needs a matching entry here under the right
     * type.
     */
    public void loadInventory() {
        Inventory.Request builder = Inventory.Request.create();
        builder.loadAllPurchases();
        builder.loadSkus("inapp",
                "premiumversionlifetime", "premiumversionlifetime19", "premiumversionlifetime19_30off",
                "premiumversionlifetime19_50off", "premiumlifetime70", "premiumlifetime70_30off",
                "premiumlifetime70_50off", "premiumversionlifetime24", "premiumversionlifetime29",
                "premiumversionlifetime29_30off", "premiumversionlifetime29_50off", "100gems", "400gems", "800gems",
                "2000gems", "5000gems", "10000gems", "400gems50off", "800gems50off", "5000gems50off", "10000gems50off",
                "premiumversionlifetime50off", "lifetime30off", "music1", "music2", "music3", "music4", "music5",
                "music6", "music7", "music8", "pattern_pack1", "pattern_pack2", "pattern_pack3", "pattern_pack4",
                "pattern_pack1_cheap", "pattern_pack2_cheap", "pattern_pack3_cheap", "pattern_pack4_cheap",
                "story1full", "story1full35off", "story1_50off", "story2", "story2_35off", "story2_50off", "story3",
                "story3_35off", "story3_50off", "story5", "story5_35off", "story5_50off", "story4", "story4_35off",
                "story4_50off", "story6", "story6_35off", "story6_50off", "story7", "story7_35off", "story7_50off",
                "story10", "story10_35off", "story10_50off", "story11", "story11_35off", "story11_50off", "story12",
                "story12_35off", "story12_50off", "story13", "story13_35off", "story13_50off", "story14",
                "story14_35off", "story14_50off", "story15", "story15_35off", "story15_50off", "story16",
                "story16_35off", "story16_50off", "story17", "story17_35off", "story17_50off", "story18",
                "story18_35off", "story18_50off", "story19", "story19_35off", "story19_50off", "story20",
                "story20_35off", "story20_50off", "story21", "story21_35off", "story21_50off", "story22",
                "story22_35off", "story22_50off", "story23", "story23_35off", "story23_50off", "story24",
                "story24_35off", "story24_50off", "story25", "story25_35off", "story25_50off", "story26",
                "story26_35off", "story26_50off", "story27", "story27_35off", "story27_50off", "story28",
                "story28_35off", "story28_50off", "story29", "story29_35off", "story29_50off", "story30",
                "story30_35off", "story30_50off", "story31", "story31_35off", "story31_50off", "story32",
                "story32_35off", "story32_50off", "story33", "story33_35off", "story33_50off", "story34",
                "story34_35off", "story34_50off", "story35", "story35_35off", "story35_50off", "premium_50off");

        // These are the same 14 ids as subscriptionSkus, requested under the "subs" type.
        builder.loadSkus("subs",
                "monthpremium", "monthpremium3", "monthpremium5", "monthpremiumnotrial", "monthpremium3notrial",
                "monthpremium5notrial", "monthpremium10", "monthpremium10_trial", "weeklypremium5",
                "weeklypremium5_trial", "annualpremiumplus", "annual15", "annualx12month", "annualpremium");
        // Passing this as the callback sends the result to onLoaded. It also runs on each later
        // call to this public method.
        billingHelper.loadInventory(builder, this);
    }
}
