/*
 * Process-wide singleton that runs each task on one of two single-thread executors, one for disk
 * work and one for network work. After the task returns, it posts the callback to the main looper.
 * Tasks on the same executor run one at a time in submission order, and each callback runs on the
 * main thread.
 */
package app.levels;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundRunner {
    private static final BackgroundRunner instance = new BackgroundRunner();

    private final ExecutorService diskExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();
    /**
     * An async Handler's messages are not held back by the main looper's sync barriers.
     */
    private final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    public static BackgroundRunner getInstance() {
        return instance;
    }

    private BackgroundRunner() {
    }

    private void runAndNotifyDisk(Task task, Callback callback) {
        // If run() throws, the callback is never posted, and the executor replaces its dead worker
        // thread for later tasks.
        task.run();
        mainHandler.post(callback::onComplete);
    }

    private void runAndNotifyNetwork(Task task, Callback callback) {
        task.run();
        mainHandler.post(callback::onComplete);
    }

    public void executeOnDisk(Task task, Callback callback) {
        diskExecutor.execute(() -> runAndNotifyDisk(task, callback));
    }

    public void executeOnNetwork(Task task, Callback callback) {
        networkExecutor.execute(() -> runAndNotifyNetwork(task, callback));
    }

    public interface Task {
        void run();
    }

    public interface Callback {
        void onComplete();
    }
}
