/*
 * Saves a level's preview bitmap through DataManager on a background thread, skipping new requests
 * while one is running unless forced.
 */
package com.jalsario.premium.coloring.book.game;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;

public class SavePreviewAsyncTask extends AsyncTask<Object, Void, Void> {

    /**
     * Static, so shared by all tasks; it is set and cleared in the main-thread callbacks, so a
     * forced save can overlap a running one and whichever finishes first clears the flag.
     */
    private static boolean isSaving = false;

    public static void savePreview(Level level, Bitmap bitmap, int position, boolean force) {
        if (!isSaving || force) {
            new SavePreviewAsyncTask().execute(level, bitmap, position);
        }
    }

    @Override
    protected void onPreExecute() {
        isSaving = true;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        // Arguments arrive as an untyped array in the order savePreview passes them, level,
        // bitmap, position; reordering either side breaks these casts.
        Level level = (Level) objects[0];
        Bitmap bitmap = (Bitmap) objects[1];
        int position = (Integer) objects[2];
        DataManager.get().savePreview(level, bitmap, position);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        isSaving = false;
    }
}
