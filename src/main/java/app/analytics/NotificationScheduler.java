/*
 * Builds the app's local notifications and arms the alarms that later ask for them.
 * scheduleAllNotifications is the entry point. It registers the notification channel and raises a
 * persisted call counter. It then sets several one-shot RTC_WAKEUP alarms, each a broadcast to
 * NotificationReceiver that carries one of the fixed ids as both its extra and its request code.
 * The public builders make the notification for each id: the show* methods hand a finished
 * Notification to a callback, and the get*Notification methods return one. Every notification
 * opens LoadingActivity through a task stack whose extras carry the id and an analytics label, and
 * level images are fetched ahead of time with Picasso and saved to files.
 */
package app.analytics;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.receiver.NotificationReceiver;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.levels.ContentItem;
import app.levels.LevelManager;
import app.levels.StoryManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * All members are static and keep no fields; the state that carries over between calls lives in
 * AppPreferences, in AppFiles and in the pending alarms.
 */
public class NotificationScheduler {

    /**
     * Picks one of three reminder styles with equal odds, because nextInt(3) yields 0, 1 or 2.
     * Each branch hands its own notification to the callback, so this method returns nothing and
     * builds exactly one notification per call.
     */
    public static void showRandomReminder(NotificationReceiver.NotificationCallback notificationSender) {
        Random rand = new Random(System.currentTimeMillis());

        switch (rand.nextInt(3)) {
            case 0:
                showCollapsedReminder(notificationSender);
                break;
            case 1:
                showEmojiReminder(notificationSender);
                break;
            case 2:
                showLocalizedReminder(notificationSender);
                break;
            default:
                showCollapsedReminder(notificationSender);
        }
    }

    /**
     * Builds a custom-layout reminder in one of two colour schemes, chosen 50/50. The analytics
     * label records which scheme was shown. The intent carries the reminder id and the
     * from_reminder flag, so LoadingActivity can tell it was opened from a reminder.
     */
    public static void showCollapsedReminder(NotificationReceiver.NotificationCallback notificationSender) {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getReminderId());
        intent.putExtra("from_reminder", true);

