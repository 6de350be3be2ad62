/*
 * Checks the reminder path after the app is left. Starting and then closing the app must leave a
 * scheduled alarm whose intent carries the reminder's notification id. The test then replays that
 * saved intent into NotificationReceiver twice. With notifications disabled it expects none posted
 * after idling, and with them enabled it waits until the reminder id's notification appears.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.receiver.NotificationReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Reminders: leaving the app schedules the daily reminder, whose alarm posts a notification unless they are off. */
@RunWith(AppTestRunner.class)
public class ActivityTrackerTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void leavingTheAppSchedulesAReminderThatPostsANotification() {
        AppStart.main();
        // Closing is the step under test; alarms are inspected only afterwards.
        AppStart.close();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        // Every scheduled alarm is scanned and the last one carrying the reminder id is kept; the
        // default of 0 means an alarm without the extra never matches unless the reminder id is
        // itself 0.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra(NotificationReceiver.notificationIdExtra, 0) == NotificationScheduler.getReminderId()) {
                reminder = alarm;
            }
        }
        assertNotNull(reminder);
        // The saved intent is what the alarm would deliver, so calling onReceive with it replays
        // the alarm firing.
        Intent fired = shadowOf(reminder.operation).getSavedIntent();
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));

        AppPreferences.setNotificationsEnabled(false);
        new NotificationReceiver().onReceive(App.getInstance(), fired);
        // Idling first gives any asynchronous posting a chance to happen before asserting that
        // none did.
        AppStart.idle(1000);
        assertEquals(0, notifications.size());

        AppPreferences.setNotificationsEnabled(true);
        new NotificationReceiver().onReceive(App.getInstance(), fired);
        // Waits rather than asserting at once, since posting may complete after onReceive returns.
        AppStart.waitUntil(() -> notifications.getNotification(NotificationScheduler.getReminderId()) != null, "the reminder");
    }
}
