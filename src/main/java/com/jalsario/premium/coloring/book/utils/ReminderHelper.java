/*
 * Schedules and builds the app's local notifications: daily reminders, premium-level teasers,
 * seasonal discount offers and new-event alerts. scheduleNotifications is the entry point. It
 * registers AlarmManager alarms whose PendingIntents target NotificationReceiver and carry a
 * NOTIFICATION_ID extra, while the public get...Notification methods build the Notification
 * objects, each of which opens LoadingActivity through a TaskStackBuilder when tapped. Shared
 * state lives in AppPreferences (the run counter behind the reminder and premium schedules, the
 * last started level, the alternative reminder level) and in preview bitmaps that Picasso
 * downloads and FileUtils stores. The fixed id getters double as PendingIntent request codes, so
 * scheduling again under the same id replaces the earlier alarm instead of adding a second one.
 */
package com.jalsario.premium.coloring.book.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.receiver.NotificationReceiver;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;
import app.analytics.AppPreferences;
import app.levels.LevelManager;
import app.levels.StoryManager;

/**
 * Holds no instance state: every method is static and reaches the platform through App.get(), so
 * anything that must survive between calls is kept in AppPreferences, in FileUtils preview files,
 * or in the alarms registered with AlarmManager.
 */
public class ReminderHelper {
    /**
     * Passed to every NotificationCompat.Builder here and to the NotificationChannel created in
     * createNotificationChannel; the two uses must stay equal, or posts on API 26 and above would
     * target a channel that was never created.
     */
    public static final String CHANNEL_ID = "Premium Coloring Book";
    /**
     * Extra key on the LoadingActivity intent whose value is one of the fixed ids returned by the
     * getters at the end of the class, telling the activity which notification was tapped.
     */
    public static final String KEY_NOTIFICATION_ID = "notification_id_key";
    /**
     * Boolean extra set to true by the reminder, premium and discount builders;
     * getNewEventNotification does not set it.
     */
    public static final String FROM_REMINDER = "from_reminder";

    /**
     * Extra key whose string value is the analytics event name for the tapped notification, for
     * example "RemindNotificationV3" or "PremiumUnlockedNotificationV1".
     */
    public static final String NOTIFICATION_ANALYTICS_EVENT_NAME = "notification_analytics_name_key";
    /**
     * Extra key for a level file name; schedulePremiumLevelNotification puts it on the receiver
     * intent, and the premium builders copy their levelFileName argument under it onto the
     * activity intent.
     */
    public static final String PREMIUM_UNLOCKED_LEVEL_FILENAME = "premium_unlocked_level_filename";
    /**
     * Extra key that addReminderExpandedView adds to the activity intent when the expanded
     * reminder shows the alternative level instead of the last started one.
     */
    public static final String ALTERNATIVE_LEVEL_FILENAME = "alternative_level_filename";

    /**
     * Registers the next round of alarms and advances the stored run counter by one. The steps run
     * in a fixed order: channel creation, alternative preview download, reminder, premium teaser,
     * counter save, discount, new event. Because the counter is saved only after both the reminder
     * and premium schedulers have read daysCount, both see the same value within one call.
     */
    public static void scheduleNotifications() {
        createNotificationChannel();
        AlarmManager alarmManager = (AlarmManager) App.get().getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager the method returns before the counter is incremented, so a
        // failed call does not use up a day of the reminder schedule.
        if (alarmManager == null) return;

        // Worked example: a stored count of 2 gives daysCount 3, which is one of the days that
        // schedulePremiumLevelNotification accepts; the 3 is then saved at the end of this method.
        int daysCount = AppPreferences.getNotificationCount() + 1;

        String lastStartedLevel = AppPreferences.getLastStartedLevel();
        // When there is no started level, or it is already finished, the reminder's expanded view
        // falls back to an alternative level. Its preview is requested now so the asynchronous
        // download has time to finish before the alarm fires and the notification is built.
        if (lastStartedLevel == null || DataManager.get().isFinishedLevel(lastStartedLevel)) {
            prepareAlternativeReminderPreviewFile();
        }

        // Remote config chooses the schedule. Version 1 uses the counter-driven alternative times;
        // any other value uses the fixed daily time, capped at 21 runs.
        if (RemoteConfig.getInstance().getReminderNotificationVersion() == 1) {
            scheduleReminderNotificationAlternative(alarmManager);
        } else {
            scheduleReminderNotification(alarmManager, daysCount);
        }

        schedulePremiumLevelNotification(alarmManager, daysCount);

        // Persists the incremented value, so every successful call moves the reminder and premium
        // schedules one step forward.
        AppPreferences.setNotificationCount(daysCount);
        scheduleDiscountNotification(alarmManager);
        scheduleNextEventNotification(alarmManager);
    }

