/*
 * Keeps every story's state in one in-memory StoryStateMap and stores it in two places: JSON text
 * in s.dat in the app files directory, and a preferences object under "stories_full_storage". On
 * construction it reads the file first, then the preferences copy; if both give nothing, it builds
 * defaults from per-story preference keys and saves them. Each setter creates a missing entry,
 * saves only on a real change, and calls save(), which schedules both writes on separate
 * background executors. Each write uses a snapshot taken when it was scheduled, and requests that
 * arrive while a write runs collapse into one follow-up write.
 */
package app.levels;

import com.google.gson.Gson;
import com.jalsario.premium.coloring.book.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.ironz.binaryprefs.Preferences;

public class StoryManager {
    /**
     * Created lazily by getInstance(), replaced by initialize(), and set to null by
     * clearStories().
     */
    private static StoryManager instance;

    private final StoryStateMap stories;
    private final Preferences prefs;
    private final Gson gson = new Gson();
    /**
     * Resolved when the instance is built, so App.getInstance() must already return the app at
     * that point.
     */
    private final File storageFile = new File(App.getInstance().getFilesDir(), "s.dat");

    /**
     * True from scheduling until onFileSaved() runs on the main thread, so that file writes never
     * overlap.
     */
    private boolean fileSaving;
    /**
     * Records that a save was requested while a file write was in progress.
     */
    private boolean filePending;
    private boolean prefSaving;
    private boolean prefPending;
    /**
     * JSON text made on the calling thread when the write is scheduled; the disk thread reads it
     * in saveToFile().
     */
    private String fileSnapshot;
    /**
     * Deep copy made by schedulePrefSave(), so later changes to the live map do not reach a write
     * that is already queued.
     */
    private StoryStateMap prefSnapshot;


    private StoryManager(Preferences prefs) {
        this.prefs = prefs;

        StoryStateMap loaded = loadFromFile();

        if (loaded == null) {
            loaded = loadFromPrefs();
        }

        if (loaded == null) {
            StoryStateMap defaults = new StoryStateMap();

            initDefaults(prefs, defaults);

            this.stories = defaults;

            // Writes the defaults right away, so the next start can load them from the file.
            save();
        } else {
            this.stories = loaded;
        }
    }

    public static StoryManager getInstance() {
        if (instance == null) {
            instance = new StoryManager(App.getInstance().getPreferences());
        }
        return instance;
    }

    public static void initialize(Preferences prefs) {
        instance = new StoryManager(prefs);
    }

