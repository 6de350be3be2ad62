/*
 * Singleton that fetches a JSON promotion config and picks one interstitial and one rewarded
 * promotion for apps not installed on the device. It caches their videos and shows them in
 * dedicated activities. init must run first: it stores the context and, once the config is parsed
 * into data, calls both prepare methods. Each prepare method picks an app, downloads its video
 * into the tmp dir if absent, fills nextInterstitialAd or nextRewardedAd and notifies the pending
 * one-shot load callback. The show methods start an activity for result, and the host must forward
 * onActivityResult, which reports to the show callback and prepares the next ad.
 */
package com.jalsario.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.jalsario.crosspromo.activity.InterstitialAdPromoActivity;
import com.jalsario.crosspromo.activity.RewardedAdPromoActivity;
import com.jalsario.crosspromo.model.CrossPromo;
import com.jalsario.crosspromo.model.CrossPromoApp;
import com.jalsario.crosspromo.model.InterstitialApp;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.google.gson.stream.JsonReader;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

public class CrossPromoManager {

    static final String JSON_FILENAME = "crosspromo.json";
    /**
     * Boolean extra read from both ad activities' result intents; when true, onActivityResult
     * sends onClick.
     */
    public static final String USER_CLICKED = "user_clicked";
    /**
     * Root for the config JSON and, with CONTENT_PATH appended, for every icon, image and video
     * download; the system property crosspromo.url overrides the default.
     */
    static final String BASE_URL = System.getProperty("crosspromo.url", "https://crosspromo.example/");
    static final String CONTENT_PATH = "images/";
    /**
     * Created lazily by get and never reset.
     */
    private static CrossPromoManager instance;
    private Context appContext;
    private CrossPromo data;
    /**
     * Non-null means an interstitial is ready; cleared in onActivityResult after it has been
     * shown.
     */
    private CrossPromoApp nextInterstitialAd;
    private CrossPromoApp nextRewardedAd;
    private InterstitialAdShowCallback interstitialAdShowCallback;
    private RewardedAdShowCallback rewardedAdShowCallback;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which ad
     * activity returned.
     */
    private static final int INTERSTITIAL_AD_RC = 3596;
    private static final int REWARDED_AD_RC = 3597;
    /**
     * Treated as a percentage by canShowInterstitial: 0 blocks, 100 always allows, and values
     * between are sampled.
     */
    private int nextInterstitialFrequency;
    /**
     * True only while a download started by a prepare method is in flight; load calls made
     * meanwhile just replace the pending callback instead of starting a second download.
     */
    private boolean isInterstitialLoading;
    private boolean isRewardedLoading;
    /**
     * Each load callback is one-shot: it is nulled right after onLoaded or onFailedToLoad, and a
     * newer load call overwrites one not yet notified.
     */
    private RewardedAdLoadCallback rewardedAdLoadCallback;
    private InterstitialAdLoadCallback interstitialAdLoadCallback;

    private CrossPromoManager() {
    }

