/*
 * Before each test, setup starts MainActivity, marks the rating done and opens GamePlay.LEVEL. It
 * then stops the main screen, colours the whole picture and waits for a WinDialog to become the
 * latest dialog. The tests then use that dialog's buttons and read the results through Robolectric
 * shadows, LevelManager or the main screen's tab. Tests that leave the game bring main back
 * through restart, start and resume before checking it. assertDownloadStoresAPng is public and
 * static so that other win screens can reuse it.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.GamePlay;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.SimilarLevelPreviewView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.AppPreferences;
import app.analytics.ColoringVideoRenderer;
import app.levels.ContentItem;
import app.levels.LevelManager;

/** The win dialog after a picture is finished: sharing it, liking it, and similar pictures. */
@RunWith(AppTestRunner.class)
public class WinDialogTest {

    /**
     * Controllers are kept rather than activities, so tests can move the main screen through its
     * lifecycle.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<GameActivity> game;
    private WinDialog win;

    /** Finishes the picture from the main screen, as a player who has already rated the app. */
    @Before
    public void finishPicture() {
        main = AppStart.start(MainActivity.class, AppStart.load());
        AppStart.idle(1000);
        // With the rating done, finishing the picture leads to the win dialog and not to
        // RatingDialog2 first.
        AppPreferences.markRatingDone();
        game = AppStart.game(main.get(), GamePlay.LEVEL);
        // The main screen is paused and stopped as the game covers it; some tests bring it back
        // later.
        main.pause().stop();
        GamePlay.colourAll(game.get());
        // The latest dialog is WinDialog only once colouring has finished.
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WinDialog, "the win dialog");
        win = (WinDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void shareOffersThePictureThroughTheFileProvider() {
        // The share button answers once the dialog has written the picture and handed on its uri.
        AppStart.waitUntil(() -> {
            win.findViewById(R.id.shareButton).performClick();
            return shadowOf(game.get()).peekNextStartedActivity() != null;
        }, "the shared picture");

        // getNextStartedActivity removes the intent that the peek above saw.
        Intent chooser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser's EXTRA_INTENT, and the picture's uri is in
        // that intent's EXTRA_STREAM.
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalsario.fileprovider", picture.getAuthority());
        // The query goes through the file provider; try-with-resources closes the cursor even if
        // an assertion fails.
        try (Cursor shared = game.get().getContentResolver().query(picture, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("image.png", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // A size above zero means the shared file has content.
            assertTrue(shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void downloadStoresThePictureInTheGallery() throws IOException {
        assertDownloadStoresAPng(win.findViewById(R.id.downloadButton));
    }

    /** Taps a win screen's Download until the gallery has its row, a PNG whose bytes decode to a picture. */
    public static void assertDownloadStoresAPng(View download) throws IOException {
        Uri gallery = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = download.getContext().getContentResolver();
        ShadowContentResolver rows = shadowOf(resolver);
        // The first insert gets id 1, so the row's uri is the gallery uri with "1" appended, which
        // is what the read below opens.
        rows.setNextDatabaseIdForInserts(1);
        // Download answers once the dialog has its picture.
        AppStart.waitUntil(() -> {
            // Clicks on every poll until an insert is recorded, since the button acts only once
            // the picture is ready.
            download.performClick();
            return !rows.getInsertStatements().isEmpty();
        }, "the downloaded picture");

        ShadowContentResolver.InsertStatement row = rows.getInsertStatements().get(0);
        assertEquals(gallery, row.getUri());
        assertEquals("image/png", row.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        try (InputStream stored = resolver.openInputStream(Uri.withAppendedPath(gallery, "1"))) {
            // BitmapFactory.decodeStream returns null when the bytes do not decode to an image.
            assertNotNull("the row holds the picture", BitmapFactory.decodeStream(stored));
        }
    }

    @Test
    public void aVideoOfAPictureThatDoesNotLoadEndsInOneError() {
        // The picture's file is gone (its folder was cleared), so loading it fails.
        File gone = new File(game.get().getCacheDir(), "gone.webp");
        ContentItem picture = AmazonApi.getInstance().getLevelById(GamePlay.LEVEL);
        List<String> reported = new ArrayList<>();
        // The renderer gets mutable copies of its lists and maps and runs synchronously on the
        // test thread.
        new ColoringVideoRenderer(new ArrayList<>(List.of(picture)), new HashMap<>(Map.of(picture, gone)),
                new HashMap<>(), new HashMap<>(),
                new ColoringVideoRenderer.ProgressListener() {
                    @Override
                    public void onProgress(Float progress) {
                    }

                    @Override
                    public void onComplete() {
                        reported.add("complete");
                    }

                    @Override
                    public void onError(String message) {
                        reported.add("error");
                    }
                }).run();

        // Exactly one error and no complete: the failure ends the run once.
        assertEquals(List.of("error"), reported);
    }

    @Test
    public void likeTogglesThePicture() {
        CompoundButton like = win.findViewById(R.id.likeBtn);

        // The first click marks the level and the second unmarks it.
        like.performClick();
        assertTrue(LevelManager.getInstance().isMarked(GamePlay.LEVEL));
        like.performClick();
        assertFalse(LevelManager.getInstance().isMarked(GamePlay.LEVEL));
    }

    @Test
    public void theGemsBoxClosesTheGameOverTheShop() {
        win.findViewById(R.id.diamondBox).performClick();
        AppStart.idle(200);
        // The gems box finishes the game; the shop tab shows only once the main screen has
        // resumed.
        assertTrue(game.get().isFinishing());
        main.restart().start().resume();
        AppStart.idle(200);
        assertEquals("shop", main.get().binding.tabLayout.getCurrentTab());
    }

    @Test
    public void similarPictureOpensFromTheMainScreen() {
        RecyclerView similar = win.findViewById(R.id.similarRecyclerView);
        // The similar pictures load after the dialog opens, so the test waits for the first row.
        AppStart.waitUntil(() -> similar.getChildCount() > 0, "similar pictures");
        SimilarLevelPreviewView first = similar.getChildAt(0).findViewById(R.id.previewView);
        // The id is read before the click, because the dialog closes afterwards.
        String chosen = first.getLevel().getId();

        first.findViewById(R.id.clickArea).performClick();
        AppStart.idle(200);
        assertFalse(win.isShowing());
        assertTrue(game.get().isFinishing());
        main.restart().start().resume();
        AppStart.idle(200);

        // The main screen starts a GameActivity whose "extraLevel" extra carries the chosen
        // picture's id.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(chosen, next.getStringExtra("extraLevel"));
    }
}
