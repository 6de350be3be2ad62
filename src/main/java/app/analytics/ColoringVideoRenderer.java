/*
 * A worker thread that turns the saved coloring steps of one, two or four levels into a single MP4
 * file. run() calls loadAll, which decodes each level's color, line and optional texture bitmaps
 * and builds an AreaDetector; renderAll then replays each level's saved steps into frames;
 * encodeVideo tiles the frames and hands them to VideoEncoder. The listener field doubles as a
 * stop flag: it is set to null after an error or on completion, and loadAll stops once it is null.
 * Loading reports progress from 0 to 0.5 and frame rendering from 0.5 to 0.9.
 */
package app.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.core.graphics.ColorUtils;

import areas.Area;
import areas.AreaDetector;

import app.levels.ContentItem;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.model.Step;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColoringVideoRenderer extends Thread {

    /**
     * No-op progress callback passed to AreaDetector, whose own progress is not forwarded.
     */
    private static void ignoreProgress(double progress) {
    }

    /**
     * Every callback is invoked on this worker thread, not on the main thread.
     */
    public interface ProgressListener {
        void onProgress(Float progress);

        void onComplete();

        void onError(String message);
    }

    /**
     * Share of the 0 to 0.5 loading range given to each level, e.g. 0.25 for two levels.
     */
    private float progressStep;
    private ProgressListener listener;
    /**
     * The caller's own list: loadAll removes items from it, so it is empty once loading ends.
     * levels is a copy that keeps the original order for the layout in encodeVideo.
     */
    private final List<ContentItem> loadQueue;
    private final List<ContentItem> levels;
    /**
     * Levels that loaded without error, in load order; renderAll consumes this list.
     */
    private final List<ContentItem> readyLevels = new ArrayList<>();
    /**
     * The caller's maps; each level's entries are removed as it loads, so on a size mismatch only
     * files of levels not yet loaded remain to be deleted.
     */
    private final Map<ContentItem, File> colorFiles;
    private final Map<ContentItem, File> lineFiles;
    private final Map<ContentItem, File> textureFiles;
    private final Map<ContentItem, AreaDetector> pixelMaps = new HashMap<>();
    private final Map<ContentItem, Bitmap> sourceBitmaps = new HashMap<>();
    private final Map<ContentItem, List<Bitmap>> frameMaps = new HashMap<>();

    public ColoringVideoRenderer(List<ContentItem> argLevels, Map<ContentItem, File> argColorFiles, Map<ContentItem, File> argLineFiles, Map<ContentItem, File> argTextureFiles, ProgressListener progressListener) {
        loadQueue = argLevels;
        levels = new ArrayList<>(argLevels);
        colorFiles = argColorFiles;
        lineFiles = argLineFiles;
        textureFiles = argTextureFiles;
        listener = progressListener;
        progressStep = 0.5f / levels.size();
    }

    /**
     * Progress for a level is offset by the count of levels already loaded, e.g. for the second of
     * two levels progressStep is 0.25, so the reports start at 0.25 and reach 0.2625 after the
     * color bitmap. Precondition: colorFiles and lineFiles hold an entry for item, and
     * textureFiles does too when item is enabled, since a null File makes the FileInputStream
     * constructor throw.
     */
    private void loadLevel(ContentItem item) {
        try {
            Set<Integer> setSize = new HashSet<>();
            listener.onProgress(progressStep * sourceBitmaps.size());
            InputStream colorStream = new FileInputStream(colorFiles.remove(item));
            Bitmap source = BitmapFactory.decodeStream(colorStream);
            colorStream.close();
            listener.onProgress(progressStep * sourceBitmaps.size() + progressStep * 0.05f);
            InputStream lineStream = new FileInputStream(lineFiles.remove(item));
            Bitmap line = BitmapFactory.decodeStream(lineStream);
            lineStream.close();

            Bitmap texture = null;

            // Only enabled items load a texture; otherwise AreaDetector receives a null texture.
            if (item.isEnabled()) {
                InputStream textureStream = new FileInputStream(textureFiles.remove(item));
                texture = BitmapFactory.decodeStream(textureStream);
                textureStream.close();

                // BitmapFactory.decodeStream returns null for data it cannot decode.
                if (texture == null) {
                    listener.onError("Texture bitmap error");
                    // Clearing the listener reports only the first error and stops loading of
                    // later levels.
                    listener = null;
                    return;
                }
                setSize.add(texture.getWidth());
                setSize.add(texture.getHeight());
                listener.onProgress(progressStep * sourceBitmaps.size() + progressStep * 0.075f);
            }
            listener.onProgress(progressStep * sourceBitmaps.size() + progressStep * 0.1f);
            // The color and line bitmaps are checked only after the texture, so a texture error is
            // the one reported when both fail.
            if (source == null || line == null) {
                listener.onError("Black or Color bitmap error");
                listener = null;
                return;
            }
            // Widths and heights go into one set, so one distinct value means all bitmaps are
            // square and equal, e.g. 600x600 everywhere gives {600}, while a 600x800 line bitmap
            // gives {600, 800} and fails.
            setSize.add(source.getWidth());
            setSize.add(source.getHeight());
            setSize.add(line.getWidth());
            setSize.add(line.getHeight());

            // All bitmaps must be square and of the same size
            if (setSize.size() != 1) {
                for (File fileToDelete : colorFiles.values()) {
                    fileToDelete.delete();
                }
                for (File fileToDelete : lineFiles.values()) {
                    fileToDelete.delete();
                }
                if (textureFiles != null) {
                    for (File fileToDelete : textureFiles.values()) {
                        fileToDelete.delete();
                    }
                }
                listener.onError("Different bitmap sizes");
                listener = null;
                return;
            }

            // Built from the line bitmap and texture, not from the color bitmap.
            AreaDetector pixelMap = new AreaDetector(line, texture, ColoringVideoRenderer::ignoreProgress);
            pixelMaps.put(item, pixelMap);
            // readyLevels and sourceBitmaps are updated before the last report, so
            // sourceBitmaps.size() already counts this level.
            readyLevels.add(item);
            sourceBitmaps.put(item, source);
            listener.onProgress(progressStep * sourceBitmaps.size() + progressStep * 0.5f);
        } catch (IOException e) {
            listener.onError("IO error");
            listener = null;
        } catch (OutOfMemoryError e) {
            if (!AppPreferences.isLowResVersion()) {
                Analytics.logEvent(Analytics.AnalyticsEvent.BecomeLowRes);
                AppPreferences.markLowResVersion();
            }
            listener.onError("OOM error");
            listener = null;
        }
    }

    /**
     * Rendering starts only when every level loaded, because any failure nulls the listener.
     */
    private void loadAll() {
        while (!loadQueue.isEmpty() && listener != null) {
            loadLevel(loadQueue.remove(0));
        }
        if (listener != null) {
            renderAll();
        }
    }

    /**
     * encodeVideo runs even if some levels produced no frames; its size check then reports the
     * error.
     */
    private void renderAll() {
        while (!readyLevels.isEmpty()) {
            renderFrames(readyLevels.remove(0));
        }
        encodeVideo();
    }

    /**
     * Replays the level's saved steps on the AreaDetector pixel buffer: a step landing on an empty
     * pixel (0) fills the whole area with that label, and frames are captured as the fills
     * progress. Fills use editPixels when present, else the area color, or a tiled pattern with
     * computed alpha. Each captured frame is scaled to a square on a white background.
     */
    private void renderFrames(ContentItem item) {
        AreaDetector pixelMap = pixelMaps.get(item);
        Bitmap sourceBitmap = sourceBitmaps.get(item);
        try {
            List<Area> areas = pixelMap.getAreas();
            boolean isLowRes = AppPreferences.isLowResVersion();
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Bitmap coloredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] pixels = pixelMap.getPixels();
            short[] labels = pixelMap.getLabels();
            int[] editPixels = pixelMap.getEditPixels();
            List<Bitmap> frames = new ArrayList<>();
            // Returns without frames, so encodeVideo's check that every level has frames fails.
            List<Step> steps = DataManager.getInstance().getSavedSteps(item.getId());
            if (steps == null || steps.isEmpty()) {
                listener.onError("No saved progress");
                return;
            }
            int index = 0;
            // Capture a frame roughly every 1% of the replayed steps
            int stepN = Math.max((int) (steps.size() * 1f / 100), 1);
            for (Step step : steps) {
                byte[][] data = null;

                // Coordinates are halved before use, e.g. (400, 250) becomes (200, 125).
                if (isLowRes) {
                    step.setX(step.getX() / 2);
                    step.setY(step.getY() / 2);
                }

                // Row-major index; a position past the end of the buffer counts as not empty, so
                // the step draws nothing.
                int pos = step.getY() * width + step.getX();
                boolean isEmpty = pos < pixels.length && (pixels[pos] == 0);

                if (isEmpty) {
                    short label = labels[step.getY() * width + step.getX()];
                    for (Area area : areas) {
                        if (label != area.getId()) {
                            continue;
                        }
                        List<Point> pointList = area.getPoints();
                        List<PatternItem> patterns = PatternRegistry.allPatterns;
                        // A pattern is used only when the registry entry at the step's pattern
                        // index exists and has an id above 0; otherwise the area gets a solid
                        // fill.
                        if (patterns.get(step.getPattern()) != null && patterns.get(step.getPattern()).getId() > 0) {
                            data = patterns.get(step.getPattern()).getPixels();
                        }
                        // Luminance is clamped to at least 0.35 and add raises alpha for darker
                        // colors, e.g. black gives lum 0.35 and add 165.75, so a pattern byte of 0
                        // gives alpha127 127 and alpha 127*0.35+165.75, cast to 210; white gives
                        // add 0, so alpha equals alpha127.
                        double lum = Math.max(0.35, ColorUtils.calculateLuminance(area.getColor()));
                        double add = 255.0 * (1.0 - lum);
                        // Each point holds a run of pixel indices from x to y
                        for (Point point : pointList) {
                            for (int i = point.x; i <= point.y; i++) {
                                if (data == null) {
                                    if (editPixels == null) {
                                        pixels[i] = area.getColor();
                                    } else {
                                        pixels[i] = editPixels[i];
                                    }
                                } else {
                                    int x = i % width;
                                    int y = i / width;
                                    // The pattern tiles by wrapping x over its rows and y over its
                                    // columns; pattern bytes from -128 to 127 give alpha127 from
                                    // 255 to 0.
                                    int alpha127 = (127 - data[x % data.length][y % data[0].length]);
                                    pixels[i] = ColorUtils.setAlphaComponent(area.getColor(), Math.min(255, (int) (alpha127 * lum + add)));
                                }
                            }
                        }
                        break;
                    }
                    // The whole buffer is copied into the bitmap after each fill, then the source
                    // color bitmap is drawn over the fills.
                    coloredBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                    Canvas canvas = new Canvas(coloredBitmap);
                    canvas.drawBitmap(sourceBitmap, 0, 0, null);
                }

                boolean modStep = index % stepN == 0;

                // The last step always yields a frame, so the finished picture is the final frame.
                if (modStep || steps.indexOf(step) == steps.size() - 1) {
                    // Four levels use 300-pixel frames so a 2x2 grid fits 600x600; otherwise
                    // frames are 600 pixels, and two levels sit side by side in 1200x600.
                    int videoSize = 600;
                    if (levels.size() == 4) {
                        videoSize = 300;
                    }
                    Bitmap resizeBitmap = Bitmap.createScaledBitmap(coloredBitmap, videoSize, videoSize, false);
                    Bitmap frame = Bitmap.createBitmap(resizeBitmap.getWidth(), resizeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas frameCanvas = new Canvas(frame);
                    frameCanvas.drawColor(Color.WHITE);
                    frameCanvas.drawBitmap(resizeBitmap, 0, 0, null);
                    frames.add(frame);
                }

                index++;
                listener.onProgress(0.5f + (1f / steps.size() * index) * 0.4f);
            }

            // The captured frames are separate bitmaps, so the working bitmaps can be recycled.
            sourceBitmap.recycle();
            coloredBitmap.recycle();
            frameMaps.put(item, frames);
        } catch (OutOfMemoryError e) {
            App.getInstance().trimMemory();
        }
    }

    /**
     * Called by VideoEncoder; the file argument is not used, and clearing the listener ends
     * reporting.
     */
    private void onVideoReady(File file) {
        listener.onComplete();
        listener = null;
    }

    /**
     * Runs only when every level has frames. One level is encoded full-frame, two side by side,
     * four in a 2x2 grid, and any other count reports an error. Shorter frame lists repeat their
     * last frame until the longest ends, a half-transparent 120x120 app icon is drawn in the
     * bottom-right corner, and ten copies of the last frame are appended as a hold.
     */
    private void encodeVideo() {
        if (!frameMaps.isEmpty() && levels.size() == frameMaps.size()) {
            Bitmap icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_launcher), 120, 120, false);
            Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            iconPaint.setAlpha(128);
            VideoEncoder encoder = new VideoEncoder(this::onVideoReady);
            File videoFile = new File(AppFiles.getFilesSubdir(), "ColoringProcess.mp4");
            if (levels.size() > 1) {
                List<Bitmap> composit = new ArrayList<>();
                if (levels.size() == 2) {
                    // Two levels side by side
                    List<Bitmap> bitmap1 = frameMaps.remove(levels.get(0));
                    List<Bitmap> bitmap2 = frameMaps.remove(levels.get(1));
                    int frameCount = Math.max(bitmap1.size(), bitmap2.size());
                    for (int i = 0; i < frameCount; i++) {
                        Bitmap frame = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
                        Bitmap left = i < bitmap1.size() ? bitmap1.get(i) : bitmap1.get(bitmap1.size() - 1);
                        Bitmap right = i < bitmap2.size() ? bitmap2.get(i) : bitmap2.get(bitmap2.size() - 1);
                        Canvas frameCanvas = new Canvas(frame);
                        frameCanvas.drawBitmap(left, 0, 0, null);
                        frameCanvas.drawBitmap(right, left.getWidth(), 0, null);
                        frameCanvas.drawBitmap(icon, frame.getWidth() - icon.getWidth(), frame.getHeight() - icon.getHeight(), iconPaint);
                        composit.add(frame);
                    }
                    for (Bitmap bitmap : bitmap1) {
                        bitmap.recycle();
                    }
                    for (Bitmap bitmap : bitmap2) {
                        bitmap.recycle();
                    }
                    // addFrame is called once per composite frame with its size, the output file
                    // and the frame count, before the list is passed in with setFrames.
                    for (Bitmap bitmap : composit) {
                        if (!encoder.isCancelled()) {
                            encoder.addFrame(bitmap.getWidth(), bitmap.getHeight(), videoFile, composit.size());
                        }
                    }
                    for (int i = 0; i < 10; i++) {
                        composit.add(Bitmap.createBitmap(composit.get(composit.size() - 1)));
                    }
                    encoder.setFrames(composit);
                } else if (levels.size() == 4) {
                    // Four levels in a 2x2 grid
                    List<Bitmap> bitmap1 = frameMaps.remove(levels.get(0));
                    List<Bitmap> bitmap2 = frameMaps.remove(levels.get(2));
                    List<Bitmap> bitmap3 = frameMaps.remove(levels.get(1));
                    List<Bitmap> bitmap4 = frameMaps.remove(levels.get(3));
                    int frameCount = Math.max(Math.max(bitmap1.size(), bitmap2.size()), Math.max(bitmap3.size(), bitmap4.size()));
                    for (int i = 0; i < frameCount; i++) {
                        Bitmap frame = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                        Bitmap first = i < bitmap1.size() ? bitmap1.get(i) : bitmap1.get(bitmap1.size() - 1);
                        Bitmap second = i < bitmap2.size() ? bitmap2.get(i) : bitmap2.get(bitmap2.size() - 1);
                        Bitmap third = i < bitmap3.size() ? bitmap3.get(i) : bitmap3.get(bitmap3.size() - 1);
                        Bitmap fourth = i < bitmap4.size() ? bitmap4.get(i) : bitmap4.get(bitmap4.size() - 1);
                        Canvas frameCanvas = new Canvas(frame);
                        frameCanvas.drawBitmap(first, 0, 0, null);
                        frameCanvas.drawBitmap(second, first.getWidth(), 0, null);
                        frameCanvas.drawBitmap(third, 0, first.getHeight(), null);
                        frameCanvas.drawBitmap(fourth, first.getWidth(), first.getHeight(), null);
                        frameCanvas.drawBitmap(icon, frame.getWidth() - icon.getWidth(), frame.getHeight() - icon.getHeight(), iconPaint);
                        composit.add(frame);
                        // Each source frame is recycled once drawn, except the last of each list,
                        // which later grid frames reuse when that list is shorter.
                        if (i < bitmap1.size() - 1) {
                            first.recycle();
                        }
                        if (i < bitmap2.size() - 1) {
                            second.recycle();
                        }
                        if (i < bitmap3.size() - 1) {
                            third.recycle();
                        }
                        if (i < bitmap4.size() - 1) {
                            fourth.recycle();
                        }
                    }
                    for (Bitmap bitmap : composit) {
                        if (!encoder.isCancelled()) {
                            encoder.addFrame(bitmap.getWidth(), bitmap.getHeight(), videoFile, composit.size());
                        }
                    }
                    for (int i = 0; i < 10; i++) {
                        composit.add(Bitmap.createBitmap(composit.get(composit.size() - 1)));
                    }
                    encoder.setFrames(composit);
                } else {
                    // Reached with three levels or more than four.
                    listener.onError("Wrong levels size - " + levels.size());
                }
            } else {
                // The icon is drawn onto each frame in place, after addFrame is called for it.
                List<Bitmap> bitmap = this.frameMaps.remove(this.levels.get(0));
                for (Bitmap frame : bitmap) {
                    if (!encoder.isCancelled()) {
                        encoder.addFrame(frame.getWidth(), frame.getHeight(), videoFile, bitmap.size());
                    }
                    Canvas canvas = new Canvas(frame);
                    canvas.drawBitmap(icon, frame.getWidth() - icon.getWidth(), frame.getHeight() - icon.getHeight(), iconPaint);
                }
                for (int i = 0; i < 10; i++) {
                    bitmap.add(Bitmap.createBitmap(bitmap.get(bitmap.size() - 1)));
                }
                encoder.setFrames(bitmap);
            }
            // Called after setFrames so the encoder has the full frame list.
            encoder.finish();
        } else {
            listener.onError("No levels to generate");
        }
    }

    @Override
    public void run() {
        // Thread.run() with no Runnable does nothing, so loadAll carries the whole job.
        super.run();
        loadAll();
    }
}
