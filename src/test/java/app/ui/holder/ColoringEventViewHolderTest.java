/*
 * Tests the colouring event card on the gallery's third page, ViewPager2 index 2. eventCard polls
 * for the card's visible lockKeys view and walks up to the list item that holds it. The first test
 * checks the locked card's PremiumUnlockDialog. It then adds three keys through AppPreferences and
 * expects event1 finished plus a ConfirmDialog3. Finally it opens EventFragment with one level and
 * expects the event's music to be requested. The second test colours that picture fully in
 * GameActivity and checks that achievement task 21 reaches its goal.
 */
package app.ui.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.GamePlay;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AchievementStats;
import app.analytics.AppPreferences;
import app.dialogs.ConfirmDialog3;
import app.dialogs.PremiumUnlockDialog;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.ui.fragment.EventFragment;
import app.ui.fragment.GalleryFragment;
import contentserver.ContentServer;

/** Colouring events: a locked event offers its unlock, earned keys unlock it, and it then shows its pictures. */
@RunWith(AppTestRunner.class)
public class ColoringEventViewHolderTest {

    @After
    public void close() {
        AppStart.close();
    }

    /** The event card on the gallery's events page. */
    private static View eventCard(MainActivity main) {
        GalleryFragment gallery = Screens.fragment(main, GalleryFragment.class);
        ((ViewPager2) gallery.getView().findViewById(R.id.tabsViewPager)).setCurrentItem(2, false);
        View[] card = new View[1];
        // The assignment inside the condition stores the view for the caller, and isShown also
        // requires every ancestor to be visible.
        AppStart.waitUntil(() -> (card[0] = gallery.getView().findViewById(R.id.lockKeys)) != null
                && card[0].isShown(), "the event card");
        return findFrame(card[0]);
    }

    private static View findFrame(View inCard) {
        View view = inCard;
        // Walks up from the found view until its parent is a RecyclerView, so the returned view is
        // the list item itself, whose click the holder handles.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aLockedEventOffersItsUnlockAndOpensOnceTheKeysAreEarned() throws Exception {
        MainActivity main = AppStart.main();
        ContentServer server = ContentServer.shared();
        View card = eventCard(main);
        card.performClick();
        assertNotNull(Screens.dialog(PremiumUnlockDialog.class));
        Screens.dialog(PremiumUnlockDialog.class).dismiss();

        // Three keys is the count this test expects to complete event1's unlock, which is checked
        // right after.
        AppPreferences.addColoringEventKeys(3);
        AppStart.idle(500);
        assertTrue(EventManager.getInstance().isEventFinished("event1"));
        assertNotNull(Screens.dialog(ConfirmDialog3.class));
        Screens.dialog(ConfirmDialog3.class).dismiss();

        // The same card is clicked again, now that the event is unlocked, and this time it opens
        // the event's screen.
        card.performClick();
        AppStart.idle(1000);
        EventFragment event = Screens.fragment(main, EventFragment.class);
        RecyclerView levels = event.getView().findViewById(R.id.recyclerView);
        assertEquals(1, levels.getAdapter().getItemCount());
        // The music request is polled in the server's request log, matched as text.
        AppStart.waitUntil(() -> server.requests().toString().contains("event1_theme.mp3"), "the event's music");
    }

    @Test
    public void colouringEveryPictureOfAnEventInADayEarnsASpecialDay() {
        MainActivity main = AppStart.main();
        AppPreferences.markRatingDone();
        View card = eventCard(main);
        AppPreferences.addColoringEventKeys(3);
        AppStart.idle(500);
        Screens.dialog(ConfirmDialog3.class).dismiss();
        card.performClick();
        AppStart.idle(1000);
        RecyclerView levels = Screens.fragment(main, EventFragment.class).getView().findViewById(R.id.recyclerView);
        AppStart.waitUntil(() -> levels.getChildCount() > 0, "the event's picture");

        // Earlier started intents are drained so that nextStarted returns the intent of the
        // picture's click.
        AppStart.forgetStarted(main);
        Screens.view(levels, PreviewView.class).performClick();
        GameActivity game = AppStart.start(GameActivity.class, AppStart.nextStarted(main)).get();
        RecyclerView palette = game.findViewById(R.id.colorsRecyclerView);
        AppStart.waitUntil(() -> palette.getChildCount() > 0, "the event picture in the game");
        AppStart.idle(1000);
        // Colours every area of the picture, and the level then counts as finished under the id
        // "events/event1_heart".
        GamePlay.colourAll(game);
        AppStart.waitUntil(() -> LevelManager.getInstance().isFinished("events/event1_heart"), "the finished picture");

        // Index 21 is the 22nd task. Checking its title against task_22_title first means a
        // reordered list fails on the title rather than on the progress.
        AchievementTask specialDay = AchievementStats.buildAchievementTasks().get(21);
        assertEquals(main.getString(R.string.task_22_title), specialDay.getTitle());
        assertEquals(specialDay.getGoal(), specialDay.getCurrentProgress());
    }
}
