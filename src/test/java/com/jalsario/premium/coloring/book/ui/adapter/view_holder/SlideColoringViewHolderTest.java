/*
 * Tests the home feed's featured story slide for a user whose premium has lapsed. serveAFullerFeed
 * copies the server's data directory to a temporary directory, adds pictures to new2 and nature
 * and puzzles to jigsaw in files_v5.json, and points the shared content server at the copy; close
 * points it back. featuredSlide activates premium so the story row appears, scrolls until it is
 * bound, then ends premium and drops the activities started so far. The test posts
 * RewardedVideoCanceledEvent itself for the cancel, and the second click's reward comes from the
 * app's own rewarded flow.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.event.RewardedVideoCanceledEvent;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.HomeTabFragment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.billing.PurchaseActivity;
import app.dialogs.WinStoryDialog;
import app.levels.ContentItem;
import app.levels.LevelManager;
import contentserver.ContentServer;

/**
 * The feed's featured story: a locked paid slide, tapped by a user whose premium has lapsed, asks for
 * the rewarded video; its reward adds the slide's progress and opens the game on it, a cancel opens nothing.
 */
@RunWith(AppTestRunner.class)
public class SlideColoringViewHolderTest {

    /**
     * The directory the server served before this test, returned by serve and put back in close.
     */
    private Path served;
    private MainActivity main;

    /** Serves a copy of the stand-in's data whose catalogue has twenty new pictures and two puzzles. */
    @Before
    public void serveAFullerFeed() throws IOException {
        Path from = Paths.get("stubs/contentserver/data");
        Path copy = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(from)) {
            // The cast turns the stream's iterator into an Iterable for the for-each. The
            // try-with-resources closes the directory handles that Files.walk opens.
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!Files.isDirectory(file)) {
                    // Each file's parent directories are created first, and relativize keeps the
                    // tree's layout under the copy.
                    Files.createDirectories(copy.resolve(from.relativize(file)).getParent());
                    Files.copy(file, copy.resolve(from.relativize(file)));
                }
            }
        }
        Path catalogue = copy.resolve("files_v5.json");
        JsonObject json = JsonParser.parseString(Files.readString(catalogue)).getAsJsonObject();
        JsonArray more = new JsonArray();
        JsonArray puzzles = new JsonArray();
        // Seventeen ids, ending .010 to .026. Each goes into nature with the ";sun" suffix and
        // into new2 bare.
        for (int i = 10; i < 27; i++) {
            more.add("2024.05.01_12.00.00.0" + i + ";sun");
            json.getAsJsonArray("new2").add("2024.05.01_12.00.00.0" + i);
        }
        for (int i = 1; i <= 4; i++) {
            // Four puzzle ids, ending .001 to .004, in the same id;category form.
            puzzles.add("2024.05.01_13.00.00.00" + i + ";sun");
        }
        json.getAsJsonObject("all").add("nature", more);
        json.getAsJsonObject("all").add("jigsaw", puzzles);
        Files.write(catalogue, json.toString().getBytes(StandardCharsets.UTF_8));
        served = ContentServer.shared().serve(copy);
    }

    @After
    public void close() throws IOException {
        AppStart.close();
        // Runs even when a test fails, so the following tests see the original data again.
        ContentServer.shared().serve(served);
    }

    /** Opens the gallery as a premium user, who is shown the daily story, whose premium then lapses. */
    private SlideColoringViewHolder featuredSlide() {
        AppPreferences.activatePremium(PurchaseActivity.lifetime19Sku());
        main = AppStart.main();
        RecyclerView feed = Screens.fragment(main, HomeTabFragment.class).getView().findViewById(R.id.recyclerView);
        // A one-element array lets the lambda store the holder it finds.
        SlideColoringViewHolder[] slide = new SlideColoringViewHolder[1];
        AppStart.waitUntil(() -> {
            // Scrolls to each position and idles 100 ms so the row gets bound before its holder is
            // looked up. The scan stops at the first story slide, and waitUntil repeats it until
            // one is found.
            for (int i = 0; i < feed.getAdapter().getItemCount() && slide[0] == null; i++) {
                feed.scrollToPosition(i);
                AppStart.idle(100);
                RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
                if (holder instanceof SlideColoringViewHolder) {
                    slide[0] = (SlideColoringViewHolder) holder;
                }
            }
            return slide[0] != null;
        }, "the featured story row");
        // Premium ends after the feed has already shown the story. forgetStarted drops the
        // activities started during setup, so the checks later see only starts caused by the
        // clicks.
        AppPreferences.activatePremium(null);
        AppStart.forgetStarted(main);
        return slide[0];
    }

    @Test
    public void theRewardedVideoOpensALockedPaidSlideAndACancelOpensNothing() {
        SlideColoringViewHolder slide = featuredSlide();
        ContentItem level = AmazonApi.getInstance().getLevelById("story13_1");
        // The delta is read before any click so that both paths can compare against it.
        int delta = LevelManager.getInstance().getProgressDelta(level);

        slide.itemView.findViewById(R.id.clickArea).performClick();
        // The cancel is posted right after the first click. Nothing is started, and the delta is
        // unchanged.
        EventBus.getDefault().post(new RewardedVideoCanceledEvent());
        AppStart.idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(delta, LevelManager.getInstance().getProgressDelta(level));

        slide.itemView.findViewById(R.id.clickArea).performClick();
        Intent game = AppStart.nextStarted(main);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The reward lowers the delta by exactly one, for example from 3 to 2, and records story13
        // slide 0 in WinStoryDialog's static fields.
        assertEquals(delta - 1, LevelManager.getInstance().getProgressDelta(level));
        assertEquals("story13", WinStoryDialog.story.getId());
        assertEquals(0, WinStoryDialog.slideIndex);
    }
}
