/*
 * Keeps one in-memory EventStorage of per-event StoryFlags. On construction it loads that storage
 * from the JSON file e.dat, falls back to a stored preferences object, and otherwise builds it
 * from older per-event preference keys. Each mutator finds or creates the entry and mostly calls
 * save only when a value changes. save starts two independent background writes: a JSON string to
 * the file on the disk executor, and a deep copy to preferences on the network executor. Each
 * channel has a queued and a pending flag, so only one write per channel runs at a time and
 * overlapping requests fold into a single follow-up write.
 */
package app.levels;

import com.google.gson.Gson;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ironz.binaryprefs.Preferences;


public class EventManager {

    private static EventManager instance;

    private final Gson gson = new Gson();
    private final File file = new File(App.getInstance().getFilesDir(), "e.dat");
    private final Preferences prefs;
    private final EventStorage events;
    /**
     * Queued means a write on that channel has been handed to the background runner and its
     * completion callback has not yet run; pending means another save was asked for meanwhile.
     */
    private boolean fileSaveQueued, prefSaveQueued, fileSavePending, prefSavePending;
    /**
     * Snapshots are fixed when a write is scheduled, so the background writers never read the live
     * map.
     */
    private String fileSnapshot;
    private EventStorage prefSnapshot;

    /**
     * The file is tried first and preferences second; only when both yield null does migration
     * run, and the immediate save then writes the migrated data to both stores.
     */
    private EventManager(Preferences prefs) {
        this.prefs = prefs;
        EventStorage loaded = loadFile();
        if (loaded == null) loaded = loadPrefs();
        if (loaded == null) {
            EventStorage empty = new EventStorage();
            migrateLegacyPrefs(prefs, empty);
            events = empty;
            save();
        } else {
            events = loaded;
        }
    }

    public static EventManager getInstance() {
        if (instance == null) {
            // Created on first use with the application's preferences; createInstance replaces any
            // current instance with one bound to the given preferences.
            instance = new EventManager(App.getInstance().getPreferences());
        }
        return instance;
    }

    public static void createInstance(Preferences prefs) {
        instance = new EventManager(prefs);
    }

    private void saveFile() {
        try {
            long time = System.currentTimeMillis();
            // FileWriter truncates e.dat before the snapshot is written; exceptions are printed
            // and not rethrown.
            try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
                out.write(fileSnapshot);
            }
            System.err.println("saved file events in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A follow-up reschedules instead of reusing the old snapshot, so it captures everything
     * changed since. For example, if saves B and C both arrive while write A runs, exactly one
     * more write follows A and contains both changes.
     */
    private void onFileSaved() {
        fileSaveQueued = false;
        if (fileSavePending) {
            fileSavePending = false;
            scheduleFileSave();
        }
    }

    private void savePrefs() {
        try {
            long time = System.currentTimeMillis();
            prefs.edit().putObject("events_full_storage", prefSnapshot).commit();
            System.err.println("saved pref events in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPrefsSaved() {
        prefSaveQueued = false;
        if (prefSavePending) {
            prefSavePending = false;
            schedulePrefsSave();
        }
    }

    /**
     * Any failure, including a missing file, returns null, which sends the constructor on to the
     * preferences fallback.
     */
    private EventStorage loadFile() {
        long time = System.currentTimeMillis();
        EventStorage loaded = null;
        try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
            loaded = gson.fromJson(bf, EventStorage.class);
        } catch (Exception e) {
            e.printStackTrace();
            loaded = null;
        }
        System.err.println("loaded file events in " + (System.currentTimeMillis() - time) + " ms");
        return loaded;
    }

    private EventStorage loadPrefs() {
        long time = System.currentTimeMillis();
        // The null default makes an absent object fall through to legacy migration.
        EventStorage storage = prefs.getObject("events_full_storage", null);
        System.err.println("loaded pref events in " + (System.currentTimeMillis() - time) + " ms");
        return storage;
    }

    // Builds the storage from the older per-event preference keys.
    private static void migrateLegacyPrefs(Preferences prefs, EventStorage storage) {
        // Covers ids event1 through event84, and every id gets an entry even when none of its keys
        // exist. Each legacy key feeds the constructor argument at its position, so for example
        // show_event_unlock_ fills the fourth argument, badgeShown. visible is always true, and
        // the counter key has no underscore before the id, as in
        // coloring_event_game_counterevent5.
        var map = storage.getEvents();
        for (int i = 1; i < 85; i++) {
            String id = "event" + i;
            boolean enabled = prefs.getBoolean("is_event_finished_id_" + id, false);
            boolean visible = true;
            boolean dialogShown = prefs.getBoolean("event_info_shown_" + id, false);
            boolean badgeShown = prefs.getBoolean("show_event_unlock_" + id, false);
            boolean unlocked = prefs.getBoolean("coloring_event_badge_shown_" + id, false);
            boolean finished = prefs.getBoolean("is_event_badge_unlocked_string_" + id, false);
            boolean started = prefs.getBoolean("event_finish_logged_" + id, false);
            boolean rewarded = prefs.getBoolean("event_open_logged_" + id, false);
            int progress = prefs.getInt("coloring_event_game_counter" + id, 0);
            map.put(id, new StoryFlags(enabled, visible, dialogShown, badgeShown, unlocked, finished, started, rewarded, progress));
        }
    }

    // A save requested while one is running is run once more after it finishes.
    public void schedulePrefsSave() {
        if (prefSaveQueued) {
            prefSavePending = true;
        } else {
            prefSaveQueued = true;
            // A deep copy, so later mutations cannot change what the background preferences write
            // stores.
            prefSnapshot = events.copy();
            BackgroundRunner.getInstance().executeOnNetwork(() -> savePrefs(), () -> onPrefsSaved());
        }
    }

    /**
     * Sets the StoryFlags unlocked field, which isBadgeShown reads back; repeated calls save
     * nothing.
     */
    public void markBadgeShown(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        if (!f.isUnlocked()) {
            f.setUnlocked(true);
            save();
        }
    }

    public void setBadgeUnlocked(String eventId, boolean unlocked) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        // This setter stores into the finished field, which isBadgeUnlocked reads, and saves only
        // when the value actually differs.
        if (f.isFinished() != unlocked) {
            f.setFinished(unlocked);
            save();
        }
    }

    public void markFinishLogged(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        if (!f.isStarted()) {
            f.setStarted(true);
            save();
        }
    }

    public void setInfoShown(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        if (!f.isDialogShown()) {
            f.setDialogShown(true);
            save();
        }
    }

    public void setOpenLogged(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        if (!f.isRewarded()) {
            f.setRewarded(true);
            save();
        }
    }

    public void markEventFinished(ColoringEvent event, boolean subtractKeys) {
        StoryFlags f = events.getEvents().get(event.getId());
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(event.getId(), f);
        }
        // Sets both enabled and visible, which makes the id appear in getFinishedEventIds.
        if (!f.isEnabled() || !f.isVisible()) {
            f.setEnabled(true);
            f.setVisible(true);
            save();
        }
        // Runs even when the flags were already set; earned keys are clamped at zero, so 3 earned
        // minus an event worth 5 gives 0.
        if (subtractKeys) {
            app.analytics.AppPreferences.setColoringEventEarnedKeys(Math.max(app.analytics.AppPreferences.getColoringEventEarnedKeys() - event.getKeys(), 0));
        }
    }

    /**
     * Sets enabled but clears visible, so isEventFinished returns true for these ids while
     * getFinishedEventIds leaves them out. The whole batch triggers one save, and a null or empty
     * list triggers none.
     */
    public void markEventsFinished(List<String> eventIds) {
        if (eventIds == null || eventIds.isEmpty()) {
            return;
        }
        for (String eventId : eventIds) {
            StoryFlags f = events.getEvents().get(eventId);
            if (f == null) {
                f = new StoryFlags();
                events.getEvents().put(eventId, f);
            }
            f.setEnabled(true);
            f.setVisible(false);
        }
        save();
    }

    public void setEventUnlocked(String eventId, boolean val) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        // Once badgeShown is true, later calls cannot change it; while it is false, every call
        // saves, even when val is false.
        if (!f.isBadgeShown()) {
            f.setBadgeShown(val);
            save();
        }
    }

