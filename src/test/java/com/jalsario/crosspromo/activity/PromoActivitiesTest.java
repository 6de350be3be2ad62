/*
 * Builds each promo activity from the intent CrossPromoManager makes for the promoted app with id
 * "jigsaw", and runs it through AppStart. The interstitial test checks that a back press is
 * ignored until the close button appears. After that, back finishes the activity with RESULT_OK
 * and USER_CLICKED set to false. The rewarded test expects the activity, which has no video to
 * play, to finish at once with RESULT_CANCELED.
 */
package com.jalsario.crosspromo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.R;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The cross-promo ad screens, started with the intents CrossPromoManager builds for the promoted app of the
 * stub server's crosspromo.json (an image interstitial, no videos).
 */
@RunWith(AppTestRunner.class)
public class PromoActivitiesTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void interstitialShowsTheImageAndClosesOnlyAfterItsCountdown() {
        MainActivity main = AppStart.main();
        InterstitialAdPromoActivity promo = AppStart.start(InterstitialAdPromoActivity.class,
                InterstitialAdPromoActivity.newIntent(main, CrossPromoManager.get().getPromoAppById("jigsaw"))).get();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.interstitialView).getVisibility());
        // A back press before the countdown ends must leave the activity running.
        promo.onBackPressed();
        assertFalse(promo.isFinishing());
        // The countdown counts real time: the close button shows once it has run out.
        View close = promo.findViewById(R.id.closeBtn);
        // waitUntil allows a minute of wall time, so the countdown must run out within that.
        AppStart.waitUntil(() -> close.getVisibility() == View.VISIBLE, "the close button");
        promo.onBackPressed();
        assertTrue(promo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());
        // The default of true makes a missing extra fail the assertion, just as a true value
        // would.
        assertFalse(shadowOf(promo).getResultIntent().getBooleanExtra(CrossPromoManager.USER_CLICKED, true));
    }

    @Test
    public void rewardedPromoWithoutAVideoCancels() {
        MainActivity main = AppStart.main();
        RewardedAdPromoActivity promo = AppStart.start(RewardedAdPromoActivity.class,
                RewardedAdPromoActivity.newIntent(main, CrossPromoManager.get().getPromoAppById("jigsaw"))).get();
        // Finishing is checked straight after setup, so the activity must give up during create or
        // resume.
        assertTrue(promo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(promo).getResultCode());
    }
}