    /**
     * Double-checked locking, so concurrent first calls create only one instance.
     */
    public static CrossPromoManager get() {
        if (instance == null) {
            synchronized (CrossPromoManager.class) {
                if (instance == null) {
                    instance = new CrossPromoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the interstitial entry keyed by this app's package name. It returns the entry's
     * frequency paired with a promoted app that is not installed, or null when any level of the
     * config is missing or every candidate is installed. It also stores the frequency in
     * nextInterstitialFrequency.
     */
    private Pair<Integer, CrossPromoApp> getInterstitialPromoApp() {
        if (data == null) {
            return null;
        }
        if (data.getApps() == null) {
            return null;
        }
        if (data.getInterstitialApps() == null) {
            return null;
        }
        InterstitialApp interstitial = data.getInterstitialApps().get(appContext.getPackageName());
        if (interstitial == null) {
            return null;
        }
        if (interstitial.getApps() == null) {
            return null;
        }
        List<String> promoApps = new ArrayList<>(interstitial.getApps());
        Random random = new Random(System.currentTimeMillis());
        while (promoApps.size() > 0) {
            // Removing the drawn ID samples without replacement, so each ID is tried at most once
            // and the loop ends; with three IDs there are at most three rounds.
            String promoAppId = promoApps.remove(random.nextInt(promoApps.size()));
            if (promoAppId == null) {
                continue;
            }
            // An ID can match several apps; the first one not installed wins.
            for (CrossPromoApp app : data.getApps()) {
                if (app != null && app.getId().equals(promoAppId)) {
                    if (!MiscUtils.isPackageInstalled(appContext, app.getAppPackage())) {
                        nextInterstitialFrequency = interstitial.getFrequency();
                        return new Pair<>(interstitial.getFrequency(), app);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Works like getInterstitialPromoApp but reads the rewarded list for this package and accepts
     * only apps with a long video, the file showRewardedAd requires.
     */
    private CrossPromoApp getRewardedPromoApp() {
        if (data == null) {
            return null;
        }
        if (data.getApps() == null) {
            return null;
        }
        if (data.getRewardedApps() == null) {
            return null;
        }
        List<String> rewardedApps = data.getRewardedApps().get(appContext.getPackageName());
        if (rewardedApps == null) {
            return null;
        }
        if (rewardedApps.isEmpty()) {
            return null;
        }
        List<String> promoApps = new ArrayList<>(rewardedApps);
        Random random = new Random(System.currentTimeMillis());
        while (promoApps.size() > 0) {
            String promoAppId = promoApps.remove(random.nextInt(promoApps.size()));
            if (promoAppId == null) {
                continue;
            }
            for (CrossPromoApp app : data.getApps()) {
                if (app != null && app.getId().equals(promoAppId)) {
                    if (app.getVideoLong() != null) {
                        if (!MiscUtils.isPackageInstalled(appContext, app.getAppPackage())) {
                            return app;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The app becomes nextInterstitialAd once its short video is on disk, or at once when it has
     * only an image. Every failure path notifies and clears interstitialAdLoadCallback if one is
     * set.
     */
    private void prepareInterstitialAd() {
        Pair<Integer, CrossPromoApp> interstitialAdPair = getInterstitialPromoApp();
        if (interstitialAdPair == null || interstitialAdPair.first == null || interstitialAdPair.second == null) {
            if (interstitialAdLoadCallback != null) {
                interstitialAdLoadCallback.onFailedToLoad();
                interstitialAdLoadCallback = null;
            }
            return;
        }

        nextInterstitialFrequency = interstitialAdPair.first;
        // fetch warms Picasso's cache with the icon without binding it to a view.
        Picasso.get().load(MiscUtils.getAppIconUrl(appContext, interstitialAdPair.second)).fetch();
        // An app without a short video is ready only if it has an interstitial image. This path
        // downloads nothing but still notifies the load callback.
        if (interstitialAdPair.second.getVideoShort() == null) {
            if (interstitialAdPair.second.getIntImage() != null) {
                nextInterstitialAd = interstitialAdPair.second;
                if (interstitialAdLoadCallback != null) {
                    interstitialAdLoadCallback.onLoaded();
                    interstitialAdLoadCallback = null;
                }
            } else if (interstitialAdLoadCallback != null) {
                interstitialAdLoadCallback.onFailedToLoad();
                interstitialAdLoadCallback = null;
            }
            return;
        }
        // The cached file takes the video's name inside the tmp dir, so a file left by an earlier
        // download counts as loaded immediately.
        File tmpFile = new File(MiscUtils.getTmpDir(appContext), interstitialAdPair.second.getVideoShort());
        try {
            if (tmpFile.exists()) {
                nextInterstitialAd = interstitialAdPair.second;
                if (interstitialAdLoadCallback != null) {
                    interstitialAdLoadCallback.onLoaded();
                    interstitialAdLoadCallback = null;
                }
            } else {
                // Set before the download starts, so a loadInterstitialAd call during it only
                // swaps the callback.
                isInterstitialLoading = true;
                // The same video name forms the remote path under CONTENT_PATH and the local file
                // name, which the exists check above relies on.
                PRDownloader.download(BASE_URL + CONTENT_PATH + interstitialAdPair.second.getVideoShort(),
                                        MiscUtils.getTmpDir(appContext).getAbsolutePath(),
                                        interstitialAdPair.second.getVideoShort())
                        .build()
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // The listener captures the chosen pair, so the ad recorded is the
                                // one picked when the download began.
                                nextInterstitialAd = interstitialAdPair.second;
                                isInterstitialLoading = false;
                                if (interstitialAdLoadCallback != null) {
                                    interstitialAdLoadCallback.onLoaded();
                                    interstitialAdLoadCallback = null;
                                }
                            }

                            @Override
                            public void onError(Error error) {
                                isInterstitialLoading = false;
                                if (interstitialAdLoadCallback != null) {
                                    interstitialAdLoadCallback.onFailedToLoad();
                                    interstitialAdLoadCallback = null;
                                }
                            }
                        });
            }
        } catch (Exception e) {
            nextInterstitialAd = null;
            isInterstitialLoading = false;
            if (interstitialAdLoadCallback != null) {
                interstitialAdLoadCallback.onFailedToLoad();
                interstitialAdLoadCallback = null;
            }
        }
    }

    /**
     * Same flow as prepareInterstitialAd, but for the long video, with no image-only fallback and
     * no frequency.
     */
    private void prepareRewardedAd() {
        CrossPromoApp rewardedAd = getRewardedPromoApp();
        if (rewardedAd == null) {
            if (rewardedAdLoadCallback != null) {
                rewardedAdLoadCallback.onFailedToLoad();
                rewardedAdLoadCallback = null;
            }
            return;
        }

        File tmpFile = new File(MiscUtils.getTmpDir(appContext), rewardedAd.getVideoLong());
        try {
            if (tmpFile.exists()) {
                nextRewardedAd = rewardedAd;
                if (rewardedAdLoadCallback != null) {
                    rewardedAdLoadCallback.onLoaded();
                    rewardedAdLoadCallback = null;
                }
            } else {
                isRewardedLoading = true;
                PRDownloader.download(BASE_URL + CONTENT_PATH + rewardedAd.getVideoLong(),
                                        MiscUtils.getTmpDir(appContext).getAbsolutePath(),
                                        rewardedAd.getVideoLong())
                        .build()
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                nextRewardedAd = rewardedAd;
                                isRewardedLoading = false;
                                if (rewardedAdLoadCallback != null) {
                                    rewardedAdLoadCallback.onLoaded();
                                    rewardedAdLoadCallback = null;
                                }
                            }

                            @Override
                            public void onError(Error error) {
                                isRewardedLoading = false;
                                if (rewardedAdLoadCallback != null) {
                                    rewardedAdLoadCallback.onFailedToLoad();
                                    rewardedAdLoadCallback = null;
                                }
                            }
                        });
            }
        } catch (Exception e) {
            nextRewardedAd = null;
            isRewardedLoading = false;
            if (rewardedAdLoadCallback != null) {
                rewardedAdLoadCallback.onFailedToLoad();
                rewardedAdLoadCallback = null;
            }
        }
    }

    /**
     * Returns false when no ad is ready. Example: frequency 30 gives true when nextInt(100) yields
     * 0 to 29, which is 30 of the 100 equally likely values.
     */
    public boolean canShowInterstitial() {
        if (nextInterstitialAd == null) {
            return false;
        }
        if (nextInterstitialFrequency == 0) {
            return false;
        } else if (nextInterstitialFrequency == 100) {
            return true;
        } else {
            Random random = new Random(System.currentTimeMillis());
            return random.nextInt(100) < nextInterstitialFrequency;
        }
    }

    /**
     * Linear scan over the config apps; returns null before the config has loaded or when no ID
     * matches.
     */
    public CrossPromoApp getPromoAppById(String id) {
        if (data == null) {
            return null;
        }
        if (data.getApps() == null) {
            return null;
        }
        for (CrossPromoApp app : data.getApps()) {
            if (app != null && app.getId().equals(id)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Keeps the application context rather than the caller's, so later prepare and show calls do
     * not hold an activity. The request is enqueued through the Firebase Performance wrapper, and
     * OkHttp runs its callbacks on a worker thread, so both prepare methods first run there.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .build();
        FirebasePerfOkHttpClient.enqueue(
                client.newCall(new Request.Builder().url(BASE_URL+ JSON_FILENAME).build()), new Callback() {
                    // A failed request is ignored: data stays null, isReady stays false and no
                    // load callback is told.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            // This local shadows the data field, hence the qualified assignment
                            // below.
                            byte[] data = response.body().bytes();
                            try {
                                JsonReader jsonReader = new JsonReader(
                                        new InputStreamReader(new ByteArrayInputStream(data)));
                                // Parse errors and anything thrown by the prepare calls are caught
                                // and only printed.
                                CrossPromoManager.this.data =
                                        new Gson().fromJson(jsonReader, CrossPromo.class);
                                jsonReader.close();
                                // Runs only after data is set, since both prepare methods read it.
                                prepareInterstitialAd();
                                prepareRewardedAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public boolean isInterstitialLoaded() {
        return nextInterstitialAd != null;
    }

    /**
     * True once the config has been parsed; it says nothing about whether an ad is ready.
     */
    public boolean isReady() {
        return this.data != null;
    }

    public boolean isRewardedLoaded() {
        return nextRewardedAd != null;
    }

    /**
     * When an ad is already ready, the callback is told at once and not stored. Otherwise it
     * becomes the pending callback, and preparation starts unless a download is running, whose
     * completion will notify this newest callback.
     */
    public void loadInterstitialAd(InterstitialAdLoadCallback callback) {
        if (nextInterstitialAd != null) {
            // notify callback onLoaded
            callback.onLoaded();
        } else {
            boolean isLoading = isInterstitialLoading;
            this.interstitialAdLoadCallback = callback;
            if (!isLoading) {
                prepareInterstitialAd();
            }
        }
    }

    /**
     * Same contract as loadInterstitialAd, applied to the rewarded ad.
     */
    public void loadRewardedAd(RewardedAdLoadCallback callback) {
        if (nextRewardedAd != null) {
            // notify callback onLoaded
            callback.onLoaded();
        } else {
            boolean isLoading = isRewardedLoading;
            this.rewardedAdLoadCallback = callback;
            if (!isLoading) {
                prepareRewardedAd();
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Each block runs only when its
     * request code matches and a show callback is pending. Any result code ends with onAdClosed,
     * clears the callback and ad, and prepares the next ad, which may pick the same app and then
     * load at once from the cached file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REWARDED_AD_RC && this.rewardedAdShowCallback != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    // A missing extra defaults to -1 and is reported as a failure; only reason 1
                    // counts as a user cancel.
                    int reason = data.getIntExtra("cancel_reason_key",
                                                  -1);
                    if (reason == 1) {
                        rewardedAdShowCallback.onUserCanceled();
                    } else {
                        rewardedAdShowCallback.onAdFailedToShow();
                    }
                } else {
                    rewardedAdShowCallback.onAdFailedToShow();
                }
            }
            // onReward is sent for every OK result, after onClick when the clicked extra is true.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean userClicked = data.getBooleanExtra(USER_CLICKED, false);
                    if (userClicked) {
                        rewardedAdShowCallback.onClick();
                    }
                }
                rewardedAdShowCallback.onReward();
            }
            // Runs for every result code, so RESULT_CANCELED yields a cancel or failure report
            // followed by onAdClosed.
            rewardedAdShowCallback.onAdClosed();
            rewardedAdShowCallback = null;
            nextRewardedAd = null;
            prepareRewardedAd();
        }
        if (requestCode == INTERSTITIAL_AD_RC && interstitialAdShowCallback != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // notify interstitialAdShowCallback error
                interstitialAdShowCallback.onAdFailedToShow();
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean userClicked = data.getBooleanExtra(USER_CLICKED, false);
                    if (userClicked) {
                        // notify interstitialAdShowCallback
                        interstitialAdShowCallback.onClick();
                    }
                }
            }
            interstitialAdShowCallback.onAdClosed();
            interstitialAdShowCallback = null;
            nextInterstitialAd = null;
            prepareInterstitialAd();
        }
    }

    /**
     * Reports onAdOpened before starting the activity; the result arrives later through
     * onActivityResult with INTERSTITIAL_AD_RC.
     */
    public void showInterstitialAd(Activity activity, InterstitialAdShowCallback callback) {
        if (nextInterstitialAd == null) {
            callback.onAdFailedToShow();
            return;
        }
        // Requires only that the app names an interstitial image or a short video.
        boolean success = nextInterstitialAd.getIntImage() != null || nextInterstitialAd.getVideoShort() != null;
        try {
            if (success) {
                interstitialAdShowCallback = callback;
                callback.onAdOpened();
                activity.startActivityForResult(
                        InterstitialAdPromoActivity.newIntent(activity, nextInterstitialAd),
                        INTERSTITIAL_AD_RC);
            } else {
                callback.onAdFailedToShow();
            }
        } catch (Exception e) {
            callback.onAdFailedToShow();
        }
    }

    /**
     * Shows only if the long video file is present in the tmp dir; otherwise, or on any exception,
     * only onAdFailedToShow is reported.
     */
    public void showRewardedAd(Activity activity, RewardedAdShowCallback callback) {
        if (nextRewardedAd == null) {
            callback.onAdFailedToShow();
            return;
        }
        File tmpFile = new File(MiscUtils.getTmpDir(appContext), nextRewardedAd.getVideoLong());
        try {
            if (tmpFile.exists()) {
                rewardedAdShowCallback = callback;
                callback.onAdOpened();
                activity.startActivityForResult(
                        RewardedAdPromoActivity.newIntent(activity, nextRewardedAd),
                        REWARDED_AD_RC);
            } else {
                callback.onAdFailedToShow();
            }
        } catch (Exception e) {
            callback.onAdFailedToShow();
        }
    }
}
