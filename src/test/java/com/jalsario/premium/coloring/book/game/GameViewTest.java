/*
 * Colours one colour of a level, leaves the game and reopens the same level from the same
 * MainActivity to check what was saved and restored. GamePlay supplies the level id and the colour
 * and leave steps, and the @After close shuts the activities down whether the test passes or
 * fails.
 */
package com.jalsario.premium.coloring.book.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.GamePlay;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import areas.ViewState;

/** Saving progress: the game saves the picture and its steps, and a reopened level comes back as it was left. */
@RunWith(AppTestRunner.class)
public class GameViewTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void progressIsSavedAndRestoredWhenTheLevelReopens() {
        MainActivity main = AppStart.main();
        ActivityController<GameActivity> game = AppStart.game(main, GamePlay.LEVEL);
        GamePlay.colour(game.get(), 0);
        // The index of the first colour after colouring colour 0 is kept to compare with the
        // reopened game's colours.
        int colour = ((GameView) game.get().findViewById(R.id.gameView)).getColors().get(0).getIndex();

        GamePlay.leave(game, GamePlay.LEVEL);

        // Leaving must have written both the picture for the gallery and the list of steps.
        assertNotNull("the coloured picture is saved for the gallery", DataManager.getInstance().getExistingFile(GamePlay.LEVEL));
        assertFalse(DataManager.getInstance().getSavedSteps(GamePlay.LEVEL).isEmpty());

        GameActivity reopened = AppStart.game(main, GamePlay.LEVEL).get();
        List<ViewState> colours = ((GameView) reopened.findViewById(R.id.gameView)).getColors();
        for (ViewState state : colours) {
            // Each colour's visibility must equal whether its index is the one recorded before
            // leaving: that colour visible, every other hidden.
            assertTrue("only the coloured colour is done again", state.isVisible() == (state.getIndex() == colour));
        }
    }
}