    /**
     * Sets one alarm for tomorrow at 17:50:00 local time under the reminder id. Because the
     * request code is fixed, each call replaces the previously scheduled reminder instead of
     * stacking a new one.
     */
    private static void scheduleReminderNotification(AlarmManager alarmManager, int daysCount) {
        Intent notificationIntent = new Intent(App.get(), NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getReminderNotificationId());
        PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(
                App.get(), getReminderNotificationId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only the day, hour, minute and second are changed, so the milliseconds of the current
        // time carry over into the firing time.
        Calendar firingCal = Calendar.getInstance();
        firingCal.add(Calendar.DAY_OF_YEAR, 1); // Notification is shown the next day
        firingCal.set(Calendar.HOUR_OF_DAY, 17); // Hour to show notification
        firingCal.set(Calendar.MINUTE, 50); // Minute to show notification
        firingCal.set(Calendar.SECOND, 0); // Sec to show notification

        // With daysCount of 22 or more, no alarm is set by this call. Any reminder alarm
        // registered by an earlier call under the same request code is left in place, since
        // nothing here cancels it.
        if (daysCount <= 21) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), pendingNotificationIntent);
        }
    }

    /**
     * Picks the firing time from the stored alternative counter (0 to 5) and registers it under
     * the same reminder request code as the daily schedule. This method reads the counter but
     * never writes it, so the counter stays at the same value unless code outside this class
     * changes it.
     */
    public static void scheduleReminderNotificationAlternative(AlarmManager alarmManager) {
        Intent notificationIntent = new Intent(App.get(), NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getReminderNotificationId());
        PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(
                App.get(), getReminderNotificationId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int counter = AppPreferences.getAlternativeReminderNotificationCounter();
        Calendar calendar = Calendar.getInstance();
        switch (counter) {
            case 0: // 10 hours from now, kept between 9:00 and 22:00
                calendar.add(Calendar.HOUR_OF_DAY, 10);
                // Worked examples for case 0. Now 10:15 becomes 20:15, which is kept. Now 13:00
                // becomes 23:00, which is at or past 22, so the alarm moves to 09:00 the next day.
                // Now 14:30 becomes 00:30 the next day, which is before 9, so the hour becomes 9
                // and the alarm fires at 09:30. In every case the minutes and seconds of the
                // current time carry over.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 9);
                } else if (calendar.get(Calendar.HOUR_OF_DAY) < 9) {
                    calendar.set(Calendar.HOUR_OF_DAY, 9);
                }
                break;
            // Cases 1 to 4 fire on the next day at a fixed hour but keep the current minutes and
            // seconds; for example, a call at 14:37 with counter 1 fires tomorrow at 11:37.
            case 1:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 11);
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                break;
            case 3:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                break;
            case 4:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                break;
            case 5:
                // Case 5 alone skips a day and fires two days from now at 19 plus the current
                // minutes.
                calendar.add(Calendar.DAY_OF_YEAR, 2);
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                break;
            // A negative counter, or one of 6 or more, schedules nothing, so the alternative
            // schedule ends once the counter passes 5.
            default:
                return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingNotificationIntent);
    }

    /**
     * Schedules at most one discount alarm. The else-if chain stops at the first campaign whose
     * MiscUtils check is active; the later branches are tested only when every earlier check
     * fails.
     */
    private static void scheduleDiscountNotification(AlarmManager alarmManager) {
        // Discounts are offered only when the default locale's language code starts with en, de,
        // fr or ru; any other language leaves every branch false.
        String language = Locale.getDefault().getLanguage();
        boolean isSupportedLanguage = language.startsWith("en") || language.startsWith("de") || language.startsWith("fr") || language.startsWith("ru");
        PendingIntent pendingNotificationIntent = null;
        long startDate = 0;
        // Each branch also requires that something is left to sell: the user is not premium, or
        // story2 is still locked, or story3 is still locked. A premium user with both stories
        // unlocked never gets a discount alarm.
        if (MiscUtils.isBlackFridayDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getBlackFridayDiscountStartDate();
            // The alarm fires half a day (43,200,000 ms) after the stored start. For example, a
            // start stored as 09:00 gives a firing time of 21:00 the same day.
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            // If that moment has already passed, pendingNotificationIntent stays null and nothing
            // is scheduled, so a late call never fires a discount in the past.
            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                // Every branch uses the Black Friday id as both the extra and the request code. As
                // a result, a newer discount alarm replaces an older one, and NotificationReceiver
                // gets the same id whichever campaign matched.
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isChristmasDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            // Same pattern as the Black Friday branch; only the MiscUtils check and the
            // AppPreferences start date differ. The same is true of each branch below.
            startDate = AppPreferences.getChristmasDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isNewYearDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getNewYearDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isValentinesDayDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getValentinesDayDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isFirstSpringDayDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getFirstSpringDayDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isStPatrickDayDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getStPatrickDayDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isMothersDayDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getMothersDayDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isIndependenceDayDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getIndependenceDayDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isAutumnDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getAutumnDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (MiscUtils.isHalloweenDiscount() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager.getInstance().isStoryUnlocked("story3")) && isSupportedLanguage) {
            startDate = AppPreferences.getHalloweenDiscountStartDate();
            startDate += DateUtils.DAY_IN_MILLIS / 2;

            if (startDate > System.currentTimeMillis()) {
                Intent discountIntent = new Intent(App.get(), NotificationReceiver.class);
                discountIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getBlackFridayNotificationId());
                pendingNotificationIntent = PendingIntent.getBroadcast(
                        App.get(), getBlackFridayNotificationId(), discountIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        // The pending intent is still null when no branch matched or the computed time is not in
        // the future; startDate is then ignored.
        if(pendingNotificationIntent != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, startDate, pendingNotificationIntent);
        }
    }

    /**
     * Schedules an alert for an upcoming event from the API's event list, two hours after that
     * event starts, moved out of late-night and early-morning hours.
     */
    private static void scheduleNextEventNotification(AlarmManager alarmManager) {
        // Returns without scheduling if the API has no event list to give.
        List<ColoringEvent> coloringEvents = AmazonApi.getInstance().getEvents(false);
        if (coloringEvents == null) return;

        ColoringEvent futureEvent = null;
        ColoringEvent currentEvent = null;

        for (ColoringEvent event : coloringEvents) {
            if (event.getStartMillis() < System.currentTimeMillis() && event.getEndMillis() > System.currentTimeMillis()) {
                if (currentEvent == null) {
                    currentEvent = event;
                }
            }
        }

        // Every event whose start is after now overwrites futureEvent, so the loop ends holding
        // the last such event in list order.
        for (ColoringEvent event : coloringEvents) {
            if (event.getStartMillis() > System.currentTimeMillis()) {
                futureEvent = event;
            }
        }

        // With no event starting in the future, nothing is scheduled, and any earlier new-event
        // alarm is left as it was.
        if (futureEvent == null) return;

        Calendar firingCal = Calendar.getInstance();
        // Worked example: an event starting at 21:30 gives 23:30, which is 23 or later, so 10
        // hours are added and the alarm fires at 09:30 the next day. An event starting at 01:15
        // gives 03:15, which is 7 or earlier, so the hour becomes 8 and the alarm fires at 08:15
        // the same day. An event starting at 12:00 fires at 14:00.
        firingCal.setTimeInMillis(futureEvent.getStartMillis() + 2 * DateUtils.HOUR_IN_MILLIS);
        if (firingCal.get(Calendar.HOUR_OF_DAY) >= 23) {
            firingCal.add(Calendar.HOUR, 10);
        } else if (firingCal.get(Calendar.HOUR_OF_DAY) <= 7) {
            firingCal.set(Calendar.HOUR_OF_DAY, 8);
        }

        Intent notificationIntent = new Intent(App.get(), NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getNewEventNotificationId());
        PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(
                App.get(), getNewEventNotificationId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // PendingIntent.getBroadcast without FLAG_NO_CREATE returns a token, so this check passes
        // here; the alarm is then set under the new-event request code, replacing any earlier one.
        if (pendingNotificationIntent != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), pendingNotificationIntent);
        }
    }

    /**
     * Prepares a teaser for a random premium level the user has not unlocked, and sets an alarm
     * for it only on certain runs for non-premium users.
     */
    private static void schedulePremiumLevelNotification(AlarmManager alarmManager, int daysCount) {
        // The level may be null when the API returns no list or every listed level is already
        // unlocked; in that case the intent carries only the notification id.
        Level level = getPremiumLevel();

        Intent notificationIntent = new Intent(App.get(), NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getPremiumReminderNotificationId());

        // When a level exists, its file name rides on the receiver intent so the premium builders
        // can show it. Its preview bitmap is fetched only if no notification preview file for it
        // is stored yet.
        if (level != null) {
            notificationIntent.putExtra(PREMIUM_UNLOCKED_LEVEL_FILENAME, level.getFileName());

            int size = App.get().getResources().getDimensionPixelSize(R.dimen.story_preview_size);
            File previewFile = FileUtils.getNotificationPreviewFile(level.getFileName());
            if (!previewFile.exists()) {
                // The download is asynchronous and skips Picasso's memory cache, and the image is
                // resized to a square of the story_preview_size dimension. Only on success is the
                // file written and the level recorded as the last notification level; on failure
                // nothing happens, and at build time the builders fall back to the launcher icon
                // and no expanded view.
                Picasso.get().load("https://images.example/preview_colored/" + level.getFileName() + ".4.0.webp").resize(size, size).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        FileUtils.setNotificationPreviewFile(level.getFileName(), bitmap);
                        AppPreferences.setLastNotificationLevel(level.getFileName());
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            }
        }

        // The token is created even when no alarm is set below. With FLAG_UPDATE_CURRENT, an
        // already registered premium alarm with the same request code gets the new level file name
        // in its extras.
        PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(
                App.get(), getPremiumReminderNotificationId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the same tomorrow-at-17:50 time as the daily reminder, so on matching days both
        // alarms fire at that time.
        Calendar firingCal = Calendar.getInstance();
        firingCal.add(Calendar.DAY_OF_YEAR, 1); // Notification is shown the next day
        firingCal.set(Calendar.HOUR_OF_DAY, 17); // Hour to show notification
        firingCal.set(Calendar.MINUTE, 50); // Minute to show notification
        firingCal.set(Calendar.SECOND, 0); // Sec to show notification

        // Worked example: with daysCount 1 to 12 a non-premium user is teased on runs 3, 6, 9 and
        // 12 only; run 13 and later, or any premium user, schedules nothing.
        if (!AppPreferences.isPremium() && (daysCount == 3 || daysCount == 6 || daysCount == 9 || daysCount == 12)) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), pendingNotificationIntent);
        }
    }

    /**
     * Picks one of three reminder designs. The Random is seeded with the current time, so calls
     * within the same millisecond pick the same design.
     */
    public static Notification getRandomReminderNotification() {
        Random random = new Random(System.currentTimeMillis());
        // nextInt(3) returns only 0, 1 or 2, so every case is covered and the default branch is
        // never reached.
        int variant = random.nextInt(3);
        switch (variant) {
            case 0:
                return getReminderNotification1();
            case 1:
                return getReminderNotification2();
            case 2:
                return getReminderNotification3();
            default:
                return getReminderNotification1();
        }
    }

    /**
     * Builds the reminder used with the alternative schedule: a custom collapsed layout with the
     * launcher icon, the app name and a random message from the alternative_reminder_messages
     * array.
     */
    public static Notification getRandomReminderAlternativeNotification() {
        String[] notificationTemplates = App.get().getResources().getStringArray(R.array.alternative_reminder_messages);
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getReminderNotificationId());
        intent.putExtra(FROM_REMINDER, true);

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_alternative);
        collapsedView.setViewVisibility(R.id.divider, View.INVISIBLE);
        collapsedView.setTextColor(R.id.title, Color.parseColor("#282828"));
        collapsedView.setTextColor(R.id.subtitle, Color.parseColor("#282828"));
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "RemindNotificationAlternative");
        collapsedView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        // An empty message array would make nextInt(0) throw IllegalArgumentException, so the
        // array must hold at least one entry.
        collapsedView.setTextViewText(R.id.subtitle, notificationTemplates[new Random(System.currentTimeMillis()).nextInt(notificationTemplates.length)]);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        // Runs before the intent is added to the task stack because it may add
        // ALTERNATIVE_LEVEL_FILENAME to that intent. Adding the intent first would leave that
        // extra out of the PendingIntent.
        addReminderExpandedView(builder, intent);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        // Uses the reminder id as the request code, so a newer reminder's tap target replaces the
        // older one's extras through FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getReminderNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Chooses between the two premium designs with roughly even odds, since Math.random() is below
     * 0.5 about half the time.
     */
    @Nullable
    public static Notification getPremiumReminderNotification(String levelFileName) {
        double chance = Math.random();
        if (chance < 0.5) {
            return getPremiumReminderNotification1(levelFileName);
        } else {
            return getPremiumReminderNotification2(levelFileName);
        }
    }

    /**
     * Premium teaser with a custom collapsed layout. A time-seeded coin flip chooses between two
     * color schemes, and each scheme records its own analytics name.
     */
    @Nullable
    public static Notification getPremiumReminderNotification1(String levelFileName) {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getPremiumReminderNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        // A null levelFileName is allowed. The tap then carries no level, and replaceAppIcon and
        // addPremiumExpandedView leave the defaults in place.
        if (levelFileName != null) {
            intent.putExtra(PREMIUM_UNLOCKED_LEVEL_FILENAME, levelFileName);
        }

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view);
        // Variant 0 hides the divider and uses dark subtitle text with the titleBackground strip.
        // Variant 1 reuses the divider view for the second line drawable and uses purple subtitle
        // text.
        int variant = new Random(System.currentTimeMillis()).nextInt(2);
        if (variant == 0) {
            collapsedView.setImageViewResource(R.id.background, R.drawable.notafication_background_3);
            collapsedView.setImageViewResource(R.id.titleBackground, R.drawable.notafication_line_3);
            collapsedView.setViewVisibility(R.id.divider, View.INVISIBLE);
            collapsedView.setTextColor(R.id.subtitle, Color.parseColor("#282828"));
            intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "PremiumUnlockedNotificationV2");
        } else {
            collapsedView.setImageViewResource(R.id.background, R.drawable.notafication_background_2);
            collapsedView.setImageViewResource(R.id.divider, R.drawable.notafication_line_2);
            collapsedView.setTextColor(R.id.subtitle, Color.parseColor("#7114c1"));
            intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "PremiumUnlockedNotificationV1");
        }
        collapsedView.setImageViewResource(R.id.icon, R.drawable.icon_10_4);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.premium_reminder_notification_title));
        collapsedView.setTextViewText(R.id.subtitle, App.get().getString(R.string.premium_reminder_notification_subtitle));

        // Must run after the default icon is set above, since it replaces that icon with the level
        // preview when the conditions hold.
        replaceAppIcon(levelFileName, collapsedView);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getPremiumReminderNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        // Adds the big view only when expanded notifications are enabled and a preview file exists
        // for an unfinished level; otherwise the notification stays collapsed-only.
        addPremiumExpandedView(levelFileName, builder);

        return builder.build();
    }

    /**
     * Swaps the collapsed icon for the stored level preview. Each early return keeps the default
     * icon: remote config disables premium images, no level was given, the level is finished, or
     * its preview file does not exist yet.
     */
    private static void replaceAppIcon(String levelFileName, RemoteViews collapsedView) {
        if (!RemoteConfig.getInstance().isPremiumImageWithNotification()) {
            return;
        }

        if (levelFileName == null) {
            return;
        }

        if (DataManager.get().isFinishedLevel(levelFileName)) {
            return;
        }

        File file = FileUtils.getNotificationPreviewFile(levelFileName);
        if (file.exists()) {
            collapsedView.setImageViewBitmap(R.id.icon, BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }

    /**
     * Premium teaser using the standard notification template instead of a custom layout: fixed v2
     * title and subtitle, a code-point suffix built by emoji(), and a single analytics name.
     */
    @Nullable
    public static Notification getPremiumReminderNotification2(String levelFileName) {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getPremiumReminderNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        if (levelFileName != null) {
            intent.putExtra(PREMIUM_UNLOCKED_LEVEL_FILENAME, levelFileName);
        }

        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "PremiumUnlockedNotificationV3");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getPremiumReminderNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_push_cb)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentTitle(App.get().getString(R.string.premium_reminder_notification_title_v2))
                .setContentText(App.get().getString(R.string.premium_reminder_notification_subtitle_v2) + " " + emoji(0x1F451));

        // The large icon is the level's stored preview only when remote config allows premium
        // images, the level is known and unfinished, and its preview file exists. Every other case
        // uses the launcher icon.
        if (RemoteConfig.getInstance().isPremiumImageWithNotification() && levelFileName != null && !DataManager.get().isFinishedLevel(levelFileName)) {
            File file = FileUtils.getNotificationPreviewFile(levelFileName);
            if (file.exists()) {
                builder.setLargeIcon(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(App.get().getResources(), R.drawable.ic_launcher));
            }
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(App.get().getResources(), R.drawable.ic_launcher));
        }

        addPremiumExpandedView(levelFileName, builder);

        return builder.build();
    }

    /**
     * First reminder design: the same two-scheme custom collapsed layout as the premium teaser,
     * with the app name and a fixed subtitle.
     */
    private static Notification getReminderNotification1() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getReminderNotificationId());
        intent.putExtra(FROM_REMINDER, true);

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view);
        // Variant 0 logs RemindNotificationV2 and variant 1 logs RemindNotificationV1, so the
        // analytics name shows which color scheme was seen.
        int variant = new Random(System.currentTimeMillis()).nextInt(2);
        if (variant == 0) {
            collapsedView.setImageViewResource(R.id.background, R.drawable.notafication_background_3);
            collapsedView.setImageViewResource(R.id.titleBackground, R.drawable.notafication_line_3);
            collapsedView.setViewVisibility(R.id.divider, View.INVISIBLE);
            collapsedView.setTextColor(R.id.subtitle, Color.parseColor("#282828"));
            intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "RemindNotificationV2");
        } else {
            collapsedView.setImageViewResource(R.id.background, R.drawable.notafication_background_2);
            collapsedView.setImageViewResource(R.id.divider, R.drawable.notafication_line_2);
            collapsedView.setTextColor(R.id.subtitle, Color.parseColor("#7114c1"));
            intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "RemindNotificationV1");
        }
        collapsedView.setImageViewResource(R.id.icon, R.drawable.icon_10_4);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setTextViewText(R.id.subtitle, App.get().getString(R.string.notification_subtitle));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        // Called before the intent goes into the stack builder because it may add
        // ALTERNATIVE_LEVEL_FILENAME to the intent; the order matters for the same reason as in
        // the alternative reminder.
        addReminderExpandedView(builder, intent);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getReminderNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Second reminder design: a standard-template notification with one of five title, subtitle
     * and code-point sets, each with its own analytics name.
     */
    private static Notification getReminderNotification2() {
        String title;
        String subtitle;
        String emoji;
        String eventName;

        // This Random is unseeded, unlike the others in this class. nextInt(5) gives 0 to 4;
        // values 0 to 3 match the explicit branches and 4 falls through to the else branch.
        Random random = new Random();
        int variant = random.nextInt(5);
        if (variant == 0) {
            title = App.get().getString(R.string.notification_title_v2_1);
            subtitle = App.get().getString(R.string.notification_subtitle_v2_1);
            emoji = emoji(0x1F5BC) + emoji(0x1F3A8);
            eventName = "RemindNotificationV3";
        } else if (variant == 1) {
            title = App.get().getString(R.string.notification_title_v2_2);
            subtitle = App.get().getString(R.string.notification_subtitle_v2_2);
            emoji = emoji(0x1F48E);
            eventName = "RemindNotificationV4";
        } else if (variant == 2) {
            title = App.get().getString(R.string.notification_title_v2_3);
            subtitle = App.get().getString(R.string.notification_subtitle_v2_3);
            emoji = emoji(0x1F64B);
            eventName = "RemindNotificationV5";
        } else if (variant == 3) {
            title = App.get().getString(R.string.notification_title_v2_5);
            subtitle = App.get().getString(R.string.notification_subtitle_v2_5);
            emoji = emoji(0x1F497) + emoji(0x1F493) + emoji(0x1F496);
            eventName = "RemindNotificationV7";
        } else {
            title = App.get().getString(R.string.notification_title_v2_4);
            subtitle = App.get().getString(R.string.notification_subtitle_v2_4);
            emoji = emoji(0x1F3D6);
            eventName = "RemindNotificationV6";
        }

        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getReminderNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, eventName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_push_cb)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(App.get().getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(subtitle + " " + emoji);

        addReminderExpandedView(builder, intent);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getReminderNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Third reminder design: a custom layout with a random subtitle from the notification_subtitle
     * array, used only for two languages.
     */
    private static Notification getReminderNotification3() {
        // Despite the variable's name, the check passes for language codes starting with en or ru;
        // every other language gets the second design instead.
        boolean isEnglish = Locale.getDefault().getLanguage().startsWith("en") || Locale.getDefault().getLanguage().startsWith("ru");
        if (!isEnglish) return getReminderNotification2();

        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getReminderNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "RemindNotificationV3");

        // Same precondition as the alternative messages: an empty notification_subtitle array
        // would make nextInt(0) throw.
        String[] notificationTemplates = App.get().getResources().getStringArray(R.array.notification_subtitle);
        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_3);

        collapsedView.setImageViewResource(R.id.icon, R.drawable.icon_10_4);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setTextViewText(R.id.subtitle, notificationTemplates[new Random(System.currentTimeMillis()).nextInt(notificationTemplates.length)]);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        addReminderExpandedView(builder, intent);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getReminderNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Black Friday offer built on a custom layout with a background, a discount badge, a title and
     * a subtitle string. The discount id serves as both the extra and the request code.
     */
    public static Notification getBlackFridayNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_black_friday);
        collapsedView.setImageViewResource(R.id.background,R.drawable.notification_bg);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.black_friday_50_off);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.black_friday_notification_title));
        collapsedView.setTextViewText(R.id.subtitle, App.get().getString(R.string.black_friday));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as getBlackFridayNotification, with the same notification id and analytics
     * event name; only the layout and its images differ.
     */
    public static Notification getChristmasNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_christmas);
        collapsedView.setImageViewResource(R.id.background,R.drawable.christmas_push_4);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.december);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        // In this layout the subtitle view takes an image resource, not text, so the sale caption
        // is a drawable.
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.christmas_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as the Christmas notification, with the New Year layout, background, badge
     * and caption drawable.
     */
    public static Notification getNewYearNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_new_year);
        collapsedView.setImageViewResource(R.id.background,R.drawable.newyears_push_2);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.january);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.new_year_s_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as the Christmas notification, with the Valentine's Day layout and images.
     */
    public static Notification getValentinesDayNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_valentines_day);
        collapsedView.setImageViewResource(R.id.background,R.drawable.valentines_day_push_2);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.valentines_day_off);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.valentines_day_s_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same shared-id structure as the other seasonal builders, but with no discount badge: only a
     * background, the app name and a caption drawable.
     */
    public static Notification getFirstSpringDayNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_first_spring_day);
        collapsedView.setImageViewResource(R.id.background, R.drawable.notification_march);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.first_march_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as getFirstSpringDayNotification: a background, the title and a caption
     * drawable, with no badge.
     */
    public static Notification getStPatrickDayNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_st_patrick_day);
        collapsedView.setImageViewResource(R.id.background, R.drawable.notification_patrick_bg);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.stpatrick);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same shared-id structure as the Black Friday builder, with a discount badge and a caption
     * drawable for the Mother's Day layout.
     */
    public static Notification getMothersDayNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_mothers_day);
        collapsedView.setImageViewResource(R.id.background, R.drawable.notification_motherday_bg);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.mothers_50_off);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.mothersday);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as getMothersDayNotification, using the Independence Day layout and images.
     */
    public static Notification getIndependenceDayNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_independence_day);
        collapsedView.setImageViewResource(R.id.background, R.drawable.notification_independence_bg);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.independence_50_off);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.independenceday);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as getMothersDayNotification, using the autumn layout and images.
     */
    public static Notification getAutumnNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_autumn);
        collapsedView.setImageViewResource(R.id.background, R.drawable.autumn_notification_bg);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.autumn_50_off);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.autumnsale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Same structure as getMothersDayNotification, using the Halloween layout and images.
     */
    public static Notification getHalloweenNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getBlackFridayNotificationId());
        intent.putExtra(FROM_REMINDER, true);
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "BlackFridayNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.get().getPackageName(), R.layout.collapsed_notification_view_halloween);
        collapsedView.setImageViewResource(R.id.background, R.drawable.halloween_notification_bg);
        collapsedView.setImageViewResource(R.id.discount,R.drawable.halloween_50_off);
        collapsedView.setTextViewText(R.id.title, App.get().getString(R.string.app_name));
        collapsedView.setImageViewResource(R.id.subtitle, R.drawable.halloween_n);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        return builder.build();
    }

    /**
     * Event alert built on the standard template, with the launcher as large icon and one of three
     * title and text pairs.
     */
    public static Notification getNewEventNotification() {
        Intent intent = new Intent(App.get(), LoadingActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, getNewEventNotificationId());
        // Unlike the other builders, this one does not set FROM_REMINDER, so the activity reads
        // that extra as absent for event taps.
        intent.putExtra(NOTIFICATION_ANALYTICS_EVENT_NAME, "NewEventNotificationShown");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.get());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getBlackFridayNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(App.get().getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The time-seeded nextInt(3) returns only 0, 1 or 2, so the switch always sets a title and
        // text and needs no default branch.
        int variant = new Random(System.currentTimeMillis()).nextInt(3);
        switch (variant) {
            case 0:
                builder.setContentTitle(App.get().getString(R.string.new_event_notification_title_1));
                builder.setContentText(App.get().getString(R.string.new_event_notification_text_1));
                break;
            case 1:
                builder.setContentTitle(App.get().getString(R.string.new_event_notification_title_2));
                builder.setContentText(App.get().getString(R.string.new_event_notification_text_2));
                break;
            case 2:
                builder.setContentTitle(App.get().getString(R.string.new_event_notification_title_3));
                builder.setContentText(App.get().getString(R.string.new_event_notification_text_3));
                break;
        }

        return builder.build();
    }

    /**
     * Cancels the PendingIntent tokens of the new-event and reminder alarms. A cancelled token can
     * no longer be sent, so those alarms deliver nothing. Premium and discount alarms are not
     * touched here.
     */
    public static void cancelScheduledNotifications() {
        Intent newEventIntent = new Intent(App.get(), NotificationReceiver.class);
        newEventIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getNewEventNotificationId());
        PendingIntent newEventPendingIntent = PendingIntent.getBroadcast(
                App.get(), getNewEventNotificationId(), newEventIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        newEventPendingIntent.cancel();

        Intent reminderIntent = new Intent(App.get(), NotificationReceiver.class);
        reminderIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, getReminderNotificationId());
        PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(
                App.get(), getReminderNotificationId(), reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        reminderPendingIntent.cancel();
    }

    /**
     * Turns a Unicode code point into a String. Character.toChars yields two UTF-16 chars for code
     * points above 0xFFFF and throws IllegalArgumentException for values that are not valid code
     * points.
     */
    private static String emoji(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Notification channels exist only on API 26 (O) and above, so older versions skip this.
     * Creating a channel whose id already exists does not change its importance, so calling this
     * on every scheduling run is harmless.
     */
    private static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = App.get().getString(R.string.notification_channel_name);
            String description = App.get().getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // A null NotificationManager means no channel is created, and later posts on API 26
            // and above would target a missing channel.
            NotificationManager notificationManager = App.get().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Returns a random premium or expired level that LevelManager does not report as unlocked, or
     * null when the API has no list or nothing qualifies.
     */
    @Nullable
    private static Level getPremiumLevel() {
        Random random = new Random(System.currentTimeMillis());
        List<Level> levels = new ArrayList<>();
        List<Level> amazonLevels = AmazonApi.getInstance().getPremiumAndExpiredLevels();
        if (amazonLevels == null) {
            return null;
        }
        int count = 0;
        // Unlocked levels are skipped before the count check, so count counts only the levels
        // collected.
        for (Level level : amazonLevels) {
            if (LevelManager.getInstance().isUnlocked(level.getFileName())) {
                continue;
            } else {
                levels.add(level);
                count++;
            }

            // Collection stops after 100 candidates, so in a long list the pick comes only from
            // the first 100 locked levels in list order.
            if (count == 100) break;
        }

        // Worked example: with 3 candidates, nextInt(3) gives an index from 0 to 2; an empty list
        // returns null instead of calling nextInt(0), which would throw.
        return levels.size() != 0 ? levels.get(random.nextInt(levels.size())) : null;
    }

    /**
     * Returns a random liked level that is not finished, or null. Null entries in the API list are
     * skipped, not dereferenced.
     */
    @Nullable
    private static Level getLikedLevel() {
        Random random = new Random(System.currentTimeMillis());
        List<Level> levels = new ArrayList<>();

        List<Level> amazonLevels = AmazonApi.getInstance().getLikedLevels();
        if (amazonLevels == null) return null;

        // Iteration runs over a LinkedList copy of the API's list rather than the list itself.
        LinkedList<Level> sortedAmazonLevels = new LinkedList<>(amazonLevels);
        for (Level level : sortedAmazonLevels) {
            if (level == null || DataManager.get().isFinishedLevel(level.getFileName())) {
                continue;
            }

            levels.add(level);
        }

        return levels.size() != 0 ? levels.get(random.nextInt(levels.size())) : null;
    }

    /**
     * Same selection as getLikedLevel, drawing on the API's new-levels list instead;
     * prepareAlternativeReminderPreviewFile uses it as the fallback.
     */
    @Nullable
    private static Level getNewLevel() {
        Random random = new Random(System.currentTimeMillis());
        List<Level> levels = new ArrayList<>();

        List<Level> amazonLevels = AmazonApi.getInstance().getNewLevels();
        if (amazonLevels == null) return null;

        LinkedList<Level> sortedAmazonLevels = new LinkedList<>(amazonLevels);
        for (Level level : sortedAmazonLevels) {
            if (level == null || DataManager.get().isFinishedLevel(level.getFileName())) {
                continue;
            }

            levels.add(level);
        }

        return levels.size() != 0 ? levels.get(random.nextInt(levels.size())) : null;
    }

    /**
     * Attaches a big-picture view to a reminder, or leaves the builder unchanged when expanded
     * notifications are off or no usable preview exists. The level is the last started one, or, if
     * that is missing or finished, the stored alternative level.
     */
    private static void addReminderExpandedView(NotificationCompat.Builder builder, Intent notificationIntent) {
        if (!AppPreferences.isShowExpandedNotifications()) return;

        String levelFileName = AppPreferences.getLastStartedLevel();
        boolean isVariantAlternative = false;
        // Worked example: if the last started level is finished, the alternative level saved by
        // prepareAlternativeReminderPreviewFile is used instead. If none was saved yet, the method
        // returns and the reminder stays collapsed-only.
        if (levelFileName == null || DataManager.get().isFinishedLevel(levelFileName)) {
            levelFileName = AppPreferences.getAlternativeReminderNotificationLevel();
            isVariantAlternative = true;
            if (levelFileName == null) return;

            // Marks the alternative level unlocked in preferences at build time and adds its file
            // name to the tap intent. Callers must call this before the intent goes into the
            // PendingIntent.
            AppPreferences.setLevelUnlocked(levelFileName);
            notificationIntent.putExtra(ALTERNATIVE_LEVEL_FILENAME, levelFileName);
        }

        // Checked again because the alternative level may itself be finished; a finished level
        // never gets a preview.
        if (DataManager.get().isFinishedLevel(levelFileName)) return;

        File previewFile;
        // The two paths read different files: the alternative level uses the notification preview
        // that Picasso downloads, and the started level uses the regular preview file from
        // FileUtils.getPreviewFile.
        if (isVariantAlternative) {
            previewFile = FileUtils.getNotificationPreviewFile(levelFileName);
        } else {
            previewFile = FileUtils.getPreviewFile(levelFileName);
        }

        // If no file exists yet, for example because the download has not finished or failed, the
        // reminder shows without an expanded view. If the alternative branch ran, the level has
        // already been marked unlocked and its extra added.
        if (!previewFile.exists()) return;

        String[] topTexts = App.get().getResources().getStringArray(R.array.notification_reminder_top_text);
        String[] bottomTexts = App.get().getResources().getStringArray(R.array.notification_reminder_bottom_text);
        // One random index picks both the top and the bottom text, so the pairs stay matched. The
        // bottom array must be at least as long as the top array, or the index can fall outside
        // it.
        int randomIndex = new Random(System.currentTimeMillis()).nextInt(topTexts.length);
        RemoteViews expandedView = new RemoteViews(App.get().getPackageName(), R.layout.expanded_notification_view);
        expandedView.setImageViewBitmap(R.id.image, BitmapFactory.decodeFile(previewFile.getAbsolutePath()));
        expandedView.setTextViewText(R.id.topText, topTexts[randomIndex]);
        expandedView.setTextViewText(R.id.bottomText, bottomTexts[randomIndex]);
        builder.setCustomBigContentView(expandedView);
    }

    /**
     * Attaches the premium big view using the notification preview file of the given level. It
     * returns with the builder unchanged when expanded views are off, the level is null or
     * finished, or no preview file is stored.
     */
    private static void addPremiumExpandedView(@Nullable String levelFileName, NotificationCompat.Builder builder) {
        if (!AppPreferences.isShowExpandedNotifications()) return;

        if (levelFileName == null) return;

        if (DataManager.get().isFinishedLevel(levelFileName)) return;

        File previewFile = FileUtils.getNotificationPreviewFile(levelFileName);
        if (!previewFile.exists()) return;

        String[] topTexts = App.get().getResources().getStringArray(R.array.notification_premium_reminder_top_text);
        String[] bottomTexts = App.get().getResources().getStringArray(R.array.notification_premium_reminder_bottom_text);
        // As in the reminder version, one index selects matching top and bottom texts, so the
        // bottom array must be at least as long as the top array.
        int randomIndex = new Random(System.currentTimeMillis()).nextInt(topTexts.length);
        RemoteViews expandedView = new RemoteViews(App.get().getPackageName(), R.layout.expanded_notification_view);
        expandedView.setImageViewBitmap(R.id.image, BitmapFactory.decodeFile(previewFile.getAbsolutePath()));
        expandedView.setTextViewText(R.id.topText, topTexts[randomIndex]);
        expandedView.setTextViewText(R.id.bottomText, bottomTexts[randomIndex]);
        builder.setCustomBigContentView(expandedView);
    }

    /**
     * Picks a liked unfinished level, or a new one as fallback, and downloads its preview for the
     * alternative reminder. The level is saved as the alternative only after the download
     * succeeds.
     */
    private static void prepareAlternativeReminderPreviewFile() {
        Level levelToShow = getLikedLevel();

        if (levelToShow == null) {
            levelToShow = getNewLevel();
        }

        // When neither list has an unfinished level, nothing is downloaded and the previously
        // stored alternative level, if any, is kept.
        if (levelToShow == null) return;

        int size = App.get().getResources().getDimensionPixelSize(R.dimen.story_preview_size);
        File previewFile = FileUtils.getNotificationPreviewFile(levelToShow.getFileName());
        // If the file already exists, the preference is not rewritten by this call, so the stored
        // alternative level may name a different level than the one picked here.
        if (!previewFile.exists()) {
            // The file name is captured in a final local so the anonymous Target can use it when
            // the download completes, after this method has returned.
            final String filename = levelToShow.getFileName();
            Picasso.get().load("https://images.example/preview_colored/" + levelToShow.getFileName() + ".4.0.webp").resize(size, size).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    FileUtils.setNotificationPreviewFile(filename, bitmap);
                    AppPreferences.setAlternativeReminderNotificationLevel(filename);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }
    }

    /**
     * Fixed id of the shared discount notification. The seasonal builders use it as the tap
     * request code, and the discount scheduler uses it as the alarm request code and receiver
     * extra.
     */
    public static int getBlackFridayNotificationId() {
        return 13203;
    }

    /**
     * Id of the event alert; used as the alarm request code, the receiver extra and the tap intent
     * extra, and by cancelScheduledNotifications to find the scheduled alarm.
     */
    public static int getNewEventNotificationId() {
        return 13204;
    }

    /**
     * Id of the premium teaser; the premium scheduler and both premium builders use it for the
     * alarm, the receiver extra and the tap intent.
     */
    public static int getPremiumReminderNotificationId() {
        return 13201;
    }

    /**
     * Id shared by both reminder schedules and all reminder designs, so at most one reminder alarm
     * is pending at a time.
     */
    public static int getReminderNotificationId() {
        return 13200;
    }
}
