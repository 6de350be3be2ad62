/*
 * Opens the paywall by posting ShowPremiumDialogEvent on the default EventBus and records
 * PurchaseEvent posts in a list. The paywall test checks the type and SKU of the first purchase
 * that the subscription button posts. The tab test opens the premium tab and checks its close
 * button, then closes a paywall. The offer test sets a Black Friday start and starts MainActivity
 * twice with the same intent, first as premium and then not. It expects the countdown offer only
 * on the second start.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.billing.PurchaseActivity;
import app.ui.fragment.PremiumFragment;

/**
 * Premium: the paywall sells the subscription and closes; the premium tab has no close; a holiday
 * offer shows only to non-premium users.
 */
@RunWith(AppTestRunner.class)
public class NoGemsDialogTest {

    /**
     * Every PurchaseEvent received while registered, in order of arrival.
     */
    private final List<PurchaseEvent> purchases = new ArrayList<>();

    @Subscribe
    public void onPurchase(PurchaseEvent event) {
        purchases.add(event);
    }

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void thePaywallAsksBillingForTheSubscription() {
        AppStart.main();
        // Registered after the main screen starts, so only purchases from the paywall are
        // recorded.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ShowPremiumDialogEvent());
        NoGemsDialog paywall = Screens.dialog(NoGemsDialog.class);
        paywall.findViewById(R.id.subscriptionButton).performClick();
        // get(0) throws if no purchase was posted, which fails the test as well.
        assertEquals("subs", purchases.get(0).getType());
        assertEquals(PurchaseActivity.monthly5NoTrialSku(), purchases.get(0).getSku());
    }

    @Test
    public void thePremiumTabShowsNoCloseWhileThePaywallsCloseClosesIt() {
        MainActivity main = AppStart.main();
        Screens.tab(main, "premium");
        View tab = Screens.fragment(main, PremiumFragment.class).getView();
        // isShown is true only when the view and all its ancestors are visible, so this checks the
        // tab is really on screen.
        assertTrue(tab.findViewById(R.id.star1).isShown());
        assertFalse(tab.findViewById(R.id.close).isShown());

        EventBus.getDefault().post(new ShowPremiumDialogEvent());
        NoGemsDialog paywall = Screens.dialog(NoGemsDialog.class);
        paywall.findViewById(R.id.close).performClick();
        AppStart.idle(1000);
        assertFalse(paywall.isShowing());
    }

    @Test
    public void aHolidayOfferShowsOnTheNextStartOnlyToNonPremiumUsers() {
        MainActivity main = AppStart.main();
        Intent launch = new Intent(main, MainActivity.class);
        // The discount started an hour ago, so both starts below fall inside it.
        AppPreferences.setBlackFridayDiscountStartDate(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS);

        AppPreferences.activatePremium(PurchaseActivity.lifetime19Sku());
        AppStart.start(MainActivity.class, launch);
        // Three seconds of idle give the start time to show an offer if it is going to.
        AppStart.idle(3000);
        // Screens.dialog gives null here when no dialog of that type has opened.
        assertNull(Screens.dialog(CountdownOfferDialog.class));

        // Passing null is how this test ends premium before the second start.
        AppPreferences.activatePremium(null);
        AppStart.start(MainActivity.class, launch);
        AppStart.idle(3000);
        assertNotNull(Screens.dialog(CountdownOfferDialog.class));
    }
}
