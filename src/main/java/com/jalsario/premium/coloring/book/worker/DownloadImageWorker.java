/*
 * Pre-downloads the files for up to ten levels over Wi-Fi and removes levels cached by an earlier
 * run that were not picked this time. It first fetches a personalised list through a blocking API
 * call. It takes openable levels from that list, then tops up from the newest levels. A string set
 * in preferences records which level ids are on disk, and each run compares against that set.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.APIService;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.body.DtoForYouResult;

import app.levels.ContentItem;
import app.levels.LevelManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import app.analytics.Analytics;
import app.analytics.AppPreferences;

import com.ironz.binaryprefs.Preferences;

public class DownloadImageWorker extends Worker {

    public DownloadImageWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Returns false if the fetch fails or any level download fails, and true once cleanup
     * finishes.
     */
    private boolean downloadImages() {
        Preferences preferences = App.getInstance().getPreferences();
        Set<String> oldDownloadedImages = preferences.getStringSet("downloaded_images_list", null);
        if (oldDownloadedImages == null) {
            oldDownloadedImages = new HashSet<>();
        }
        System.err.println("oldDownloadedImages = " + oldDownloadedImages);
        APIService api = App.getInstance().getApi();
        DtoForYouResult contentLoaded = null;
        try {
            Response<DtoForYouResult> response;
            // execute() blocks, which is allowed because Worker runs doWork off the main thread.
            response = api.forYou().execute();
            if (response.isSuccessful()) {
                contentLoaded = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (contentLoaded == null) {
            return false;
        }

        List<ContentItem> levelsToDownload = new ArrayList<>();
        List<Object> items =
                AmazonApi.getInstance().getForYouItems(contentLoaded.getItems(), false, true);

        // Only levels the user can open: premium, free, diamond or already unlocked
        for (int i = 0; i < items.size() && levelsToDownload.size() < 10; i++) {
            ContentItem item = (ContentItem) items.get(i);
            if (AppPreferences.isPremium()
                    || item.getTier().equals("free")
                    || item.getTier().equals("diamonds")
                    || LevelManager.getInstance().isUnlocked(item.getId())) {
                levelsToDownload.add(item);
            }
        }

        // The top-up loop does not skip items already picked, so one item can appear twice in the
        // list. The id set below collapses such repeats.
        if (levelsToDownload.size() < 10) {
            for (ContentItem item : AmazonApi.getInstance().getNewLevels()) {
                if (AppPreferences.isPremium()
                        || item.getTier().equals("free")
                        || item.getTier().equals("diamonds")
                        || LevelManager.getInstance().isUnlocked(item.getId())) {
                    levelsToDownload.add(item);
                }
                if (levelsToDownload.size() >= 10) {
                    break;
                }
            }
        }

        Set<String> downloadedImages = new HashSet<>();
        for (ContentItem item: levelsToDownload) {
            long startTime = System.currentTimeMillis();
            System.err.println("load file started " + item.getId());
            // A single failed download ends the run early and skips the cleanup pass. Ids already
            // saved to preferences stay recorded.
            if (!AmazonApi.getInstance().ensureLevelFiles(item, true)) {
                return false;
            }
            downloadedImages.add(item.getId());

            // The set is committed after each new id, so progress survives a later failure or the
            // process being stopped.
            if (!oldDownloadedImages.contains(item.getId())) {
                Set<String> newDownloadImages = new HashSet<>(oldDownloadedImages);
                newDownloadImages.addAll(downloadedImages);
                preferences.edit().putStringSet("downloaded_images_list", newDownloadImages).commit();
            }
            long endTime = System.currentTimeMillis();
            System.err.println("load file finished " + item.getId()+ " - " + (endTime - startTime));
        }

        // Cleanup example: old {a,b,c} and this run {b,d}. Preferences hold {a,b,c,d} after the
        // loop, then a and c are deleted, leaving {b,d}.
        Set<String> newDownloadImages = new HashSet<>(oldDownloadedImages);
        newDownloadImages.addAll(downloadedImages);
        for (String oldDownloadedImage: oldDownloadedImages) {
            if (!downloadedImages.contains(oldDownloadedImage)) {
                // Both image variants of a dropped level are removed before its id leaves the
                // stored set.
                LevelManager.getInstance().deleteLevelImages(oldDownloadedImage, true);
                LevelManager.getInstance().deleteLevelImages(oldDownloadedImage, false);
                newDownloadImages.remove(oldDownloadedImage);
                preferences.edit().putStringSet("downloaded_images_list", newDownloadImages).commit();

            }
        }

        System.err.println("newDownloadImages = " + newDownloadImages);
        return true;
    }

    @NonNull
    @Override
    public Result doWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Work runs only when Wi-Fi is connected. Mobile data alone falls through to failure.
            if (wifiNetworkInfo.isConnected()) {
                Analytics.logEvent(Analytics.AnalyticsEvent.ImagesDownloadStarted);
                if (downloadImages()) {
                    return Result.success();
                } else {
                    return Result.failure();
                }
            }
        }
        // Failure is also returned when no ConnectivityManager is available.
        return Result.failure();
    }

}
