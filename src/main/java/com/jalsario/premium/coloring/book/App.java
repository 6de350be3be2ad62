/*
 * Application singleton that owns the shared services: the binary preferences store, the Retrofit
 * API service built with a session token, billing, analytics and remote config, each created
 * lazily on first request. onCreate stores the instance that the static getInstance lookups rely
 * on. initStorageAsync runs storage setup on a worker thread. That setup migrates old files,
 * builds the store if getPreferences has not already done so, initialises the level, pack, event
 * and story managers with it, and posts a sticky PreferencesReadyEvent. initDownloader signals
 * readiness the same way with DownloaderReadyEvent.
 */
package com.jalsario.premium.coloring.book;

import com.ironz.binaryprefs.BinaryPreferencesBuilder;
import com.ironz.binaryprefs.Preferences;
import com.ironz.binaryprefs.encryption.XorKeyEncryptionImpl;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsario.premium.coloring.book.api.APIService;
import com.jalsario.premium.coloring.book.api.ServiceGenerator;
import com.jalsario.premium.coloring.book.model.DownloaderReadyEvent;
import com.jalsario.premium.coloring.book.model.PreferencesReadyEvent;

import app.analytics.ActivityTracker;
import app.analytics.AppPreferences;

import app.levels.EntryMap;
import app.levels.EventManager;
import app.levels.EventStorage;
import app.levels.LevelManager;
import app.levels.LevelStore;
import app.levels.PackRepository;
import app.levels.PackStorage;
import app.levels.StoryManager;
import app.levels.StoryStateMap;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.concurrent.Executors;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.PurchaseVerifier;

import androidx.multidex.MultiDexApplication;


public class App extends MultiDexApplication {

    public static Boolean isPremium;
    public static boolean initialized;

