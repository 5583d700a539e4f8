package support;

import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;

import app.database.DaoOpenHelper;

/** Keeps one wine style of a user, with its rankings, as the backend sent it. */
public class UserWineStyleStorage {

    /**
     * Replaces the user's stored row for the style (and its ranking rows) with the given one.
     * inTransaction tells that the caller already holds a database transaction; otherwise one is
     * opened here, so a failing step leaves the old rows.
     */
    public static void saveUserDorvoTro(long userId, UserDorvoTroBackend style, boolean inTransaction) {
        if (!inTransaction) {
            DaoOpenHelper.beginTransaction();
        }
        try {
            UserDorvoTro old = DaoOpenHelper.getUserDorvoTroDao().queryBuilder()
                    .where(UserDorvoTroDao.Properties.Style_id.eq(style.getStyle_id()), UserDorvoTroDao.Properties.User_id.eq(userId))
                    .limit(1).unique();
            if (old != null) {
                if (old.getCountryRanking() != null) {
                    old.getCountryRanking().delete();
                }
                if (old.getFriendsRanking() != null) {
                    old.getFriendsRanking().delete();
                }
                old.delete();
            }
            style.setLocal_id(null);
            style.setUser_id(userId);
            if (style.rankings != null) {
                if (style.rankings.country != null) {
                    style.setRanking_country_id(DaoOpenHelper.getRankingDao().insert(style.rankings.country));
                }
                if (style.rankings.friends != null) {
                    style.setRanking_friends_id(DaoOpenHelper.getRankingDao().insert(style.rankings.friends));
                }
            }
            DaoOpenHelper.getUserDorvoTroDao().insert(style);
            if (!inTransaction) {
                DaoOpenHelper.markTransactionSuccessful();
            }
        } finally {
            if (!inTransaction) {
                DaoOpenHelper.endTransaction();
            }
        }
    }
}
