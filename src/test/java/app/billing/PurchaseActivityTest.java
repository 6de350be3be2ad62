/*
 * Drives billing from the app's own screens and checks the outcome through AppPreferences and
 * events on the default EventBus. The purchase test clicks the bucket with no gems and takes the
 * gems shop dialog that opens. It then subscribes to ReloadInventoryResultEvent and waits for an
 * exception before checking that the gems and premium are unchanged. The grace test stores a
 * premium SKU, starts MainActivity until the grace period's start time is set, then moves that
 * time 25 hours back and starts again so that premium is revoked.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.ReloadInventoryResultEvent;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.AppPreferences;
import app.dialogs.GemsShopDialog;

/**
 * Billing through Checkout with no Play billing service on the machine: purchases answer unpaid, and a stored
 * premium that no purchase backs is revoked once it has gone unconfirmed for the grace period (24 h).
 */
@RunWith(AppTestRunner.class)
public class PurchaseActivityTest {

    /**
     * One hour in milliseconds, so 25 * HOUR is 90,000,000 ms: a day and an hour, which is past
     * the 24 h grace period.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Stays null until a ReloadInventoryResultEvent arrives while this instance is registered; the
     * purchase test polls it for non-null.
     */
    private Exception purchaseError;

    /**
     * EventBus calls this for every ReloadInventoryResultEvent once the test is registered,
     * keeping only the last event's exception.
     */
    @Subscribe
    public void onPurchaseAnswered(ReloadInventoryResultEvent event) {
        purchaseError = event.getException();
    }

    @After
    public void close() {
        // Runs after both tests, although only the purchase test registers, so later posts never
        // reach this instance.
        EventBus.getDefault().unregister(this);
        AppStart.close();
    }

    @Test
    public void gemsShopPurchaseAnswersUnpaid() {
        GameActivity game = AppStart.game(AppStart.main(), "2024.05.01_10.00.00.001").get();
        // The balance is read before the click, so the final check compares against it rather than
        // against a fixed number.
        int gems = AppPreferences.getDiamonds();
        // The bucket costs 10 gems: a user without them is sent to the gems shop.
        game.findViewById(R.id.bucketButton).performClick();
        AppStart.idle(300);
        GemsShopDialog shop = (GemsShopDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        // Registering only once the shop is open means only answers that follow the click can set
        // purchaseError.
        EventBus.getDefault().register(this);
        shop.findViewById(R.id.oneDollarBtn).performClick();
        AppStart.waitUntil(() -> purchaseError != null, "the purchase answer");
        // The extra idle lets work that follows the answer finish before the balance and premium
        // are read.
        AppStart.idle(500);
        assertEquals(gems, AppPreferences.getDiamonds());
        assertFalse(AppPreferences.isPremium());
    }

    @Test
    public void premiumWithoutAPurchaseIsRevokedAfterTheGracePeriod() {
        Intent main = AppStart.load();
        // A premium state in preferences with no purchase in the inventory to back it.
        AppPreferences.activatePremium(PurchaseActivity.lifetime19Sku());
        // The first inventory without the purchase starts the grace period; premium stays.
        AppStart.start(MainActivity.class, main);
        // A start time of zero means no grace period has begun; any other value means the first
        // inventory found no purchase.
        AppStart.waitUntil(() -> AppPreferences.getPremiumDisableStartTime() != 0, "the grace period to start");
        assertTrue(AppPreferences.isPremium());
        // The activity is closed before the start time is rewritten, so the next start reads the
        // backdated value.
        AppStart.close();
        // A day and an hour later the purchase is still missing: premium ends.
        AppPreferences.setPremiumDisableStartTime(System.currentTimeMillis() - 25 * HOUR);
        AppStart.start(MainActivity.class, main);
        AppStart.waitUntil(() -> !AppPreferences.isPremium(), "premium to be revoked");
        // Revoking premium also clears the stored SKU, not just the premium flag.
        assertNull(AppPreferences.getPremiumSku());
    }
}
