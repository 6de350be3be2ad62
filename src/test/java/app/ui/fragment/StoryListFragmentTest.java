/*
 * Opens the stories tab and takes the first story row, which is expected to be titled "The
 * balloon". The first press on its start button starts GameActivity. The test checks that the game
 * is not finishing, that WinStoryDialog.story is null, and that the shared ContentServer receives
 * a request for the first slide's picture. A second press opens WinStoryDialog. The test polls for
 * a slide row whose finish button is shown, waits for its picture, clicks the button, and compares
 * the bitmap with the one in the ShareDialog.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import app.dialogs.ShareDialog;
import app.dialogs.WinStoryDialog;
import contentserver.ContentServer;

/** Stories: a story's first start colours its first slide in the game; later starts open its slides. */
@RunWith(AppTestRunner.class)
public class StoryListFragmentTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void theFirstStartPlaysTheFirstSlideAndTheNextOpensTheSlides() throws Exception {
        MainActivity main = AppStart.main();
        ContentServer server = ContentServer.shared();
        Screens.tab(main, "stories");
        StoryListFragment stories = Screens.fragment(main, StoryListFragment.class);
        RecyclerView list = stories.getView().findViewById(R.id.recyclerView);
        View balloon = list.getChildAt(0);
        assertEquals("The balloon", ((android.widget.TextView) balloon.findViewById(R.id.title)).getText().toString());

        balloon.findViewById(R.id.storyStartBtn).performClick();
        Intent start = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());
        // The recorded intent is run as a real activity so that the game fetches its picture from
        // the server.
        GameActivity game = AppStart.start(GameActivity.class, start).get();
        assertFalse(game.isFinishing());
        assertNull(WinStoryDialog.story);
        // The server's request log is matched as text, so any logged request containing the
        // slide's GET line counts.
        AppStart.waitUntil(() -> server.requests().toString().contains("GET story13_1.webp"),
                "the first slide's picture");

        // The same row is pressed again, and this time a dialog is expected instead of a started
        // activity.
        balloon.findViewById(R.id.storyStartBtn).performClick();
        WinStoryDialog slides = Screens.dialog(WinStoryDialog.class);
        assertNotNull(slides);

        // A slide's share button shares the slide's picture.
        RecyclerView rows = slides.findViewById(R.id.recyclerView);
        View[] shown = new View[1];
        AppStart.waitUntil(() -> {
            // Every row is scanned on each poll, so if several rows show the button, the last one
            // found is used.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.finishButton).isShown()) {
                    shown[0] = rows.getChildAt(i);
                }
            }
            return shown[0] != null;
        }, "a slide's share button");
        View slide = shown[0];
        ImageView picture = slide.findViewById(R.id.previewView);
        // The slide's picture arrives asynchronously, and its drawable is a BitmapDrawable only
        // once it has loaded.
        AppStart.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable, "the slide's picture");
        slide.findViewById(R.id.finishButton).performClick();
        // The bitmap of the slide's preview is compared with the bitmap of the image view in the
        // share dialog.
        assertEquals(((BitmapDrawable) picture.getDrawable()).getBitmap(), ((BitmapDrawable) ((ImageView) Screens
                .dialog(ShareDialog.class).findViewById(R.id.image)).getDrawable()).getBitmap());
    }
}
