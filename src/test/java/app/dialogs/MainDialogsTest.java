/*
 * Starts MainActivity through AppStart and opens each dialog the way a user or a start condition
 * would. The two static helpers are shared with GameDialogsTest: showing finds a dialog that is
 * visible now, and count counts every dialog of a type ever shown. The holiday tests set a
 * discount start one hour in the past before the main screen starts and then check which dialog
 * and which shown flag result. The Halloween test subscribes to PurchaseEvent only while it taps
 * low inside the buy block. It checks that the tap starts a purchase of the discounted lifetime
 * SKU.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.ui.activity.GamePlay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.AppPreferences;
import app.billing.PurchaseActivity;
import app.ui.binding.PremiumOfferNewYearDialogBinding;

/**
 * The main screen's dialogs, one of each kind, opened where the program opens them: the top bar's settings,
 * achievements, event info and premium offer (the consent and exit dialogs: StartTest).
 */
@RunWith(AppTestRunner.class)
public class MainDialogsTest {

    @After
    public void close() {
        AppStart.close();
    }

    /** The dialog of the given type that is showing now, after the main looper has run. */
    static <T extends Dialog> T showing(Class<T> type) {
        // Idle first, so a dialog posted by the click that came just before has been shown.
        AppStart.idle(300);
        // The first matching dialog that is still showing is returned; dismissed dialogs of the
        // same type are passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        // The message lists every shown dialog, so a failure shows what opened instead.
        throw new AssertionError(type.getSimpleName() + " not showing; shown: " + ShadowDialog.getShownDialogs());
    }

    /**
     * Counts dismissed dialogs too, unlike showing, so it tells how many times a type was opened.
     */
    static long count(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void topBarOpensSettingsAndAchievements() {
        View topBar = AppStart.main().findViewById(R.id.topBar);
        topBar.findViewById(R.id.settingsBtn).performClick();
        // Dismissing the settings first means the achievements click is not covered by them.
        showing(SettingsDialog2.class).dismiss();
        topBar.findViewById(R.id.achievement).performClick();
        showing(AchievementsDialog.class);
    }

    @Test
    public void eventKeysShowTheEventInfoOnlyOnce() {
        View keys = AppStart.main().findViewById(R.id.topBar).findViewById(R.id.coloringEventKeys);
        assertEquals(View.VISIBLE, keys.getVisibility());
        keys.performClick();
        showing(EventDialog.class).findViewById(R.id.okBtn).performClick();
        // A second click after OK; the idle that follows gives any second dialog time to open.
        keys.performClick();
        AppStart.idle(1500);
        // Since count includes the dismissed first dialog, 1 means the second click opened
        // nothing.
        assertEquals(1, count(EventDialog.class));
    }

    @Test
    public void lockedOfferOpensThePaywallThenTheSubscriptionOffer() {
        View topBar = AppStart.main().findViewById(R.id.topBar);
        topBar.findViewById(R.id.offerBackground).performClick();
        // Closing the paywall leads straight on to the subscription offer.
        showing(NoGemsDialog.class).findViewById(R.id.close).performClick();
        showing(SubscriptionDialog.class);
    }

    /** On a dense screen, so that the discount label's 90% (set in pixels, not sp) can be told apart. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theNewYearOfferOpensTheNewYearDialog() {
        // A start one hour in the past puts the present moment inside the discount period.
        AppPreferences.setNewYearDiscountStartDate(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS);
        AppStart.main();
        // Two seconds of idle give the start-up work time to open the offer.
        AppStart.idle(2000);
        CountdownDialog3 offer = showing(CountdownDialog3.class);
        assertTrue(AppPreferences.isNewYearDialogShown());
        assertFalse(AppPreferences.isValentinesDayDialogShown());
        // A fresh inflate gives the layout's text size; the label that is shown must be 0.9 times
        // it, so 40 px becomes 36 px, with 0.01 of tolerance.
        float inflated = PremiumOfferNewYearDialogBinding.inflate(offer.getLayoutInflater()).discount.getTextSize();
        assertEquals(0.9f * inflated, ((TextView) offer.findViewById(R.id.discount)).getTextSize(), 0.01f);
    }

    @Test
    public void theValentinesOfferOpensTheValentinesDialog() {
        AppPreferences.setValentinesDayDiscountStartDate(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS);
        AppStart.main();
        AppStart.idle(2000);
        showing(DailyOfferDialog.class);
        assertTrue(AppPreferences.isValentinesDayDialogShown());
        assertFalse(AppPreferences.isNewYearDialogShown());
    }

    /**
     * Set by onPurchase only while the test is registered, which is during the tap alone.
     */
    private PurchaseEvent purchase;

    @Subscribe
    public void onPurchase(PurchaseEvent event) {
        purchase = event;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHalloweenOffersWholeBuyBlockStartsThePurchase() {
        AppPreferences.setHalloweenDiscountStartDate(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS);
        AppStart.main();
        AppStart.idle(2000);
        CountdownDialog2 offer = showing(CountdownDialog2.class);
        View block = offer.findViewById(R.id.buyBtn);
        int[] at = new int[2];
        // Fills at with the block's top-left x and y within the window, matching the decor view's
        // coordinates.
        block.getLocationInWindow(at);
        float x = at[0] + block.getWidth() / 2f;
        // The tap goes to the centre in x and to 90% of the height in y: a 200 px block whose top
        // is at 500 is tapped at y = 680.
        float y = at[1] + block.getHeight() * 0.9f;
        EventBus.getDefault().register(this);
        // The finally unregisters even if the tap throws, so the bus never keeps this instance.
        try {
            // A real touch through the window's view tree, rather than performClick on buyBtn,
            // tests that the low part of the block also reacts.
            GamePlay.tap(offer.getWindow().getDecorView(), x, y);
            AppStart.idle(300);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNotNull("a tap low on the block starts the purchase", purchase);
        assertEquals(PurchaseActivity.lifetime19_50offSku(), purchase.getSku());
    }
}
