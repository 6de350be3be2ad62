/*
 * A WorkManager task that removes one cached story audio file from the app's internal files
 * directory. The file name is the story id and the audio id from the input data, joined by an
 * underscore and ending in .mp3.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;

import java.io.File;

public class ClearStoryMusicWorker extends Worker {

    public ClearStoryMusicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing key gives null, which string concatenation turns into the text "null" in the
        // file name.
        String storyId = getInputData().getString("story_id_key");
        String story_audio_id = getInputData().getString("story_audio_key");
        File eventMusicFile = new File(App.getInstance().getFilesDir(),
                storyId + "_" + story_audio_id + ".mp3");
        if (eventMusicFile.exists()) {
            eventMusicFile.delete();
        }
        // Success is returned whether or not the file was found.
        return Result.success();
    }
}
