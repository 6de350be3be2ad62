/*
 * Shows a loading screen whose progress bar fills as separate startup steps report that they are
 * done, then opens MainActivity once the bar reaches its maximum. Each step sets one boolean flag
 * and calls updateProgress. The steps report through sticky EventBus events, the in-app update
 * check, ad initialization and the image-counting callbacks. updateProgress adds up fixed weights
 * for the flags that are set and animates the bar to that sum. Some steps start others: sounds
 * start the downloader, the downloader starts ad loading, ads start the Amazon downloads, and
 * remote config starts the update check. The layout is inflated off the main thread on the first
 * resume, and the activity only registers for events after that.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DownloaderReadyEvent;
import com.jalsario.premium.coloring.book.model.PreferencesReadyEvent;
import com.jalsario.premium.coloring.book.model.RemoteConfigReadyEvent;
import com.jalsario.premium.coloring.book.model.SoundsReadyEvent;

import ads.AdsInitializer;

import com.google.android.gms.ads.initialization.InitializationStatus;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.MusicPlayer;
import app.analytics.PremiumManager;
import app.dialogs.ChoiceDialog;
import events.CountdownFinishedEvent;
import events.EventsLoadedEvent;
import com.jalsario.premium.coloring.book.event.UpdateDataEvent;
import com.jalsario.premium.coloring.book.event.StoryUpdatedEvent;
import com.jalsario.premium.coloring.book.event.StoriesPreCachedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private View loadingClickView;
    /**
     * Set on the first onResume, so later resumes, such as returning from the update flow, do not
     * inflate the layout or register again.
     */
    private boolean resumed;
    // tracks update state
    boolean updateChecked = false;
    /**
     * Set by UpdateDialogListener when the user accepts the update, and cleared when the flow is
     * cancelled or fails; it is package-private for that reason, as is updateChecked.
     */
    boolean updateStarted;

    /**
     * Each flag marks one finished startup step and adds its weight in updateProgress. Flags are
     * only ever set to true, so the computed progress never goes down.
     */
    private boolean remoteConfigReady;
    private boolean preferencesReady;
    private boolean soundsReady;
    private boolean downloaderReady;
    private boolean amazonReady;
    private boolean dataUpdated;
    private boolean storyUpdated;
    private boolean coloringEventsUpdated;
    private boolean storiesPreCached;
    private boolean eventsPreCached;
    private boolean primaryConsentGiven;
    private boolean secondaryConsentGiven;

    /**
     * The update dialog currently shown, or null; it is cleared on dismiss so that
     * showUpdateDialog can create a new one.
     */
    private ChoiceDialog updateDialog;
    /**
     * The latest bar animation; updateProgress replaces it on every call.
     */
    private ObjectAnimator progressAnimator;

    /**
     * Restarts the immediate update flow only when the availability value equals 3, using request
     * code 1918, which onActivityResult matches. If it cannot start, the exception is swallowed
     * and the loading state is left unchanged.
     */
    private void launchUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        if (result.updateAvailability() == 3) {
            try {
                appUpdateManager.startUpdateFlowForResult(result,
                    AppUpdateType.IMMEDIATE, this, 1918);
            } catch (IntentSender.SendIntentException e) {
                // the update flow could not be restarted; nothing to do
            }
        }
    }

    /**
     * Has an empty body; setting it as a click listener makes the overlay view clickable, so taps
     * on it are consumed.
     */
    private static void onLoadingClick(View v) {
    }

    /**
     * Callback for AsyncLayoutInflater on the main thread. Views are bound before the EventBus
     * registration because sticky events posted earlier are delivered during register(), and their
     * handlers call updateProgress, which needs progressBar.
     */
    private void setupLayout(View view, int resid, ViewGroup parent) {
        setContentView(view);
        progressBar = view.findViewById(R.id.loadingProgressBar);
        loadingClickView = view.findViewById(R.id.loadingClickView);
        if (loadingClickView != null) {
            loadingClickView.setOnClickListener(LoadingActivity::onLoadingClick);
        }
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CrossPromoManager.get().init(App.getInstance());
        // Draws whatever progress the flags already hold.
        updateProgress();
        App.getInstance().initStorageAsync();
    }

    /**
     * Completion callback passed to AchievementStats.countPackImages in onUpdateDataEvent; it adds
     * the 5-point primaryConsentGiven weight.
     */
    private void onPrimaryConsentDone(View view) {
        primaryConsentGiven = true;
        updateProgress();
    }

    /**
     * Completion callback for AchievementStats.countCitiesImagesAsync; it adds the 10-point
     * secondaryConsentGiven weight.
     */
    private void onSecondaryConsentDone(View view) {
        secondaryConsentGiven = true;
        updateProgress();
    }

    private void onUpdateDialogDismissed(DialogInterface dialog) {
        updateDialog = null;
    }

    private void showUpdateDialog(ChoiceDialog.ChoiceListener listener) {
        // A second result while a dialog is visible shows nothing new and logs no analytics event.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        Analytics.logEvent(Analytics.AnalyticsEvent.InAppUpdateConfirmDialogShow);
        updateDialog = new ChoiceDialog(this, listener);
        updateDialog.setOnDismissListener(this::onUpdateDialogDismissed);
        updateDialog.show();
    }


    private void openMainActivity() {
        // A progress update that arrives after the main screen was opened (until onDestroy
        // unregisters) ends its animation at a full bar again; the screen opens once.
        if (isFinishing()) {
            return;
        }
        // Set before MainActivity starts.
        App.initialized = true;
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Forwards the launch extras, such as the reminder flags read in onResume, to the main
        // screen.
        mainIntent.putExtras(getIntent());
        startActivity(mainIntent);
        // finish() makes isFinishing() true, which is the guard above.
        finish();
    }

    /**
     * Package-private so that UpdateDialogListener can call it. If no progress bar is bound,
     * either because setupLayout has not run or because the layout lacks that view, the main
     * screen opens at once instead of waiting.
     */
    final void updateProgress() {
        if (progressBar == null) {
            openMainActivity();
            return;
        }

        // The weights add up to 100 when every flag is set. For example, preferences, remote
        // config and the update check alone give 10 + 5 + 5 = 20.
        int totalProgress = 0;
        if (preferencesReady) {
            totalProgress += 10;
        }
        if (remoteConfigReady) {
            totalProgress += 5;
        }
        if (updateChecked) {
            totalProgress += 5;
        }
        if (soundsReady) {
            totalProgress += 10;
        }
        if (downloaderReady) {
            totalProgress += 10;
        }
        if (amazonReady) {
            totalProgress += 10;
        }
        if (dataUpdated) {
            totalProgress += 10;
        }
        if (storyUpdated) {
            totalProgress += 10;
        }
        if (coloringEventsUpdated) {
            totalProgress += 5;
        }
        if (storiesPreCached) {
            totalProgress += 5;
        }
        if (eventsPreCached) {
            totalProgress += 5;
        }
        if (primaryConsentGiven) {
            totalProgress += 5;
        }
        if (secondaryConsentGiven) {
            totalProgress += 10;
        }

        // Only the newest target is animated. Android's cancel() also calls onAnimationEnd on the
        // old listener, which opens the main screen only if the bar is already at its maximum.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // With a single value, ObjectAnimator starts from the bar's current progress, so the bar
        // moves from where it is now to the new sum.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", totalProgress);
        // Duration is 20 ms per point of the target, not of the distance moved. A target of 100
        // takes 2000 ms even if the bar already shows 90.
        progressAnimator.setDuration(totalProgress * 20);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The main screen opens only when an animation ends with the bar exactly at its
                // maximum.
                if (progressBar != null && progressBar.getProgress() == progressBar.getMax()) {
                    openMainActivity();
                }
            }
        });
        progressAnimator.start();
    }

    private void requestInAppUpdate() {
        // When updates are disabled, the check counts as done at once, using the same continuation
        // as a declined update: set the flag, redraw and start MusicPlayer.
        if (PremiumManager.getInstance().isInAppUpdatesEnabled()) {
            // update the app
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask =
                appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnCompleteListener(
                (Task<AppUpdateInfo> task) -> onUpdateInfoReceived(appUpdateManager, task));
        } else { //disable update
            updateChecked = true;
            updateProgress();
            MusicPlayer.init();
        }

    }

    private void listenForAmazonReady() {
        // onAmazonReady runs once ads initialization reports back.
        AdsInitializer.getInstance().loadAndShow(this::onAmazonReady);
    }

    /**
     * Holds loading back only when an update is available and the immediate type is allowed; it
     * then shows the dialog and leaves updateChecked false until the user chooses. A failed task
     * or any other availability lets loading continue.
     */
    private void onUpdateInfoReceived(AppUpdateManager appUpdateManager, Task<AppUpdateInfo> task) {
        boolean shouldContinue = true;
        if (task.isSuccessful()) {
            AppUpdateInfo result = task.getResult();
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    shouldContinue = false;
                    UpdateDialogListener listener = new UpdateDialogListener(this, appUpdateManager, result);
                    showUpdateDialog(listener);
                }
            }
        }
        if (shouldContinue) {
            updateChecked = true;
            updateProgress();
            MusicPlayer.init();
        }
    }

    /**
     * Adds its 10-point weight first, then starts the refresh and the story and event JSON
     * downloads.
     */
    private void onAmazonReady(InitializationStatus adLoadResult) {
        amazonReady = true;
        updateProgress();
        AmazonApi.getInstance().refreshFromAmazon();
        AmazonApi.getInstance().downloadStoriesJson();
        AmazonApi.getInstance().downloadEventsJson();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1918 matches startUpdateFlowForResult. Cancel and failure both mark the
        // check done, clear updateStarted and resume loading; RESULT_OK changes no loading state,
        // and other codes are ignored.
        switch (requestCode) {
            case 1918:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Critical update flow accepted. Nothing special to do here
                        Analytics.logEvent(Analytics.AnalyticsEvent.InAppUpdateResultOk);
                        break;
                    case Activity.RESULT_CANCELED:
                        // Critical update flow declined. Propagate event, continue.
                        Analytics.logEvent(Analytics.AnalyticsEvent.InAppUpdateResultCancel);
                        updateChecked = true;
                        updateStarted = false;
                        updateProgress();
                        MusicPlayer.init();
                        break;
                    case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                        Analytics.logEvent(Analytics.AnalyticsEvent.InAppUpdateResultError);
                        updateChecked = true;
                        updateStarted = false;
                        updateProgress();
                        MusicPlayer.init();
                        break;
                }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching the destroyed activity. Because the sticky
        // events are removed when handled, a new instance will not receive them again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = null;
        if (loadingClickView != null) {
            loadingClickView.setOnClickListener(null);
            loadingClickView = null;
        }
        super.onDestroy();
    }

    /**
     * sticky = true delivers events that were posted before registration. Removing each one after
     * handling stops it from being redelivered on a later registration, for example by a new
     * instance of this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDownloaderReadyEvent(DownloaderReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        downloaderReady = true;
        updateProgress();
        // A ready downloader starts ad loading, which leads on to onAmazonReady.
        listenForAmazonReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventsPreCachedEvent(EventsLoadedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        eventsPreCached = true;
        updateProgress();
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPreferencesReadyEvent(PreferencesReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        preferencesReady = true;
        updateProgress();
        // PremiumManager is reset once preferences are ready.
        PremiumManager.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRemoteConfigReadyEvent(RemoteConfigReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        remoteConfigReady = true;
        updateProgress();
        // The in-app update check starts only after remote config is ready.
        requestInAppUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            return;
        }

        // Queries update info again and relaunches the flow through launchUpdate.
        if (updateStarted) {
            // resume an update flow that was started earlier
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> launchUpdate(appUpdateManager, result));
        }

        resumed = true;
        // Logs the notification click only for launches from a reminder that carry an analytics
        // name extra.
        if (getIntent() != null && getIntent().getBooleanExtra("from_reminder", false) && getIntent().getStringExtra("notification_analytics_name_key") != null) {
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.NotificationClicked, getIntent().getStringExtra("notification_analytics_name_key"));
        }

        // The root is null because setupLayout attaches the inflated view with setContentView.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_loading, null, this::setupLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSoundsReadyEventReadyEvent(SoundsReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        soundsReady = true;
        updateProgress();
        // Sounds being ready starts the downloader.
        App.getInstance().initDownloader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStoriesPreCachedEvent(StoriesPreCachedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        storiesPreCached = true;
        updateProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStoryUpdatedEvent(StoryUpdatedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        storyUpdated = true;
        updateProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateColoringEventsEvent(CountdownFinishedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        coloringEventsUpdated = true;
        updateProgress();
    }

    /**
     * Each image count either runs with a callback that sets its flag later, or its flag is set
     * here because counting already finished. The final updateProgress covers dataUpdated and any
     * flags set here: with both counts done, one call adds 10 + 5 + 10 = 25.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        dataUpdated = true;
        if (!AchievementStats.isFinishedPackImagesCounted()) {
            AchievementStats.countPackImages(this::onPrimaryConsentDone);
        } else {
            primaryConsentGiven = true;
        }
        if (!AchievementStats.isCitiesImagesCounted()) {
            AchievementStats.countCitiesImagesAsync(this::onSecondaryConsentDone);
        } else {
            secondaryConsentGiven = true;
        }
        updateProgress();
    }
}
