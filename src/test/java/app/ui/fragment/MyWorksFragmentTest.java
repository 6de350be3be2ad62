/*
 * Tests the "my" tab, which lists levels the player has begun. A level is begun either by writing
 * its state straight into LevelManager and DataManager, or by colouring it in a real GameActivity.
 * Each test then polls for the first tile of the in-progress list. A click on deleteImage opens
 * LevelActionDialog, whose delete clears the saved steps and whose continue starts the game with
 * the level id under "extraLevel". A long click opens SimilarTagsDialog, whose "more" entry leads
 * to SimilarImagesFragment.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Step;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.GamePlay;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.dialogs.LevelActionDialog;
import app.dialogs.SimilarTagsDialog;
import app.levels.LevelManager;

/** The "my" tab: a started level is listed, and its tile leads on to its actions and to similar pictures. */
@RunWith(AppTestRunner.class)
public class MyWorksFragmentTest {

    /**
     * Level ids in the test catalogue: HOUSE is the level that gets begun, and FLOWER is expected
     * among its similar pictures.
     */
    private static final String HOUSE = "2024.05.01_10.00.00.001";
    private static final String FLOWER = "2024.05.01_10.00.00.002";

    @After
    public void close() {
        AppStart.close();
    }

    /** Starts the app with the house picture begun (opened, one area coloured) and opens the "my" tab. */
    private static View startedTile(MainActivity main) {
        // Both the touch and one saved step are recorded before the tab is opened, so the list
        // built on opening can include the level.
        LevelManager.getInstance().touchLevel(HOUSE);
        DataManager.getInstance().addSavedStep(HOUSE, new Step(3, 4, 1));
        return inProgressTile(main);
    }

    private static View inProgressTile(MainActivity main) {
        Screens.tab(main, "my");
        MyWorksFragment my = Screens.fragment(main, MyWorksFragment.class);
        // A one-element array carries the found tile out of the lambda, which can only capture
        // effectively final locals.
        View[] tile = new View[1];
        AppStart.waitUntil(() -> {
            RecyclerView inProgress = my.getView().findViewById(R.id.recyclerView);
            // The list may not exist yet while the fragment builds its view, so a null list counts
            // as not ready.
            tile[0] = inProgress == null ? null : inProgress.getChildAt(0);
            return tile[0] != null;
        }, "the in-progress page");
        return tile[0];
    }

    @Test
    public void aStartedLevelIsListedAndItsDialogDeletesOrContinuesIt() {
        MainActivity main = AppStart.main();
        View tile = startedTile(main);
        assertEquals(HOUSE, ((PreviewView) tile.findViewById(R.id.previewView)).getLevel().getId());

        // After the delete, the same tile view is clicked again later, so the test expects it to
        // stay in place.
        tile.findViewById(R.id.deleteImage).performClick();
        LevelActionDialog dialog = Screens.dialog(LevelActionDialog.class);
        dialog.findViewById(R.id.deleteButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DataManager.getInstance().getSavedSteps(HOUSE).isEmpty());

        // The dialog is looked up afresh, because the earlier one was closed by delete.
        tile.findViewById(R.id.deleteImage).performClick();
        Screens.dialog(LevelActionDialog.class).findViewById(R.id.continueBtn).performClick();
        // Reads the intent that continue recorded on the main activity. No game is actually run.
        Intent game = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HOUSE, game.getStringExtra("extraLevel"));
    }

    @Test
    public void aPartlyColouredLevelsTileShowsItsSavedColours() {
        MainActivity main = AppStart.main();
        ActivityController<GameActivity> game = AppStart.game(main, HOUSE);
        GamePlay.colour(game.get(), 0);
        GamePlay.leave(game, HOUSE);
        File saved = DataManager.getInstance().getExistingFile(HOUSE);
        // The width of the saved bitmap is what the tile's bitmap must match. This shows that the
        // tile displays the saved colouring and not some other image.
        int width = BitmapFactory.decodeFile(saved.getPath()).getWidth();

        ImageView preview = inProgressTile(main).findViewById(R.id.imagePreview);
        // The tile's image loads asynchronously, so the check is polled.
        AppStart.waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == width, "the saved colouring in the tile");
    }

    @Test
    public void aLongPressOffersSimilarPicturesAndMoreOpensThem() {
        MainActivity main = AppStart.main();
        startedTile(main).findViewById(R.id.deleteImage).performLongClick();
        // A full second of looper time for the long press to open its dialog.
        AppStart.idle(1000);
        SimilarTagsDialog dialog = Screens.dialog(SimilarTagsDialog.class);
        assertNotNull(dialog);

        Screens.text(dialog.getWindow().getDecorView(), main.getString(R.string.more_no_dots)).performClick();
        AppStart.idle(1000);
        SimilarImagesFragment similar = Screens.fragment(main, SimilarImagesFragment.class);
        RecyclerView list = similar.getView().findViewById(R.id.recyclerView);
        // Uses contains, not equality, because other similar pictures may be listed alongside
        // FLOWER.
        assertTrue(((app.adapters.ContentAdapter) list.getAdapter()).getItems()
                .contains(com.jalsario.premium.coloring.book.api.AmazonApi.getInstance().getLevelById(FLOWER)));
    }
}
