package app.support2;

import app.database.DaoOpenHelper;

import com.soltator.databasemanager.vivinomodels.UserNotificationDao;

import java.util.Date;

/**
 * Reads the stored user notifications.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /** How many stored notifications were created after the given time. */
    public static long countSince(Date since) {
        return DaoOpenHelper.getUserNotificationDao2().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(since)).count();
    }
}
