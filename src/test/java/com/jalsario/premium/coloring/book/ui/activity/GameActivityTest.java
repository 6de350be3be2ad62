/*
 * Drives the colouring screen under Robolectric the way a player does. Each test opens the main
 * screen through AppStart and then the level named by GamePlay.LEVEL on top of it. It then clicks
 * palette rows, taps the picture and presses the game's buttons, and checks the views, the gem
 * balance in AppPreferences and LevelManager's finished state. paletteEntry, openWithPatterns and
 * patternTile find the palette rows and the pattern panel's tiles, and GamePlay supplies the taps.
 * AppStart.close runs after every test to end what that test opened.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.adapters.ColorAdapter;
import app.analytics.AppPreferences;
import app.dialogs.GemsShopDialog;
import app.dialogs.PatternPackDialog;
import app.dialogs.PremiumPatternDialog;
import app.dialogs.WinDialog;
import app.levels.ContentItem;
import app.levels.LevelManager;
import contentserver.ContentServer;

/** The colouring game: a level from the content server, coloured as a player colours it. */
@RunWith(AppTestRunner.class)
public class GameActivityTest {

    @After
    public void close() {
        AppStart.close();
    }

    /**
     * Returns the ColorViewHolder of the palette row at a child index. getChildAt counts only the
     * rows that are laid out, not adapter positions, so the index matches the palette order only
     * while those rows are on screen.
     */
    private static ColorAdapter.ColorViewHolder paletteEntry(GameActivity game, int position) {
        RecyclerView palette = game.findViewById(R.id.colorsRecyclerView);
        return (ColorAdapter.ColorViewHolder) palette.getChildViewHolder(palette.getChildAt(position));
    }

