/*
 * Exercises the music shop inside MainActivity. Posting OpenMusicShopEvent opens the shop,
 * Screens.view finds the MusicShopView in the window's decor view, and the tests click rows of its
 * shopRecyclerView. One test buys a track with gems through MusicUnlockDialog and waits for its
 * downloaded file. The other starts a preview, then switches the ShopFragment's pager to check
 * that playback stops.
 */
package com.jalsario.premium.coloring.book.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.analytics.AppPreferences;
import app.dialogs.MusicUnlockDialog;
import app.ui.fragment.ShopFragment;
import events.OpenMusicShopEvent;

/** Music: a track bought with gems is unlocked and then downloads from the server. */
@RunWith(AppTestRunner.class)
public class MusicShopViewTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void aTrackBoughtWithGemsUnlocksAndDownloads() {
        MainActivity main = AppStart.main();
        // Adds exactly the price of track 9, so a successful purchase must bring the balance back
        // to 0.
        AppPreferences.addDiamonds(1000, false);
        EventBus.getDefault().post(new OpenMusicShopEvent());
        AppStart.idle(1000);
        MusicShopView shop = Screens.view(main.getWindow().getDecorView(), MusicShopView.class);
        RecyclerView tracks = shop.findViewById(R.id.shopRecyclerView);
        // The second track (id 9) costs 1000 gems.
        View row = tracks.getChildAt(1);
        row.findViewById(R.id.musicBuyBtn).performClick();
        Screens.dialog(MusicUnlockDialog.class).findViewById(R.id.buyForGemsBtn).performClick();
        // Both sides of the purchase are checked: 1000 added minus 1000 spent leaves 0, and track
        // 9 is recorded as unlocked.
        assertEquals(0, AppPreferences.getDiamonds());
        assertTrue(AppPreferences.isTrackUnlocked(9));

        AppStart.idle(500);
        tracks.getChildAt(1).findViewById(R.id.musicDownloadBtn).performClick();
        // The download is expected in the app's files directory as track_9.mp3, and waitUntil
        // keeps checking until that file exists, naming it "the track's file" if it never appears.
        File track = new File(App.getInstance().getFilesDir(), "track_9.mp3");
        AppStart.waitUntil(track::exists, "the track's file");
    }

    @Test
    public void aPreviewStopsWhenTheShopGoesFromMusicStraightToSale() {
        // Every media source gets an empty MediaInfo, so Robolectric's shadow player accepts the
        // preview's source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = AppStart.main();
        EventBus.getDefault().post(new OpenMusicShopEvent());
        AppStart.idle(1000);
        RecyclerView tracks = Screens.view(main.getWindow().getDecorView(), MusicShopView.class)
                .findViewById(R.id.shopRecyclerView);
        tracks.getChildAt(1).findViewById(R.id.playPause).performClick();
        AppStart.idle(500);
        // A selected playPause button marks the preview as playing.
        assertTrue(tracks.getChildAt(1).findViewById(R.id.playPause).isSelected());

        ViewPager pages = Screens.fragment(main, ShopFragment.class).getView().findViewById(R.id.viewPager);
        // Jumps straight to page 2 without passing through the pages in between, which is the case
        // the test name describes.
        pages.setCurrentItem(2);
        AppStart.idle(500);
        assertFalse(tracks.getChildAt(1).findViewById(R.id.playPause).isSelected());
    }
}
