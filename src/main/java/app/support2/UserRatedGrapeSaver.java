/*
 * Replaces one user's stored grape ratings with the given list inside a single database
 * transaction. It first deletes every stored row for the user id, then inserts one row per backend
 * entry. If any step throws, markTransactionSuccessful is skipped and endTransaction in finally
 * rolls everything back, so the old rows remain. An empty list leaves the user with no rows, and a
 * null list throws and rolls back.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;

import app.database.DaoOpenHelper;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class UserRatedGrapeSaver {
    public static void saveRatedGrapes(long user_id, List<UserRatedGrapeBackend> userRatedGrapes) {
        DaoOpenHelper.beginTransaction();
        try {
            // Delete existing rated grapes in db for this user
            QueryBuilder queryBuilder2 = DaoOpenHelper.getUserRatedGrapeDao().queryBuilder();
            WhereCondition condition = UserRatedGrapeDao.Properties.UserId.eq(user_id);
            queryBuilder2.where(condition, new WhereCondition[0]);
            // Runs a single SQL delete for all matching rows instead of loading them first.
            queryBuilder2.buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserRatedGrapeBackend grapeBackend : userRatedGrapes) {
                UserRatedGrape ratedGrape = new UserRatedGrape(user_id, grapeBackend.grapeId, grapeBackend.levelId,
                        grapeBackend.ratingsAverage, grapeBackend.ratingsCount);
                // insertOrReplace overwrites a row with the same key instead of failing.
                DaoOpenHelper.getUserRatedGrapeDao().insertOrReplace(ratedGrape);
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
    }
}
