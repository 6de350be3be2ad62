/*
 * Keeps per-level state flags in one in-memory map, keyed by level id, and stores it twice: as
 * Gson JSON in l.dat and as an object under the "levels_full_storage" preference. On construction
 * it reads the file, then the preference, and only when both give null builds the map from the
 * database tables and saves it. Most mutators change a level's EventFlags and then call saveAll.
 * saveAll takes a snapshot of the store and hands each write to BackgroundRunner, and requests
 * made while a write runs are merged into one follow-up write. Finishing, resetting and deleting
 * also remove cached images and save files, and several methods post EventBus events or start a
 * sync.
 */
package app.levels;

import com.google.gson.Gson;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.api.body.FinishedLevel;
import com.jalsario.premium.coloring.book.database.AppDatabase;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Step;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.AppFiles;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import entities.DbLevelRow;
import entities.DbPackRow;

import events.ColorChangedEvent;
import events.FinishedCountChangedEvent;
import events.LevelUnlockedEvent;
import events.ProgressChangedEvent;

import com.ironz.binaryprefs.Preferences;

public class LevelManager {

    private final Preferences prefs;
    private final File levelsFile;

    private final Gson gson;

    /**
     * Same map object as store.getLevels(), so changes made here are what the next snapshot
     * serializes.
     */
    private final Map<String, EventFlags> levels;
    private final LevelStore store;

    /**
     * Number of entries whose flags are locked; recountFinished recomputes it, and it is copied
     * into store only when a save is scheduled.
     */
    private int finishedCount;

    /**
     * True while a file write is running; pendingFileSave records that another request arrived
     * during it.
     */
    private boolean savingFile;
    private boolean pendingFileSave;

    /**
     * Same pair of flags as for the file, used by the preference save.
     */
    private boolean savingPrefs;
    private boolean pendingPrefSave;

    /**
     * JSON taken on the scheduling thread, so the background write sees one fixed state even if
     * the map changes during the write.
     */
    private String fileSnapshot;
    /**
     * Made by LevelStore.copy for the same reason; the preference write stores this object, not
     * the live store.
     */
    private LevelStore prefSnapshot;

    /**
     * Built by init or lazily by getInstance; reset sets it back to null.
     */
    private static LevelManager instance;
    /**
     * Created on first use by getImageExtension and reused after that.
     */
    private DateFormat dateFormat;

    /**
     * Tries the sources in order: l.dat, then the preference copy. A null from both means neither
     * exists or could be read, so state is rebuilt from the database and written straight back to
     * both stores.
     */
    private LevelManager(Preferences prefs) {
        this.prefs = prefs;
        this.gson = new Gson();
        this.levelsFile = new File(App.getInstance().getFilesDir(), "l.dat");
        LevelStore store = loadFileLevels();
        if (store == null) {
            store = loadPrefLevels();
        }
        if (store == null) {
            LevelStore freshStore = new LevelStore();
            migrateFromDatabase(prefs, freshStore);
            this.store = freshStore;
            this.levels = freshStore.getLevels();
            this.finishedCount = freshStore.getCount();
            saveAll();
        } else {
            this.store = store;
            this.levels = store.getLevels();
            this.finishedCount = store.getCount();
        }
    }

    /**
     * Replaces any existing instance, including one that getInstance created earlier with the
     * app's preferences.
     */
    public static void init(Preferences prefs) {
        instance = new LevelManager(prefs);
    }

    public static LevelManager getInstance() {
        if (instance == null) {
            instance = new LevelManager(App.getInstance().getPreferences());
        }
        return instance;
    }

    /**
     * Steps needed to complete an item: size for an exclusive-tier item that is not locked, pages
     * otherwise. addProgress, setProgress and getProgressDelta share it, and migrateFromDatabase
     * repeats the same choice.
     */
    private int getStepsTarget(ContentItem item) {
        if ("exclusive".equals(item.getTier()) && !item.isLocked()) {
            return item.getSize();
        }
        return item.getPages();
    }

