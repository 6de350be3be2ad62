/*
 * Saves a level image on a background thread through DataManager. When notify is set, it posts a
 * ColorChangedEvent after the save finishes. A static flag, set in onPreExecute and cleared in
 * onPostExecute, makes start drop saves that do not notify while another save is running.
 */
package areas;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalsario.premium.coloring.book.model.DataManager;

import app.levels.ContentItem;
import org.greenrobot.eventbus.EventBus;
import events.ColorChangedEvent;

public class SaveTask extends AsyncTask<Object, Void, ContentItem> {
    private static boolean running = false;
    public static void start(ContentItem item, Bitmap result, int index, boolean notify) {
        if (!running || notify) {
            SaveTask task = new SaveTask();
            task.execute(item, result, index, notify);
        }
    }

    @Override
    protected ContentItem doInBackground(Object[] objects) {
        // The arguments are read by position, so start must pass the item, bitmap, index and
        // notify flag in that order.
        DataManager.getInstance().saveLevelImage((ContentItem) objects[0], (Bitmap) objects[1], (Integer) objects[2]);
        return (Boolean)objects[3] ? (ContentItem) objects[0] : null;
    }

    @Override
    protected void onPostExecute(ContentItem object) {
        if (object != null) {
            EventBus.getDefault().post(new ColorChangedEvent(object.getId()));
        }
        running = false;
    }

    @Override
    protected void onPreExecute() {
        running = true;
    }
}
