/*
 * Handles the user's answer to the in-app update dialog that LoadingActivity shows, writing that
 * activity's package-private updateChecked and updateStarted fields directly. Declining, or
 * failing to start the immediate flow, marks the check done, redraws progress and starts
 * MusicPlayer, which is the same continuation LoadingActivity uses. Accepting hands control to the
 * Play update flow, whose result comes back to LoadingActivity.onActivityResult under request code
 * 1918.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import app.analytics.Analytics;
import app.analytics.MusicPlayer;
import app.dialogs.ChoiceDialog;

class UpdateDialogListener implements ChoiceDialog.ChoiceListener {
    final LoadingActivity activity;
    final AppUpdateManager appUpdateManager;
    final AppUpdateInfo updateInfo;

    UpdateDialogListener(LoadingActivity activity, AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onNegative() {
        Analytics.logEvent(Analytics.AnalyticsEvent.InAppUpdateConfirmDialogCancel);
        activity.updateChecked = true;
        activity.updateProgress();
        MusicPlayer.init();
    }

    @Override
    public void onPositive() {
        Analytics.logEvent(Analytics.AnalyticsEvent.InAppUpdateConfirmDialogStartUpdate);
        // updateStarted is set before the flow starts. Loading then moves on only through
        // onActivityResult, or through the catch below if the flow cannot start.
        try {
            activity.updateStarted = true;
            appUpdateManager.startUpdateFlowForResult(updateInfo,
                AppUpdateType.IMMEDIATE, activity, 1918);
        } catch (IntentSender.SendIntentException e) {
            activity.updateChecked = true;
            activity.updateProgress();
            MusicPlayer.init();
        }
    }
}