    public int incrementGameCounter(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            f = new StoryFlags();
            events.getEvents().put(eventId, f);
        }
        // Saves on every call; a missing entry starts at 0, so the first call returns 1.
        f.setProgress(f.getProgress() + 1);
        save();
        return f.getProgress();
    }

    public int getGameCounter(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return 0;
        }
        return f.getProgress();
    }

    public List<String> getFinishedEventIds() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, StoryFlags> entry : events.getEvents().entrySet()) {
            String k = entry.getKey();
            StoryFlags v = entry.getValue();
            // Entries come from a HashMap, so the order of the returned ids is unspecified.
            if (v.isVisible() && v.isEnabled()) {
                ids.add(k);
            }
        }
        return ids;
    }

    public boolean isBadgeShown(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isUnlocked();
    }

    public boolean isBadgeUnlocked(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isFinished();
    }

    public boolean isFinishLogged(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isStarted();
    }

    public boolean isInfoShown(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isDialogShown();
    }

    public boolean isOpenLogged(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isRewarded();
    }

    public boolean isEventFinished(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isEnabled();
    }

    public boolean isEventUnlocked(String eventId) {
        StoryFlags f = events.getEvents().get(eventId);
        if (f == null) {
            return false;
        }
        return f.isBadgeShown();
    }

    /**
     * Removes the preference copy and the e.dat file and drops the singleton, so the next
     * getInstance starts afresh.
     */
    public void clear() {
        // The in-memory state of this object is left alone; if both removals take effect, the next
        // getInstance finds no stored data and runs legacy migration again.
        prefs.edit().remove("events_full_storage").commit();
        file.delete();
        instance = null;
    }

    /**
     * Both channels are scheduled on every save, each independently folding into its own in-flight
     * write if one is running.
     */
    public void save() {
        scheduleFileSave();
        schedulePrefsSave();
    }

    public void scheduleFileSave() {
        if (fileSaveQueued) {
            fileSavePending = true;
        } else {
            fileSaveQueued = true;
            // Serialized on the calling thread, so the disk thread only writes a fixed string.
            fileSnapshot = gson.toJson(events);
            BackgroundRunner.getInstance().executeOnDisk(() -> saveFile(), () -> onFileSaved());
        }
    }
}
