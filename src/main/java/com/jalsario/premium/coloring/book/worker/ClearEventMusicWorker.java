/*
 * A WorkManager task that removes one cached event audio file from the app's internal files
 * directory. The file name is the event id and the audio id from the input data, joined by an
 * underscore and ending in .mp3.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;

import java.io.File;

public class ClearEventMusicWorker extends Worker {

    public ClearEventMusicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing key gives null, which string concatenation turns into the text "null" in the
        // file name.
        String eventId = getInputData().getString("event_id_key");
        String event_audio_id = getInputData().getString("event_audio_key");
        File eventMusicFile = new File(App.getInstance().getFilesDir(),
                eventId + "_" + event_audio_id + ".mp3");
        if (eventMusicFile.exists()) {
            eventMusicFile.delete();
        }
        // Success is returned even when no file existed, so WorkManager does not retry this work.
        return Result.success();
    }
}
