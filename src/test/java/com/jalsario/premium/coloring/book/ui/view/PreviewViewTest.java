/*
 * Tests what tapping a gallery cell does for each kind of level. A free level starts GameActivity
 * with its id. A gems level is bought when the balance allows and otherwise leads to an offer and
 * then the gem shop. A premium level shows NoGemsDialog, and a finished level reopens its win
 * dialog. cell() starts MainActivity once per test and finds cells through HomeTabFragmentTest's
 * helper, while flowerForGems() rewrites a catalogue entry and redraws the gallery. Launches are
 * read from the activity's Robolectric shadow and dialogs from ShadowDialog.getLatestDialog().
 */
package com.jalsario.premium.coloring.book.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.AppPreferences;
import app.dialogs.GemsShopDialog;
import app.dialogs.ImageDialog;
import app.dialogs.NoGemsDialog;
import app.dialogs.WinDialog2;
import app.dialogs.WinDialogTest;
import app.levels.ContentItem;
import app.levels.LevelManager;

/** Opening or unlocking a level from the gallery, by its tier. */
@RunWith(AppTestRunner.class)
public class PreviewViewTest {

    /**
     * Created lazily by cell(); JUnit builds a new instance for each test method, so each test
     * starts its own MainActivity.
     */
    private MainActivity main;

    /**
     * Filled only after a test registers this object on the default EventBus, which posts a
     * SubscriberExceptionEvent when a subscriber method throws.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        failures.add(event);
    }

    @After
    public void close() {
        AppStart.close();
    }

    /** Starts the app and returns the gallery cell of the level. */
    private PreviewView cell(String id) {
        // Starting only on the first call lets flowerForGems() and the tests look cells up
        // repeatedly in the same activity.
        if (main == null) {
            main = AppStart.main();
            AppStart.forgetStarted(main);
        }
        for (PreviewView cell : HomeTabFragmentTest.cells(main.findViewById(R.id.tabsViewPager))) {
            if (cell.getLevel().getId().equals(id)) {
                return cell;
            }
        }
        throw new AssertionError("no cell for " + id);
    }

    /** Makes the catalogue's flower a picture sold for 30 gems, as a locked entry of the catalogue would, and redraws the gallery. */
    private PreviewView flowerForGems() {
        // Called first so the app is started before the catalogue entry is fetched and changed.
        cell(HomeTabFragmentTest.FLOWER);
        ContentItem flower = AmazonApi.getInstance().getLevelById(HomeTabFragmentTest.FLOWER);
        flower.setTier("diamonds");
        // The version is set to the price: with 50 gems added in gemsLevelIsUnlockedWithGems, 50 -
        // 30 leaves the 20 that test asserts.
        flower.setVersion(30);
        // The cell's parent is the gallery list; notifying it rebinds the cells to show the new
        // tier, and the cell is fetched again afterwards because the rebind may hand back a
        // different view.
        RecyclerView list = (RecyclerView) cell(HomeTabFragmentTest.FLOWER).getParent();
        list.getAdapter().notifyDataSetChanged();
        AppStart.idle(200);
        return cell(HomeTabFragmentTest.FLOWER);
    }

    @Test
    public void freeLevelOpensTheGame() {
        cell(HomeTabFragmentTest.HOUSE).performClick();
        AppStart.idle(200);

        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(HomeTabFragmentTest.HOUSE, game.getStringExtra("extraLevel"));
    }

    @Test
    public void gemsLevelIsUnlockedWithGems() {
        PreviewView flower = flowerForGems();
        assertEquals(View.VISIBLE, flower.findViewById(R.id.priceContainer).getVisibility());
        AppPreferences.addDiamonds(50, false);
        // Registered only after the setup, so any subscriber throwing during the purchase is
        // recorded in failures.
        EventBus.getDefault().register(this);

        flower.performClick();
        AppStart.idle(200);

        // Comparing with an empty list, rather than checking isEmpty, prints the recorded events
        // when a subscriber fails.
        assertEquals("no subscriber fails on the unlock", new ArrayList<>(), failures);
        assertEquals(20, AppPreferences.getDiamonds());
        assertTrue(LevelManager.getInstance().isUnlocked(HomeTabFragmentTest.FLOWER));
        // Checked on the view held from before the click, so the cell must update in place after
        // the unlock.
        assertEquals(View.GONE, flower.findViewById(R.id.priceContainer).getVisibility());
    }

    @Test
    public void gemsLevelWithoutEnoughGemsOffersGems() {
        // No gems are added here, unlike the test above, so the purchase is expected to fail and
        // offer gems instead.
        flowerForGems().performClick();
        AppStart.idle(200);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        assertFalse(LevelManager.getInstance().isUnlocked(HomeTabFragmentTest.FLOWER));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue("the offer leads to the gem shop", ShadowDialog.getLatestDialog() instanceof GemsShopDialog);
    }

    @Test
    public void premiumLevelOpensThePaywall() {
        cell(HomeTabFragmentTest.FISH).performClick();
        AppStart.idle(200);

        assertTrue(ShadowDialog.getLatestDialog() instanceof NoGemsDialog);
        // A null next start shows that the tap opened no game behind the paywall.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void finishedLevelReopensItsWinScreen() {
        PreviewView house = cell(HomeTabFragmentTest.HOUSE);
        // Finishing the level before the tap is what turns the click from opening the game into
        // reopening its win screen.
        LevelManager.getInstance().finishLevel(house.getLevel());

        house.performClick();
        AppStart.idle(200);

        assertTrue(ShadowDialog.getLatestDialog() instanceof WinDialog2);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theReopenedWinScreensDownloadStoresThePngInTheGallery() throws IOException {
        PreviewView house = cell(HomeTabFragmentTest.HOUSE);
        LevelManager.getInstance().finishLevel(house.getLevel());
        house.performClick();
        AppStart.idle(200);
        // The PNG check itself is shared with WinDialogTest; this test only reaches the dialog
        // through the gallery.
        WinDialogTest.assertDownloadStoresAPng(((WinDialog2) ShadowDialog.getLatestDialog()).findViewById(R.id.downloadButton));
    }
}
