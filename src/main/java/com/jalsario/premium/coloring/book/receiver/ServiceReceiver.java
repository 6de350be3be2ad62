/*
 * Shows one notification telling the user that gems, event keys or both were added, based on two
 * integer extras of the broadcast.
 */
package com.jalsario.premium.coloring.book.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int gemsToAdd = intent.getIntExtra("gems_extra", 0);
        int eventKeysToAdd = intent.getIntExtra("event_keys_extra", 0);

        // Missing extras read as 0, so a broadcast with no positive count shows nothing.
        if (gemsToAdd <= 0 && eventKeysToAdd <= 0) {
            return;
        }

        String message;
        // Positive counts choose the text: gems 5 and keys 0 gives the gems message, gems 0 and
        // keys 3 the keys message, and both positive the combined one.
        if (gemsToAdd > 0 && eventKeysToAdd > 0) {
            message = App.getInstance().getString(R.string.service_gems_and_keys_message);
        } else {
            message = App.getInstance().getString(
                    gemsToAdd > 0 ? R.string.service_gems_message : R.string.service_keys_message
            );
        }

        Bitmap logo = BitmapFactory.decodeResource(
                App.getInstance().getResources(),
                R.drawable.ic_launcher
        );
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Premium Coloring Book")
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(logo)
                .setContentTitle(App.getInstance().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 842 means a newer reward notification replaces an earlier one still
            // showing instead of adding another.
            notificationManager.notify(842, builder.build());
        }
    }
}
