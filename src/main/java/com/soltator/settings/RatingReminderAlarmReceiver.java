/*
 * Turns the reminder broadcast into a notification. Tapping it opens either one wine's rating
 * screen or the main screen, depending on the broadcast's extras. After posting, the receiver
 * clears the remembered user vintage id, so the next reminder starts from nothing.
 */
package com.soltator.settings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ReviewActivity;

import soltator.web.app.R;

/**
 * Shows the rating reminder set by the rating-reminder thread: for one scanned wine it opens that
 * wine's rating, for several it opens the app. The remembered wines are then forgotten.
 */
public class RatingReminderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open;
        // Both the one-wine flag and the id are needed. For example, the flag set without
        // LOCAL_USER_VINTAGE_ID still leads to MainActivity.
        if (intent.getBooleanExtra("ARG_IS_ONE_WINE", false) && intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            open = new Intent(context, ReviewActivity.class);
            open.putExtra("LOCAL_USER_VINTAGE_ID", intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        } else {
            open = new Intent(context, MainActivity.class);
        }
        // A receiver has no activity task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String channel = context.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating a channel with an id that already exists
        // does not add a second one, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the newest target; an explicit mutability flag is required on recent Android
        // versions.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(context.getString(R.string.rating_reminder))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The string resource id doubles as the notification id, so a new reminder replaces an
        // unread one instead of adding another.
        manager.notify(R.string.rating_reminder, notification.build());
        CoreApplication.instance.getPreferences().edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
    }
}
