/*
 * Builds paths under the app's internal files directory for coloring images, audio tracks, story
 * and event audio and notification images, and writes or deletes notification images. Story and
 * event audio share one naming scheme, id and audio joined by an underscore with an ".mp3" ending.
 * saveNotificationImage and deleteNotification both go through getNotificationFile, so the url
 * string is used as a file name inside the "notifications" subdirectory.
 */
package app.analytics;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppFiles {

    /**
     * Does nothing when no file exists for this url; the result of delete() is ignored, so a
     * failed delete is silent.
     */
    public static void deleteNotification(String url) {
        File file = getNotificationFile(url);
        if (file.exists()) {
            file.delete();
        }
    }

    public static File getImagesDir() {
        return new File(App.getInstance().getFilesDir(), "color_images");
    }

    /**
     * The timestamp has one-second resolution and Locale.US keeps its digits ASCII; two calls in
     * the same second with the same suffix return the same name, e.g. ".png" gives
     * "image_<yyyyMMdd_HHmmss>.png".
     */
    public static String createImageName(String suffix) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "image_" + time + suffix;
    }

    public static File getEventFile(ColoringEvent coloringEvent) {
        return new File(App.getInstance().getFilesDir(), getEventFileName(coloringEvent));
    }

    public static String getEventFileName(ColoringEvent coloringEvent) {
        // The name depends on id and audio, e.g. id "event7" and audio "theme" give
        // "event7_theme.mp3", the name ClearEventMusicWorker deletes.
        return coloringEvent.getId() + "_" + coloringEvent.getAudio() + ".mp3";
    }

    /**
     * Track 100 maps to one fixed file name; every other number maps to "track_<num>.mp3", e.g. 3
     * gives "track_3.mp3".
     */
    public static File getTrackFile(int num) {
        if (num == 100) {
            return new File(App.getInstance().getFilesDir(), "audio_2020.06.15_11.06.57.726.mp3");
        }
        return new File(App.getInstance().getFilesDir(), "track_" + num + ".mp3");
    }

    public static File getNotificationFile(String url) {
        return new File(App.getInstance().getFilesDir() + File.separator + "notifications", url);
    }

    public static File getFile(String fileName) {
        return new File(App.getInstance().getFilesDir(), fileName);
    }

    public static File getFilesSubdir() {
        return new File(App.getInstance().getFilesDir(), "files");
    }

    public static File getStoryFile(BaseStory story) {
        return new File(App.getInstance().getFilesDir(), getStoryFileName(story));
    }

    public static String getStoryFileName(BaseStory story) {
        return story.getId() + "_" + story.getAudio() + ".mp3";
    }

    /**
     * An existing file is kept as it is, so the first bitmap saved for a url wins. mkdirs()
     * creates the "notifications" directory on first use, and write errors are printed, not
     * rethrown.
     */
    public static void saveNotificationImage(String url, Bitmap bitmap) {
        File imageFile = getNotificationFile(url);
        if (imageFile.exists()) {
            return;
        }
        imageFile.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Picasso's cached copy of this file is dropped so later loads read from disk; this also
        // runs when the write failed or the file already existed.
        Picasso.get().invalidate(imageFile);
    }
}
