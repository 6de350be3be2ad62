/*
 * Checks that what AppPreferences and the level, pack, story and event managers write comes back
 * in a new process, and that an old SharedPreferences store is taken over at start. startStorage
 * is the shared entry point that other test classes also call: it clears the sticky
 * PreferencesReadyEvent, starts the async init and polls until a new one is posted. The restart
 * test writes and flushes through awaitWrites. It then spawns a second JVM that runs AfterRestart
 * through JUnitCore, passing the first files folder as the app.files property. AfterRestart copies
 * those files into its own files folder before it starts storage and reads back.
 */
package com.jalsario.premium.coloring.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironz.binaryprefs.Preferences;
import com.jalsario.premium.coloring.book.model.PreferencesReadyEvent;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;

import app.analytics.AppPreferences;
import app.levels.BackgroundRunner;
import app.levels.EventManager;
import app.levels.EventStorage;
import app.levels.LevelManager;
import app.levels.LevelStore;
import app.levels.PackRepository;
import app.levels.PackStorage;
import app.levels.StoryManager;
import app.levels.StoryStateMap;

/**
 * The app's storage (the BinaryPrefs stand-in under the managers). A restart is a second JVM: a
 * new process with a new App over the files the first one left, as Android keeps them.
 */
@RunWith(AppTestRunner.class)
public class AppStorageTest {

    private static final String LEVEL = "2024.05.01_10.00.00.001";

    /** Builds storage and the managers as the start does, and waits for PreferencesReadyEvent. */
    public static void startStorage() {
        // Removing the sticky event first matters: a PreferencesReadyEvent already on this bus
        // would satisfy the wait at once, before the new init had finished.
        EventBus.getDefault().removeStickyEvent(PreferencesReadyEvent.class);
        App.getInstance().initStorageAsync();
        AppStart.waitUntil(() -> EventBus.getDefault().getStickyEvent(PreferencesReadyEvent.class) != null,
                "PreferencesReadyEvent");
    }

    @Test
    public void valuesAndRegisteredClassesOutliveARestart() throws Exception {
        startStorage();
        // A single add of 250 gems; AfterRestart expects both a balance of 250 and a transaction
        // count of 1, so another add here changes both expected values.
        AppPreferences.addDiamonds(250, false);
        AppPreferences.setLastStartedLevel(LEVEL);
        AppPreferences.setMusicEnabled(false);
        AppPreferences.setRandomData(Set.of("a", "b"));
        LevelManager.getInstance().openLevel(LEVEL, false, false);
        PackRepository.getInstance().setPackUnlocked("pack1", true);
        StoryManager.getInstance().unlockStory("story13");
        EventManager.getInstance().setEventUnlocked("event1", true);
        // The writes go through background runners and the store's writer, so the files must be
        // complete before the second process copies them.
        awaitWrites();

        // The child runs on the same java binary as this JVM and gets its JVM arguments, except
        // agent options, which are not passed on.
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (!argument.startsWith("-agentlib") && !argument.startsWith("-javaagent")) {
                command.add(argument);
            }
        }
        // The child gets this process's files folder, the same class path and JUnitCore with
        // AfterRestart as its only class; JUnitCore exits with 0 only when every test passes.
        command.addAll(List.of("-Dapp.files=" + App.getInstance().getFilesDir(),
                "-cp", System.getProperty("java.class.path"), JUnitCore.class.getName(), AfterRestart.class.getName()));
        Process restart = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to the end before waiting, so the child never blocks on a full pipe;
        // stderr is merged in, so a failure's stack trace is part of it.
        String output = new String(restart.getInputStream().readAllBytes());
        assertTrue(restart.waitFor(5, TimeUnit.MINUTES));
        // On a non-zero exit the message is the last 4000 characters of the child's output;
        // Math.max keeps the start at 0 when the output is shorter.
        assertEquals(output.substring(Math.max(0, output.length() - 4000)), 0, restart.exitValue());
    }

    /** Lets the managers' saves (disk and network runners, then the store's own writer) finish. */
    private static void awaitWrites() throws InterruptedException {
        // Each round idles 200 ms, then posts a no-op to both the disk and the network runner and
        // waits up to 30 seconds for both to count the latch of 2 down; three rounds give work
        // that one save passes on to another runner time to run too.
        for (int round = 0; round < 3; round++) {
            AppStart.idle(200);
            CountDownLatch done = new CountDownLatch(2);
            BackgroundRunner.getInstance().executeOnDisk(done::countDown, () -> { });
            BackgroundRunner.getInstance().executeOnNetwork(done::countDown, () -> { });
            assertTrue(done.await(30, TimeUnit.SECONDS));
        }
        // An empty edit's commit returns true only once the store has written, so it serves as the
        // final flush.
        assertTrue(AppPreferences.getPreferences().edit().commit());
    }

    /** Run by the test above in a second JVM; surefire leaves nested classes alone. */
    @RunWith(AppTestRunner.class)
    public static class AfterRestart {

        @Test
        public void storedStateIsBack() throws IOException {
            // Walks the first process's folder and recreates each directory and file under this
            // process's folder at the same relative path; Files.walk yields a directory before its
            // contents, so parents exist before their files are copied.
            Path from = Paths.get(System.getProperty("app.files"));
            Path to = App.getInstance().getFilesDir().toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target);
                    }
                }
            }
            // Storage starts only after the copy, so the new App reads the first process's files
            // as a restarted app would.
            startStorage();

            assertEquals(250, AppPreferences.getDiamonds());
            assertEquals(1, AppPreferences.getTransactionCount());
            assertEquals(LEVEL, AppPreferences.getLastStartedLevel());
            assertFalse(AppPreferences.isMusicEnabled());
            assertEquals(Set.of("a", "b"), AppPreferences.getRandomData());
            assertTrue(LevelManager.getInstance().isUnlocked(LEVEL));
            assertTrue(PackRepository.getInstance().isUnlocked("pack1"));
            assertTrue(StoryManager.getInstance().isStoryUnlocked("story13"));
            assertTrue(EventManager.getInstance().isEventUnlocked("event1"));
            // The registered classes, as the store that App.migrateStorage built reads them back.
            Preferences store = App.getInstance().getPreferences();
            assertTrue(store.<LevelStore>getObject("levels_full_storage", null).getLevels().containsKey(LEVEL));
            assertTrue(store.<PackStorage>getObject("packs_full_storage", null).getPacks().containsKey("pack1"));
            assertTrue(store.<StoryStateMap>getObject("stories_full_storage", null).getStates().get("story13").isStoryUnlocked());
            assertTrue(store.<EventStorage>getObject("events_full_storage", null).getEvents().get("event1").isBadgeShown());
        }
    }

    /** A store left by an older version (plain SharedPreferences) is taken over at start, its unlock flag as premium. */
    @Test
    public void anOldVersionsUnlockBecomesPremiumAtStart() {
        // The cached premium flag is cleared so App reads it again from the store this test
        // prepares.
        App.isPremium = null;
        SharedPreferences old = App.getInstance().getSharedPreferences("coloring_book_prefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so the old store already holds both values when
        // startStorage looks for it.
        old.edit().putBoolean("levels_unlocked", true).putInt("diamonds", 40).commit();

        startStorage();

        assertTrue(AppPreferences.isPremium());
        assertEquals("premium", AppPreferences.getPremiumSku());
        assertEquals(40, AppPreferences.getDiamonds());
        // After the takeover the old store is left with no entries.
        assertTrue(old.getAll().isEmpty());
    }
}
