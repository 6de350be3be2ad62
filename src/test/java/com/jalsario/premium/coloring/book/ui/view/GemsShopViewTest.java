/*
 * Opens the shop tab, finds the GemsShopView anywhere under the window's decor view and clicks its
 * video button. waitUntil blocks until the balance reaches 10. A further idle of one second then
 * checks the balance is still 10, so a second payment for the same video fails the test.
 */
package com.jalsario.premium.coloring.book.ui.view;

import static org.junit.Assert.assertEquals;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;

/** The gem shop: a video watched through the ad stand-in pays its gems, once. */
@RunWith(AppTestRunner.class)
public class GemsShopViewTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void aWatchedVideoPaysTenGems() {
        MainActivity main = AppStart.main();
        Screens.tab(main, "shop");
        GemsShopView shop = Screens.view(main.getWindow().getDecorView(), GemsShopView.class);

        shop.findViewById(R.id.videoBtn).performClick();
        AppStart.waitUntil(() -> AppPreferences.getDiamonds() == 10, "the video's gems");
        AppStart.idle(1000);
        assertEquals(10, AppPreferences.getDiamonds());
    }
}
