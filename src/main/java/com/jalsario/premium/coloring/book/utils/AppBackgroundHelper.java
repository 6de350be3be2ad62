/*
 * Tracks whether the app is in the foreground by counting resumed activities, leaving out ad
 * screens and LoadingActivity. Resuming a counted activity plays the next music track. When a
 * counted activity stops and no counted activity is resumed, the app is treated as backgrounded:
 * music stops, the notification count resets, notifications are scheduled and, if remote config
 * allows, a background image download is queued.
 */
package com.jalsario.premium.coloring.book.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdActivity;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.worker.DownloadImageWorker;

import java.util.concurrent.TimeUnit;
import app.analytics.AppPreferences;
import app.analytics.NotificationScheduler;

public class AppBackgroundHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts resumes minus pauses of counted activities. When switching between two counted
     * activities, the new one resumes before the old one stops, so the count stays above zero and
     * no background work starts.
     */
    private int activitiesCount = 0;

    private static AppBackgroundHelper instance;

    private AppBackgroundHelper() {
    }

    public static AppBackgroundHelper getInstance() {
        if (instance == null) {
            instance = new AppBackgroundHelper();
        }
        return instance;
    }

    /**
     * Registers the lifecycle callbacks only when no instance exists yet; an instance first
     * created by getInstance is never registered, so this has to run before any getInstance call.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new AppBackgroundHelper();
            application.registerActivityLifecycleCallbacks(instance);
            // Cancels alarms at startup; they are scheduled again when the app next goes to the
            // background.
            NotificationScheduler.cancelAllAlarms();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof AdActivity) && !(activity instanceof LoadingActivity)) {
            activitiesCount++;
            SoundUtils.playNextTrack(-1);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!(activity instanceof AdActivity) && !(activity instanceof LoadingActivity)) {
            activitiesCount--;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Uses the same exclusions as resume and pause, so this check and the counter agree on
        // which activities matter.
        if (!(activity instanceof AdActivity) && !(activity instanceof LoadingActivity) && activitiesCount <= 0) {
            SoundUtils.stopBackgroundMusic();
            AppPreferences.setNotificationCount(0);
            NotificationScheduler.scheduleAllNotifications();
            if (RemoteConfig.getInstance().isDownloadImagesInBackground()) {
                scheduleImageDownload();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void scheduleImageDownload() {
        final Constraints.Builder constraintsBuilder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(true);
        // The device-idle constraint is only available from API 23 (M).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            constraintsBuilder.setRequiresDeviceIdle(true);
        }
        OneTimeWorkRequest.Builder requestBuilder =
                new OneTimeWorkRequest.Builder(DownloadImageWorker.class)
                        .setConstraints(constraintsBuilder.build())
                        .addTag("DOWNLOAD_IMAGE");
        // Backoff criteria cannot be combined with the device-idle constraint.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            requestBuilder.setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    1L,
                    TimeUnit.HOURS);
        }
        OneTimeWorkRequest downloadWorkRequest = requestBuilder.build();
        // Cancelling by tag first means repeated backgrounding replaces the pending download
        // instead of queueing one per visit.
        WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("DOWNLOAD_IMAGE");
        WorkManager.getInstance(App.getInstance()).enqueue(downloadWorkRequest);
    }

    public int getActivitiesCount() {
        return activitiesCount;
    }
}
