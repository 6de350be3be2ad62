/*
 * Checks that the game's banner slot holds an AdView for a regular user and is empty once premium
 * is active. Both games open from the same main screen. bannerOfAGame waits a second after the
 * game starts so the banner can load before its slot is read, and Screens.view searches the slot's
 * view tree for an AdView.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.billing.PurchaseActivity;

/** Ads: the game shows a banner to non-premium users and none to premium users. */
@RunWith(AppTestRunner.class)
public class GameAdsTest {

    @After
    public void close() {
        AppStart.close();
    }

    /** Opens the house picture and waits until it is shown; returns its banner slot. */
    private static ViewGroup bannerOfAGame(MainActivity main) {
        GameActivity game = AppStart.game(main, "2024.05.01_10.00.00.001").get();
        AppStart.idle(1000);
        return game.findViewById(R.id.bannerContainer);
    }

    @Test
    public void onlyNonPremiumUsersSeeTheBanner() {
        MainActivity main = AppStart.main();
        assertTrue(Screens.view(bannerOfAGame(main), AdView.class) != null);

        AppPreferences.activatePremium(PurchaseActivity.lifetime19Sku());
        // Premium is activated between the two opens, so the second game reads it while it builds.
        // An empty container means it added no ad view at all.
        assertEquals(0, bannerOfAGame(main).getChildCount());
    }
}
