/*
 * Opens a level in GameActivity through AppStart and works it with touches or the bucket, counting
 * fills from AreaFilledEvent on the default EventBus. The game helper registers the test before
 * MainActivity starts and turns on the removal of finished colours, then returns the started game.
 * The leave test taps a grid over the picture until at least three fills, then presses back and
 * expects the in-game settings dialog. The finish test buys colours with the bucket until a
 * RatingDialog2 appears, gives five stars, and then expects the win dialog and its share file.
 */
package app.dialogs;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.GamePlay;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.levels.LevelManager;
import events.AreaFilledEvent;

/**
 * The game screen's dialogs, opened where the program opens them: the in-game settings dialog that confirms
 * leaving a started picture, and the rating and win dialogs after a picture is finished.
 */
@RunWith(AppTestRunner.class)
public class GameDialogsTest {

    /**
     * Both tests open this one level, and the finish test later checks that it is finished.
     */
    private static final String LEVEL = "2024.05.01_10.00.00.001";

    /**
     * Counts AreaFilledEvent posts; JUnit builds a new test instance for each test method, so each
     * test starts from zero.
     */
    private int filled;

    @Subscribe
    public void onAreaFilled(AreaFilledEvent event) {
        filled++;
    }

    @After
    public void close() {
        AppStart.close();
    }

    /** Opens the level for a user who lets finished colours leave the palette, so the next one is selected. */
    private GameActivity game() {
        // Registering before the activity starts means every fill in the level is counted.
        EventBus.getDefault().register(this);
        MainActivity main = AppStart.main();
        // Set before the game opens, so the level starts with this palette behaviour.
        AppPreferences.setRemoveFinishedColors(true);
        return AppStart.game(main, LEVEL).get();
    }

    @Test
    public void leavingAfterThreeFillsAsksWithTheInGameSettingsDialog() {
        GameActivity game = game();
        View picture = game.findViewById(R.id.gameView);
        // At most five sweeps of the grid, stopping early once three fills have been counted.
        for (int round = 0; round < 5 && filled < 3; round++) {
            // Taps across the screen: each fills the area of the selected colour nearest to it.
            for (int x = 10; x < picture.getWidth(); x += 40) {
                for (int y = 10; y < picture.getHeight(); y += 40) {
                    long t = SystemClock.uptimeMillis();
                    picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    // The up keeps the down's start time t and has an event time 50 ms later, so
                    // each down and up pair is one tap at the same point.
                    picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
            // Idle lets the fills and their events finish before the loop condition reads filled
            // again.
            AppStart.idle(500);
        }
        assertTrue("filled " + filled, filled >= 3);
        game.onBackPressed();
        // The shared helper throws an AssertionError that lists the shown dialogs if no
        // SettingsDialog is showing.
        MainDialogsTest.showing(SettingsDialog.class);
    }

    @Test
    public void finishingAPictureAsksForARatingThenShowsTheWinDialog() {
        GameActivity game = game();
        // At 10 gems a bucket, 100 gems pay for up to the ten buckets the loop allows.
        AppPreferences.addDiamonds(100, false);
        View bucket = game.findViewById(R.id.bucketButton);
        // Stops as soon as any RatingDialog2 has been shown, or after ten colours, whichever comes
        // first.
        for (int color = 0; color < 10 && MainDialogsTest.count(RatingDialog2.class) == 0; color++) {
            bucket.performClick();
            AppStart.idle(300);
            // Any promo that the bucket opened is closed, so the next click reaches the bucket.
            GamePlay.closePromo(game);
        }
        assertTrue(LevelManager.getInstance().isFinished(LEVEL));
        // Five stars ask Play for its review flow; its answer leads on to the win dialog.
        MainDialogsTest.showing(RatingDialog2.class).findViewById(R.id.star5).performClick();
        assertTrue(AppPreferences.isRatingDone());
        MainDialogsTest.showing(WinDialog.class);
        // The win dialog writes the picture that its share buttons hand on.
        File picture = new File(game.getFilesDir(), "files/image.png");
        AppStart.waitUntil(picture::exists, "the picture to share");
        // Idle after the file appears lets the dialog finish its writing work before the test
        // ends.
        AppStart.idle(500);
    }
}