    /**
     * Runs as the disk task and overwrites l.dat with the snapshot made by scheduleFileSave.
     * Failures are printed, not rethrown.
     */
    private void saveFileLevels() {
        try {
            long started = System.currentTimeMillis();
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(levelsFile))) {
                writer.write(fileSnapshot);
            }
            System.err.println("saved file levels in " + (System.currentTimeMillis() - started) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion callback: clears the busy flag and, if a save was requested during the write,
     * schedules one more, which takes a fresh snapshot. Three requests during one write therefore
     * lead to one extra write, not three.
     */
    private void onFileSaved() {
        savingFile = false;
        if (pendingFileSave) {
            pendingFileSave = false;
            scheduleFileSave();
        }
    }

    /**
     * Writes prefSnapshot with commit under the key that loadPrefLevels reads.
     */
    private void savePrefLevels() {
        try {
            long started = System.currentTimeMillis();
            prefs.edit().putObject("levels_full_storage", prefSnapshot).commit();
            System.err.println("saved pref levels in " + (System.currentTimeMillis() - started) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of onFileSaved for the preference copy.
     */
    private void onPrefSaved() {
        savingPrefs = false;
        if (pendingPrefSave) {
            pendingPrefSave = false;
            schedulePrefSave();
        }
    }

    /**
     * True when the level's flags are locked, the state set by finishLevel, markFinished and
     * markFinishedList; an unknown id gives false.
     */
    public boolean isFinished(String id) {
        EventFlags flags = levels.get(id);
        return flags != null && flags.isLocked();
    }

    public void onLevelsChanged() {
    }

    /**
     * Clears the preference copy, the l.dat file and the singleton, so the next getInstance
     * rebuilds state from the database.
     */
    public void reset() {
        prefs.edit().remove("levels_full_storage").commit();
        levelsFile.delete();
        instance = null;
    }

    /**
     * The two copies are scheduled independently, each with its own busy flag, so one can be
     * pending while the other is being written.
     */
    public void saveAll() {
        scheduleFileSave();
        schedulePrefSave();
    }

    /**
     * If a write is running, this only marks it pending and returns. Otherwise it copies
     * finishedCount into the store, serializes the store to JSON now and starts the write, with
     * onFileSaved run afterwards.
     */
    public void scheduleFileSave() {
        if (savingFile) {
            pendingFileSave = true;
            return;
        }
        store.setCount(finishedCount);
        fileSnapshot = gson.toJson(store);
        savingFile = true;
        BackgroundRunner.getInstance().executeOnDisk(this::saveFileLevels, this::onFileSaved);
    }

    /**
     * Same scheme as scheduleFileSave, but the snapshot is a LevelStore copy instead of a JSON
     * string, and the task goes to the runner's network executor.
     */
    public void schedulePrefSave() {
        if (savingPrefs) {
            pendingPrefSave = true;
            return;
        }
        store.setCount(finishedCount);
        prefSnapshot = store.copy();
        savingPrefs = true;
        BackgroundRunner.getInstance().executeOnNetwork(this::savePrefLevels, this::onPrefSaved);
    }

    /**
     * Tests the selected flag, which openLevel, the unlock methods, completeLevel, finishLevel and
     * resetLevel set.
     */
    public boolean isUnlocked(String id) {
        EventFlags flags = levels.get(id);
        return flags != null && flags.isSelected();
    }

    /**
     * Tests the hidden flag, which openLevel sets from its marked argument and which
     * unlockJigsawLevels and migrateFromDatabase set to true.
     */
    public boolean isMarked(String id) {
        EventFlags flags = levels.get(id);
        return flags != null && flags.isHidden();
    }

    /**
     * Clears muted on each listed id whose hidden flag is off, creating entries for unknown ids.
     * Muted ids that are not hidden are what collectStates puts in its selected list; clearMarks
     * does the same for hidden ids. An empty list returns before any save.
     */
    public void markOpened(List<String> ids) {
        if (ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            EventFlags flags = levels.get(id);
            if (flags == null) {
                flags = new EventFlags();
                levels.put(id, flags);
            }
            if (!flags.isHidden()) {
                flags.setMuted(false);
            }
        }
        saveAll();
    }

    /**
     * Sets locked and clears pinned, so collectStates does not list these ids as finished. Each
     * level's save file is deleted, then the count is rebuilt from the whole map.
     */
    public void markFinished(List<FinishedLevel> items) {
        if (items.isEmpty()) {
            return;
        }
        for (FinishedLevel item : items) {
            EventFlags flags = levels.get(item.getId());
            if (flags == null) {
                flags = new EventFlags();
                levels.put(item.getId(), flags);
            }
            flags.setLocked(true);
            flags.setPinned(false);
            AppFiles.getFile(item.getId()).delete();
        }
        recountFinished();
        saveAll();
    }

    /**
     * Recounts from scratch instead of adjusting, so ids that were already finished are not
     * counted twice. finishLevel recounts the same way.
     */
    private void recountFinished() {
        int count = 0;
        for (EventFlags flags : levels.values()) {
            if (flags.isLocked()) {
                count++;
            }
        }
        finishedCount = count;
        EventBus.getDefault().post(new FinishedCountChangedEvent());
    }

    /**
     * Sets muted, so collectStates lists the id under visible or selected, depending on marked,
     * until markOpened or clearMarks clears it. endTime gets the current time, which getStartTime
     * and getRecentIds read.
     */
    public void openLevel(String id, boolean marked, boolean updatePack) {
        EventFlags flags = levels.get(id);
        if (flags == null) {
            flags = new EventFlags();
            levels.put(id, flags);
        }
        flags.setActive(true);
        flags.setSelected(true);
        flags.setHidden(marked);
        flags.setMuted(true);
        flags.setEndTime(System.currentTimeMillis());
        saveAll();
        if (updatePack) {
            SyncDataAsyncTask.startSync();
        }
    }

    public void clearMarks(List<String> ids) {
        if (ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            EventFlags flags = levels.get(id);
            if (flags == null) {
                flags = new EventFlags();
                levels.put(id, flags);
            }
            if (flags.isHidden()) {
                flags.setMuted(false);
            }
        }
        saveAll();
    }

    /**
     * Expands each id into the ids it covers and marks them all active and hidden. Each id needs
     * at least two characters, because the suffix is cut off before the prefix test.
     */
    public void unlockJigsawLevels(Set<String> ids) {
        List<String> unlocked = new ArrayList<>();
        for (String id : ids) {
            // Jigsaw ids carry a two-character suffix; each one stands for a group of part levels
            String base = id.substring(0, id.length() - 2);
            // Example: "jigsaw4x_cat_4" gives base "jigsaw4x_cat" and adds that base plus _1 to
            // _4. "jigsaw_dog_2" adds "jigsaw_dog_1" and "jigsaw_dog_2". Any other id is added
            // unchanged.
            if (id.startsWith("jigsaw4x")) {
                unlocked.add(base);
                unlocked.add(base + "_1");
                unlocked.add(base + "_2");
                unlocked.add(base + "_3");
                id = base + "_4";
            } else if (id.startsWith("jigsaw")) {
                unlocked.add(base + "_1");
                id = base + "_2";
            }
            unlocked.add(id);
        }
        if (unlocked.isEmpty()) {
            return;
        }
        for (String id : unlocked) {
            EventFlags flags = levels.get(id);
            if (flags == null) {
                flags = new EventFlags();
                levels.put(id, flags);
            }
            flags.setActive(true);
            flags.setHidden(true);
            // An entry that has only a start time gets it copied into endTime, so getRecentIds can
            // order it.
            if (flags.getEndTime() == 0 && flags.getStartTime() != 0) {
                flags.setEndTime(flags.getStartTime());
            }
        }
        saveAll();
    }

    /**
     * Marks ids selected and clears visible, saving only if some entry changed. Ids of the form
     * "pack/<name>" with no dot are passed on as <name>: "pack/animals" becomes "animals", while
     * "pack/a.b" is skipped. The repository call and ProgressChangedEvent happen even when nothing
     * changed.
     */
    public void unlockPacks(List<String> items) {
        List<String> packs = new ArrayList<>();
        boolean sync = false;
        for (String item : items) {
            EventFlags flags = levels.get(item);
            if (flags == null) {
                flags = new EventFlags();
                levels.put(item, flags);
            }
            // An entry that is already selected with visible off needs no change; any other state
            // counts as a change.
            if (!flags.isSelected() || flags.isVisible()) {
                sync = true;
                flags.setSelected(true);
                flags.setVisible(false);
            }
            if (item.startsWith("pack/") && !item.contains(".")) {
                packs.add(item.substring(5));
            }
        }
        if (sync) {
            saveAll();
        }
        PackRepository.getInstance().addUnlockedPacks(packs);
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * Sets visible together with selected, which collectStates reports in its opened list until an
     * unlock call clears visible again. Also starts a sync and posts ColorChangedEvent;
     * LevelUnlockedEvent is posted only when showToast is set.
     */
    public void completeLevel(ContentItem item, boolean showToast) {
        EventFlags flags = levels.get(item.getId());
        if (flags == null) {
            flags = new EventFlags();
            levels.put(item.getId(), flags);
        }
        flags.setActive(true);
        flags.setSelected(true);
        flags.setVisible(true);
        flags.setEndTime(System.currentTimeMillis());
        saveAll();
        SyncDataAsyncTask.startSync();
        EventBus.getDefault().post(new ColorChangedEvent(item.getId()));
        if (showToast) {
            EventBus.getDefault().post(new LevelUnlockedEvent(item));
        }
    }

    /**
     * Same as unlockPacks for a set of ids, except that changed entries are also marked active.
     */
    public void unlockPackSet(Set<String> ids) {
        List<String> packs = new ArrayList<>();
        boolean sync = false;
        for (String id : ids) {
            EventFlags flags = levels.get(id);
            if (flags == null) {
                flags = new EventFlags();
                levels.put(id, flags);
            }
            if (!flags.isSelected() || flags.isVisible()) {
                sync = true;
                flags.setActive(true);
                flags.setSelected(true);
                flags.setVisible(false);
            }
            if (id.startsWith("pack/") && !id.contains(".")) {
                packs.add(id.substring(5));
            }
        }
        if (sync) {
            saveAll();
        }
        PackRepository.getInstance().addUnlockedPacks(packs);
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    /**
     * Counts one more step in the byte typeCode and returns how many remain. Example: a target of
     * 12 with 3 stored becomes 4 and returns 8. The byte cast wraps, so a count past 127 turns
     * negative.
     */
    public int addProgress(ContentItem item) {
        int target = getStepsTarget(item);
        EventFlags flags = levels.get(item.getId());
        if (flags == null) {
            flags = new EventFlags();
            levels.put(item.getId(), flags);
        }
        flags.setTypeCode((byte) (flags.getTypeCode() + 1));
        flags.setEndTime(System.currentTimeMillis());
        int remaining = target - flags.getTypeCode();
        saveAll();
        return remaining;
    }

    /**
     * Stores the full target, so getProgressDelta returns 0 afterwards as long as the target is at
     * most 127 and fits in the byte.
     */
    public void setProgress(ContentItem item) {
        int total = getStepsTarget(item);
        EventFlags flags = levels.get(item.getId());
        if (flags == null) {
            flags = new EventFlags();
            levels.put(item.getId(), flags);
        }
        flags.setTypeCode((byte) total);
        flags.setEndTime(System.currentTimeMillis());
        saveAll();
    }

    /**
     * Deletes the files of every locked level; flags and the count are left as they are, and
     * nothing is saved.
     */
    public void deleteFinishedFiles() {
        for (Map.Entry<String, EventFlags> entry : levels.entrySet()) {
            if (entry.getValue().isLocked()) {
                deleteLevelFiles(entry.getKey());
            }
        }
    }

    /**
     * Returns a known level to an unfinished state: locked, pinned, hidden, muted and visible are
     * cleared, the start time is zeroed, and selected and active stay on. An unknown id gets no
     * entry, but its saved-steps preference and files are still removed and a sync is started.
     */
    public void resetLevel(String id) {
        EventFlags flags = levels.get(id);
        if (flags != null) {
            flags.setActive(true);
            flags.setSelected(true);
            flags.setVisible(false);
            flags.setLocked(false);
            flags.setPinned(false);
            flags.setHidden(false);
            flags.setMuted(false);
            flags.setStartTime(0L);
            flags.setEndTime(System.currentTimeMillis());
        }
        saveAll();
        // apply writes the removal in the background; the saved steps live under this key.
        prefs.edit().remove("SavedSteps_" + id).apply();

        File saveFile = DataManager.getInstance().getExistingFile(id);
        if (saveFile != null && saveFile.exists()) {
            saveFile.delete();
            // Picasso drops its cached image for this file, so the old bitmap is not shown again.
            Picasso.get().invalidate(saveFile);
        }

        // The copy file is named by the last path segment: "pack/cat" gives "cat".
        String[] parts = id.split("/");
        String name = parts[parts.length - 1];
        File parent = AppFiles.getFilesSubdir();
        File copyFile = new File(parent, name);
        if (copyFile.exists()) {
            copyFile.delete();
            Picasso.get().invalidate(copyFile);
        }

        EventBus.getDefault().post(new ColorChangedEvent(id));
        SyncDataAsyncTask.startSync();
    }

    /**
     * Deletes both image sizes, then deletes the save and copy files only when no saved step has a
     * nonzero pattern. An empty step list counts as having no steps.
     */
    private void deleteLevelFiles(String id) {
        deleteLevelImages(id, true);
        deleteLevelImages(id, false);

        List<Step> steps = DataManager.getInstance().getSavedSteps(id);
        boolean hasSteps = false;
        for (Step step : steps) {
            if (step.getPattern() != 0) {
                hasSteps = true;
                break;
            }
        }
        if (!hasSteps) {
            AppFiles.getFile(id).delete();

            String[] parts = id.split("/");
            String name = parts[parts.length - 1];
            File dir = AppFiles.getFilesSubdir();
            new File(dir, name).delete();
            new File(dir, name + ".png").delete();
        }
    }

    /**
     * Builds names from the id, adding ".small" for the small size. Example for id "a/b" with a
     * png extension and small set: "a/b.small.png", "a/b.small.colored.png",
     * "a/b.small.texture.jpg" and "a/b.svg". The svg name never gets the suffix, so both calls
     * target the same svg. A missing file is ignored, because File.delete just returns false.
     */
    public void deleteLevelImages(String id, boolean small) {
        File dir = AppFiles.getImagesDir();
        String smallSuffix = ".small";
        String primaryName = small ? id + smallSuffix : id;
        String coloredName = small ? id + smallSuffix : id;
        String textureName = small ? id + smallSuffix : id;

        String imageName = primaryName + getImageExtension(id);
        String coloredFile = coloredName + ".colored" + getImageExtension(id);
        String textureFile = textureName + ".texture.jpg";
        String svgFile = id + ".svg";

        File imageFile = new File(dir, imageName);
        File coloredPath = new File(dir, coloredFile);
        File texturePath = new File(dir, textureFile);
        File svgPath = new File(dir, svgFile);

        imageFile.delete();
        coloredPath.delete();
        texturePath.delete();
        svgPath.delete();
    }

    /**
     * Deletes the files of every known id and clears all preferences with commit, including the
     * levels_full_storage copy. The in-memory map, finishedCount and l.dat are not changed here.
     */
    public void resetAll() {
        for (String id : levels.keySet()) {
            deleteLevelImages(id, true);
            deleteLevelImages(id, false);

            File saveFile = AppFiles.getFile(id);
            saveFile.delete();

            String[] parts = id.split("/");
            String name = parts[parts.length - 1];
            File dir = AppFiles.getFilesSubdir();
            new File(dir, name).delete();
            new File(dir, name + ".png").delete();

            Picasso.get().invalidate(saveFile);
        }
        prefs.edit().clear().commit();
        app.analytics.AppPreferences.markPlayGamesSynchronized();
    }

    /**
     * Marks the level active and sets endTime to now, creating the entry if needed.
     */
    public void touchLevel(String id) {
        EventFlags flags = levels.get(id);
        if (flags == null) {
            flags = new EventFlags();
            levels.put(id, flags);
        }
        flags.setActive(true);
        flags.setEndTime(System.currentTimeMillis());
        saveAll();
    }

    /**
     * Adds to the four caller lists without clearing them first. finished gets pinned, locked
     * levels with their start time; opened gets visible, selected ones; muted ids go to visible
     * when hidden and to selected otherwise. One id can appear in several lists.
     */
    public void collectStates(
            List<FinishedLevel> finished,
            List<String> opened,
            List<String> visible,
            List<String> selected) {
        for (Map.Entry<String, EventFlags> entry : levels.entrySet()) {
            String id = entry.getKey();
            EventFlags flags = entry.getValue();
            if (flags.isPinned() && flags.isLocked()) {
                FinishedLevel item = new FinishedLevel();
                item.setId(id);
                item.setTime(flags.getStartTime());
                finished.add(item);
            }
            if (flags.isVisible() && flags.isSelected()) {
                opened.add(id);
            }
            if (flags.isMuted()) {
                if (flags.isHidden()) {
                    visible.add(id);
                } else {
                    selected.add(id);
                }
            }
        }
    }

    /**
     * Pinned marks the finish as not yet synced, and collectStates reports it. finishedCount is
     * recounted here, so calling this twice for the same level does not count it twice.
     */
    public void finishLevel(ContentItem item) {
        EventFlags flags = levels.get(item.getId());
        if (flags == null) {
            flags = new EventFlags();
            levels.put(item.getId(), flags);
        }
        flags.setActive(true);
        flags.setSelected(true);
        flags.setLocked(true);
        flags.setPinned(true);
        flags.setStartTime(System.currentTimeMillis());
        flags.setEndTime(System.currentTimeMillis());
        recountFinished();
        saveAll();
        SyncDataAsyncTask.startSync();
        AchievementStats.recordFinishedArt(item);
        app.analytics.AppPreferences.setLastFinishedImageId(item.getId());
        if (app.analytics.AppPreferences.isPremium()) {
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.PremiumUserColoringImageFinished, item.getId());
        }
        EventBus.getDefault().post(new ColorChangedEvent(item.getId()));

        // Logs an event only when the new count equals one of these values: a count of 30 logs
        // "ColoringFinished30", while 31 logs nothing.
        int count = finishedCount;
        if (count != 10 && count != 30 && count != 50 && count != 100 && count != 200 && count != 500 && count != 1000) {
            count = 0;
        }
        if (count != 0) {
            Analytics.logEvent("ColoringFinished" + count);
        }
        EventBus.getDefault().post(new ProgressChangedEvent());

        // Cached images are removed once a level is finished; the save file is kept only when it
        // holds a step with a nonzero pattern.
        deleteLevelImages(item.getId(), true);
        deleteLevelImages(item.getId(), false);

        List<Step> steps = DataManager.getInstance().getSavedSteps(item.getId());
        boolean hasSteps = false;
        for (Step step : steps) {
            if (step.getPattern() != 0) {
                hasSteps = true;
                break;
            }
        }
        if (!hasSteps) {
            AppFiles.getFile(item.getId()).delete();
        }
    }

    /**
     * Chooses .webp or .png from the last path segment of the id. Only a segment of at least 23
     * characters is tried, and its first 23 characters must parse with the date pattern. Because
     * that pattern is fixed width and zero-padded, the string comparison orders the values by
     * time. Anything shorter or not parseable gives .png.
     */
    private String getImageExtension(String id) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));
        }
        String suffix = id.substring(id.lastIndexOf("/") + 1);
        // Ids named with a timestamp from the cut-over moment on use WebP images
        if (suffix.length() >= 23) {
            if (suffix.length() > 23) {
                suffix = suffix.substring(0, 23);
            }
            try {
                dateFormat.parse(suffix);
                if (suffix.compareTo("2019.08.14_12.13.28.985") >= 0) {
                    return ".webp";
                }
            } catch (ParseException ignored) {
                // not a timestamp name
            }
        }
        return ".png";
    }

    /**
     * Like markFinished, but also sets active and selected, takes the start time from each item
     * and fills endTime when it is missing. Two counted preferences are reset to false with apply
     * before the recount. An empty list still resets them, recounts and saves.
     */
    public void markFinishedList(List<FinishedLevel> items) {
        for (FinishedLevel item : items) {
            EventFlags flags = levels.get(item.getId());
            if (flags == null) {
                flags = new EventFlags();
                levels.put(item.getId(), flags);
            }
            flags.setActive(true);
            flags.setSelected(true);
            flags.setLocked(true);
            flags.setPinned(false);
            flags.setStartTime(item.getTime());
            if (flags.getEndTime() == 0 && flags.getStartTime() != 0) {
                flags.setEndTime(flags.getStartTime());
            }
            AppFiles.getFile(item.getId()).delete();
        }
        prefs.edit()
                .putBoolean("finished_pack_images_counted", false)
                .putBoolean("task_cities_images_counted", false)
                .apply();
        recountFinished();
        saveAll();
    }

    /**
     * Returns null when l.dat is missing or cannot be read, which sends the constructor on to the
     * next source; Gson also returns null for an empty file.
     */
    private LevelStore loadFileLevels() {
        long started = System.currentTimeMillis();
        LevelStore result;
        try (BufferedReader reader = new BufferedReader(new FileReader(levelsFile))) {
            result = gson.fromJson(reader, LevelStore.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        System.err.println("loaded file levels in " + (System.currentTimeMillis() - started) + " ms");
        return result;
    }

    /**
     * Null when the preference key is absent.
     */
    private LevelStore loadPrefLevels() {
        long started = System.currentTimeMillis();
        LevelStore result = prefs.getObject("levels_full_storage", null);
        System.err.println("loaded pref levels in " + (System.currentTimeMillis() - started) + " ms");
        return result;
    }

    /**
     * Ids whose flags are locked, the same test as isFinished, in map order.
     */
    public List<String> getUnlockedIds() {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, EventFlags> entry : levels.entrySet()) {
            if (entry.getValue().isLocked()) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * Returns the entry's endTime, not its startTime, or 0 for an unknown id.
     */
    public long getStartTime(String id) {
        EventFlags flags = levels.get(id);
        if (flags == null) {
            return 0;
        }
        return flags.getEndTime();
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    /**
     * Builds flags from the saved-level rows, merges in the liked-level rows and stores the count
     * of locked levels. States not yet synced map onto the flags that collectStates reports: a
     * selected level whose unlock was not synced gets visible, and a locked level whose finish was
     * not synced gets pinned.
     */
    private static void migrateFromDatabase(Preferences prefs, LevelStore store) {
        Map<String, EventFlags> levels = store.getLevels();
        int finished = 0;

        List<DbLevelRow> levelRows = AppDatabase.getInstance().savedLevelDao().getAll();
        if (levelRows != null && !levelRows.isEmpty()) {
            for (DbLevelRow row : levelRows) {
                EventFlags flags = levels.get(row.getId());
                if (flags == null) {
                    flags = new EventFlags();
                    levels.put(row.getId(), flags);
                }
                flags.setActive(row.isActive());
                flags.setSelected(row.getTier().equals("exclusive") ? row.isExclusiveSelected() : row.isSelected());
                flags.setLocked(row.isLocked());
                flags.setVisible(!row.isUnlockSynced() && flags.isSelected());
                flags.setPinned(!row.isFinishSynced() && flags.isLocked());
                flags.setEndTime(row.getEndTime());
                flags.setStartTime(row.getStartTime());
                if (flags.isLocked()) {
                    finished++;
                }

                // Integer.MAX_VALUE marks a missing value. Otherwise typeCode becomes the steps
                // done: with 10 pages and 4 left, it is 6, which is the getStepsTarget choice
                // minus the remaining count.
                int progress = prefs.getInt("watch_ads_left" + row.getId(), Integer.MAX_VALUE);
                if (progress != Integer.MAX_VALUE) {
                    flags.setTypeCode((byte) (("exclusive".equals(row.getTier()) && !row.isLocked()
                            ? row.getSize() : row.getPages()) - progress));
                }
            }
        }

        List<DbPackRow> packRows = AppDatabase.getInstance().likedLevelDao().getAll();
        if (packRows != null && !packRows.isEmpty()) {
            for (DbPackRow packRow : packRows) {
                EventFlags flags = levels.get(packRow.getId());
                if (flags == null) {
                    flags = new EventFlags();
                    levels.put(packRow.getId(), flags);
                }
                flags.setHidden(true);
                // Keeps the later of the two end times, or the row's when the entry has none.
                if (flags.getEndTime() == 0 || packRow.getEndTime() > flags.getEndTime()) {
                    flags.setEndTime(packRow.getEndTime());
                }
            }
        }

        store.setCount(finished);
    }

    /**
     * Hidden entries sorted newest endTime first. Equal times keep the map's iteration order,
     * which a HashMap does not fix.
     */
    public List<String> getRecentIds() {
        List<Map.Entry<String, EventFlags>> items = new ArrayList<>();
        for (Map.Entry<String, EventFlags> entry : levels.entrySet()) {
            if (entry.getValue().isHidden()) {
                items.add(entry);
            }
        }
        Collections.sort(items, new Comparator<Map.Entry<String, EventFlags>>() {
            @Override
            public int compare(Map.Entry<String, EventFlags> first, Map.Entry<String, EventFlags> second) {
                return Long.compare(second.getValue().getEndTime(), first.getValue().getEndTime());
            }
        });
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, EventFlags> entry : items) {
            result.add(entry.getKey());
        }
        return result;
    }

    /**
     * Steps still needed; an unknown id counts as 0 stored, so the full target is returned.
     */
    public int getProgressDelta(ContentItem item) {
        int target = getStepsTarget(item);
        EventFlags flags = levels.get(item.getId());
        int stored = flags == null ? 0 : flags.getTypeCode();
        return target - stored;
    }

    /**
     * Returns startTime, which finishLevel and markFinishedList set, or 0 for an unknown id.
     */
    public long getLastPlayed(String id) {
        EventFlags flags = levels.get(id);
        if (flags == null) {
            return 0;
        }
        return flags.getStartTime();
    }

    /**
     * Tests the active flag by calling isWatched.
     */
    public boolean isFinishedInfo(ContentItem item) {
        return isWatched(item.getId());
    }

    public boolean isWatched(String id) {
        EventFlags flags = levels.get(id);
        return flags != null && flags.isActive();
    }

    /**
     * Tests the locked flag by calling isFinished.
     */
    public boolean isMarkedInfo(ContentItem item) {
        return isFinished(item.getId());
    }
}
