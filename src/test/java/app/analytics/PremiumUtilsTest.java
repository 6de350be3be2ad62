/*
 * Tests the dated premium offers against the current clock. Each test stores an offer start
 * relative to now, then checks whether the offer counts as active and what end time
 * getActiveOfferEndTime reports, 0 when none is active. The first two also check which
 * PurchaseEvent reportPurchaseStatus posts to the default EventBus. This class collects those
 * events as a subscriber.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;

import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.billing.PurchaseActivity;

/** The windows of the dated offers and what the premium screen's buy button asks for inside one. */
@RunWith(AppTestRunner.class)
public class PremiumUtilsTest {

    /**
     * Collects every PurchaseEvent delivered during a test so the count and SKU can be asserted.
     */
    private final List<PurchaseEvent> purchases = new ArrayList<>();

    @Subscribe
    public void onPurchase(PurchaseEvent event) {
        purchases.add(event);
    }

    @Before
    public void newUser() {
        // Registered before each test so that any PurchaseEvent posted during it lands in
        // purchases.
        EventBus.getDefault().register(this);
    }

    @Test
    public void anOfferInsideItsWindowIsActiveAndSellsTheDiscountedLifetime() {
        // An hour before now, so a one-day window started here is still open.
        long start = System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS;
        AppPreferences.setBlackFridayDiscountStartDate(start);

        assertTrue(PremiumUtils.isOfferTwoActive());
        // The end is start plus one day; a start an hour ago therefore ends 23 hours from now.
        assertEquals(start + DateUtils.DAY_IN_MILLIS, PremiumUtils.getActiveOfferEndTime());
        PremiumUtils.reportPurchaseStatus();
        assertEquals(1, purchases.size());
        assertEquals(PurchaseActivity.lifetime19_50offSku(), purchases.get(0).getSku());
    }

    @Test
    public void anOfferPastItsWindowIsOver() {
        // Starting 25 hours ago puts a one-day window's end an hour in the past.
        AppPreferences.setBlackFridayDiscountStartDate(System.currentTimeMillis() - 25 * DateUtils.HOUR_IN_MILLIS);

        assertFalse(PremiumUtils.isOfferTwoActive());
        // 0 is the value reported when no offer is active.
        assertEquals(0, PremiumUtils.getActiveOfferEndTime());
        PremiumUtils.reportPurchaseStatus();
        // No offer is active, so reportPurchaseStatus posts no PurchaseEvent at all.
        assertTrue(purchases.isEmpty());
    }

    @Test
    public void premiumUsersGetNoOffer() {
        AppPreferences.setBlackFridayDiscountStartDate(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS);
        // Same in-window start as the first test, so only the premium purchase can make the offer
        // inactive.
        AppPreferences.activatePremium(PurchaseActivity.lifetime19Sku());

        assertFalse(PremiumUtils.isOfferTwoActive());
        assertEquals(0, PremiumUtils.getActiveOfferEndTime());
    }

    @Test
    public void theNewYearOfferRunsFor36Hours() {
        // Thirty hours in is past a one-day window but inside 36 hours, so this start tells a
        // 36-hour offer apart from a 24-hour one.
        long start = System.currentTimeMillis() - 30 * DateUtils.HOUR_IN_MILLIS;
        AppPreferences.setNewYearDiscountStartDate(start);

        assertTrue(PremiumUtils.isOfferEightActive());
        assertEquals(start + 36 * DateUtils.HOUR_IN_MILLIS, PremiumUtils.getActiveOfferEndTime());
    }
}
