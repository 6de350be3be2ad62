/*
 * Covers the cold start from LoadingActivity into MainActivity, the terms consent, the exit dialog
 * and a start with the content server stopped. Tests read ContentServer.shared()'s request log,
 * which is cleared first where only the test's own requests should count. galleryLevels walks the
 * gallery fragment's views and collects the level ids of its PreviewView cells in layout order.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs.ConfirmDialog2;
import app.dialogs.TermsDialog;
import app.ui.fragment.GalleryFragment;
import contentserver.ContentServer;

/** The launcher loads everything, opens the main screen with its tabs, and back ends it. */
@RunWith(AppTestRunner.class)
public class StartTest {

    /** The levels of the catalogue that the stub server serves and the app bundles (files.json). */
    private static final List<String> CATALOGUE =
            Arrays.asList("2024.05.01_10.00.00.001", "2024.05.01_10.00.00.002", "2024.05.01_10.00.00.003");

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void startLoadsTheServersContentAndOpensTheMainScreenOnce() throws Exception {
        ContentServer.shared().clearRequests();
        LoadingActivity loading = AppStart.launch();
        // nextStarted takes the intent that the loading screen started, and start runs
        // MainActivity from it.
        MainActivity main = AppStart.start(MainActivity.class, AppStart.nextStarted(loading)).get();
        ProgressBar bar = loading.findViewById(R.id.loadingProgressBar);
        // A full progress bar shows that loading had completed before the main screen opened.
        assertEquals(bar.getMax(), bar.getProgress());
        // Play's in-app update service (none on this host) answered the update check.
        assertTrue(loading.updateChecked);
        List<String> paths = new ArrayList<>();
        ContentServer.shared().requests().forEach(request -> paths.add(request.path));
        // containsAll ignores order and any extra requests. The message prints every requested
        // path when the check fails.
        assertTrue(paths.toString(), paths.containsAll(Arrays.asList("files_v5.json.gz", "events.json.gz",
                "stories_v3.json.gz", "storiesdata_v3.json.gz", "crosspromo.json")));

        AppStart.idle(3000);
        // After three seconds of idling, the loading screen has queued no second start, so the
        // main screen opened once.
        assertNull("a second main screen", shadowOf(loading).getNextStartedActivity());
        assertEquals(Arrays.asList("gallery", "stories", "my", "premium", "shop"), main.binding.tabLayout.getStringTabs());
        assertEquals(CATALOGUE, galleryLevels(main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TermsDialog);
    }

    @Test
    public void theConsentIsAskedUntilAccepted() {
        MainActivity main = AppStart.main();
        TermsDialog terms = (TermsDialog) ShadowDialog.getLatestDialog();
        // After the accept, MainActivity starts again with the same intent. Only one TermsDialog
        // in all the dialogs shown means the acceptance was kept.
        terms.findViewById(R.id.acceptBtn).performClick();
        assertFalse(terms.isShowing());

        AppStart.start(MainActivity.class, main.getIntent());
        AppStart.idle(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof TermsDialog).count());
    }

    @Test
    public void backAsksToExitAndLeavingStartsTheSync() throws Exception {
        MainActivity main = AppStart.main();
        ContentServer server = ContentServer.shared();
        server.clearRequests();
        // Back shows the exit confirmation and leaves the activity running until exit is clicked.
        main.onBackPressed();
        ConfirmDialog2 exit = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());

        exit.findViewById(R.id.exit).performClick();
        // Polls until a getProgress request is logged. "the sync" names what was awaited in the
        // failure message.
        AppStart.waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("getProgress")), "the sync");
        assertTrue(main.isFinishing());
    }

    @Test
    public void withTheServerDownTheStartTakesTheBundledCatalogue() throws Exception {
        ContentServer server = ContentServer.shared();
        // Takes the digits between the last colon and the trailing slash, so a url ending in
        // ":8080/" gives 8080. The finally block restarts the server on that same port.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        try {
            MainActivity main = AppStart.main();
            assertEquals(CATALOGUE, galleryLevels(main));
            // No downloaded catalogue was written to the files directory, so the gallery's levels
            // came from the bundled catalogue.
            assertFalse(new File(main.getFilesDir(), "files.json.gz").exists());
        } finally {
            server.start(port);
        }
    }

    /** The levels that the gallery tab shows. */
    private static List<String> galleryLevels(MainActivity main) {
        return levels(Screens.fragment(main, GalleryFragment.class).getView());
    }

    /**
     * Searches depth first and does not look inside a PreviewView, so each cell adds exactly one
     * id.
     */
    private static List<String> levels(View view) {
        List<String> levels = new ArrayList<>();
        if (view instanceof PreviewView) {
            levels.add(((PreviewView) view).getLevel().getId());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                levels.addAll(levels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return levels;
    }
}
