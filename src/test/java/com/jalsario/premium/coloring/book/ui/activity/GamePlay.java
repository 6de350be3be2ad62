/*
 * Test helpers that play GameActivity through real touch events on the test thread. colour selects
 * a palette row and taps the centres of an 8 by 8 grid over the picture. colourAll repeats that
 * for every unfinished row and then calls closePromo. leave runs the game's lifecycle to the end
 * and blocks until a SaveListener on the default EventBus hears the level's ColorChangedEvent.
 * AppStart.idle and AppStart.waitUntil give the app's queued work time to run between steps.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.crosspromo.activity.InterstitialAdPromoActivity;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.android.controller.ActivityController;

import app.adapters.ColorAdapter;
import events.ColorChangedEvent;

/** Plays the colouring game as a player would, for tests: picks colours, taps areas (AppStart.game opens a level). */
public final class GamePlay {

    /** The catalogue level that the game tests colour (free, served by the content server stand-in). */
    public static final String LEVEL = "2024.05.01_10.00.00.001";

    private GamePlay() {
    }

    /** Taps the palette entry at the position, then taps the picture all over, as a player hunting for the colour's areas. */
    public static void colour(GameActivity game, int position) {
        RecyclerView palette = game.findViewById(R.id.colorsRecyclerView);
        // Clicks the child view at this index, so position counts only the palette rows that are
        // laid out.
        palette.getChildAt(position).performClick();
        GameView picture = game.findViewById(R.id.gameView);
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                // Taps each grid cell's centre at (column + 0.5) / 8 of the width. On a
                // 720-pixel-wide view, column 0 is tapped at x = 45 and column 7 at x = 675.
                tap(picture, picture.getWidth() * (column + 0.5f) / 8, picture.getHeight() * (row + 0.5f) / 8);
            }
        }
        AppStart.idle(300);
    }

    /**
     * Colours every colour of the palette that is not finished yet. The last fill finishes the level; a level
     * finished by taps may be followed by the cross-promo interstitial, which is closed.
     */
    public static void colourAll(GameActivity game) {
        RecyclerView palette = game.findViewById(R.id.colorsRecyclerView);
        // The loop stops once the game is finishing, because the last fill ends the level and the
        // rows after it are not tapped.
        for (int position = 0; position < palette.getChildCount() && !game.isFinishing(); position++) {
            ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) palette.getChildViewHolder(palette.getChildAt(position));
            // Finished colours are skipped, so their disabled rows are not clicked again.
            if (!holder.color.isVisible()) {
                colour(game, position);
            }
        }
        closePromo(game);
    }

    /**
     * Closes the cross-promo interstitial that may follow a finished level (its frequency is a chance) as a
     * player closes it: the win screen waits for the promo activity's result, which the host never delivers.
     */
    public static void closePromo(GameActivity game) {
        // peekNextStartedActivity leaves the intent queued. Only a promo intent is taken off the
        // queue and answered with RESULT_OK and an empty intent; any other started activity stays
        // queued for the test to read.
        Intent promo = shadowOf(game).peekNextStartedActivity();
        if (promo != null && InterstitialAdPromoActivity.class.getName().equals(promo.getComponent().getClassName())) {
            shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            AppStart.idle(300);
        }
    }

    /**
     * Leaves the game as a player does (pause, stop, destroy) and waits until the save that its pause started has
     * written the level's picture: SaveTask then posts ColorChangedEvent for the level, which the gallery's tiles hear.
     * The game's own onDestroy posts one too, before this listens.
     */
    public static void leave(ActivityController<GameActivity> game, String level) {
        // The pause starts the save. The listener is registered only afterwards, so the wait
        // counts only an event that arrives after the destroy.
        game.pause().stop().destroy();
        SaveListener save = new SaveListener(level);
        EventBus.getDefault().register(save);
        try {
            AppStart.waitUntil(() -> save.saved, "the saved picture of " + level);
        } finally {
            // Unregistering in finally removes the listener even when the wait throws.
            EventBus.getDefault().unregister(save);
        }
    }

    /** Hears the level's ColorChangedEvent. */
    public static final class SaveListener {
        private final String level;
        /**
         * Goes only from false to true. The |= keeps it true when events for other levels arrive
         * later.
         */
        private boolean saved;

        SaveListener(String level) {
            this.level = level;
        }

        @Subscribe
        public void onColorChanged(ColorChangedEvent event) {
            saved |= level.equals(event.getLevelId());
        }
    }

    /** A finger's tap at (x, y) in the view's coordinates: down, then up 50 ms later. */
    public static void tap(View view, float x, float y) {
        // Both events share one down time, the up event is stamped 50 ms after the down, and the
        // meta state is 0, so the view sees a short single tap rather than a press.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
