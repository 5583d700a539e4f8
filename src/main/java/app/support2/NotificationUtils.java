package app.support2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.database.DaoOpenHelper;
import soltator.web.app.R;

/**
 * The user's notifications kept on the device: storing the ones the backend sends, the read state
 * of each, the unread count ("unread_notifications") and the count of new ones since a visit, and
 * the system notification channel.
 */
public final class NotificationUtils {

    /** Notifications asked for a page. */
    public static final int maxItems = 50;
    public static final String PREF_UNREAD = "unread_notifications";

    private NotificationUtils() {
    }

    /** Stores the notifications with their parameters and returns them as stored. */
    public static List<UserNotification> toUserNotifications(List<UserNotificationBackend> backends) {
        List<UserNotification> stored = new ArrayList<>();
        if (backends == null) {
            return stored;
        }
        DaoOpenHelper.beginTransactionChecked();
        try {
            for (UserNotificationBackend backend : backends) {
                if (backend.parameters != null) {
                    backend.parameters.setId(backend.getId());
                    DaoOpenHelper.getNotificationParametersDao().insertOrReplace(backend.parameters);
                }
                UserNotification notification = new UserNotification(backend.getId(), backend.getCategory(), backend.getMessage(), backend.getCreated_at());
                DaoOpenHelper.getUserNotificationDao().insertOrReplace(notification);
                stored.add(notification);
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
        return stored;
    }

    public static void saveNotifications(List<UserNotificationBackend> backends) {
        toUserNotifications(backends);
    }

    /** Gives every stored notification a read state; a new one starts unread. */
    public static void updateNotificationState() {
        NotificationStatusDao statusDao = DaoOpenHelper.getNotificationStatusDao();
        for (UserNotification notification : DaoOpenHelper.getUserNotificationDao().loadAll()) {
            if (statusDao.load(notification.getId()) == null) {
                NotificationStatus status = new NotificationStatus();
                status.setId(notification.getId());
                status.setRead(false);
                statusDao.insert(status);
            }
        }
    }

    /** Counts the unread notifications again and keeps the count. */
    public static void refreshNotificationCounts() {
        long unread = DaoOpenHelper.getNotificationStatusDao().queryBuilder()
                .where(NotificationStatusDao.Properties.Read.eq(false)).count();
        CoreApplication.instance.getPreferences().edit().putInt(PREF_UNREAD, (int) unread).apply();
    }

    public static int getUnreadCount() {
        return CoreApplication.instance.getPreferences().getInt(PREF_UNREAD, 0);
    }

    /** The notifications that arrived after the given time. */
    public static long countSince(Date since) {
        return DaoOpenHelper.getUserNotificationDao().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(since)).count();
    }

    /** The list was seen: the notifications waiting in the system tray are taken away. */
    public static void onNotificationsViewed() {
        NotificationManager manager = (NotificationManager) CoreApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** The tracking properties of an opened notification. */
    public static Serializable[] getTrackingArgs(Notification notification) {
        return new Serializable[]{"Notification id", notification.getServerId(), "Read", notification.getRead(),
                "Created", notification.getCreated() != null ? notification.getCreated().getTime() : null};
    }

    /** The channel the app's system notifications are posted to. */
    public static void createChannels(Context context, NotificationManager manager) {
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    /**
     * The screen a notification opens: the comments of its activity, else its wine, the profile of the user
     * it comes from (a follower), its cart or its wine club; null when it names none. view is the row's
     * picture, kept for a shared-element start.
     */
    public static android.content.Intent buildIntent(android.content.Context activity, android.view.View view, UserNotification notification, ActivitySource source) {
        com.soltator.databasemanager.vivinomodels.NotificationParameters parameters = notification.getNotificationParameters();
        if (parameters == null) {
            return null;
        }
        android.content.Intent intent = new android.content.Intent();
        if (parameters.getActivity_id() != 0L) {
            intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
            intent.putExtra("activity_id", parameters.getActivity_id());
        } else if (parameters.getVintage_id() != 0L) {
            intent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
            intent.putExtra("VINTAGE_ID", parameters.getVintage_id());
        } else if (parameters.getUser_id() != 0L) {
            intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
            intent.putExtra("arg_user_id", parameters.getUser_id());
        } else if (parameters.getCart_id() != 0L) {
            intent.setClassName(activity, "com.soltator.elbevik.activities.ShoppingCartActivity");
            intent.putExtra("ARG_SHOPPING_CART_ID", parameters.getCart_id());
        } else if (parameters.getClub_id() != 0L) {
            intent.setClassName(activity, "com.soltator.elbevik.activities.IxdaTixMainActivity");
            intent.putExtra("wine_club_id", parameters.getClub_id());
        } else {
            return null;
        }
        return intent;
    }

    /** Shows the saved-wine note for the stored user vintage with this (backend) id. */
    public static void showSavedVintageById(long userVintageId, androidx.fragment.app.FragmentActivity activity, android.view.View view, app.feed.SavedVintageSheet.Listener listener) {
        com.soltator.databasemanager.vivinomodels.UserVintage userVintage = DaoOpenHelper.getUserVintageDao().queryBuilder()
                .where(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Id.eq(userVintageId)).unique();
        showSavedVintage(userVintage, activity, view, listener);
    }

    /** Shows the saved-wine note for this user vintage. */
    public static void showSavedVintage(com.soltator.databasemanager.vivinomodels.UserVintage userVintage, androidx.fragment.app.FragmentActivity activity, android.view.View view, app.feed.SavedVintageSheet.Listener listener) {
        app.feed.SavedVintageSheet.show(activity, view, userVintage, listener);
    }
}