        RemoteViews collapsedLayout = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view);
        Random rand = new Random(System.currentTimeMillis());
        // The first scheme swaps in a title background and hides the divider. The second draws the
        // divider image instead. Each scheme sets a subtitle colour that matches its own
        // background, so changing a background drawable means checking that colour too.
        if (rand.nextInt(2) == 0) {
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notafication_background_3);
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.titleBackground, com.jalsario.premium.coloring.book.R.drawable.notafication_line_3);
            collapsedLayout.setViewVisibility(com.jalsario.premium.coloring.book.R.id.divider, View.INVISIBLE);
            collapsedLayout.setTextColor(com.jalsario.premium.coloring.book.R.id.subtitle, Color.parseColor("#282828"));
            intent.putExtra("notification_analytics_name_key", "RemindNotificationV2");
        } else {
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notafication_background_2);
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.divider, com.jalsario.premium.coloring.book.R.drawable.notafication_line_2);
            collapsedLayout.setTextColor(com.jalsario.premium.coloring.book.R.id.subtitle, Color.parseColor("#7114c1"));
            intent.putExtra("notification_analytics_name_key", "RemindNotificationV1");
        }

        collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.icon, com.jalsario.premium.coloring.book.R.drawable.ic_launcher);

        collapsedLayout.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        collapsedLayout.setTextViewText(com.jalsario.premium.coloring.book.R.id.subtitle, App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.notification_subtitle));

        // The channel id must match the one registered in createNotificationChannel. On API 26 and
        // above, a notification sent to a channel that was never created is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setAutoCancel(true)
                .setCustomContentView(collapsedLayout);

        // addParentStack adds the parent chain declared for LoadingActivity in the manifest, so
        // Back leads through those parents. The request code is the reminder id, so every reminder
        // variant reuses one content PendingIntent, and the extras of the most recent build
        // replace the earlier ones.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getReminderId());
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        // Nothing is posted here; the caller's callback decides what happens to the finished
        // notification.
        notificationSender.accept(notification);
    }

    /**
     * Emoji reminder with five variants: v runs from 0 to 4, and each value pairs a title and a
     * subtitle string, one or more code points and its own analytics label. This Random is
     * unseeded, unlike the time-seeded ones elsewhere in the class.
     */
    public static void showEmojiReminder(NotificationReceiver.NotificationCallback notificationSender) {
        Random rand = new Random();
        int v = rand.nextInt(5);
        int titleRes;
        int subtitleRes;
        String codePoint;
        String analyticsName;

        if (v == 0) {
            // Code points above U+FFFF do not fit in one Java char, so codePointToString turns
            // each into a surrogate pair; two are joined here, giving a four-char suffix.
            codePoint = codePointToString(0x1F5BC) + codePointToString(0x1F3A8);
            titleRes = com.jalsario.premium.coloring.book.R.string.notification_title_v2_1;
            subtitleRes = com.jalsario.premium.coloring.book.R.string.notification_subtitle_v2_1;
            analyticsName = "RemindNotificationV3";
        } else if (v == 1) {
            codePoint = codePointToString(0x1F48E);
            titleRes = com.jalsario.premium.coloring.book.R.string.notification_title_v2_2;
            subtitleRes = com.jalsario.premium.coloring.book.R.string.notification_subtitle_v2_2;
            analyticsName = "RemindNotificationV4";
        } else if (v == 2) {
            codePoint = codePointToString(0x1F64B);
            titleRes = com.jalsario.premium.coloring.book.R.string.notification_title_v2_3;
            subtitleRes = com.jalsario.premium.coloring.book.R.string.notification_subtitle_v2_3;
            analyticsName = "RemindNotificationV5";
        } else if (v == 3) {
            codePoint = codePointToString(0x1F497) + codePointToString(0x1F493) + codePointToString(0x1F496);
            titleRes = com.jalsario.premium.coloring.book.R.string.notification_title_v2_5;
            subtitleRes = com.jalsario.premium.coloring.book.R.string.notification_subtitle_v2_5;
            analyticsName = "RemindNotificationV7";
        } else {
            codePoint = codePointToString(0x1F3D6);
            titleRes = com.jalsario.premium.coloring.book.R.string.notification_title_v2_4;
            subtitleRes = com.jalsario.premium.coloring.book.R.string.notification_subtitle_v2_4;
            analyticsName = "RemindNotificationV6";
        }

        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getReminderId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", analyticsName);

        // The large icon is decoded from the launcher drawable on every call. The content text is
        // the subtitle, a single space and then the code point string, so a subtitle "S" with two
        // code points becomes "S" followed by a space and two characters.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.icon_push_cb)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), com.jalsario.premium.coloring.book.R.drawable.ic_launcher))
                .setContentTitle(App.getInstance().getString(titleRes))
                .setContentText(App.getInstance().getString(subtitleRes) + " " + codePoint);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getReminderId());
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        notificationSender.accept(notification);
    }

    /**
     * Only default languages whose code starts with "en" or "ru" get the custom layout with a
     * random subtitle from the array. Every other language falls through to showEmojiReminder, so
     * the array is never read for them. The language is read twice from Locale.getDefault() rather
     * than cached.
     */
    public static void showLocalizedReminder(NotificationReceiver.NotificationCallback notificationSender) {
        if (!Locale.getDefault().getLanguage().startsWith("en")
                && !Locale.getDefault().getLanguage().startsWith("ru")) {
            showEmojiReminder(notificationSender);
        } else {
            Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
            intent.putExtra("notification_id_key", getReminderId());
            intent.putExtra("from_reminder", true);
            intent.putExtra("notification_analytics_name_key", "RemindNotificationV3");

            // The array must not be empty: Random.nextInt(0) throws IllegalArgumentException, so
            // an empty resource would make this path throw before any notification is built.
            String[] messages = App.getInstance().getResources().getStringArray(com.jalsario.premium.coloring.book.R.array.notification_subtitle);

            RemoteViews contentView = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_3);

            contentView.setImageViewResource(com.jalsario.premium.coloring.book.R.id.icon, com.jalsario.premium.coloring.book.R.drawable.ic_launcher);
            contentView.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
            contentView.setTextViewText(com.jalsario.premium.coloring.book.R.id.subtitle,
                    messages[(new Random(System.currentTimeMillis())).nextInt(messages.length)]);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                    .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                    .setAutoCancel(true)
                    .setCustomContentView(contentView);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
            stackBuilder.addParentStack(LoadingActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent pi = getTaskPendingIntent(stackBuilder, getReminderId());
            builder.setContentIntent(pi);

            Notification notification = builder.build();
            notificationSender.accept(notification);
        }
    }

    /**
     * Fixed id shared by the reminder alarm broadcast, the reminder content PendingIntents and the
     * notification_id_key extra. Because it is a request code, changing it leaves any alarm
     * already set under the old value in place.
     */
    public static int getReminderId() {
        return 36220;
    }

    /**
     * Returns the notification instead of sending it. It uses the promo id that every seasonal
     * promo shares, so these content PendingIntents collide on one request code, and the extras of
     * the one built last win. The subtitle slot gets a drawable, so this layout must hold an image
     * view under that id.
     */
    public static Notification getStPatrickNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_st_patrick_day);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notification_patrick_bg);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.stpatrick);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Same shape as the other seasonal promos, with an extra discount image. The layout must
     * provide background, discount, title and subtitle views of matching types.
     */
    public static Notification getValentinesNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_valentines_day);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.valentines_day_push_2);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.valentines_day_off);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.valentines_day_s_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Prefers the first slide of an unfinished story and falls back to any unfinished level. It
     * returns with no effect once both pickers return null. The download runs only when no saved
     * file exists for that id; when the file is already there, the stored level id is left
     * unchanged.
     */
    private static void preloadStoryImage() {
        ContentItem level = pickUnplayedStory();
        if (level == null) {
            level = pickRandomLevel();
        }
        if (level == null) {
            return;
        }

        int storyImageWidth = App.getInstance().getResources().getDimensionPixelSize(com.jalsario.premium.coloring.book.R.dimen.story_preview_size);


        // Picasso loads asynchronously. On success the file is written before the id is stored, so
        // the stored id names an image already on disk. On failure nothing is saved and the
        // preference keeps its old value, so a later scheduleAllNotifications run tries again
        // while its preload condition still holds.
        if (!AppFiles.getNotificationFile(level.getId()).exists()) {
            final String id = level.getId();
            // The URL is the content API's main URL followed by id, ".4.0" and name, concatenated
            // with no separator. The bitmap is resized to a story_preview_size square. Both
            // memory-policy flags skip Picasso's memory cache, since the bitmap is only written to
            // disk.
            Picasso.get().load(AmazonApi.getInstance().getMainUrl() + level.getId() + ".4.0" + level.getName())
                    .resize(storyImageWidth, storyImageWidth)
                    .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            AppFiles.saveNotificationImage(id, bitmap);
                            AppPreferences.setAlternativeReminderNotificationLevel(id);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable drawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    /**
     * Arms at most one promo alarm. The language check uses prefixes of the default language code,
     * so "en", "de", "fr" and "ru" all pass, and region variants pass as well.
     */
    private static void scheduleStoryAlarm(AlarmManager alarmManager) {
        String lang = Locale.getDefault().getLanguage();
        boolean isSpecificLanguage = lang.startsWith("en")
                || lang.startsWith("de")
                || lang.startsWith("fr")
                || lang.startsWith("ru");

        long triggerAt = 0;
        PendingIntent pendingIntent = null;
        // Offers are tested in this fixed order and the first active one whose other conditions
        // hold wins. If that branch's trigger time has already passed, no alarm is set, and later
        // offers are not tried because of the else-if chain. Every branch needs either a
        // non-premium user or story2 or story3 still locked.
        if (PremiumUtils.isOfferTwoActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            // The trigger is the offer start plus 12 hours: a start at 08:00 gives 20:00 that day.
            // If it is already 21:00, the pending intent stays null and nothing is scheduled.
            triggerAt = AppPreferences.getBlackFridayDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferThreeActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getChristmasDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferEightActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getNewYearDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferTenActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getValentinesDayDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferFourActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getFirstSpringDayDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferNineActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getStPatrickDayDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferSevenActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getMothersDayDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferSixActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getIndependenceDayDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferOneActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getAutumnDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        } else if (PremiumUtils.isOfferFiveActive() && (!AppPreferences.isPremium() || !StoryManager.getInstance().isStoryUnlocked("story2") || !StoryManager
                .getInstance().isStoryUnlocked("story3")) && isSpecificLanguage) {
            triggerAt = AppPreferences.getHalloweenDiscountStartDate() + 12 * DateUtils.HOUR_IN_MILLIS;
            if (triggerAt > System.currentTimeMillis()) {
                pendingIntent = getStoryAlarmIntent();
            }
        }

        // pendingIntent stays null when no offer matched or the trigger time was past, so in both
        // cases no alarm is set. All branches share the promo request code, so a new set replaces
        // a pending promo alarm rather than adding one.
        if (pendingIntent != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * Schedules the featured-story alarm for when the featuring window ends. remainingTime is the
     * window length minus the time since the story was featured: a 48-hour window featured 40
     * hours ago leaves 8 hours. A window that has run out gives zero or less and blocks the alarm.
     */
    private static void scheduleIdleReminder(AlarmManager alarmManager) {
        String levelId = AppPreferences.getFeaturedStory();
        long remainingTime = PremiumManager.getInstance().getStoriesFeaturingTimeMillis() - (System.currentTimeMillis() - AppPreferences.getFeaturedStoryTime());

        // Every condition must hold: the daily pick is due, a featured id is stored, that story is
        // still locked, the app has been launched at least three times, and time remains in the
        // window.
        if (DailyStoryPicker.getInstance().isDailyDue()
                && !TextUtils.isEmpty(levelId)
                && !StoryManager.getInstance().isStoryUnlocked(levelId)
                && AppPreferences.getLaunchCount() >= 3
                && remainingTime > 0) {
            Intent intent = new Intent(App.getInstance(), NotificationReceiver.class);
            intent.putExtra(NotificationReceiver.notificationIdExtra, getFeaturedStoryNotificationId());
            PendingIntent pi = getBroadcastIntent(intent, getFeaturedStoryNotificationId());
            if (pi != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendar.getTimeInMillis() + remainingTime);

                // Keeps the alarm out of the night. An end time at 23:40 moves 8 hours to 07:40
                // and then to minute 1, giving 07:01 the next day. An end time at 02:15 becomes
                // 07:01 the same day, while hours 7 to 22 are left unchanged.
                if (calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                    calendar.add(Calendar.HOUR, 8);
                    calendar.set(Calendar.MINUTE, 1);
                } else if (calendar.get(Calendar.HOUR_OF_DAY) <= 6) {
                    calendar.set(Calendar.HOUR_OF_DAY, 7);
                    calendar.set(Calendar.MINUTE, 1);
                }
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        }
    }

    /**
     * Alarms the first notice of an upcoming event. A null list from the content API ends the
     * method with nothing scheduled.
     */
    private static void scheduleEventAlarm(AlarmManager alarmManager) {
        List<ColoringEvent> eventsList = AmazonApi.getInstance().getEvents(false);

        if (eventsList == null) {
            return;
        }

        ColoringEvent currentEvent = null;
        ColoringEvent event = null;

        for (ColoringEvent item : eventsList) {
            if (item.getStartMillis() < System.currentTimeMillis() && item.getEndMillis() > System.currentTimeMillis()) {
                currentEvent = item;
                break;
            }
        }

        // There is no break, so the last item in list order that starts after now is kept. With no
        // future event the method returns before building any intent.
        for (ColoringEvent item : eventsList) {
            if (item.getStartMillis() > System.currentTimeMillis()) {
                event = item;
            }
        }

        if (event == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // The alarm is the event start plus two hours, moved out of the night. A start at 21:30
        // gives 23:30, and adding 10 hours makes it 09:30 the next day. A start at 03:20 gives
        // 05:20, and setting the hour to 8 makes it 08:20 with the minute kept.
        calendar.setTimeInMillis(event.getStartMillis() + (2 * DateUtils.HOUR_IN_MILLIS));

        if (calendar.get(Calendar.HOUR_OF_DAY) >= 23) {
            calendar.add(Calendar.HOUR, 10);
        } else if (calendar.get(Calendar.HOUR_OF_DAY) <= 7) {
            calendar.set(Calendar.HOUR_OF_DAY, 8);
        }

        Intent nIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        nIntent.putExtra(NotificationReceiver.notificationIdExtra, getNewEventNotificationId());
        // Uses the new-event id as both extra and request code, so the alarm replaces any pending
        // new-event alarm. cancelAllAlarms can void it by building an equal PendingIntent.
        PendingIntent newEventPendingIntent = getBroadcastIntent(nIntent, getNewEventNotificationId());

        if (newEventPendingIntent != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), newEventPendingIntent);
        }
    }

    /**
     * The order matters. The channel is created before any alarm can fire, and the counter is
     * raised before the reminder and premium alarms read it. The same counter is saved before the
     * story, event and idle alarms, which do not use it. A missing AlarmManager aborts everything
     * after channel creation, including the counter update.
     */
    public static void scheduleAllNotifications() {
        createNotificationChannel();

        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // The counter counts calls to this method, not notifications shown. A stored 2 becomes 3
        // here, and that 3 makes a non-premium user eligible for the premium alarm on this call.
        int shownCount = AppPreferences.getNotificationCount();
        shownCount++;

        // A new preview image is fetched only when no alternative level is stored or the stored
        // one has already been watched. Until then the stored level and its saved image are kept.
        String lastOpenedLevelId = AppPreferences.getAlternativeReminderNotificationLevel();
        if (lastOpenedLevelId == null || LevelManager.getInstance().isWatched(lastOpenedLevelId)) {
            preloadStoryImage();
        }

        // With reminder version 1, the configured schedule is used and the counter cap does not
        // apply. Otherwise the daily 17:50 reminder is used, and it stops once the counter passes
        // 21.
        if (PremiumManager.getInstance().getReminderNotificationVersion() == 1) {
            scheduleConfiguredReminder(alarmManager);
        } else {
            scheduleReminderAlarm(alarmManager, shownCount);
        }
        schedulePremiumLevelAlarm(alarmManager, shownCount);

        AppPreferences.setNotificationCount(shownCount);

        scheduleStoryAlarm(alarmManager);
        scheduleEventAlarm(alarmManager);
        scheduleIdleReminder(alarmManager);
    }

    /**
     * Picks a random locked premium or expired level and arms the premium alarm, but only on
     * certain call counts. The image download and the filename extra happen before that check, so
     * the image is prefetched even on calls that set no alarm.
     */
    private static void schedulePremiumLevelAlarm(AlarmManager alarmManager, int shownCount) {
        List<ContentItem> points = new ArrayList<>();

        List<ContentItem> levelList = AmazonApi.getInstance().getPremiumAndExpiredLevels();
        if (levelList == null) {
            return;
        }
        int count = 0;
        // At most 100 locked levels are gathered, in list order; unlocked ones are skipped and do
        // not count toward the cap.
        for (ContentItem contentItem : levelList) {
            if (!LevelManager.getInstance().isUnlocked(contentItem.getId())) {
                points.add(contentItem);
                count++;
                if (count == 100) {
                    break;
                }
            }
        }
        // A time-seeded pick among the gathered levels, or null when every level is unlocked. In
        // that case the intent carries no filename extra.
        final ContentItem level = points.size() == 0 ? null : points.get(new Random(System.currentTimeMillis()).nextInt(points.size()));

        Intent nIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        nIntent.putExtra(NotificationReceiver.notificationIdExtra, getPremiumNotificationId());
        // The level id travels in the broadcast extras. FLAG_UPDATE_CURRENT in getBroadcastIntent
        // replaces the extras of an earlier PendingIntent with this request code, so the newest
        // pick wins.
        if (level != null) {
            nIntent.putExtra("premium_unlocked_level_filename", level.getId());

            int storyImageWidth = App.getInstance().getResources().getDimensionPixelSize(com.jalsario.premium.coloring.book.R.dimen.story_preview_size);
            if (!AppFiles.getNotificationFile(level.getId()).exists()) {
                Picasso.get().load(AmazonApi.getInstance().getMainUrl() + level.getId() + ".4.0" + level.getName())
                        .resize(storyImageWidth, storyImageWidth)
                        .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                        .into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                AppFiles.saveNotificationImage(level.getId(), bitmap);
                                // Stores the level only after its image is on disk; a failed load
                                // leaves the stored level unchanged.
                                AppPreferences.setLastNotificationLevel(level.getId());
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable drawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
            }
        }

        PendingIntent pi = getBroadcastIntent(nIntent, getPremiumNotificationId());

        // Tomorrow at 17:50:00: a call on Monday at 09:12 gives Tuesday 17:50:00.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 50);
        calendar.set(Calendar.SECOND, 0);

        // Only non-premium users get this alarm, and only when the raised counter is exactly 3, 6,
        // 9 or 12. That is at most four premium alarms, and never after the twelfth call.
        if (!AppPreferences.isPremium()
                && (shownCount == 3 || shownCount == 6 || shownCount == 9 || shownCount == 12)) {

            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
    }

    /**
     * The daily reminder for tomorrow at 17:50:00. The request code is the reminder id, so
     * rescheduling replaces the pending reminder instead of adding a second one.
     */
    private static void scheduleReminderAlarm(AlarmManager alarmManager, int shownCount) {
        Intent nIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        nIntent.putExtra(NotificationReceiver.notificationIdExtra, getReminderId());
        PendingIntent pi = getBroadcastIntent(nIntent, getReminderId());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 50);
        calendar.set(Calendar.SECOND, 0);

        // Counts 1 to 21 schedule the reminder. From the 22nd call on nothing is set, though an
        // alarm set earlier stays pending.
        if (shownCount <= 21) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
    }

    /**
     * A stored counter picks the reminder time and values outside 0 to 5 schedule nothing. This
     * method only reads that counter and never advances it. Cases 1 to 5 set only the hour, so
     * minute and second carry over from now: a call at 10:37:12 with index 1 fires tomorrow at
     * 11:37:12.
     */
    public static void scheduleConfiguredReminder(AlarmManager alarmManager) {
        Intent nIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        nIntent.putExtra(NotificationReceiver.notificationIdExtra, getReminderId());
        PendingIntent pi = getBroadcastIntent(nIntent, getReminderId());

        int timeSelectionIndex = AppPreferences.getAlternativeReminderNotificationCounter();
        Calendar calendar = Calendar.getInstance();
        switch (timeSelectionIndex) {
            case 0: // in 10 hours
                calendar.add(Calendar.HOUR, 10);
                // Ten hours ahead, pushed to 09:00 when that lands at night, with the minute kept.
                // At 13:15 the result is 23:15, so a day is added and the hour set to 9, giving
                // 09:15 two days on. At 20:30 the result is 06:30 the next day, which becomes
                // 09:30 that day.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 9);
                } else if (calendar.get(Calendar.HOUR_OF_DAY) < 9) {
                    calendar.set(Calendar.HOUR_OF_DAY, 9);
                }
                break;
            case 1: // tomorrow 11:00
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 11);
                break;
            case 2: // tomorrow 18:00
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                break;
            case 3: // tomorrow 19:00
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                break;
            case 4: // tomorrow 18:00
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                break;
            case 5: // day after tomorrow 19:00
                calendar.add(Calendar.DAY_OF_YEAR, 2);
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                break;
            default:
                return;
        }

        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }

    /**
     * Builds PendingIntents equal to the ones used for the new-event, reminder and featured-story
     * alarms and cancels them. A cancelled PendingIntent can no longer be sent, so those alarms
     * deliver nothing. getBroadcast with these flags creates the intent if it is missing, so the
     * results are not null. Premium and promo alarms are not touched here.
     */
    public static void cancelAllAlarms() {
        Intent nIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        nIntent.putExtra(NotificationReceiver.notificationIdExtra, getNewEventNotificationId());
        Intent rIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        rIntent.putExtra(NotificationReceiver.notificationIdExtra, getReminderId());
        Intent fsIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        fsIntent.putExtra(NotificationReceiver.notificationIdExtra, getFeaturedStoryNotificationId());

        PendingIntent newEventPendingIntent = getBroadcastIntent(nIntent, getNewEventNotificationId());
        newEventPendingIntent.cancel();
        PendingIntent reminderPendingIntent = getBroadcastIntent(rIntent, getReminderId());
        reminderPendingIntent.cancel();
        PendingIntent fsPendingIntent = getBroadcastIntent(fsIntent, getFeaturedStoryNotificationId());
        fsPendingIntent.cancel();
    }

    private static void createNotificationChannel() {
        // Channels exist only on API 26 and above. On older versions the channel id passed to the
        // builders is ignored, so nothing needs registering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.notification_channel_name);
            String description = App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Uses the same channel id as every builder in this class. Creating an existing
            // channel again leaves its importance as it is.
            NotificationChannel channel = new NotificationChannel("Premium Coloring Book", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = App.getInstance().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Character.toChars returns one char for code points up to 0xFFFF and a surrogate pair of two
     * chars above that.
     */
    private static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Autumn promo: same shape as the other seasonal promos, with a discount image and an image
     * subtitle, under the shared promo id.
     */
    public static Notification getAutumnNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_autumn);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.autumn_notification_bg);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.autumn_50_off);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.autumnsale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Black Friday is the one promo that sets both title and subtitle as text, so its layout must
     * hold text views under both ids, unlike the image-subtitle promos.
     */
    public static Notification getBlackFridayNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_black_friday);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notification_bg);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.black_friday_50_off);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.black_friday_notification_title));
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.subtitle, App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.black_friday));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Shared by every seasonal promo builder and by the story alarm. It is both the
     * notification_id_key extra and the request code for those PendingIntents.
     */
    public static int getPromoNotificationId() {
        return 36223;
    }

    /**
     * The broadcast behind every offer branch in scheduleStoryAlarm. They share one request code,
     * so at most one promo alarm is pending at a time.
     */
    private static PendingIntent getStoryAlarmIntent() {
        Intent nIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        nIntent.putExtra(NotificationReceiver.notificationIdExtra, getPromoNotificationId());
        return getBroadcastIntent(nIntent, getPromoNotificationId());
    }

    /**
     * Christmas promo: background, discount and subtitle images with the app name as text, under
     * the shared promo id.
     */
    public static Notification getChristmasNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_christmas);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.christmas_push_4);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.december);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.christmas_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * A plain text notification with no custom layout. Unlike the reminders and promos, it sets no
     * from_reminder extra.
     */
    public static Notification getFeaturedStoryNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getFeaturedStoryNotificationId());
        intent.putExtra("notification_analytics_name_key", "FeaturedStoryNotificationShown");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getFeaturedStoryNotificationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), com.jalsario.premium.coloring.book.R.drawable.ic_launcher))
                .setContentIntent(pi)
                .setAutoCancel(true);
        builder.setContentTitle(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_featured_slide_notification_title))
                .setContentText(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_featured_slide_notification_text));
        return builder.build();
    }

    /**
     * Featured-story id: the extra and request code for scheduleIdleReminder's alarm, and the id
     * cancelAllAlarms uses to void it.
     */
    public static int getFeaturedStoryNotificationId() {
        return 36225;
    }

    /**
     * First-spring promo: has no discount view, only a background, a title and an image subtitle.
     */
    public static Notification getFirstSpringNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_first_spring_day);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notification_march);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.first_march_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Halloween promo: same shape as the other discount promos, under the shared promo id.
     */
    public static Notification getHalloweenNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_halloween);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.halloween_notification_bg);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.halloween_50_off);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.halloween_n);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Independence Day promo: same shape as the other discount promos, under the shared promo id.
     */
    public static Notification getIndependenceDayNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_independence_day);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notification_independence_bg);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.independence_50_off);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.independenceday);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * Returns a random unfinished story, each story standing for its first slide. It returns null
     * when story info is missing, when the lookup fails or when every slide is finished.
     */
    private static ContentItem pickUnplayedStory() {
        List<ContentItem> points = new ArrayList<>();
        List<ContentItem> result;
        // A story stands for its first slide, the level a reminder can open.
        result = AmazonApi.getInstance().getStoriesInfo() == null ? null : AmazonApi.getInstance().getLevelsByIds(AmazonApi.getInstance().getStoriesInfo().stream()
                .filter(story -> story != null && !story.getSlides().isEmpty()).map(story -> story.getSlides().get(0).getId()).collect(java.util.stream.Collectors.toList()));
        if (result == null) {
            return null;
        }
        // The loop runs over a separate list, so the list returned by the lookup is not walked or
        // changed here.
        List<ContentItem> stories = new LinkedList<>(result);

        // find not opened right now
        for (ContentItem story : stories) {
            // The lookup can hold null entries; they are skipped instead of failing in
            // isFinishedInfo.
            if (story == null) {
                continue;
            }
            if (!LevelManager.getInstance().isFinishedInfo(story)) {
                points.add(story);
            }
        }

        if (points.size() == 0) {
            // all opened
            return null;
        }

        // Each unfinished candidate has equal odds; with three candidates each gets one in three.
        Random generator = new Random(System.currentTimeMillis());
        return points.get(generator.nextInt(points.size()));
    }

    /**
     * Mother's Day promo: same shape as the other discount promos, under the shared promo id.
     */
    public static Notification getMothersDayNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_mothers_day);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notification_motherday_bg);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.mothers_50_off);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.mothersday);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * A plain text notice for a new event. It has no from_reminder extra, and the random pick
     * below chooses which title and text pair it shows.
     */
    public static Notification getNewEventNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getNewEventNotificationId());
        intent.putExtra("notification_analytics_name_key", "NewEventNotificationShown");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getNewEventNotificationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), com.jalsario.premium.coloring.book.R.drawable.ic_launcher))
                .setContentIntent(pi)
                .setAutoCancel(true);

        Random rand = new Random(System.currentTimeMillis());
        // nextInt(3) yields 0, 1 or 2, so each case is hit with equal odds, and title and text
        // always come from the same pair.
        switch (rand.nextInt(3)) {
            case 0:
                builder.setContentTitle(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_event_notification_title_1))
                        .setContentText(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_event_notification_text_1));
                break;
            case 1:
                builder.setContentTitle(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_event_notification_title_2))
                        .setContentText(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_event_notification_text_2));
                break;
            case 2:
                builder.setContentTitle(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_event_notification_title_3))
                        .setContentText(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.new_event_notification_text_3));
                break;
        }

        return builder.build();
    }

    /**
     * New-event id: the extra and request code for scheduleEventAlarm's alarm and for this
     * notification's content PendingIntent.
     */
    public static int getNewEventNotificationId() {
        return 36224;
    }

    /**
     * Fallback for preloadStoryImage: a random unfinished level from the full list. It returns
     * null when the list is missing or every level is finished.
     */
    private static ContentItem pickRandomLevel() {
        List<ContentItem> points = new ArrayList<>();

        List<ContentItem> result = AmazonApi.getInstance().getAllLevels();
        if (result == null) {
            return null;
        }

        List<ContentItem> levels = new LinkedList<>(result);
        for (ContentItem level : levels) {
            if (level == null) {
                continue;
            }
            if (!LevelManager.getInstance().isFinishedInfo(level)) {
                points.add(level);
            }
        }

        if (points.size() == 0) {
            // all opened
            return null;
        }

        Random generator = new Random(System.currentTimeMillis());
        return points.get(generator.nextInt(points.size()));
    }

    /**
     * New Year promo: background, discount and subtitle images with the app name as text, under
     * the shared promo id.
     */
    public static Notification getNewYearNotification() {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPromoNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", "BlackFridayNotificationShown");

        RemoteViews view = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_new_year);

        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.newyears_push_2);
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.discount, com.jalsario.premium.coloring.book.R.drawable.january);
        view.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name));
        view.setImageViewResource(com.jalsario.premium.coloring.book.R.id.subtitle, com.jalsario.premium.coloring.book.R.drawable.new_year_s_sale);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPromoNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(view)
                .build();
    }

    /**
     * FLAG_IMMUTABLE is required when targeting API 31 and above. FLAG_UPDATE_CURRENT means a
     * PendingIntent with the same request code and an equal intent keeps its identity but gets the
     * new extras.
     */
    private static PendingIntent getTaskPendingIntent(TaskStackBuilder stackBuilder, int id) {
        return stackBuilder.getPendingIntent(id, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private static PendingIntent getBroadcastIntent(Intent intent, int id) {
        return PendingIntent.getBroadcast(App.getInstance(), id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Chooses the collapsed or the emoji variant with equal odds. Both carry the same filename and
     * the premium id.
     */
    public static Notification getPremiumUnlockedNotification(String filename) {
        if (Math.random() < 0.5) {
            return getPremiumCollapsedNotification(filename);
        } else {
            return getPremiumEmojiNotification(filename);
        }
    }

    /**
     * Reuses the reminder layout and its two colour schemes, with premium title and subtitle
     * strings. The filename extra tells LoadingActivity which level was offered.
     */
    public static Notification getPremiumCollapsedNotification(String filename) {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPremiumNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("premium_unlocked_level_filename", filename);

        RemoteViews collapsedLayout = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view);
        Random rand = new Random(System.currentTimeMillis());
        if (rand.nextInt(2) == 0) {
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notafication_background_3);
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.titleBackground, com.jalsario.premium.coloring.book.R.drawable.notafication_line_3);
            collapsedLayout.setViewVisibility(com.jalsario.premium.coloring.book.R.id.divider, View.INVISIBLE);
            collapsedLayout.setTextColor(com.jalsario.premium.coloring.book.R.id.subtitle, Color.parseColor("#282828"));
            intent.putExtra("notification_analytics_name_key", "PremiumUnlockedNotificationV2");
        } else {
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.background, com.jalsario.premium.coloring.book.R.drawable.notafication_background_2);
            collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.divider, com.jalsario.premium.coloring.book.R.drawable.notafication_line_2);
            collapsedLayout.setTextColor(com.jalsario.premium.coloring.book.R.id.subtitle, Color.parseColor("#7114c1"));
            intent.putExtra("notification_analytics_name_key", "PremiumUnlockedNotificationV1");
        }

        collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.icon, com.jalsario.premium.coloring.book.R.drawable.ic_launcher);

        collapsedLayout.setTextViewText(com.jalsario.premium.coloring.book.R.id.title, App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.premium_reminder_notification_title));
        collapsedLayout.setTextViewText(com.jalsario.premium.coloring.book.R.id.subtitle, App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.premium_reminder_notification_subtitle));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPremiumNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCustomContentView(collapsedLayout)
                .build();
    }

    /**
     * A text variant whose content text ends with a single code point. The small icon differs from
     * the collapsed variant's.
     */
    public static Notification getPremiumEmojiNotification(String filename) {
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getPremiumNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("premium_unlocked_level_filename", filename);
        intent.putExtra("notification_analytics_name_key", "PremiumUnlockedNotificationV3");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getPremiumNotificationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.icon_push_cb)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setContentTitle(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.premium_reminder_notification_title_v2))
                .setContentText(App.getInstance().getString(com.jalsario.premium.coloring.book.R.string.premium_reminder_notification_subtitle_v2) + " "
                        + codePointToString(0x1F451));
        builder.setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), com.jalsario.premium.coloring.book.R.drawable.ic_launcher));
        return builder.build();
    }

    /**
     * Premium id: the extra and request code for schedulePremiumLevelAlarm's alarm and for both
     * premium content PendingIntents.
     */
    public static int getPremiumNotificationId() {
        return 36221;
    }

    /**
     * Sets only the icon and a random subtitle from its own message array, which must not be
     * empty. Like the other reminders, it reuses the reminder id for its content PendingIntent and
     * hands the result to the callback.
     */
    public static void showAlternativeReminder(NotificationReceiver.NotificationCallback notificationSender) {
        String[] messages = App.getInstance().getResources().getStringArray(com.jalsario.premium.coloring.book.R.array.alternative_reminder_messages);

        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", getReminderId());
        intent.putExtra("from_reminder", true);

        RemoteViews collapsedLayout = new RemoteViews(App.getInstance().getPackageName(), com.jalsario.premium.coloring.book.R.layout.collapsed_notification_view_alternative);

        intent.putExtra("notification_analytics_name_key", "RemindNotificationAlternative");

        collapsedLayout.setImageViewResource(com.jalsario.premium.coloring.book.R.id.icon, com.jalsario.premium.coloring.book.R.drawable.ic_launcher);

        collapsedLayout.setTextViewText(com.jalsario.premium.coloring.book.R.id.subtitle,
                messages[(new Random(System.currentTimeMillis())).nextInt(messages.length)]);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(com.jalsario.premium.coloring.book.R.drawable.notification_icon)
                .setAutoCancel(true)
                .setCustomContentView(collapsedLayout);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = getTaskPendingIntent(stackBuilder, getReminderId());
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        notificationSender.accept(notification);
    }
}
