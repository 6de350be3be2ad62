/*
 * Builds file locations under the app's internal files directory for music tracks, story and event
 * soundtracks, and shared, coloring and preview images. It also writes notification preview
 * bitmaps into a notifications subfolder. The path methods only build File objects; only the
 * notification preview methods check, create or delete files.
 */
package com.jalsario.premium.coloring.book.utils;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.Level;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static final String MUSIC_FILENAME_PREFIX = "track_";
    private static final String NOTIFICATIONS_DIRECTORY = "notifications";
    private static final String SHARE_DIRECTORY = "files";
    private static final String COLORING_DIRECTORY = "color_images";

    public static File getMusicFile(int trackNumber) {
        // Track 100 maps to a fixed file name; every other number follows the prefix pattern, so 5
        // gives track_5.mp3.
        if (trackNumber == 100) {
            return new File(App.getInstance().getFilesDir(), "audio_2020.06.15_11.06.57.726.mp3");
        }
        return new File(App.getInstance().getFilesDir(), MUSIC_FILENAME_PREFIX + trackNumber + ".mp3");
    }

    public static String getStorySoundTrackFileName(BaseStory story) {
        // Joins id and audio name with an underscore, so id s1 and audio rain give s1_rain.mp3;
        // the event variant uses the same scheme.
        return story.getId() + "_" + story.getAudio() + ".mp3";
    }

    public static String getEventSoundTrackFileName(ColoringEvent event) {
        return event.getId() + "_" + event.getAudio() + ".mp3";
    }

    public static File getStorySoundTrackFile(BaseStory story) {
        return new File(App.getInstance().getFilesDir(), getStorySoundTrackFileName(story));
    }

    public static File getEventSoundTrackFile(ColoringEvent event) {
        return new File(App.getInstance().getFilesDir(), getEventSoundTrackFileName(event));
    }

    public static File getShareDir() {
        return new File(App.getInstance().getFilesDir(), SHARE_DIRECTORY);
    }

    public static File getColoringDir() {
        return new File(App.getInstance().getFilesDir(), COLORING_DIRECTORY);
    }

    public static File getPreviewFile(String previewImage) {
        return new File(App.getInstance().getFilesDir(), previewImage);
    }

    public static String getDownloadFileName() {
        // Locale.US keeps the digits ASCII whatever the device locale; two downloads in the same
        // second get the same name.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String format = s.format(new Date());
        return "image_" + format + ".png";
    }

    public static void clearNotificationPreviewFile(Level level) {
        File file = getNotificationPreviewFile(level.getFileName());
        // Deletes the stored preview so that the next setNotificationPreviewFile call for this
        // name writes a fresh one.
        if (file.exists()) {
            file.delete();
        }
    }

    public static File getNotificationPreviewFile(String previewImage) {
        return new File(App.getInstance().getFilesDir() + File.separator + NOTIFICATIONS_DIRECTORY, previewImage);
    }

    public static void setNotificationPreviewFile(String fileName, Bitmap bitmap) {
        File file = getNotificationPreviewFile(fileName);
        // An existing preview is never overwritten; a new bitmap under the same name is only
        // written after clearNotificationPreviewFile removes the old file.
        if (file.exists()) {
            return;
        }

        // Creates the notifications folder on first use, since FileOutputStream does not create
        // missing parent folders.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Drops Picasso's cached copy of this file so later loads read the new image; this also
        // runs when the write failed.
        Picasso.get().invalidate(file);
    }
}
