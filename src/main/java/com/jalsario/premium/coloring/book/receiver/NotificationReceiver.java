/*
 * Receives scheduled broadcasts carrying a notification id, builds the notification for that id,
 * posts it, then asks NotificationScheduler to schedule all notifications again. Premium, promo,
 * new-event and featured-story ids each have their own branch; any other id at or above the
 * reminder id goes to a reminder builder that hands back its result through a callback. Skips for
 * premium users or for no active offer still reschedule, but broadcasts dropped by the first two
 * checks, and branches ending with no notification, do not.
 */
package com.jalsario.premium.coloring.book.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalsario.premium.coloring.book.App;

import app.levels.StoryManager;

import app.analytics.PremiumManager;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.analytics.NotificationScheduler;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Intent extra key holding the notification id; a missing extra reads as 0.
     */
    public static String notificationIdExtra = "notification_id";

    /**
     * Single-method callback that receives a built Notification, so it can be written as a lambda.
     */
    public interface NotificationCallback {
        void accept(Notification notification);
    }

    /**
     * Used by the version 1 reminder path. The counter is incremented and the configured reminder
     * rescheduled on every call, even when the notification or manager is null and nothing is
     * posted.
     */
    private static void notifyWithAlarm(
            NotificationManager notificationManager,
            int notificationId,
            Notification notification
    ) {
        int counter = AppPreferences.getAlternativeReminderNotificationCounter();
        AppPreferences.setAlternativeReminderNotificationCounter(counter + 1);

        AlarmManager alarmManager = (AlarmManager) App.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            NotificationScheduler.scheduleConfiguredReminder(alarmManager);
        }

        if (notificationManager != null && notification != null) {
            notificationManager.notify(notificationId, notification);
            NotificationScheduler.scheduleAllNotifications();
        }
    }

    /**
     * Posts and reschedules only when both the manager and the notification are present; otherwise
     * does nothing.
     */
    private static void showNotification(
            NotificationManager notificationManager,
            int notificationId,
            Notification notification
    ) {
        if (notificationManager != null && notification != null) {
            notificationManager.notify(notificationId, notification);
            NotificationScheduler.scheduleAllNotifications();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPreferences.isNotificationsEnabled()) {
            return;
        }

        // Ids below the reminder id are dropped without rescheduling; for instance, if
        // getReminderId() returned 5, an intent without the extra (id 0) would be ignored.
        int notificationId = intent.getIntExtra(notificationIdExtra, 0);
        if (notificationId < NotificationScheduler.getReminderId()) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;

        if (notificationId == NotificationScheduler.getPremiumNotificationId()) {
            // A user who already has premium gets no unlock notification, but the schedule is
            // still rebuilt.
            if (AppPreferences.isPremium()) {
                NotificationScheduler.scheduleAllNotifications();
                return;
            }
            String filename = intent.getStringExtra("premium_unlocked_level_filename");
            // An empty or missing filename leaves notification null, so the final check posts
            // nothing.
            if (!TextUtils.isEmpty(filename)) {
                notification = NotificationScheduler.getPremiumUnlockedNotification(filename);
            }
        } else if (notificationId == NotificationScheduler.getPromoNotificationId()) {
            // The promo is skipped only when the user is premium and both stories are unlocked; if
            // any one of these is false an offer can still be shown.
            if (AppPreferences.isPremium() && StoryManager.getInstance().isStoryUnlocked("story2")
                    && StoryManager.getInstance().isStoryUnlocked("story3")) {
                NotificationScheduler.scheduleAllNotifications();
                return;
            }

            // The first active offer in this order wins, so if two offers overlap the one checked
            // earlier is shown; with none active, nothing is posted but the schedule is rebuilt.
            if (PremiumUtils.isOfferThreeActive()) {
                notification = NotificationScheduler.getChristmasNotification();
            } else if (PremiumUtils.isOfferEightActive()) {
                notification = NotificationScheduler.getNewYearNotification();
            } else if (PremiumUtils.isOfferTwoActive()) {
                notification = NotificationScheduler.getBlackFridayNotification();
            } else if (PremiumUtils.isOfferTenActive()) {
                notification = NotificationScheduler.getValentinesNotification();
            } else if (PremiumUtils.isOfferFourActive()) {
                notification = NotificationScheduler.getFirstSpringNotification();
            } else if (PremiumUtils.isOfferNineActive()) {
                notification = NotificationScheduler.getStPatrickNotification();
            } else if (PremiumUtils.isOfferSevenActive()) {
                notification = NotificationScheduler.getMothersDayNotification();
            } else if (PremiumUtils.isOfferSixActive()) {
                notification = NotificationScheduler.getIndependenceDayNotification();
            } else if (PremiumUtils.isOfferOneActive()) {
                notification = NotificationScheduler.getAutumnNotification();
            } else if (PremiumUtils.isOfferFiveActive()) {
                notification = NotificationScheduler.getHalloweenNotification();
            } else {
                NotificationScheduler.scheduleAllNotifications();
                return;
            }

        } else if (notificationId == NotificationScheduler.getNewEventNotificationId()) {
            notification = NotificationScheduler.getNewEventNotification();
        } else if (notificationId == NotificationScheduler.getFeaturedStoryNotificationId()) {
            notification = NotificationScheduler.getFeaturedStoryNotification();
        } else {
            // Version 1 uses the alternative reminder with its counter and alarm handling, any
            // other version the random reminder; posting is left to the callback, which is why
            // this branch returns instead of reaching the final notify.
            if (PremiumManager.getInstance().getReminderNotificationVersion() == 1) {
                NotificationScheduler.showAlternativeReminder(undeliveredNotification ->
                        notifyWithAlarm(notificationManager, notificationId, undeliveredNotification)
                );
            } else {
                NotificationScheduler.showRandomReminder(undeliveredNotification ->
                        showNotification(notificationManager, notificationId, undeliveredNotification)
                );
            }
            return;
        }

        // Shared tail for the other branches; a null manager or notification means nothing is
        // posted and nothing is rescheduled.
        if (notificationManager != null && notification != null) {
            notificationManager.notify(notificationId, notification);
            NotificationScheduler.scheduleAllNotifications();
        }
    }
}
