package com.soltator.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementActivity;
import com.soltator.activities.NotificationClickActivity;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.restmanager.vivinomodels.DorvoTroBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.support2.NotificationUtils;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Receives push messages: each one is stored as an unread notification and shown in the status bar;
 * a tap opens NotificationClickActivity with the stored notification's id and the screen of what it is about.
 */
public class FcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void handleMessage(String message, Map<String, String> data) {
        if (message == null) {
            return;
        }
        Long serverId = null;
        try {
            serverId = data.get("id") != null ? Long.valueOf(data.get("id")) : null;
        } catch (NumberFormatException ignored) {
        }
        Notification stored = new Notification(null, serverId, false, new Date());
        long notificationId = DaoOpenHelper.getNotificationDao().insert(stored);

        Context context = CoreApplication.instance;
        Intent intent = new Intent(context, NotificationClickActivity.class);
        intent.putExtra("notification_id", notificationId);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // a tap opens the item the notification is about: the user's notification of that id, loaded as the inbox loads them
        UserNotification about = serverId == null ? null : DaoOpenHelper.getUserNotificationDao().load(serverId);
        if (about == null && serverId != null) {
            try {
                Response<List<UserNotificationBackend>> inbox = SoltatorSession.getInstance().getRestInterface()
                        .getUserNotifications(CoreApplication.getCurrentUserId(), 0L, 50).execute();
                if (inbox.isSuccessful() && inbox.body() != null) {
                    NotificationUtils.saveNotifications(inbox.body());
                    about = DaoOpenHelper.getUserNotificationDao().load(serverId);
                }
            } catch (IOException e) {
                // offline: the tap marks the notification read and opens nothing
            }
        }
        Intent target = about == null ? null : NotificationUtils.buildIntent(context, null, about, null);
        if (target == null && data.get("engagement_id") != null) {
            // an engagement push names its card, and the style or adventure the card is about
            target = new Intent(context, EngagementActivity.class).putExtra("engagement_id", Integer.parseInt(data.get("engagement_id")));
            if (data.get("engagement_wine_style_id") != null) {
                long styleId = Long.parseLong(data.get("engagement_wine_style_id"));
                target.putExtra("engagement_wine_style_id", styleId);
                // the card names the style, as the app keeps it, else (a style the app has not stored) as the backend lists it
                DorvoTro style = DaoOpenHelper.getDorvoTroDao().load(styleId);
                String name = style != null ? style.getName() : styleName(styleId);
                if (name != null) {
                    target.putExtra("engagement_wine_style", name);
                }
            }
            if (data.get("engagement_wine_adventure_id") != null) {
                target.putExtra("engagement_wine_adventure_id", Long.parseLong(data.get("engagement_wine_adventure_id")));
            }
        }
        if (target != null) {
            intent.putExtra("target_intent", target);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify((int) notificationId, builder.build());
    }

    /** The name of the style among the backend's styles (as the style sync loads them), or null. */
    private static String styleName(long styleId) {
        try {
            List<DorvoTroBackend> styles = SoltatorSession.getInstance().getRestInterface().getWineStylesNoStream().execute().body();
            for (int i = 0; styles != null && i < styles.size(); i++) {
                if (styles.get(i).getId() == styleId) {
                    return styles.get(i).getName();
                }
            }
        } catch (IOException e) {
            // offline: the card shows without the style's name
        }
        return null;
    }
}