    @Test
    public void tappingAColourThenItsAreasFillsThem() throws IOException {
        GameActivity game = AppStart.game(AppStart.main(), GamePlay.LEVEL).get();
        // The |= keeps served true once any request in the log matches, whatever the order of the
        // requests or how often the file was fetched.
        boolean served = false;
        for (ContentServer.Request request : ContentServer.shared().requests()) {
            served |= request.path.equals(GamePlay.LEVEL + ".colored.webp");
        }
        assertTrue("the level's areas come from the content server", served);

        // Selects palette entry 0 and taps an 8 by 8 grid of points over the picture, which fills
        // every area of that colour that the grid hits.
        GamePlay.colour(game, 0);

        ColorAdapter.ColorViewHolder first = paletteEntry(game, 0);
        // A palette row with a visible color mark is a finished colour. Its disabled item view
        // shows that the finished entry no longer takes clicks.
        assertTrue("the colour is done once its areas are filled", first.color.isVisible());
        assertFalse(first.itemView.isEnabled());
        // The second colour stays unfinished, so the taps filled only the selected colour.
        assertFalse(paletteEntry(game, 1).color.isVisible());
        GameView picture = game.findViewById(R.id.gameView);
        // Undo progress above zero and a visible undo button show that the fills were recorded as
        // steps that can be undone.
        assertTrue(picture.getUndoProgress() > 0);
        assertEquals(View.VISIBLE, game.findViewById(R.id.undoButton).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theWholePictureShowsAboveThePaletteAndItsGroundAnswersATap() {
        // The tutorial is marked as shown before the game opens, so the game starts with it
        // counted as already seen.
        AppPreferences.markFirstGameTutorialShown();
        GameActivity game = AppStart.game(AppStart.main(), GamePlay.LEVEL).get();
        GameView picture = game.findViewById(R.id.gameView);
        DisplayMetrics display = game.getResources().getDisplayMetrics();
        int[] view = new int[2];
        int[] panel = new int[2];
        picture.getLocationInWindow(view);
        game.findViewById(R.id.bottomPanel).getLocationInWindow(panel);
        // A top of 0 and a height equal to heightPixels mean the view covers the whole display.
        // The groundY formula relies on this because it centres on heightPixels / 2.
        assertEquals("the game fits the picture to the display: its view spans it", 0, view[1]);
        assertEquals(display.heightPixels, picture.getHeight());
        // The 64-pixel picture is fitted to 90% of the display's width and centred; the ground is its row 60.
        float groundY = display.heightPixels / 2f + 0.9f * display.widthPixels * (60f / 64 - 0.5f);
        // The qualifiers give a 720 by 1280 pixel display (360 by 640 dp at xhdpi's 2x). That
        // makes groundY = 640 + 648 × (0.9375 − 0.5) = 923.5, which must lie above the panel's top
        // in window coordinates.
        assertTrue("the ground lies above the palette", groundY < panel[1]);

        // Colour 1 is selected first so the tap on the ground fills with it. The idle gives the
        // fill 300 ms before the palette is read.
        paletteEntry(game, 0).itemView.performClick();
        GamePlay.tap(picture, picture.getWidth() / 2f, groundY);
        AppStart.idle(300);

        assertTrue("colour 1 is only the ground", paletteEntry(game, 0).color.isVisible());
    }

    @Test
    public void hintAndBucketCostGems() {
        // Twenty gems cover the hint and the 10-gem bucket. The balance is read after the game
        // opens, so it includes any change made while the game started.
        AppPreferences.addDiamonds(20, false);
        GameActivity game = AppStart.game(AppStart.main(), GamePlay.LEVEL).get();
        int gems = AppPreferences.getDiamonds();
        paletteEntry(game, 0).itemView.performClick();

        game.findViewById(R.id.hintButton).performClick();
        // The hint charges exactly GameView.hintCost, and the bucket then charges 10 more on top
        // of it.
        assertEquals(gems - GameView.hintCost, AppPreferences.getDiamonds());

        game.findViewById(R.id.bucketButton).performClick();
        assertEquals(gems - GameView.hintCost - 10, AppPreferences.getDiamonds());
        assertTrue("the bucket fills the whole colour", paletteEntry(game, 0).color.isVisible());
    }

    @Test
    public void hintWithoutGemsOpensTheShop() {
        AppPreferences.markFirstGameTutorialShown();
        GameActivity game = AppStart.game(AppStart.main(), GamePlay.LEVEL).get();
        paletteEntry(game, 0).itemView.performClick();

        // No gems were added, so the balance stays 0 and the hint cannot be paid. The shop dialog
        // opens instead and nothing is taken.
        game.findViewById(R.id.hintButton).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof GemsShopDialog);
        assertEquals(0, AppPreferences.getDiamonds());
    }

    @Test
    public void colouringTheLastAreaFinishesTheLevel() {
        AppPreferences.markRatingDone();
        GameActivity game = AppStart.game(AppStart.main(), GamePlay.LEVEL).get();
        int gems = AppPreferences.getDiamonds();

        GamePlay.colourAll(game);
        // The 500 ms idle lets the level's finish, its reward and the win dialog go through before
        // the checks.
        AppStart.idle(500);

        assertTrue(LevelManager.getInstance().isFinished(GamePlay.LEVEL));
        assertEquals(1, LevelManager.getInstance().getFinishedCount());
        // The check is for equality, so the test fails if the level pays anything other than
        // exactly 10 gems.
        assertEquals("a finished picture earns at least 10 gems", gems + 10, AppPreferences.getDiamonds());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WinDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRestartedPictureFinishedAgainCountsOnce() {
        AppPreferences.markRatingDone();
        MainActivity main = AppStart.main();
        GamePlay.colourAll(AppStart.game(main, GamePlay.LEVEL).get());
        // The restart of the level's action dialog resets the picture, and the player colours it again.
        LevelManager.getInstance().resetLevel(GamePlay.LEVEL);
        GamePlay.colourAll(AppStart.game(main, GamePlay.LEVEL).get());
        AppStart.idle(500);

        assertTrue(LevelManager.getInstance().isFinished(GamePlay.LEVEL));
        assertEquals(1, LevelManager.getInstance().getFinishedCount());
    }

    /** Patterns come to the game once five pictures are finished. */
    private static GameActivity openWithPatterns(int gems) {
        MainActivity main = AppStart.main();
        // Finishes five items with the ids finished0 to finished4. The gems are added before the
        // game opens, and the 500 ms idle lets the pattern panel show after the button click.
        for (int i = 0; i < 5; i++) {
            LevelManager.getInstance().finishLevel(new ContentItem("finished" + i, "finished"));
        }
        AppPreferences.addDiamonds(gems, false);
        GameActivity game = AppStart.game(main, GamePlay.LEVEL).get();
        game.findViewById(R.id.patternButton).performClick();
        AppStart.idle(500);
        return game;
    }

    /** The first pattern tile of a row of the pattern panel: 1 free, 2 premium, 3 the first pack. */
    private static View patternTile(GameActivity game, int row, int part) {
        RecyclerView panel = game.findViewById(R.id.patternsRecyclerView);
        // findViewByPosition returns null for a row that is not laid out, so the row must be on
        // screen. part is the view id looked up inside that row.
        return panel.getLayoutManager().findViewByPosition(row).findViewById(part);
    }

    @Test
    public void premiumPatternsAndPatternPacksAreNotGiven() {
        // With zero gems, neither the premium tile nor the pack can be paid.
        GameActivity game = openWithPatterns(0);
        assertEquals(View.VISIBLE, game.findViewById(R.id.patternPanel).getVisibility());
        GameView picture = game.findViewById(R.id.gameView);

        patternTile(game, 2, R.id.patternPremiumClick).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumPatternDialog);

        patternTile(game, 3, R.id.patternPremiumClick).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PatternPackDialog);
        // The current pattern's id is still 0 after both taps, so neither dialog put its pattern
        // in use.
        assertEquals(0, picture.getCurrentPattern().getId());
    }

    @Test
    public void bucketCostsTenTimesThePatternPrice() {
        GameActivity game = openWithPatterns(50);
        GameView picture = game.findViewById(R.id.gameView);
        paletteEntry(game, 0).itemView.performClick();

        // Tapping the background of the free row's first tile makes its pattern the current one.
        patternTile(game, 1, R.id.patternBackground).performClick();

        int price = picture.getCurrentPattern().getGemsPrice();
        assertTrue(price > 0);
        // The bucket's price label shows ten times the current pattern's gem price; for example, a
        // price of 3 shows "30".
        assertEquals(String.valueOf(10 * price), ((TextView) game.findViewById(R.id.bucketPrice)).getText().toString());
    }
}
