/*
 * Opens the achievements from the top bar of a started MainActivity after two pictures have been
 * finished through LevelManager. The claim test counts the content server's requests before
 * opening the dialog and waits for the first row to lay out. It then presses the row's claim
 * button and checks the gems, the completed flag and a later addFinishedLevels request. The hand
 * test waits for the tutorial hand to appear, then checks that opening the achievements hides it.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.levels.ContentItem;
import app.levels.LevelManager;
import contentserver.ContentServer;

/**
 * Achievements: the top bar's trophy opens them, which hides the main screen's hand, and claiming a
 * reached one pays its gems and syncs.
 */
@RunWith(AppTestRunner.class)
public class AchievementsDialogTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void claimingAReachedAchievementPaysItsGemsAndSyncs() throws Exception {
        MainActivity main = AppStart.main();
        // The shared content server keeps a list of the requests it has received, which the sync
        // check searches.
        ContentServer server = ContentServer.shared();
        // The first achievement asks for two finished pictures.
        LevelManager.getInstance().finishLevel(new ContentItem("2024.05.01_10.00.00.001", ".webp"));
        LevelManager.getInstance().finishLevel(new ContentItem("2024.05.01_10.00.00.002", ".webp"));
        // Only the requests after this index are searched later, so syncs caused by finishing the
        // two pictures cannot satisfy the check.
        int syncs = server.requests().size();

        main.binding.topBar.findViewById(R.id.achievement).performClick();
        AchievementsDialog dialog = Screens.dialog(AchievementsDialog.class);
        RecyclerView achievements = dialog.findViewById(R.id.achievementsRecyclerView);
        // The RecyclerView lays out its rows after the dialog opens, so child 0, the first
        // achievement, exists only once the count is above zero.
        AppStart.waitUntil(() -> achievements.getChildCount() > 0, "the achievements");
        achievements.getChildAt(0).findViewById(R.id.get).performClick();

        // The check is exact: 10 gems only if nothing else paid gems during this test.
        assertEquals(10, AppPreferences.getDiamonds());
        assertTrue(AppPreferences.isAchievementCompleted(1));
        // The new requests are turned into one string and searched for the method and endpoint
        // together.
        AppStart.waitUntil(() -> server.requests().subList(syncs, server.requests().size())
                .toString().contains("POST addFinishedLevels"), "the sync");
    }

    @Test
    public void openingTheAchievementsHidesTheMainScreensHand() {
        MainActivity main = AppStart.main();
        LevelManager.getInstance().finishLevel(new ContentItem("2024.05.01_10.00.00.001", ".webp"));
        LevelManager.getInstance().finishLevel(new ContentItem("2024.05.01_10.00.00.002", ".webp"));
        // Two finished pictures make the hand visible; the test waits for that, so the later GONE
        // is caused by the click.
        AppStart.waitUntil(() -> main.binding.tutorialHandView.getVisibility() == View.VISIBLE, "the hand");

        main.binding.topBar.findViewById(R.id.achievement).performClick();
        // A second of idle gives the dialog time to open and the hand time to be hidden.
        AppStart.idle(1000);
        assertEquals(View.GONE, main.binding.tutorialHandView.getVisibility());
    }
}