    private Billing billing;
    /**
     * This is static so getAnalytics can build it without an App reference, but it goes through
     * getInstance, so call it only after onCreate has set the instance.
     */
    private static FirebaseAnalytics analytics;
    private Preferences storage;
    private APIService api;
    private FirebaseRemoteConfig remoteConfig;
    private String token;
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(getInstance());
        }
        return analytics;
    }

    /**
     * Synchronized on the App instance, as getPreferences is, so the two cannot build storage at
     * the same time. Files move from the old values folder to the new one only when both folders
     * exist; if the new folder is missing, the old files stay in place.
     */
    private synchronized void migrateStorage() {
        File oldFolder = new File(getFilesDir() + File.separator +
                "saved_progress" + File.separator +
                "preferences" + File.separator +
                "coloring_book_prefs_level_progress", "values");
        if (oldFolder.exists()) {
            File newFolder = new File(getFilesDir() + File.separator +
                    "preferences" + File.separator +
                    "default", "values");
            if (newFolder.exists()) {
                File[] subfiles = oldFolder.listFiles();
                if (subfiles != null) {
                    for (File file : subfiles) {
                        File newFile = new File(newFolder, file.getName());
                        if (file.renameTo(newFile)) {
                            file.delete();
                        }
                    }
                }
                // File.delete removes a directory only when it is empty, so the old folder remains
                // if any file failed to move.
                oldFolder.delete();
            }
        }
        // If getPreferences ran first, this block is skipped; storage built there registers the
        // same typed entries.
        if (storage == null) {
            // The builder allows background building because this method runs on the executor
            // started by initStorageAsync.
            storage = new BinaryPreferencesBuilder(getApplicationContext())
                    .allowBuildOnBackgroundThread()
                    .registerPersistable("levels_full_storage", LevelStore.class)
                    .registerPersistable("products_full_storage", EntryMap.class)
                    .registerPersistable("stories_full_storage", StoryStateMap.class)
                    .registerPersistable("packs_full_storage", PackStorage.class)
                    .registerPersistable("events_full_storage", EventStorage.class)
                    .memoryCacheMode(BinaryPreferencesBuilder.MemoryCacheMode.LAZY)
                    .keyEncryption(new XorKeyEncryptionImpl("ENCRYPTION_KEY_PLACEHOLDER".getBytes()))
                    .migrateFrom(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()))
                    .migrateFrom(getSharedPreferences("coloring_book_prefs", MODE_PRIVATE))
                    .build();
        }
        // The managers are initialised before the event is posted, so a PreferencesReadyEvent
        // subscriber can use them straight away.
        LevelManager.init(storage);
        PackRepository.init(storage);
        EventManager.createInstance(storage);
        StoryManager.initialize(storage);
        // If storage holds a true levels_unlocked flag, premium is switched on through
        // AppPreferences each time this runs.
        if (storage.getBoolean("levels_unlocked", false)) {
            AppPreferences.activatePremium("premium");
        }
        // The event is sticky, so a subscriber that registers after this point still receives it.
        EventBus.getDefault().postSticky(new PreferencesReadyEvent());
    }

    /**
     * Reads the token from preferences only when none is held in memory, so a token set through
     * setToken takes precedence. When neither source has a token, null is passed to
     * ServiceGenerator. Calling getPreferences here can build storage on the calling thread.
     */
    public void initApi() {
        if (token == null) {
            token = App.getInstance().getPreferences().getString("token", null);
        }
        api = ServiceGenerator.createService(APIService.class, token);
    }

    public Billing getBilling() {
        if (billing == null) {
            billing = new Billing(this,
                    new Billing.DefaultConfiguration() {
                        @Override
                        public String getPublicKey() {
                            return "YOUR_LICENSE_KEY";
                        }

                        @Override
                        public PurchaseVerifier getPurchaseVerifier() {
                            return Billing.newPurchaseVerifier(getPublicKey());
                        }
                    });
        }
        return billing;
    }

    /**
     * Storage built here registers the same typed entries. It is used when storage is requested
     * before migrateStorage has created it.
     */
    public synchronized Preferences getPreferences() {
        if (storage == null) {
            storage = new BinaryPreferencesBuilder(this)
                    .registerPersistable("levels_full_storage", LevelStore.class)
                    .registerPersistable("products_full_storage", EntryMap.class)
                    .registerPersistable("stories_full_storage", StoryStateMap.class)
                    .registerPersistable("packs_full_storage", PackStorage.class)
                    .registerPersistable("events_full_storage", EventStorage.class)
                    .memoryCacheMode(BinaryPreferencesBuilder.MemoryCacheMode.LAZY)
                    .keyEncryption(new XorKeyEncryptionImpl("ENCRYPTION_KEY_PLACEHOLDER".getBytes()))
                    .migrateFrom(PreferenceManager.getDefaultSharedPreferences(this))
                    .migrateFrom(getSharedPreferences("coloring_book_prefs", MODE_PRIVATE))
                    .build();
        }
        return storage;
    }

    /**
     * Builds the service on first use, or again after clearSession has dropped it.
     */
    public APIService getApi() {
        if (api == null) {
            initApi();
        }
        return api;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return remoteConfig;
    }

    public void initDownloader() {
        // The download database is off, and both timeouts are 40_000 milliseconds (40 seconds).
        PRDownloaderConfig downloaderConfig = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(false)
                .setReadTimeout(40_000)
                .setConnectTimeout(40_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), downloaderConfig);
        // The sticky DownloaderReadyEvent tells subscribers, including late ones, that
        // PRDownloader has been initialised.
        EventBus.getDefault().postSticky(new DownloaderReadyEvent());
    }

    public void initStorageAsync() {
        // Each call creates a new single-thread executor, so two calls run migrateStorage twice.
        // Because the method is synchronized, the runs happen one after the other. The second run
        // finds storage already built but still reinitialises the managers and posts the event
        // again.
        Executors.newSingleThreadExecutor().execute(
                this::migrateStorage
        );
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // Returns false when there is no ConnectivityManager or no active network, and true only
        // when the active network reports that it is connected.
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();
        }
        return isConnected;
    }

    /**
     * Nulls both fields, so the next getApi rebuilds the service through initApi, which reloads
     * the token from preferences.
     */
    public void clearSession() {
        token = null;
        api = null;
    }

    public void restartApp() {
        System.err.println("RESTART");
        // makeRestartActivityTask starts the launcher activity in a fresh task; the process then
        // exits with status 0, so no further code in this process runs.
        Intent mStartActivity = Intent.makeRestartActivityTask(getInstance().getPackageManager().
                getLaunchIntentForPackage(getInstance().getPackageName()).getComponent());
        startActivity(mStartActivity);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Tells the user that a picture could not be opened. Loaders call it from worker threads, so
     * the toast is posted to the main thread.
     */
    public void showErrorMessage() {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(this, R.string.loading_error_message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Called after an OutOfMemoryError: asks registered components to drop their caches.
     */
    public void trimMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        System.gc();
    }

    public void setToken(String token) {
        // The field is set before initApi runs, so the new service uses this token without reading
        // preferences; apply writes it to storage in the background.
        this.token = token;
        App.getInstance().getPreferences().edit().putString("token", token).apply();
        initApi();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getInstance, getAnalytics and initApi read it.
        instance = this;
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ActivityTracker.register(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
