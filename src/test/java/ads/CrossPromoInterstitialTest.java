/*
 * Robolectric test of the cross-promo interstitial, end to end. It starts the main activity, waits
 * for the promo to load and shows it through CrossPromoInterstitial with a close callback, then
 * starts the promo activity from the intent that main launched for result. It clicks the ad to
 * check the store intent and presses back until the promo finishes. Finally it hands the promo's
 * result to main so the callback fires.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.activity.InterstitialAdPromoActivity;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** Cross-promo: the promo interstitial shows the promoted app, a tap opens its store page, and closing reports back. */
@RunWith(AppTestRunner.class)
public class CrossPromoInterstitialTest {

    /**
     * Runs AppStart.close after every test, whether it passed or failed.
     */
    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void thePromoOpensTheStorePageAndReportsItsClose() {
        MainActivity main = AppStart.main();
        AppStart.waitUntil(() -> CrossPromoManager.get().isInterstitialLoaded(), "the promo");
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        boolean[] closed = {false};
        new CrossPromoInterstitial(() -> closed[0] = true).show(main);
        // The promo is launched for result, so its intent is taken from main's queue of activities
        // started for result.
        ShadowActivity.IntentForResult promo = shadowOf(main).getNextStartedActivityForResult();
        InterstitialAdPromoActivity ad = AppStart.start(InterstitialAdPromoActivity.class, promo.intent).get();

        ad.findViewById(R.id.interstitialView).performClick();
        Intent store = shadowOf(ad).getNextStartedActivity();
        // Only the part before the first & is compared, so extra query parameters in the store
        // link do not affect the check.
        assertEquals("market://details?id=com.example.jigsaw.puzzle.new", store.getData().toString().split("&")[0]);
        // Back is pressed on each poll until isFinishing reports true.
        AppStart.waitUntil(() -> {
            ad.onBackPressed();
            return ad.isFinishing();
        }, "the promo to close");
        assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());

        // The shadow does not route the result back to main by itself, so it is fed in explicitly;
        // this is what runs the close callback.
        shadowOf(main).receiveResult(promo.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        assertTrue(closed[0]);
    }
}
