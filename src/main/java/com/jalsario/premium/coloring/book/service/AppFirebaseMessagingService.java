/*
 * Reads reward counts from incoming push intents, credits them in AppPreferences on the main
 * thread and logs an analytics event, and, while a screen is visible, broadcasts to
 * ServiceReceiver so a notification announces the reward. It also stores each new push token on
 * the main thread.
 */
package com.jalsario.premium.coloring.book.service;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsario.premium.coloring.book.receiver.ServiceReceiver;

import app.analytics.Analytics;
import app.analytics.ActivityTracker;
import app.analytics.AppPreferences;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void handleIntent(Intent intent) {
        // The superclass handles the message first; the reward parsing below runs in addition and
        // only for the RECEIVE action.
        super.handleIntent(intent);

        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return;
        }

        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        Object rawGems = extras.get("addGems");
        Object rawEventKeys = extras.get("addEventKeys");
        int gemsToAdd = 0;
        // Gems are parsed only when the extra is a String, while event keys are parsed from any
        // non-null value via String.valueOf; an unparsable value leaves the count at 0.
        if (rawGems instanceof String) {
            try {
                gemsToAdd = Integer.parseInt(String.valueOf(rawGems));
            } catch (NumberFormatException ignored) {
            }
        }

        int eventKeysToAdd = 0;
        if (rawEventKeys != null) {
            try {
                eventKeysToAdd = Integer.parseInt(String.valueOf(rawEventKeys));
            } catch (NumberFormatException ignored) {
            }
        }

        applyRewardsOnMainThread(gemsToAdd, eventKeysToAdd);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        new Handler(getMainLooper()).post(() -> saveFcmToken(token));
    }

    private void applyRewardsOnMainThread(int gemsToAdd, int eventKeysToAdd) {
        new Handler(getMainLooper()).post(() -> applyRewards(gemsToAdd, eventKeysToAdd));
    }

    private void applyRewards(int gemsToAdd, int eventKeysToAdd) {
        boolean shouldShow = false;
        // The check is non-zero, so negative counts are passed on as well; ServiceReceiver ignores
        // non-positive counts, so gems -3 with keys 0 sends a broadcast that shows nothing.
        if (gemsToAdd != 0) {
            AppPreferences.addDiamonds(gemsToAdd, false);
            shouldShow = true;
        }

        if (eventKeysToAdd != 0) {
            AppPreferences.addColoringEventKeys(eventKeysToAdd);
            shouldShow = true;
        }

        if (shouldShow) {
            // The broadcast goes out only while at least one screen is visible, but the analytics
            // event is logged either way.
            if (ActivityTracker.getInstance().getVisibleScreenCount() > 0) {
                Intent intent = new Intent(getApplicationContext(), ServiceReceiver.class);
                intent.putExtra("gems_extra", gemsToAdd);
                intent.putExtra("event_keys_extra", eventKeysToAdd);
                sendBroadcast(intent);
            }
            Analytics.logEvent(Analytics.AnalyticsEvent.PushRewardAdded);
        }
    }

    private static void saveFcmToken(String fcmToken) {
        AppPreferences.setPushToken(fcmToken);
    }
}
