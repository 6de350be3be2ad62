/*
 * Tests the sync against ContentServer's API, each test starting as a new user whose first sync
 * yields a token kept in preferences. The first test finishes a level and unlocks a pack locally,
 * syncs, finds the addFinishedLevels request made with this test's token and checks its JSON body
 * and that the local state then counts as sent. The second posts progress to the server directly
 * under the same token, then syncs and checks that it is merged into local state.
 */
package com.jalsario.premium.coloring.book.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppStorageTest;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.api.body.FinishedLevel;
import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.levels.ContentItem;
import app.levels.LevelManager;
import app.levels.PackRepository;
import contentserver.ContentServer;

/** The sync with the API of the content server stand-in, each test under an account of its own. */
@RunWith(AppTestRunner.class)
public class SyncDataAsyncTaskTest {

    private String token;

    /** A new user: the first sync opens an account on the server, whose token the app keeps. */
    @Before
    public void newUser() {
        AppStorageTest.startStorage();
        SyncDataAsyncTask.startSync();
        // The poll stores the token as a side effect, so the field holds it once the wait returns.
        AppStart.waitUntil(() -> (token = AppPreferences.getPreferences().getString("token", null)) != null, "a token");
    }

    /** Levels finished here and not yet sent, as syncData collects them. */
    private static List<String> unsent() {
        List<FinishedLevel> finished = new ArrayList<>();
        // Only the finished-levels list is read; the other three lists that collectStates fills
        // are thrown away.
        LevelManager.getInstance().collectStates(finished, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        List<String> ids = new ArrayList<>();
        for (FinishedLevel level : finished) {
            ids.add(level.getId());
        }
        return ids;
    }

    @Test
    public void aFinishedLevelIsSentAndThenCountsAsSynced() throws IOException {
        String id = "2024.05.01_10.00.00.001";
        LevelManager.getInstance().finishLevel(new ContentItem(id, ".webp"));
        PackRepository.getInstance().setPackUnlocked("pack1", true);
        assertEquals(List.of(id), unsent());
        // Pack unlocks are listed for sending as "pack/" followed by the pack's name.
        assertEquals(List.of("pack/pack1"), PackRepository.getInstance().getUnlockedLevels());

        SyncDataAsyncTask.syncData();
        // The sync ends with nothing left unsent, which is the state this wait polls for.
        AppStart.waitUntil(() -> unsent().isEmpty(), "the sync's result");

        ContentServer.Request sent = null;
        for (ContentServer.Request request : ContentServer.shared().requests()) {
            // Filtering by token ignores requests that other tests' accounts made to the shared
            // server; the last matching request is kept.
            if (request.path.equals("addFinishedLevels") && token.equals(request.token)) {
                sent = request;
            }
        }
        assertNotNull(sent);
        // The body is the failure message; contains needs this exact JSON with no spaces, with the
        // level's id as the first field of the first finished level.
        assertTrue(sent.body, sent.body.contains("\"finishedLevels\":[{\"id\":\"" + id + "\""));
        assertTrue(sent.body, sent.body.contains("\"unlockedLevels\":[\"pack/pack1\"]"));
        assertTrue(LevelManager.getInstance().isFinished(id));
        // Once sent, the pack unlock leaves the list of unlocks still to send.
        assertTrue(PackRepository.getInstance().getUnlockedLevels().isEmpty());
    }

    @Test
    public void progressHeldByTheServerIsMergedIn() throws IOException {
        // Another device of the same account has finished a level and earned hints.
        String id = "2024.05.01_10.00.00.002";
        FinishedLevel level = new FinishedLevel();
        level.setId(id);
        level.setTime(1714557600000L);
        FinishedLevelsBody body = new FinishedLevelsBody();
        body.setFinishedLevels(List.of(level));
        body.setUnlockedLevels(List.of("2024.05.01_10.00.00.003", "pack/pack2"));
        body.setHints(7);
        // The request goes straight to the server under this user's token, as another device of
        // the account would send it; execute runs synchronously.
        assertTrue(ServiceGenerator.createService(APIService.class, token).addFinishedLevels(body).execute().isSuccessful());

        SyncDataAsyncTask.startSync();
        // The wait is only on the finished level; the assertions after it expect the hints and
        // unlocks to have been merged by then as well.
        AppStart.waitUntil(() -> LevelManager.getInstance().isFinished(id), "the restored level");

        assertEquals(7, AppPreferences.getHints());
        assertTrue(LevelManager.getInstance().isUnlocked("2024.05.01_10.00.00.003"));
        assertTrue(PackRepository.getInstance().isUnlocked("pack2"));
        assertTrue(unsent().isEmpty());
        // A count of 1 shows that the server's level was added once and that nothing else counts
        // as finished.
        assertEquals(1, LevelManager.getInstance().getFinishedCount());
    }
}
