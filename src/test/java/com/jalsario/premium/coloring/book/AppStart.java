/*
 * Helper used by every UI test to start the app. launch starts the manifest's launcher activity,
 * load waits for it to start MainActivity, and main runs that intent. game posts
 * LevelSelectedEvent and runs whichever GameActivity subclass the resulting intent names. Every
 * activity built through start is recorded in the static started list, and close, called from each
 * test's @After, ends them all and empties the list. waitUntil and idle advance the main looper's
 * clock in 100 ms steps with a short real sleep between, so the app's background threads can
 * progress.
 */
package com.jalsario.premium.coloring.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import events.LevelSelectedEvent;

/**
 * Starts the app as Android does (the launcher activity, App first) against the content server
 * stand-in, and runs the main looper with its clock while the app's threads work.
 */
public final class AppStart {

    /**
     * Static and shared by every test in the JVM, and only close empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppStart() {
    }

    /** Launches LoadingActivity and returns MainActivity, resumed, once loading opens it. */
    public static MainActivity main() {
        MainActivity main = start(MainActivity.class, load()).get();
        // One second of looper time after resume for work that MainActivity posts.
        idle(1000);
        return main;
    }

    /** Launches LoadingActivity and returns the intent that opens MainActivity when loading is done. */
    public static Intent load() {
        Intent next = nextStarted(launch());
        // Fails if loading opened anything other than MainActivity, and puts the intent in the
        // message.
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("loading opened " + next);
        }
        return next;
    }

    /** Starts the activity that the manifest names as the launcher, with the launcher's intent. */
    public static LoadingActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // The class is taken from the launcher intent. The cast fails if the launcher is not a
            // LoadingActivity.
            return (LoadingActivity) start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens a level of the stub server's catalogue as a tap on its gallery cell does (LevelSelectedEvent: the
     * game screen that the device's tablet flag selects) and waits until the game has set up its picture and
     * palette, or has given up on the level, and the delayed first-game tutorial has run.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<GameActivity> game(MainActivity main, String levelId) {
        // Old intents are drained so that nextStarted returns the game's intent.
        forgetStarted(main);
        EventBus.getDefault().post(new LevelSelectedEvent(AmazonApi.getInstance().getLevelById(levelId)));
        Intent intent = nextStarted(main);
        ActivityController<GameActivity> game;
        try {
            // The class comes from the intent, so the controller's static type is the subclass.
            // The cast goes through the wildcard type to reach ActivityController<GameActivity>.
            game = (ActivityController<GameActivity>) (ActivityController<?>)
                    start(Class.forName(intent.getComponent().getClassName()).asSubclass(GameActivity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        RecyclerView palette = game.get().findViewById(R.id.colorsRecyclerView);
        // Either outcome ends the wait: a finishing activity counts as the game having given up on
        // the level.
        waitUntil(() -> game.get().isFinishing() || palette.getChildCount() > 0, "the level " + levelId + " set up");
        idle(1000);
        return game;
    }

    /** Forgets the activities that this one has started so far: the next one it starts is a new one's. */
    public static void forgetStarted(Activity activity) {
        // Each call removes one recorded intent, and the loop stops when none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // an earlier start
        }
    }

    /** Creates and resumes an activity from its intent; close() ends it after the test. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // setup drives the activity through create, start, resume and visible in one call.
        return controller.setup();
    }

    /** The next activity that the given one started, waiting up to a minute for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "an activity started by " + activity);
        return next[0];
    }

    /** Runs the main looper (and the app's threads) until the condition holds, up to a minute. */
    public static void waitUntil(BooleanSupplier condition, String what) {
        // The deadline is in wall-clock time, not looper time, so a slow condition check shortens
        // the number of steps.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(100);
        }
    }

    /** Lets the given time pass on the main looper's clock, giving the app's threads real time too. */
    public static void idle(long millis) {
        // Rounds up to whole 100 ms steps: idle(150) runs two steps, 200 ms of looper time, and
        // idle(0) runs none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // 10 ms of real sleep per step, so idle(1000) gives at least 100 ms of real time
                // for the app's threads.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop carries on with its remaining
                // steps.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Ends every activity the test started, so none stays registered on the event bus. */
    public static void close() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        // Cleared so the next test does not close these controllers a second time.
        started.clear();
    }
}
