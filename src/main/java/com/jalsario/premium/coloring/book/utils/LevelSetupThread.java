/*
 * Loads a level's black-and-white and color images, plus a texture for exclusive levels, on a
 * background thread. It checks that they are all square and the same size. It then passes the
 * black-and-white bitmap and a BitmapToJson built from the color and texture bitmaps to the
 * listener. Progress runs from 0 to 0.1 while loading, and BitmapToJson reports the rest. Listener
 * callbacks run on this worker thread. Success and the handled failures each end in one onFinish
 * call, with null on failure, after which the listener field is cleared.
 */
package com.jalsario.premium.coloring.book.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.jalsario.premium.coloring.book.game.BitmapToJson;
import com.jalsario.premium.coloring.book.model.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import app.analytics.AppPreferences;

public class LevelSetupThread extends Thread {

    public interface LevelSetupListener {
        void onFinish(Pair<Bitmap, BitmapToJson> result);
        void onProgressUpdate(Float progress);
    }

    private Level level;
    private File bwFile;
    private File colorFile;
    private File textureFile;
    private LevelSetupListener listener;

    public LevelSetupThread(Level level, File bwFile, File colorFile, File textureFile, LevelSetupListener listener) {
        this.level = level;
        this.bwFile = bwFile;
        this.colorFile = colorFile;
        this.textureFile = textureFile;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        try {
            Set<Integer> sizes = new HashSet<>();

            listener.onProgressUpdate(0f);
            FileInputStream fis = new FileInputStream(bwFile);
            Bitmap bwBitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            listener.onProgressUpdate(0.05f);
            fis = new FileInputStream(colorFile);
            Bitmap colorBitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            Bitmap textureBitmap = null;

            if (level.isExclusive()) {
                fis = new FileInputStream(textureFile);
                textureBitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                // For exclusive levels, a texture that cannot be decoded ends setup before the
                // other bitmaps are checked, and unlike the size check it leaves the files on
                // disk.
                if (textureBitmap == null) {
                    listener.onFinish(null);
                    listener = null;
                    return;
                }
                sizes.add(textureBitmap.getWidth());
                sizes.add(textureBitmap.getHeight());

                listener.onProgressUpdate(0.075f);
            }
            listener.onProgressUpdate(0.1f);

            if (bwBitmap == null || colorBitmap == null) {
                listener.onFinish(null);
                listener = null;
                return;
            }

            sizes.add(bwBitmap.getWidth());
            sizes.add(bwBitmap.getHeight());
            sizes.add(colorBitmap.getWidth());
            sizes.add(colorBitmap.getHeight());

            // All images must be square and of the same size
            if (sizes.size() != 1) {
                // A set of 1024x1024 images gives the set {1024}; one 1024x768 image adds 768,
                // making the size 2, so all the files are deleted.
                if (bwFile != null) bwFile.delete();
                if (colorFile != null) colorFile.delete();
                if (textureFile != null) textureFile.delete();
                listener.onFinish(null);
                listener = null;
                return;
            }

            Pair<Bitmap, BitmapToJson> result = Pair.create(
                    bwBitmap,
                    new BitmapToJson(colorBitmap, textureBitmap, p -> {
                        Float prepareProgress = 0.1f;
                        // Maps BitmapToJson progress p from 0..1 onto the remaining 0.1..1.0
                        // range; p = 0.5 reports 0.1 + 0.9 * 0.5 = 0.55.
                        Float progress = (float) ((1f - prepareProgress) * p);
                        listener.onProgressUpdate(progress + prepareProgress);

                    }));
            listener.onFinish(result);
            listener = null;
            return;
        } catch (IOException e) {

        } catch (OutOfMemoryError outOfMemoryError) {
            // Running out of memory switches the app to low-resolution mode; the analytics event
            // is logged only on the first switch.
            if (!AppPreferences.isLowResVersion()) {
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.BecomeLowRes);
                AppPreferences.markLowResVersion();
            }
        }
        // Reached after a caught IOException or OutOfMemoryError.
        listener.onFinish(null);
        listener = null;
    }
}
