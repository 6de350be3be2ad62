/*
 * Records image download failures as a JSON set in SharedPreferences under "imageDownloadErrors",
 * each tagged with network, free memory, locale, SDK level and device name, then triggers a sync.
 * getErrors and removeErrors read the same key, and every change is a read-modify-write of the
 * whole set with no locking. Duplicate detection and removal depend on DownloadError's equals and
 * hashCode.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.DownloadError;

import com.downloader.Error;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DownloadErrorStore {
    private final Gson gson = new Gson();
    private static DownloadErrorStore instance;

    private DownloadErrorStore() {
    }

    /**
     * On Android N and later the first locale of the configuration's list is used; older versions
     * read the single locale field.
     */
    private void applyLocale(DownloadError error) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = App.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = App.getInstance().getResources().getConfiguration().locale;
        }

        if (locale != null) {
            error.setLocale(locale.toString());
        }
    }

    private void applyMemoryInfo(DownloadError error) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        // Bytes are converted to MiB by integer division, e.g. 1,610,612,736 available bytes give
        // 1536.
        error.setAvailableMemory((int) (memoryInfo.availMem / (1024 * 1024)));
    }

    /**
     * Records "-" when there is no active network or no capabilities. Transports are checked in
     * the order WiFi, Ethernet, cellular, else "UNKNOWN", and the bandwidths are the system's Kbps
     * estimates.
     */
    private void applyNetworkInfo(DownloadError error) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            error.setNetwork("-");
            return;
        }
        final NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (nc == null) {
            error.setNetwork("-");
            return;
        }
        String networkType = "UNKNOWN";
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            networkType = "WIFI";
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            networkType = "ETHERNET";
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            networkType = "CELLULAR";
        }
        error.setNetwork(networkType);
        error.setDownSpeed(nc.getLinkDownstreamBandwidthKbps());
        error.setUpSpeed(nc.getLinkUpstreamBandwidthKbps());
    }

    public static DownloadErrorStore getInstance() {
        if (instance == null) {
            instance = new DownloadErrorStore();
        }
        return instance;
    }

    /**
     * Does nothing when nothing is stored; entries are matched by DownloadError equality and the
     * smaller set is written back.
     */
    public void removeErrors(Set<DownloadError> errors) {
        SharedPreferences preferences = App.getInstance().getPreferences();
        Type token = new TypeToken<Set<DownloadError>>() {
        }.getType();

        String json = preferences.getString("imageDownloadErrors", null);
        if (!TextUtils.isEmpty(json)) {
            Set<DownloadError> set = gson.fromJson(json, token);
            if (set != null) {
                set.removeAll(errors);
                preferences.edit().putString("imageDownloadErrors", gson.toJson(set)).apply();
            }
        }
    }

    /**
     * Returns null, never an empty set, when nothing is stored or the stored set is empty.
     */
    public Set<DownloadError> getErrors() {
        SharedPreferences preferences = App.getInstance().getPreferences();
        Type type = new TypeToken<Set<DownloadError>>() {
        }.getType();

        String json = preferences.getString("imageDownloadErrors", null);
        Set<DownloadError> errorsSet = null;
        if (!TextUtils.isEmpty(json)) {
            errorsSet = gson.fromJson(json, type);
            if (errorsSet != null && !errorsSet.isEmpty()) {
                return errorsSet;
            }
        }
        return null;
    }

    /**
     * A missing or empty stored value starts a new set; the record is stamped with the current
     * time and device details, the whole set is written with apply(), and a sync starts.
     */
    public void saveError(String url, String fileName, int responseCode, String errorMessage) {
        SharedPreferences preferences = App.getInstance().getPreferences();
        Type type = new TypeToken<Set<DownloadError>>() {
        }.getType();

        String json = preferences.getString("imageDownloadErrors", null);
        Set<DownloadError> errorsSet = null;
        if (!TextUtils.isEmpty(json)) {
            errorsSet = gson.fromJson(json, type);
        }
        if (errorsSet == null) {
            errorsSet = new HashSet<>();
        }

        DownloadError error = new DownloadError(url, System.currentTimeMillis(), fileName, responseCode, errorMessage, Build.VERSION.SDK_INT, SyncDataAsyncTask.getDeviceName());

        applyNetworkInfo(error);
        applyMemoryInfo(error);
        applyLocale(error);

        errorsSet.add(error);
        preferences.edit().putString("imageDownloadErrors", gson.toJson(errorsSet)).apply();
        SyncDataAsyncTask.syncData();
    }

    public void saveFailure(String url, Error result) {
        // The message is null when the result carries no underlying error.
        String errorMessage = result.getError() != null ? result.getError().getMessage() : null;
        saveError(url, result.getFileName(), result.getResponseCode(), errorMessage);
    }
}