    /**
     * Runs on the disk thread and writes the snapshot taken when the save was scheduled.
     */
    private void saveToFile() {
        try {
            long start = System.currentTimeMillis();

            try (BufferedWriter writer = new BufferedWriter(new FileWriter(storageFile))) {
                // FileWriter truncates the file first, so the whole JSON snapshot replaces the old
                // content.
                writer.write(fileSnapshot);
            }

            System.err.println("saved file stories in " + (System.currentTimeMillis() - start) + " ms");
        } catch (Exception e) {
            // The exception is caught here, so the callback is still posted and fileSaving gets
            // cleared. A failed write is not retried until the next save request.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread after each file write. Example: three save() calls during one write
     * set filePending once, so exactly one more write follows, carrying the latest state.
     */
    private void onFileSaved() {
        this.fileSaving = false;

        if (this.filePending) {
            this.filePending = false;
            scheduleFileSave();
        }
    }

    private void saveToPrefs() {
        try {
            long start = System.currentTimeMillis();

            // prefSnapshot is set before the task is submitted, so this background write sees the
            // copy taken when the save was scheduled.
            prefs.edit().putObject("stories_full_storage", prefSnapshot).commit();

            System.err.println("saved pref stories in " + (System.currentTimeMillis() - start) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPrefSaved() {
        this.prefSaving = false;

        if (this.prefPending) {
            this.prefPending = false;
            schedulePrefSave();
        }
    }

    private StoryStateMap loadFromFile() {
        long start = System.currentTimeMillis();

        StoryStateMap loaded = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(storageFile))) {
            // A missing file throws and is caught, and an empty file makes Gson return null. In
            // both cases the constructor falls back to the preferences copy.
            loaded = gson.fromJson(reader, StoryStateMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.err.println("loaded file stories in " + (System.currentTimeMillis() - start) + " ms");

        return loaded;
    }

    private StoryStateMap loadFromPrefs() {
        long start = System.currentTimeMillis();

        // Returns null when the key is absent, which makes the constructor build defaults.
        StoryStateMap loaded = prefs.getObject("stories_full_storage", null);

        System.err.println("loaded pref stories in " + (System.currentTimeMillis() - start) + " ms");

        return loaded;
    }

    // Builds the initial state from the individual per-story preference keys.
    private static void initDefaults(Preferences prefs, StoryStateMap target) {
        Map<String, StoryState> states = target.getStates();

        // Covers story2 to story29; story1 gets only story2's started and unlocked values, and
        // story30 and above get no default entry.
        for (int i = 2; i < 30; i++) {
            // For i = 5 the keys are "lastUnlockedStoryNUmber_story5" and
            // "story_finished_counter_story5". For i = 2 the unsuffixed keys are used, and started
            // and unlocked are read from "story1" keys.
            String storyId = "story" + i;

            String storyIdResolved = storyId;
            String lastUnlockedKey;
            String finishedKey;

            if ("story2".equals(storyId)) {
                storyIdResolved = "story1";
                lastUnlockedKey = "lastUnlockedStoryNUmber";
                finishedKey = "story_finished_counter";
            } else {
                lastUnlockedKey = "lastUnlockedStoryNUmber_" + storyId;
                finishedKey = "story_finished_counter_" + storyId;
            }

            boolean newStoryDialogShown = prefs.getBoolean("new_story_dialog_shown_" + storyId, false);
            boolean storyBadgeShown = prefs.getBoolean("story_badge_shown_" + storyId, false);
            boolean badgeUnlocked = prefs.getBoolean("is_story_badge_unlocked_string_" + storyId, false);
            boolean repeatDialogShown = prefs.getBoolean("new_story_dialog_shown_repeat_" + storyId, false);
            boolean playSoundtrack = prefs.getBoolean("is_play_story_soundtrack_" + storyId, false);
            boolean storyStarted = prefs.getBoolean("story_started_id_" + storyIdResolved, false);
            boolean storyUnlocked = prefs.getBoolean("story_unlocked_id_" + storyIdResolved, false);
            int finishedCounter = prefs.getInt(finishedKey, 0);
            int lastUnlocked = prefs.getInt(lastUnlockedKey, 0);

            // No preference key is read for seen items, so every default entry starts with an
            // empty set.
            Set<String> seenItems = new HashSet<>();

            // The story2 entry also stores the started and unlocked values read from story1's
            // keys, but the started and unlocked getters redirect story2 to story1 and never read
            // them from it.
            states.put(storyId, new StoryState(
                newStoryDialogShown,
                storyBadgeShown,
                badgeUnlocked,
                repeatDialogShown,
                playSoundtrack,
                storyStarted,
                storyUnlocked,
                finishedCounter,
                lastUnlocked,
                seenItems
            ));

            if (!storyIdResolved.equals(storyId)) {
                states.put(storyIdResolved, new StoryState(
                    false, false, false, false, false, storyStarted, storyUnlocked, 0, 0, new HashSet<>()));
            }
        }
    }

    public void schedulePrefSave() {
        if (this.prefSaving) {
            this.prefPending = true;
            return;
        }

        this.prefSaving = true;
        // A deep copy, so the background thread never reads the map that setters keep changing.
        this.prefSnapshot = stories.copy();

        // Preference writes use the network executor, so they can run in parallel with file writes
        // on the disk executor.
        BackgroundRunner.getInstance().executeOnNetwork(this::saveToPrefs, this::onPrefSaved);
    }

    /**
     * Like the setters below, this creates an empty StoryState for an unknown id and saves only
     * when the value changes, so writing the same value again costs no disk write.
     */
    public void setLastUnlocked(String storyId, int value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (value != state.getLastUnlocked()) {
            state.setLastUnlocked(value);
            save();
        }
    }

    public void setNewStoryDialogShown(String storyId, boolean value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (state.isNewStoryDialogShown() != value) {
            state.setNewStoryDialogShown(value);
            save();
        }
    }

    public void setRepeatDialogShown(String storyId, boolean value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (state.isRepeatDialogShown() != value) {
            state.setRepeatDialogShown(value);
            save();
        }
    }

    public void setPlaySoundtrack(String storyId, boolean value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (state.isPlaySoundtrack() != value) {
            state.setPlaySoundtrack(value);
            save();
        }
    }

    /**
     * Relies on getSeenItems() being non-null, which holds for entries made by the StoryState()
     * constructor.
     */
    public void addSeenItem(String storyId, String value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (!state.getSeenItems().contains(value)) {
            state.getSeenItems().add(value);
            save();
        }
    }

    /**
     * Only ever sets the flag to true, and saves just on the first call for each story.
     */
    public void markBadgeShown(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (!state.isStoryBadgeShown()) {
            state.setStoryBadgeShown(true);
            save();
        }
    }

    public void markBadgeUnlocked(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (!state.isBadgeUnlocked()) {
            state.setBadgeUnlocked(true);
            save();
        }
    }

    public void setFinishedCounter(String storyId, int value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(storyId, state);
        }

        if (value != state.getFinishedCounter()) {
            state.setFinishedCounter(value);
            save();
        }
    }

    public void setStoryStarted(String storyId, boolean value) {
        // story2 shares its started/unlocked state with story1
        String resolvedId = "story2".equals(storyId) ? "story1" : storyId;

        StoryState state = stories.getStates().get(resolvedId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(resolvedId, state);
        }

        if (state.isStoryStarted() != value) {
            state.setStoryStarted(value);
            save();
        }
    }

    /**
     * Resolves story2 to story1, as setStoryStarted() does, and can only set the flag to true.
     */
    public void unlockStory(String storyId) {
        String resolvedId = "story2".equals(storyId) ? "story1" : storyId;

        StoryState state = stories.getStates().get(resolvedId);
        if (state == null) {
            state = new StoryState();
            stories.getStates().put(resolvedId, state);
        }

        if (!state.isStoryUnlocked()) {
            state.setStoryUnlocked(true);
            save();
        }
    }

    /**
     * Getters return 0 or false for an unknown id and, unlike the setters, add no entry.
     */
    public int getLastUnlocked(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? 0 : state.getLastUnlocked();
    }

    public int getFinishedCounter(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? 0 : state.getFinishedCounter();
    }

    public boolean isNewStoryDialogShown(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? false : state.isNewStoryDialogShown();
    }

    public boolean isRepeatDialogShown(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? false : state.isRepeatDialogShown();
    }

    public boolean isPlaySoundtrack(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? false : state.isPlaySoundtrack();
    }

    public boolean hasSeenItem(String storyId, String value) {
        StoryState state = stories.getStates().get(storyId);
        if (state == null) {
            return false;
        }

        Set<String> items = state.getSeenItems();
        // A null set counts as no items seen.
        if (items == null) {
            return false;
        }

        return items.contains(value);
    }

    public boolean isStoryBadgeShown(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? false : state.isStoryBadgeShown();
    }

    public boolean isBadgeUnlocked(String storyId) {
        StoryState state = stories.getStates().get(storyId);
        return state == null ? false : state.isBadgeUnlocked();
    }

    /**
     * Reads story1 for story2, matching the id that setStoryStarted() writes to.
     */
    public boolean isStoryStarted(String storyId) {
        String resolvedId = "story2".equals(storyId) ? "story1" : storyId;

        StoryState state = stories.getStates().get(resolvedId);
        return state == null ? false : state.isStoryStarted();
    }

    public boolean isStoryUnlocked(String storyId) {
        String resolvedId = "story2".equals(storyId) ? "story1" : storyId;

        StoryState state = stories.getStates().get(resolvedId);

        return state == null ? false : state.isStoryUnlocked();
    }

    /**
     * Removes both the preferences copy and the file, so the next getInstance() starts afresh.
     */
    public void clearStories() {
        // Leaves the in-memory map untouched. Only a new instance from getInstance() reloads, and
        // with both stores gone it rebuilds defaults from the per-story keys.
        this.prefs.edit().remove("stories_full_storage").commit();
        storageFile.delete();

        instance = null;
    }

    public void save() {
        // Schedules the file write first, then the preferences write.
        scheduleFileSave();
        schedulePrefSave();
    }

    public void scheduleFileSave() {
        if (this.fileSaving) {
            this.filePending = true;
            return;
        }

        this.fileSaving = true;
        // Serialized on the calling thread, so the disk thread writes a fixed string rather than
        // reading the live map.
        this.fileSnapshot = gson.toJson(stories);

        BackgroundRunner.getInstance().executeOnDisk(this::saveToFile, this::onFileSaved);
    }
}
