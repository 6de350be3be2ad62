/*
 * Shows a dimmed progress dialog that gathers the saved levels for a coloring-process export,
 * fetches each level's files one level at a time, and then hands them to GifGenerator. The
 * constructor picks the levels and calls loadNextLevel. loadNextLevel asks AmazonApi for the
 * current level's files, and the @Subscribe handlers store each file as its event arrives.
 * tryStartGeneration then moves on to the next level or, after the last one, starts the generator.
 * Results reach the caller through GifResultListener on the main thread, and the dialog dismisses
 * itself when generation ends or any level fails to load.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Step;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.utils.FileUtils;
import ic.GifGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import app.levels.ContentItem;

import events.BwLevelLoadedEvent;
import events.BwLevelProgressEvent;
import events.ColorLevelLoadedEvent;
import events.ColorLevelProgressEvent;
import events.LevelFailedEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelLoadEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelProgressEvent;

public class DialogGenerateGif extends AppCompatDialog {
    /**
     * Queue of levels still to fetch; loadNextLevel takes from its head, so levels load in the
     * order they were added here.
     */
    private final List<ContentItem> pendingLevels = new ArrayList<>();
    /**
     * Levels whose files have all arrived, in load order; this is the list passed to the
     * generator.
     */
    private final List<ContentItem> readyLevels = new ArrayList<>();
    /**
     * Number of levels chosen in the constructor, kept as a float so the progress divisions give
     * fractions, e.g. 1 of 4 levels loaded gives 0.25.
     */
    private final float levelCount;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Level whose files are being fetched; every file handler ignores events whose level id
     * differs from this item's file name.
     */
    private ContentItem currentLevel;
    private boolean allLevels;
    /**
     * Set only when the chosen levels have saved steps; while it is false, loadNextLevel fetches
     * nothing.
     */
    private boolean canGenerate;
    /**
     * Turned on by the first progress event. When on, loading fills the first half of the bar and
     * generation the second; when off, generation fills the whole bar.
     */
    private boolean isLoadingProgress;
    /**
     * Each of these three is the share, from 0 to 1, of all chosen levels whose file of that kind
     * has loaded, plus the current level's partial progress.
     */
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;
    /**
     * Downloaded files per level, one map per kind; tryStartGeneration checks them for the current
     * level, and the generator receives all three.
     */
    private Map<ContentItem, File> bwFiles = new HashMap<>();
    private Map<ContentItem, File> colorFiles = new HashMap<>();
    private Map<ContentItem, File> textureFiles = new HashMap<>();
    private GifResultListener listener;

    public DialogGenerateGif(Context context, ContentItem currentLevel, boolean allLevels, GifResultListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_generate_gif);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.currentLevel = currentLevel;
        this.allLevels = allLevels;
        this.listener = listener;

        // Registers before any file is requested so events for the first level reach the handlers.
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With allLevels, puzzles split into parts are exported together: four parts for the
        // jigsaw4x folders, two for the jigsaw folders, and any other level on its own.
        if (allLevels) {
            if (currentLevel.getFileName().startsWith("jigsaw4x/") || currentLevel.getFileName().startsWith("jigsaw4x_simple/")) {
                for (int i = 1; i <= 4; i++) {
                    // Replaces the last character of the file name with the part number, e.g.
                    // "jigsaw4x/cat_3" yields "jigsaw4x/cat_1" through "jigsaw4x/cat_4". Parts
                    // that are unknown or have no saved steps are skipped.
                    String levelId = currentLevel.getFileName().substring(0, (currentLevel.getFileName().length() - 1)) + i;
                    ContentItem levelItem = AmazonApi.getInstance().getLevelById(levelId);
                    if (levelItem != null) {
                        ArrayList<Step> steps = DataManager.getInstance().getSavedSteps(levelItem);
                        if (steps != null && !steps.isEmpty()) {
                            pendingLevels.add(levelItem);
                        }
                    }
                }
                // All four parts must have saved steps; otherwise the caller gets onError and
                // canGenerate stays false, so nothing is fetched.
                if (pendingLevels.size() == 4) {
                    canGenerate = true;
                } else {
                    listener.onError();
                    Toast.makeText(App.getContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            } else if (currentLevel.getFileName().startsWith("jigsaw/") || currentLevel.getFileName().startsWith("jigsaw_simple/")) {
                String level1, level2;
                // A name ending in "_1" is taken as the first part, and its partner ends in "2".
                // Any other name is taken as the second part, e.g. "jigsaw/dog_2" pairs with
                // "jigsaw/dog_1".
                if (currentLevel.getFileName().endsWith("_1")) {
                    level1 = currentLevel.getFileName();
                    level2 = currentLevel.getFileName().substring(0, (currentLevel.getFileName().length() - 1)) + "2";
                } else {
                    level1 = currentLevel.getFileName().substring(0, (currentLevel.getFileName().length() - 1)) + "1";
                    level2 = currentLevel.getFileName();
                }

                ContentItem levelItem1 = AmazonApi.getInstance().getLevelById(level1);
                ContentItem levelItem2 = AmazonApi.getInstance().getLevelById(level2);
                // If either part cannot be found, neither the error callback nor the size check
                // runs, and canGenerate stays false.
                if (levelItem1 != null && levelItem2 != null) {
                    ArrayList<Step> steps1 = DataManager.getInstance().getSavedSteps(levelItem1);
                    ArrayList<Step> steps2 = DataManager.getInstance().getSavedSteps(levelItem2);
                    // Both parts are added only together, so the size check below sees either 2 or
                    // 0.
                    if (steps1 != null && !steps1.isEmpty() &&
                            steps2 != null && !steps2.isEmpty()) {
                        pendingLevels.add(levelItem1);
                        pendingLevels.add(levelItem2);
                    }
                    if (pendingLevels.size() == 2) {
                        canGenerate = true;
                    } else {
                        listener.onError();
                        Toast.makeText(App.getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A level with no saved steps leaves canGenerate false, so loadNextLevel fetches
                // nothing.
                ArrayList<Step> steps = DataManager.getInstance().getSavedSteps(currentLevel);
                if (steps != null && !steps.isEmpty()) {
                    pendingLevels.add(currentLevel);
                    canGenerate = true;
                }
            }
        } else {
            ArrayList<Step> steps = DataManager.getInstance().getSavedSteps(currentLevel);
            if (steps != null && !steps.isEmpty()) {
                pendingLevels.add(currentLevel);
                canGenerate = true;
            }
        }

        // Fixed here, before loadNextLevel removes the first level from the queue; every progress
        // fraction divides by this total.
        levelCount = pendingLevels.size();

        // Starts the chain: each finished level in tryStartGeneration calls loadNextLevel again
        // until the queue is empty.
        loadNextLevel();
    }

    /**
     * Called after each file arrives. It acts only once the current level has its bw and color
     * files, plus a texture file when the level is textured.
     */
    private void tryStartGeneration() {
        if (bwFiles.get(currentLevel) != null &&
                colorFiles.get(currentLevel) != null &&
                (!currentLevel.isTextured() || textureFiles.get(currentLevel) != null)) {
            readyLevels.add(currentLevel);
            // An empty queue means this was the last level, so generation starts; otherwise the
            // next level's files are requested.
            if (pendingLevels.isEmpty()) {
                // Generator callbacks are posted to the main looper, so progress bar updates,
                // listener calls and dismiss run on the main thread whichever thread the generator
                // reports from.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                GifGenerator generator = new GifGenerator(readyLevels, bwFiles, colorFiles, textureFiles, new GifGenerator.Callback() {
                    @Override
                    public void onProgress(Float progress) {
                        // Without any earlier loading progress, generation progress is shown
                        // unscaled, e.g. 0.4 fills 40% of the bar.
                        if (isLoadingProgress) {
                            mainHandler.post(() -> reportMergedProgress(progress));
                        } else {
                            mainHandler.post(() -> reportDirectProgress(progress));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mainHandler.post(() -> notifyFailure());
                    }

                    @Override
                    public void onComplete() {
                        mainHandler.post(() -> notifySuccess());
                    }

                    private void reportDirectProgress(Float progress) {
                        showProgress(progress);
                    }

                    // Generation fills the second half of the bar after loading
                    private void reportMergedProgress(Float processProgress) {
                        showProgress(0.5f + processProgress * 0.5f);
                    }

                    private void notifySuccess() {
                        // Reports the file named ColoringProcess.mp4 in the video directory as the
                        // result, shared as a content Uri from the app's FileProvider authority.
                        File file = new File(FileUtils.getVideoDir(), "ColoringProcess.mp4");
                        Uri uri = FileProvider.getUriForFile(App.getContext(), "com.jalsario.fileprovider", file);
                        if (uri != null) {
                            // The listener is null once the dialog has detached, so a result
                            // posted after that is dropped, but dismiss still runs.
                            if (listener != null) {
                                listener.onSuccess(uri, file);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                        dismiss();
                    }

                    private void notifyFailure() {
                        if (listener != null) {
                            listener.onError();
                        }
                        dismiss();
                    }
                });
                generator.start();
            } else {
                loadNextLevel();
            }
        }
    }

    /**
     * Takes the next level and requests its files; the results come back as loaded and progress
     * events matched by file name. It does nothing when generation is not allowed or the queue is
     * empty.
     */
    private void loadNextLevel() {
        if (canGenerate && !pendingLevels.isEmpty()) {
            currentLevel = pendingLevels.remove(0);
            AmazonApi.getInstance().ensureLevelFiles(currentLevel, false);
        }
    }

    /**
     * Before the first progress event it shows 0, so a load that sends only loaded events leaves
     * the bar empty until the generator reports.
     */
    private void updateProgress() {
        float progress = 0f;

        // Loading takes the first half of the bar, split evenly between the file types
        if (isLoadingProgress) {
            // The textured weights add up to 0.5, like the untextured 0.25 + 0.25, so full loading
            // reaches the middle of the bar. For example, bw 1.0, color 0.5 and texture 0 give
            // 0.166 + 0.0835 = 0.2495.
            if (currentLevel.isTextured()) {
                progress = bwProgress * 0.166f + colorProgress * 0.167f + textureProgress * 0.167f;
            } else {
                progress = bwProgress * 0.25f + colorProgress * 0.25f;
            }
        }

        showProgress(progress);
    }

    private void showProgress(float progress) {
        // Converts a fraction from 0 to 1 into an integer percent, truncating, e.g. 0.375 becomes
        // 37.
        progressBar.setProgress((int) (progress * 100));
    }

    @Subscribe
    public void onBwLevelLoad(BwLevelLoadedEvent event) {
        // The file is stored under currentLevel, so this id check is what keeps events for other
        // levels out of the maps.
        if (currentLevel != null && event.getLevelId().equals(currentLevel.getFileName())) {
            bwFiles.put(currentLevel, event.getFile());
            // Counts the levels that have a bw file, e.g. the second of 4 levels gives 2 / 4 =
            // 0.5.
            bwProgress = bwFiles.size() / levelCount;
            updateProgress();

            // Runs after the progress update, so the bar shows this file before loading moves on
            // or generation starts.
            tryStartGeneration();
        }
    }

    @Subscribe
    public void onBwLevelProgress(BwLevelProgressEvent event) {
        if (currentLevel != null && event.getLevelId().equals(currentLevel.getFileName())) {
            isLoadingProgress = true;
            float levelProgress = 1f / levelCount;
            // Levels already loaded count in full and the current level counts by its event
            // progress, e.g. with 1 of 4 done and the event at 0.5: 0.25 + 0.125 = 0.375.
            bwProgress = bwFiles.size() * levelProgress + levelProgress * event.getProgress();
            updateProgress();
        }
    }

    @Subscribe
    public void onColorLevelLoad(ColorLevelLoadedEvent event) {
        if (currentLevel != null && event.getLevelId().equals(currentLevel.getFileName())) {
            colorFiles.put(currentLevel, event.getFile());
            colorProgress = colorFiles.size() / levelCount;
            updateProgress();

            tryStartGeneration();
        }
    }

    @Subscribe
    public void onColorLevelProgress(ColorLevelProgressEvent event) {
        if (currentLevel != null && event.getLevelId().equals(currentLevel.getFileName())) {
            isLoadingProgress = true;
            float levelProgress = 1f / levelCount;
            colorProgress = colorFiles.size() * levelProgress + levelProgress * event.getProgress();
            updateProgress();
        }
    }

    @Subscribe
    public void onTextureLevelLoad(TextureLevelLoadEvent event) {
        if (currentLevel != null && event.getLevelId().equals(currentLevel.getFileName())) {
            // tryStartGeneration needs the texture file only for textured levels.
            textureFiles.put(currentLevel, event.getFile());
            textureProgress = textureFiles.size() / levelCount;
            updateProgress();

            tryStartGeneration();
        }
    }

    @Subscribe
    public void onTextureLevelProgress(TextureLevelProgressEvent event) {
        if (currentLevel != null && event.getLevelId().equals(currentLevel.getFileName())) {
            isLoadingProgress = true;
            float levelProgress = 1f / levelCount;
            textureProgress = textureFiles.size() * levelProgress + levelProgress * event.getProgress();
            updateProgress();
        }
    }

    @Subscribe
    public void onLevelFailedToLoad(LevelFailedEvent levelLoadFailedEvent) {
        // Reacts to any failure event, whatever level it names: it shows a no-connection message
        // and closes the dialog without calling the listener.
        Toast.makeText(App.getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering stops further file events, and clearing the listener makes any generator
        // result posted later skip the caller.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        listener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Receives the outcome: onSuccess with the shared Uri and file, or onError when the required
     * parts lack saved steps, the Uri is null, or generation fails.
     */
    public interface GifResultListener {
        void onSuccess(Uri uri, File file);

        void onError();
    }
}
