/*
 * Loads up to three bitmaps and an optional SVG from files on a worker thread. It checks that
 * every loaded bitmap is square and that all share one side length, then builds an AreaDetector
 * from the second and third bitmaps. Progress, failure and success go to a ComparisonListener,
 * which is called from this thread rather than the UI thread. The third bitmap is read only when
 * the ContentItem reports enabled, and the listener field is set to null after a final callback.
 */
package app.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;

import areas.AreaDetector;

import app.levels.ContentItem;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class ImageCompareTask extends Thread {

    /**
     * Callbacks run on the task's own thread; onComplete receives the first bitmap, the rendered
     * SVG (null when absent or unparsable) and the detector.
     */
    public interface ComparisonListener {
        void onProgress(Float progress);

        void onError();

        void onComplete(Bitmap coloring, Picture svg, AreaDetector result);
    }

    private ContentItem purchases;
    private File firstFile;
    private File secondFile;
    private File thirdFile;
    private File svgFile;
    private ComparisonListener listener;

    public ImageCompareTask(ContentItem purchases, File firstFile, File secondFile, File thirdFile, File svgFile, ComparisonListener listener) {
        this.purchases = purchases;
        this.firstFile = firstFile;
        this.secondFile = secondFile;
        this.thirdFile = thirdFile;
        this.svgFile = svgFile;
        this.listener = listener;
    }

    /**
     * Maps a detector progress p in 0..1 onto 0.1..1.0, continuing after the loading steps that
     * reported up to 0.1; for example 0.5 becomes 0.5*0.9+0.1 = 0.55.
     */
    private void reportProgress(double progress) {
        listener.onProgress((float) (progress * 0.9f) + 0.1f);
    }

    @Override
    public void run() {
        super.run();

        try {
            // Collects every width and height; being a set, equal values collapse, so a single
            // entry left means all bitmaps are square with the same side.
            Set<Integer> dimesions = new HashSet<>();

            // Loading reports fixed steps: 0 at start, 0.05 after the first bitmap, 0.075 after
            // the optional third, and 0.1 once the SVG step is done.
            listener.onProgress(0f);

            Bitmap coloring, pattern2, pattern3 = null;
            Picture svg = null;

            final FileInputStream fis1 = new FileInputStream(firstFile);
            // decodeStream returns null for undecodable data; that null is checked further down,
            // after the SVG step, together with the second bitmap.
            coloring = BitmapFactory.decodeStream(fis1);
            fis1.close();
            listener.onProgress(0.05f);
            final FileInputStream fis2 = new FileInputStream(secondFile);
            pattern2 = BitmapFactory.decodeStream(fis2);
            fis2.close();

            // A missing or undecodable third file is an error only when the item is enabled;
            // otherwise pattern3 stays null and is handed to AreaDetector as null.
            if (purchases.isEnabled()) {
                final FileInputStream fis3 = new FileInputStream(this.thirdFile);
                pattern3 = BitmapFactory.decodeStream(fis3);
                fis3.close();
                if (pattern3 == null) {
                    listener.onError();
                    listener = null;
                    return;
                }
                dimesions.add(pattern3.getWidth());
                dimesions.add(pattern3.getHeight());
                listener.onProgress(0.075f);
            }

            // The SVG is optional: a parse or read failure leaves svg null and loading continues.
            if (this.svgFile != null) {
                try (final FileInputStream svgFis = new FileInputStream(this.svgFile)) {
                    svg = SVG.getFromInputStream(svgFis).renderToPicture();
                } catch (SVGParseException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // the svg picture is optional, go on without it
                }
            }

            listener.onProgress(0.1f);

            if (coloring == null || pattern2 == null) {
                listener.onError();
                listener = null;
                return;
            }

            dimesions.add(coloring.getWidth());
            dimesions.add(coloring.getHeight());
            dimesions.add(pattern2.getWidth());
            dimesions.add(pattern2.getHeight());

            // Example: a 1024x1024 coloring and pattern give the set {1024}, size 1; a 1024x768
            // bitmap adds a second value and takes the error path.
            if (dimesions.size() == 1) {
                AreaDetector result = new AreaDetector(pattern2, pattern3, this::reportProgress);
                listener.onComplete(coloring, svg, result);
                listener = null;
            } else {
                // On a size mismatch the input files are deleted from disk before the error is
                // reported.
                if (firstFile != null) {
                    firstFile.delete();
                }
                if (secondFile != null) {
                    secondFile.delete();
                }
                if (thirdFile != null) {
                    thirdFile.delete();
                }
                if (svgFile != null) {
                    svgFile.delete();
                }
                listener.onError();
                listener = null;
            }
        } catch (IOException e) {
            listener.onError();
            listener = null;
        } catch (OutOfMemoryError ex) {
            if (!AppPreferences.isLowResVersion()) {
                Analytics.logEvent(Analytics.AnalyticsEvent.BecomeLowRes);
                AppPreferences.markLowResVersion();
            }
            listener.onError();
            listener = null;
        }
    }
}
