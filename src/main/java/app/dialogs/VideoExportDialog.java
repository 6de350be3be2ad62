/*
 * Collects the levels whose coloring steps are to be turned into a video, loads their files one
 * level at a time, and then hands everything to ColoringVideoRenderer while driving a progress
 * bar. The constructor fills pendingLevels and sets ready, and loadNextLevel takes the head of the
 * queue and asks AmazonApi for its files. EventBus loaded and progress events for the current
 * level update the file maps and the bar. startExportWhenReady then either moves on to the next
 * level or, once the queue is empty, starts rendering. Renderer callbacks are moved to the main
 * thread and end by telling the listener of success or failure and closing the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Step;

import app.levels.ContentItem;
import app.ui.binding.DialogGenerateGifBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AppFiles;
import app.analytics.ColoringVideoRenderer;

import events.BwLevelLoadedEvent;
import events.BwLevelProgressEvent;
import events.ColorLevelLoadedEvent;
import events.ColorLevelProgressEvent;
import events.LevelFailedEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelLoadEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelProgressEvent;

public class VideoExportDialog extends AppCompatDialog {

    /**
     * Queue of levels still to load, consumed from the front. readyLevels receives them in the
     * same order once their files are present and is the list the renderer gets.
     */
    private final List<ContentItem> pendingLevels = new ArrayList<>();
    private final List<ContentItem> readyLevels = new ArrayList<>();
    /**
     * Black-and-white, color and texture files per level, filled by the loaded-event handlers and
     * passed whole to the renderer.
     */
    private final Map<ContentItem, File> bwFiles = new HashMap<>();
    private final Map<ContentItem, File> colorFiles = new HashMap<>();
    private final Map<ContentItem, File> textureFiles = new HashMap<>();
    private final ProgressBar progressBar;

    private ExportListener listener;
    /**
     * True only when the constructor found every required level with saved steps; loadNextLevel
     * does nothing while it is false.
     */
    private boolean ready;

    private ContentItem currentLevel;
    /**
     * Becomes true on the first load progress event. It switches updateProgress from a flat zero
     * to weighted progress and makes renderer progress fill only the second half of the bar.
     */
    private boolean isProgressMode;

    /**
     * Number of levels queued at construction, stored as a float so the per-level fractions below
     * divide without truncation.
     */
    private final float levelCount;
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;

    public VideoExportDialog(Context context, ContentItem levelInfo, boolean isSeries, ExportListener listener) {
        super(context, R.style.AppTheme);

        DialogGenerateGifBinding binding = DialogGenerateGifBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressBar = binding.progressBar;

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.currentLevel = levelInfo;
        this.listener = listener;

        // Subscribe to the event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (isSeries) {
            // Part ids are built by replacing the last character: for jigsaw4x/cat_3 this queries
            // jigsaw4x/cat_1 through jigsaw4x/cat_4, keeping only parts that exist and have saved
            // steps.
            if (levelInfo.getId().startsWith("jigsaw4x/") || levelInfo.getId().startsWith("jigsaw4x_simple/")) {
                for (int i = 1; i <= 4; i++) {
                    String levelId = levelInfo.getId().substring(0, levelInfo.getId().length() - 1) + i;
                    ContentItem levelInfo2 = AmazonApi.getInstance().getLevelById(levelId);
                    if (levelInfo2 != null) {
                        ArrayList<Step> steps = DataManager.getInstance().getSavedSteps(levelInfo2.getId());
                        if (steps != null && !steps.isEmpty()) {
                            pendingLevels.add(levelInfo2);
                        }
                    }
                }

                // Missing or stepless parts leave ready false, so nothing loads and failure is
                // reported at once.
                if (pendingLevels.size() == 4) {
                    ready = true;
                } else {
                    listener.onFailed();
                    Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
                }
            } else if (levelInfo.getId().startsWith("jigsaw/") || levelInfo.getId().startsWith("jigsaw_simple/")) {
                String id1;
                String id2;
                // An id ending in _1 is paired with the same id ending in 2, and any other id is
                // treated as part 2 and paired with its 1 counterpart, so part 1 is always queued
                // first.
                if (levelInfo.getId().endsWith("_1")) {
                    id1 = levelInfo.getId();
                    id2 = levelInfo.getId().substring(0, levelInfo.getId().length() - 1) + "2";
                } else {
                    id1 = levelInfo.getId().substring(0, levelInfo.getId().length() - 1) + "1";
                    id2 = levelInfo.getId();
                }

                ContentItem levelInfo1 = AmazonApi.getInstance().getLevelById(id1);
                ContentItem levelInfo2 = AmazonApi.getInstance().getLevelById(id2);

                if (levelInfo1 != null && levelInfo2 != null) {
                    ArrayList<Step> steps1 = DataManager.getInstance().getSavedSteps(levelInfo1.getId());
                    ArrayList<Step> steps2 = DataManager.getInstance().getSavedSteps(levelInfo2.getId());

                    if (steps1 != null && !steps1.isEmpty() && steps2 != null && !steps2.isEmpty()) {
                        pendingLevels.add(levelInfo1);
                        pendingLevels.add(levelInfo2);
                    }

                    // Like the four-part case, a partial two-part series reports failure at
                    // once; if either level is not found, nothing is reported.
                    if (pendingLevels.size() == 2) {
                        ready = true;
                    } else {
                        listener.onFailed();
                        Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Other series levels are exported alone; without saved steps this path reports no
                // failure and only relies on the dismiss-on-show below.
                ArrayList<Step> steps = DataManager.getInstance().getSavedSteps(levelInfo.getId());
                if (steps != null && !steps.isEmpty()) {
                    pendingLevels.add(levelInfo);
                    ready = true;
                }
            }
        } else {
            ArrayList<Step> steps = DataManager.getInstance().getSavedSteps(levelInfo.getId());
            if (steps != null && !steps.isEmpty()) {
                pendingLevels.add(levelInfo);
                ready = true;
            } else {
                listener.onFailed();
                Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
            }
        }

        // With nothing to load, the dialog closes as soon as it is shown.
        if (!ready) {
            setOnShowListener(dialog -> dismiss());
        }

        // Fixed before loading starts so the progress fractions keep the same denominator while
        // the queue shrinks.
        levelCount = pendingLevels.size();
        loadNextLevel();
    }

    /**
     * Called after each file arrives. It returns until the current level has both black-and-white
     * and color files, plus a texture file when the level is enabled.
     */
    private void startExportWhenReady() {
        if (bwFiles.get(currentLevel) == null || colorFiles.get(currentLevel) == null) {
            return;
        }
        if (currentLevel.isEnabled() && textureFiles.get(currentLevel) == null) {
            return;
        }

        readyLevels.add(currentLevel);

        if (!pendingLevels.isEmpty()) {
            loadNextLevel();
            return;
        }

        // Each renderer callback is re-posted to the main looper so that the bar, the listener and
        // the dialog are touched on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        ColoringVideoRenderer.ProgressListener progressListener = new ColoringVideoRenderer.ProgressListener() {
            @Override
            public void onProgress(Float progress) {
                if (isProgressMode) {
                    mainHandler.post(() -> onSecondHalfProgress(progress));
                } else {
                    mainHandler.post(() -> onFirstHalfProgress(progress));
                }
            }

            private void onSecondHalfProgress(Float progress) {
                // Maps renderer progress into the upper half, e.g. 0.4 becomes 0.7, because
                // loading already filled the lower half.
                float newProgress = progress * 0.5f + 0.5f;
                setProgressValue(newProgress);
            }

            // When no load progress was ever reported, the renderer's value spans the whole bar.
            private void onFirstHalfProgress(Float progress) {
                setProgressValue(progress);
            }

            @Override
            public void onComplete() {
                mainHandler.post(this::onVideoReady);
            }

            // Reads the fixed output file ColoringProcess.mp4 in the app files subdirectory and
            // turns it into a content URI through the app's file provider authority.
            private void onVideoReady() {
                File videoFilePath = new File(AppFiles.getFilesSubdir(), "ColoringProcess.mp4");
                Uri uri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.fileprovider", videoFilePath);

                if (uri != null) {
                    if (listener != null) {
                        listener.onExported(uri, videoFilePath);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                dismiss();
            }

            @Override
            public void onError(String message) {
                mainHandler.post(this::onFailure);
            }

            private void onFailure() {
                if (listener != null) {
                    listener.onFailed();
                }

                dismiss();
            }
        };

        ColoringVideoRenderer coloringVideoRenderer = new ColoringVideoRenderer(
            readyLevels,
            bwFiles,
            colorFiles,
            textureFiles,
            progressListener
        );
        coloringVideoRenderer.start();
    }

    private void loadNextLevel() {
        if (!ready || pendingLevels.isEmpty()) {
            return;
        }
        // Removing the head makes it the level whose id the event handlers below accept; its
        // loading is then started through ensureLevelFiles.
        currentLevel = pendingLevels.remove(0);
        AmazonApi.getInstance().ensureLevelFiles(currentLevel, false);
    }

    /**
     * The loading stage fills at most half the bar: the weights sum to 0.5 for textured (0.166 +
     * 0.167 + 0.167) and untextured (0.25 + 0.25) levels alike, so with every fraction at 1 the
     * bar reaches 50.
     */
    private void updateProgress() {
        float progress;
        if (!isProgressMode) {
            progress = 0f;
        } else if (currentLevel.isEnabled()) {
            progress = bwProgress * 0.166f + colorProgress * 0.167f + textureProgress * 0.167f;
        } else {
            progress = bwProgress * 0.25f + colorProgress * 0.25f;
        }
        setProgressValue(progress);
    }

    private void setProgressValue(float progress) {
        // Converts the 0 to 1 fraction to the bar's integer value by multiplying by 100 and
        // truncating, e.g. 0.255 gives 25.
        progressBar.setProgress((int) (progress * 100));
    }

    @Subscribe
    public void onBwLevelLoad(BwLevelLoadedEvent event) {
        // Events for any other level id are ignored, so late events from an earlier level cannot
        // overwrite the current level's entries.
        if (currentLevel == null || !event.getLevelId().equals(currentLevel.getId())) {
            return;
        }

        bwFiles.put(currentLevel, event.getFile());
        // The completed fraction counts finished levels, e.g. the first of two levels loaded gives
        // 1 / 2 = 0.5.
        bwProgress = bwFiles.size() / levelCount;

        updateProgress();
        startExportWhenReady();
    }

    @Subscribe
    public void onBwLevelProgress(BwLevelProgressEvent event) {
        if (currentLevel == null || !event.getLevelId().equals(currentLevel.getId())) {
            return;
        }

        isProgressMode = true;
        // Each level owns an equal slice: with two levels and one already loaded, a progress of
        // 0.5 gives 0.5 × 1 + 0.5 × 0.5 = 0.75.
        float partition = 1f / levelCount;
        bwProgress = (partition * bwFiles.size()) + (partition * event.getProgress());
        updateProgress();
    }

    @Subscribe
    public void onColorLevelLoad(ColorLevelLoadedEvent event) {
        if (currentLevel == null || !event.getLevelId().equals(currentLevel.getId())) {
            return;
        }

        colorFiles.put(currentLevel, event.getFile());
        colorProgress = colorFiles.size() / levelCount;

        updateProgress();
        startExportWhenReady();
    }

    @Subscribe
    public void onColorLevelProgress(ColorLevelProgressEvent event) {
        if (currentLevel == null || !event.getLevelId().equals(currentLevel.getId())) {
            return;
        }

        isProgressMode = true;
        float partition = 1f / levelCount;
        colorProgress = (partition * colorFiles.size()) + (partition * event.getProgress());
        updateProgress();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared so that renderer callbacks arriving after the window is gone reach no listener,
        // since those callbacks check for null.
        listener = null;
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLevelFailedToLoad(LevelFailedEvent event) {
        // Not filtered by level id, so any LevelFailedEvent seen while registered closes the
        // dialog with a connection message.
        Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Subscribe
    public void onTextureLevelLoad(TextureLevelLoadEvent event) {
        if (currentLevel == null || !event.getLevelId().equals(currentLevel.getId())) {
            return;
        }

        textureFiles.put(currentLevel, event.getFile());
        textureProgress = textureFiles.size() / levelCount;

        updateProgress();
        startExportWhenReady();
    }

    @Subscribe
    public void onTextureLevelProgress(TextureLevelProgressEvent event) {
        if (currentLevel == null || !event.getLevelId().equals(currentLevel.getId())) {
            return;
        }

        isProgressMode = true;
        float partition = 1f / levelCount;
        textureProgress = (partition * textureFiles.size()) + (partition * event.getProgress());
        updateProgress();
    }

    public interface ExportListener {
        void onExported(Uri uri, File file);

        void onFailed();
    }
}
