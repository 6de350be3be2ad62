/*
 * Delivers a push intent to the messaging service through Robolectric and checks that gems and
 * event keys are added and a notification is posted. AppStart.main brings the app up first, so
 * storage is ready; the service is created and given one start command, then the looper idles so
 * its work runs.
 */
package com.jalsario.premium.coloring.book.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import app.analytics.AppPreferences;

/** Push rewards: a push carrying gems and event keys adds them and tells the user. */
@RunWith(AppTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void aPushAddsGemsAndKeysAndPostsANotice() {
        AppStart.main();
        // The amounts travel as string extras; the assertions expect 50 gems and 2 keys from them.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("addGems", "50")
                .putExtra("addEventKeys", "2");
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);
        AppStart.idle(500);

        // The exact 50 holds for a store that starts with no gems before the push.
        assertEquals(50, AppPreferences.getDiamonds());
        assertEquals(2, AppPreferences.getColoringEventEarnedKeys());
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(App.getInstance().getString(R.string.service_gems_and_keys_message),
                shadowOf(notifications.getNotification(842)).getContentText().toString());
    }
}
