/*
 * Keeps the set of unlocked pack ids for the whole process as one lazily created instance, loaded
 * once from the JSON file with the preference copy as fallback. Every change to the map ends in
 * save(), which starts two separate background writes: JSON text to the file and a deep copy to
 * preferences. Each write takes its snapshot on the calling thread before it is queued. A change
 * made while a write is still running is only marked pending, so each target has at most one write
 * in flight and the latest state is written once it ends.
 */
package app.levels;

import com.google.gson.Gson;
import com.jalsario.premium.coloring.book.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ironz.binaryprefs.Preferences;

/**
 * Unlocked packs, kept like the level and event state: a JSON file (p.dat) and a copy in
 * preferences under "packs_full_storage". A pack's flag tells whether the server already knows
 * about the unlock; unsynced ones go out with the next sync as "pack/<id>".
 */
public class PackRepository {

    /**
     * Replaced by init, built on demand by getInstance from the app's preferences, and set back to
     * null by clearPacks so the next getInstance reloads from storage.
     */
    private static PackRepository instance;

    private final Gson gson = new Gson();
    private final File file = new File(App.getInstance().getFilesDir(), "p.dat");
    private final Preferences prefs;
    private final PackStorage packs;
    /**
     * One pair per target: the saving flag is true from queueing until the completion callback,
     * and the pending flag records that the map changed in between, which triggers exactly one
     * more write.
     */
    private boolean fileSaving, filePending, prefSaving, prefPending;
    /**
     * Taken before the background task is queued, so the worker never reads the live map; volatile
     * makes the value visible to the worker thread.
     */
    private volatile String fileSnapshot;
    private volatile PackStorage prefsSnapshot;

    private PackRepository(Preferences prefs) {
        this.prefs = prefs;
        // The file wins when both copies exist; a missing or unreadable file gives null here and
        // the preference copy is used instead.
        PackStorage loaded = loadFile();
        if (loaded == null) {
            loaded = prefs.getObject("packs_full_storage", null);
        }
        // With neither source, the map starts empty and isUnlocked is false for every id.
        packs = loaded != null ? loaded : new PackStorage();
    }

    public static void init(Preferences prefs) {
        instance = new PackRepository(prefs);
    }

    public static PackRepository getInstance() {
        if (instance == null) {
            instance = new PackRepository(App.getInstance().getPreferences());
        }
        return instance;
    }

    public boolean isUnlocked(String packId) {
        return packs.getPacks().containsKey(packId);
    }

    /**
     * An unlock made on this device (gems); it stays unsynced until the server confirms it.
     */
    public void setPackUnlocked(String packId, boolean unlocked) {
        // Returns early when the state already matches, so unlocking an already synced pack never
        // turns it back to unsynced and nothing is saved.
        if (unlocked == isUnlocked(packId)) {
            return;
        }
        if (unlocked) {
            packs.getPacks().put(packId, new ToggleFlag(false));
        } else {
            packs.getPacks().remove(packId);
        }
        save();
    }

    /**
     * Packs the server lists as unlocked: from a restore, or confirming what was sent.
     */
    public void addUnlockedPacks(List<String> packIds) {
        boolean changed = false;
        for (String packId : packIds) {
            ToggleFlag flag = packs.getPacks().get(packId);
            // A missing or unsynced id becomes synced, and a synced one is left alone. For
            // example, a gem unlock of "p1" stored with false turns true once the server lists
            // "p1", which drops it from getUnlockedLevels.
            if (flag == null || !flag.isEnabled()) {
                packs.getPacks().put(packId, new ToggleFlag(true));
                changed = true;
            }
        }
        // Writes only on a real change, so a list of already known packs causes no disk or
        // preference work.
        if (changed) {
            save();
        }
    }

    /**
     * Unlocks not yet sent, as level ids ("pack/<id>") for the sync's unlocked list.
     */
    public List<String> getUnlockedLevels() {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, ToggleFlag> entry : packs.getPacks().entrySet()) {
            // False marks an unlock the server has not confirmed; e.g. {p1:false, p2:true} yields
            // ["pack/p1"].
            if (!entry.getValue().isEnabled()) {
                result.add("pack/" + entry.getKey());
            }
        }
        return result;
    }

    /**
     * Drops the preference copy and the instance, as the other managers do on logout.
     */
    public void clearPacks() {
        // Both stored copies are removed on the calling thread. This object's map is not emptied,
        // but with instance null the next getInstance builds a new repository from the now empty
        // storage.
        prefs.edit().remove("packs_full_storage").commit();
        file.delete();
        instance = null;
    }

    public void save() {
        scheduleFileSave();
        schedulePrefsSave();
    }

    private void scheduleFileSave() {
        if (fileSaving) {
            filePending = true;
            return;
        }
        fileSaving = true;
        fileSnapshot = gson.toJson(packs);
        BackgroundRunner.getInstance().executeOnDisk(this::saveFile, this::onFileSaved);
    }

    private void schedulePrefsSave() {
        if (prefSaving) {
            prefPending = true;
            return;
        }
        prefSaving = true;
        // A deep copy, so edits to the live map after this point cannot change what is written.
        prefsSnapshot = packs.copy();
        BackgroundRunner.getInstance().executeOnNetwork(this::savePrefs, this::onPrefsSaved);
    }

    private void onFileSaved() {
        fileSaving = false;
        if (filePending) {
            filePending = false;
            // The rerun takes a fresh snapshot, so any number of changes made during one write
            // collapse into a single follow-up write of the latest state.
            scheduleFileSave();
        }
    }

    private void onPrefsSaved() {
        prefSaving = false;
        if (prefPending) {
            prefPending = false;
            schedulePrefsSave();
        }
    }

    private void saveFile() {
        try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
            out.write(fileSnapshot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePrefs() {
        prefs.edit().putObject("packs_full_storage", prefsSnapshot).commit();
    }

    private PackStorage loadFile() {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            // Any read or parse exception becomes null, which the constructor treats the same as a
            // missing file.
            return gson.fromJson(in, PackStorage.class);
        } catch (Exception e) {
            return null;
        }
    }
}
