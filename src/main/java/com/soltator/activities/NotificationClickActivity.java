/*
 * Handles a tap on a notification without showing any UI of its own. When given a notification id,
 * it marks that stored notification as read. If the notification has a server id, it also lowers
 * the saved unread count, records a read status and detaches the cached user notification, and it
 * then logs a tracking event. Afterwards it starts the wrapped target intent, but only if that
 * intent resolves to an activity in this app, and it finishes in every case.
 */
package com.soltator.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import io.AnalyticsTracker;

import java.io.Serializable;

import app.database.DaoOpenHelper;
import app.support2.NotificationUtils;
import crash.CrashReporter;

public class NotificationClickActivity extends BaseActivity
{
    public static final int UNSET_FLAG = 0;

    /**
     * Used when the intent carries no TRACKING_EVENT extra.
     */
    public AnalyticsTracker.AnalyticsEvent trackingEvent = AnalyticsTracker.AnalyticsEvent.PUSH_NOTIFICATION_OPEN;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CrashReporter.getInstance().log("NotificationClickActivity");

        final Bundle extras = getIntent().getExtras();

        if (extras.containsKey("TRACKING_EVENT"))
            trackingEvent = (AnalyticsTracker.AnalyticsEvent) extras.getSerializable("TRACKING_EVENT");

        if(extras.containsKey("notification_id"))
        {
            final long notificationId = extras.getLong("notification_id");

            Notification notification = DaoOpenHelper.getNotificationDao().load(notificationId);

            if (notification != null)
            {
                notification.setRead(true);
                notification.update();
                // The unread counter, status record and cached user notification are only touched
                // for notifications that have a server id.
                if(notification.getServerId() != null)
                {
                    int notificationCount = NotificationUtils.getUnreadCount();
                    SharedPreferences sharedPreferences = CoreApplication.preferenceManager.getPreferences();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The stored count drops by one but never goes below zero; for example, 3
                    // becomes 2, and 0 stays 0.
                    if(notificationCount > 0)
                        notificationCount --;
                    else
                        notificationCount = 0;
                    editor.putInt("unread_notifications", notificationCount).apply();
                    NotificationStatus notificationStatus = new NotificationStatus();
                    notificationStatus.setId(notification.getServerId());
                    notificationStatus.setRead(true);
                    // Keyed by the server id, so tapping the same notification again overwrites
                    // the earlier status row instead of adding one.
                    DaoOpenHelper.getNotificationStatusDao().insertOrReplace(notificationStatus);
                    UserNotification userNotification = DaoOpenHelper.getUserNotificationDao().load(notification.getServerId());
                    // The matching user notification is detached from its DAO, so later loads do
                    // not reuse this in-memory instance.
                    if(userNotification != null)
                        DaoOpenHelper.getUserNotificationDao().detach(userNotification);
                }
                // Tracking happens only when the local notification was found.
                final Serializable[] trackingArgs = NotificationUtils.getTrackingArgs(notification);
                AnalyticsTracker.getInstance().track(trackingEvent, trackingArgs);
            }
            else
            {
                Log.w("NotificationClickActivity", "Unable to mark notification as read");
            }
        }

        if (extras.containsKey("target_intent"))
        {
            Intent target = extras.getParcelable("target_intent");
            // Unresolvable or foreign targets are not launched, only reported to the crash
            // reporter.
            if (isOwnActivity(target))
            {
                startActivity(target);
            }
            else
            {
                CrashReporter.getInstance().logException(new Throwable("NotificationClickActivity: Unresolved target activity launch intent"));
            }
        }
        else
        {
            CrashReporter.getInstance().logException(new Throwable("NotificationClickActivity: Empty target activity launch intent"));
        }
        // Called on every path, so this activity never stays on screen.
        finish();
    }

    private boolean isOwnActivity(Intent target)
    {
        if (target == null)
            return false;
        // Clears the four URI-grant flags on the target itself, so the intent that is launched
        // grants no URI permissions.
        target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ComponentName component = target.resolveActivity(getPackageManager());
        // True only when the target resolves to an activity whose package equals this app's
        // package; a null resolution gives false.
        return component != null && getPackageName().equals(component.getPackageName());
    }
}
