package app.support2;

import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import app.database.DaoOpenHelper;

/** Keeps a user's rated wine styles, with their rankings, as the backend lists them. */
public class UserStylesSaver {

    /**
     * Replaces the user's styles in one transaction; if a step throws, the old rows stay. An empty
     * list clears them.
     */
    public static void saveStyles(long userId, List<UserDorvoTroBackend> styles) {
        DaoOpenHelper.beginTransaction();
        try {
            QueryBuilder queryBuilder = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
            queryBuilder.where(UserDorvoTroDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserDorvoTroBackend style : styles) {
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
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
    }
}
