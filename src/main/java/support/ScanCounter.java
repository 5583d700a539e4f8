package support;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.DaoOpenHelper;

/** Counts the label scans a user has made: user vintages with a scan date. */
public class ScanCounter {

    public static int countScans(long userId) {
        return (int) DaoOpenHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId), UserVintageDao.Properties.Scanned_at.isNotNull())
                .count();
    }
}
