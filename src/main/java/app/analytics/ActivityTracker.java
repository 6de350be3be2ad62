/*
 * Watches the activity lifecycle to drive background music and work that should only start once
 * the app leaves the screen. Resume and pause adjust two counters, and a stop reads them. Music
 * pauses when no tracked screen is resumed. Once no activity at all is resumed, it resets the
 * notification count, schedules notifications and, for premium users, queues an image download.
 * Ad, loading and rewarded promo screens change only the total count, so they never start music or
 * count as visible. The counters rely on Android pausing the old activity before resuming the new
 * one, and stopping the old one after that.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;
import com.jalsario.crosspromo.activity.RewardedAdPromoActivity;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.worker.DownloadImageWorker;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared singleton. register attaches the callbacks only when it creates this instance, so
     * register must run before any getInstance call.
     */
    private static ActivityTracker instance;
    /**
     * Number of resumed activities, not counting ad, loading and rewarded promo screens.
     */
    private int visibleScreenCount = 0;
    /**
     * Number of resumed activities of every kind.
     */
    private int activityCount = 0;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public static void register(Application application) {
        if (instance == null) {
            instance = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(instance);
            NotificationScheduler.cancelAllAlarms();
        }
    }

    private void scheduleImageDownload() {
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(false);

        // Failed runs are retried with linearly growing delays that start at one hour.
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(DownloadImageWorker.class)
                .setConstraints(builder.build())
                .addTag("DOWNLOAD_IMAGES")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.HOURS)
                .build();

        // Cancelling by tag first means each trip to the background replaces a still-pending
        // download instead of stacking another one.
        WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("DOWNLOAD_IMAGES");
        WorkManager.getInstance(App.getInstance()).enqueue(build);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++activityCount;
        if (!(activity instanceof AdActivity) && !(activity instanceof LoadingActivity) && !(activity instanceof RewardedAdPromoActivity)) {
            ++visibleScreenCount;
            MusicPlayer.play(-1);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --activityCount;
        if (!(activity instanceof AdActivity) && !(activity instanceof LoadingActivity) && !(activity instanceof RewardedAdPromoActivity)) {
            --visibleScreenCount;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!(activity instanceof AdActivity) && !(activity instanceof LoadingActivity) && !(activity instanceof RewardedAdPromoActivity)) {
            // Two traces. Switching between two tracked screens: A is paused (0), B is resumed
            // (1), and A's stop sees 1, so music keeps playing. With an AdActivity in front
            // instead, the visible count stays 0, so music pauses, but activityCount is 1, so no
            // notifications are scheduled.
            if (visibleScreenCount <= 0) {
                MusicPlayer.pause();
            }
            if (activityCount <= 0) {
                AppPreferences.setNotificationCount(0);
                NotificationScheduler.scheduleAllNotifications();
                if (AppPreferences.isPremium()) {
                    scheduleImageDownload();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public int getVisibleScreenCount() {
        return visibleScreenCount;
    }
}
