/*
 * Opens a catalogue level from MainActivity under a phone and a tablet configuration and checks
 * which GameActivity class starts and that its GameView has colour areas. The phone test also
 * checks, in ContentServer's request log, that both the level's picture and its coloured picture
 * were requested.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import contentserver.ContentServer;

/**
 * The game screens are created by Robolectric from the manifest, as Android would, and resume: a level of the
 * stub server's catalogue opens the one that the device's tablet flag selects, with its picture's areas (the
 * launcher and MainActivity: StartTest).
 */
@RunWith(AppTestRunner.class)
public class ActivitiesTest {

    private static final String LEVEL = "2024.05.01_10.00.00.001";

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void gameActivitySetsUpTheAreasOfACatalogueLevel() throws Exception {
        GameActivity game = AppStart.game(AppStart.main(), LEVEL).get();
        // The exact class is compared, so a TabletGameActivity here fails the test.
        assertEquals(GameActivity.class, game.getClass());
        assertFalse(game.isFinishing());
        GameView view = game.findViewById(R.id.gameView);
        assertTrue(view.getColorAreasCount() > 0);
        assertFalse(view.getColors().isEmpty());
        // The list of paths is the failure message, so a failure shows every path the shared
        // server has received.
        List<String> paths = ContentServer.shared().requests().stream().map(r -> r.path).collect(Collectors.toList());
        assertTrue(paths.toString(), paths.contains(LEVEL + ".webp") && paths.contains(LEVEL + ".colored.webp"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOpensTabletGameActivity() {
        GameActivity game = AppStart.game(AppStart.main(), LEVEL).get();
        assertEquals(TabletGameActivity.class, game.getClass());
        assertFalse(game.isFinishing());
        assertTrue(((GameView) game.findViewById(R.id.gameView)).getColorAreasCount() > 0);
    }
}
