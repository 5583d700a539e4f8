/*
 * Background WorkManager job that posts one notification leading to the wine adventure. It looks
 * up the user adventure with id 1 in AdventureManager and builds an intent to
 * WineAdventureActivity carrying that adventure's id and a USER_NOTIFICATION source. It then wraps
 * the intent in a one-shot immutable PendingIntent and posts a low-priority, auto-cancelling
 * notification. On Android O and later it first creates the channel the builder names. When no
 * NotificationManager is returned nothing is posted, yet the work still reports success.
 */
package com.soltator.wine_adventure.workers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import androidx.core.app.NotificationCompat;

import adventure.AdventureManager;

import app.support2.ActivitySource;

/**
 * Shows the user a notification that opens the wine adventure.
 */
public class WineAdventureNotificationWorker extends Worker {

    public WineAdventureNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The intent below reads wineAdventure.adventure.id, so this lookup must return an entry.
        final UserAdventure wineAdventure = AdventureManager.getInstance().getUserAdventure(1L);

        Intent showAdventureIntent = new Intent(getApplicationContext(), WineAdventureActivity.class);
        showAdventureIntent.putExtra("ARG_ADVENTURE_ID", wineAdventure.adventure.id);
        showAdventureIntent.putExtra("FROM_SCREEN", ActivitySource.USER_NOTIFICATION);

        // Serves as the PendingIntent request code.
        int activityShowAdventure = 888;
        // String resource ids for the title and body text, resolved against the context below.
        int headerNotificationWineAdventure = com.soltator.wine_adventure.R.string.wine_adventures;
        int messageNotificationWineAdventure = com.soltator.wine_adventure.R.string.wine_adventure_notification;

        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel uses the same id string that the builder below posts to. Creating a
                // channel whose id already exists keeps the existing channel rather than adding a
                // second one.
                NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_IMMUTABLE keeps its
            // extras from being altered when sent.
            PendingIntent activityPendingIntent = PendingIntent.getActivity(context, activityShowAdventure,
                    showAdventureIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
            // BigTextStyle shows the full message when expanded; setContentText below gives the
            // collapsed line.
            notificationStyle.bigText(context.getString(messageNotificationWineAdventure));

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
            notificationBuilder.setContentIntent(activityPendingIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setStyle(notificationStyle);
            notificationBuilder.setColor(context.getResources().getColor(R.color.ruby_bold, context.getTheme()));
            notificationBuilder.setContentText(context.getString(messageNotificationWineAdventure));
            notificationBuilder.setContentTitle(context.getString(headerNotificationWineAdventure));
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            // -1 is NotificationCompat.PRIORITY_LOW, matching the channel's IMPORTANCE_LOW for
            // devices that predate channels.
            notificationBuilder.setPriority(-1);

            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // The fixed id 876 makes a later run replace a notification still on screen rather
            // than add another.
            manager.notify(876, notification);
        }

        // Reached on every path, including the one where no manager was available.
        return new ListenableWorker.Result.Success();
    }
}
