/*
 * Syncs the wine-style catalog and one user's per-style stats into the greenDAO database and
 * publishes them on EventBus. It publishes the stored rows first. Once the stored next-update time
 * has passed, it rebuilds the style catalog and its link tables in one transaction and refreshes
 * experience levels. It then fetches the user's styles and replaces that user's rows. For the
 * session's user only, it fills in an empty row for each style without one. It publishes once more
 * at the end. State is shared through SharedPreferences timestamps and the DaoOpenHelper DAOs.
 */
package com.soltator.jobqueue;

import android.util.Log;


import app.database.DaoOpenHelper;

import app.support2.RegionRepository;

import app.models.DorvoTroList;

import org.greenrobot.greendao.query.QueryBuilder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodToDorvoTro;
import com.soltator.databasemanager.vivinomodels.FoodToDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegion;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToDorvoTro;
import com.soltator.databasemanager.vivinomodels.GrapeToDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroFacts;
import com.soltator.databasemanager.vivinomodels.DorvoTroFactsDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelated;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroLevelBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkStatus;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import org.greenrobot.greendao.AbstractDao;

public class UserDorvoTroSyncJob extends ApiRetryJob {

    public static final String TAG = UserDorvoTroSyncJob.class.getSimpleName();
    public final long userId;

    public UserDorvoTroSyncJob(long userId) {
        super(10, "queue2");
        this.userId = userId;
    }

    @Override
    public void execute() throws Throwable {
        long currentTime = System.currentTimeMillis();

        // Subscribers get the rows already stored before any network call, then fresh ones from
        // the final publish.
        publishUserStyles();

        // Fetch wine styles
        long nextUpdateTime = CoreApplication.app.getPreferences().getLong("userstyles_next_update", 0);
        // The experience-level fetch is inside this check too, so both refresh on the catalog's
        // schedule.
        if (nextUpdateTime <= currentTime) {
            Response<List<DorvoTroBackend>> dorvotroResponse = SoltatorSession.getInstance().getRestInterface().getWineStylesNoStream().execute();
            if (dorvotroResponse.isSuccessful()) {
                List<DorvoTroBackend> wineStyles = dorvotroResponse.body();

                // The delete and every insert commit together only if markTransactionSuccessful is
                // reached. An exception is logged, and endTransaction then rolls back, keeping the
                // old catalog. Because no next-update time is written in that case, the next run
                // tries again.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    // Remove old ones
                    DaoOpenHelper.getDorvoTroDao().deleteAll();

                    for (DorvoTroBackend dorvoTro : wineStyles) {
                        // If style grapes
                        if (dorvoTro.grapes != null) {
                            for (DorvoTroBackend.MyGrape mygrape : dorvoTro.grapes) {
                                // The grape link is inserted only if missing, so repeated syncs
                                // add no duplicates. Links for grapes no longer listed are not
                                // removed.
                                QueryBuilder<GrapeToDorvoTro> guueryCheck = DaoOpenHelper.getGrapeToDorvoTroDao().queryBuilder().where(GrapeToDorvoTroDao.Properties.GrapeId.eq(mygrape.getId()), GrapeToDorvoTroDao.Properties.DorvoTroId.eq(dorvoTro.getId()));
                                if (guueryCheck.count() == 0) {
                                    GrapeToDorvoTro gw = new GrapeToDorvoTro(null, mygrape.typically ? 1 : 0, mygrape.getId(), dorvoTro.getId());
                                    DaoOpenHelper.getGrapeToDorvoTroDao().insert(gw);
                                }
                            }

                        }

                        if (dorvoTro.interesting_facts != null) {
                            // Facts are replaced per style: the style's stored facts are deleted,
                            // then the current list is inserted. A null list keeps the old facts,
                            // while an empty list clears them.
                            QueryBuilder<DorvoTroFacts> queryDeleteFacts = DaoOpenHelper.getDorvoTroFactsDao().queryBuilder().where(DorvoTroFactsDao.Properties.Style_id.eq(dorvoTro.getId()));
                            queryDeleteFacts.buildDelete().executeDeleteWithoutDetachingEntities();

                            for (String fact : dorvoTro.interesting_facts) {
                                DorvoTroFacts wsf = new DorvoTroFacts(null, dorvoTro.getId(), fact);
                                DaoOpenHelper.getDorvoTroFactsDao().insert(wsf);
                            }
                        }

                        List<Long> relatedIds = dorvoTro.related_wine_styles;
                        if (relatedIds != null) {
                            for (Long relatedId : relatedIds) {
                                // Each relation insert has its own catch, so one failing insert
                                // neither aborts the loop nor reaches the outer catch, and the
                                // transaction can still commit.
                                try {
                                    DaoOpenHelper.getDorvoTroRelatedDao().insert(new DorvoTroRelated(dorvoTro.getId(), relatedId));
                                } catch (Exception ignored) {
                                    // A failed insert of a single relation is ignored
                                }
                            }
                        }

                        if (dorvoTro.food != null) {
                            for (Food food : dorvoTro.food) {

                                // Same check-then-insert as the grape links, keyed on food and
                                // style.
                                QueryBuilder<FoodToDorvoTro> queryCheck = DaoOpenHelper.getFoodToDorvoTroDao().queryBuilder().where(FoodToDorvoTroDao.Properties.FoodId.eq(food.getId()), FoodToDorvoTroDao.Properties.DorvoTroId.eq(dorvoTro.getId()));
                                if (queryCheck.count() == 0) {
                                    FoodToDorvoTro fw = new FoodToDorvoTro(null, food.getId(), dorvoTro.getId());
                                    DaoOpenHelper.getFoodToDorvoTroDao().insert(fw);
                                }
                            }
                        }

                        if (dorvoTro.region != null) {
                            // If the region is not found locally, region_id is left as the backend
                            // object had it.
                            Region region = RegionRepository.find(dorvoTro.region);
                            if (region != null) {
                                dorvoTro.setRegion_id(region.getId());
                            }

                            if (dorvoTro.region.grapes != null) {
                                // All grape links for this region are replaced with the region's
                                // current grape list.
                                QueryBuilder<GrapeToRegion> queryDeleteRegions = DaoOpenHelper.getGrapeToRegionDao().queryBuilder().where(GrapeToRegionDao.Properties.RegionId.eq(dorvoTro.region.getId()));
                                queryDeleteRegions.buildDelete().executeDeleteWithoutDetachingEntities();

                                for (Long grapeId : dorvoTro.region.grapes) {
                                    DaoOpenHelper.getGrapeToRegionDao().insert(new GrapeToRegion(null, grapeId, dorvoTro.region.getId()));
                                }
                            }
                        }

                        if (dorvoTro.background_image != null && dorvoTro.background_image.variations != null) {
                            NetworkStatus.preload(dorvoTro.background_image);
                            // The image location is stored as the background image id only when
                            // the image has variations.
                            dorvoTro.setBackground_image_id(dorvoTro.background_image.getLocation());
                        }

                        DaoOpenHelper.getDorvoTroDao().insertOrReplace(dorvoTro);
                        // Detaching drops the entity from the DAO's identity scope, so later loads
                        // build fresh instances instead of returning this backend object.
                        DaoOpenHelper.getDorvoTroDao().detach(dorvoTro);
                    }

                    DaoOpenHelper.markTransactionSuccessful();

                    // 1000 * 60 * 60 * 24 * 5 is 432,000,000 ms, which is five days and fits in an
                    // int. It is written only after every style was processed without an
                    // exception.
                    CoreApplication.app.getPreferences().edit().putLong("userstyles_next_update", System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 5).apply();
                } catch (Exception ex) {
                    Log.e(TAG, "Exception: " + ex);
                } finally {
                    DaoOpenHelper.endTransaction();
                }
            }

            // The levels are saved outside any transaction, and a failure here only logs, leaving
            // the catalog result unchanged.
            try {
                Response<List<DorvoTroLevelBackend>> wineExpLevels = SoltatorSession.getInstance().getRestInterface().getWineExperienceLevels().execute();
                if (wineExpLevels.isSuccessful()) {
                    for (DorvoTroLevelBackend wsl : wineExpLevels.body()) {
                        // Copies the nested ratings-count threshold into the flat column before
                        // the row is stored.
                        wsl.setThresholds_ratings_count(wsl.thresholds.ratings_count);
                        DaoOpenHelper.getDorvoTroLevelDao().insertOrReplace(wsl);
                    }

                    // This key is written here but never read in this class.
                    CoreApplication.app.getPreferences().edit().putLong("wineexperience_next_update", System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 5).apply();
                }
            } catch (Exception ex) {
                android.util.Log.e(TAG, "Exception: " + ex);
            }
        }

        // Fetch myvivino (getting user styles)
        long logedInUserId = userId;
        // A userId of 0 falls back to the session's user for the review count and the request.
        if (logedInUserId == 0) {
            logedInUserId = SoltatorSession.getInstance().getUserId();
        }

        // The number of reviews stored locally for this user is sent with the request.
        long userReviewCount = DaoOpenHelper.getReviewDao().queryBuilder().where(ReviewDao.Properties.UserId.eq(logedInUserId)).count();
        Response<List<UserDorvoTroBackend>> stylesResponse = SoltatorSession.getInstance().getRestInterface().getUserStyles(logedInUserId, userReviewCount).execute();
        if (stylesResponse.isSuccessful()) {

            List<UserDorvoTroBackend> list = stylesResponse.body();

            AbstractDao<UserDorvoTro, Long> userDorvoTroDao = DaoOpenHelper.getUserDorvoTroDao();
            if (list != null) {
                // The delete runs inside the transaction. If an insert throws, endTransaction
                // without markTransactionSuccessful rolls back the delete too, and the exception
                // leaves execute.
                DaoOpenHelper.beginTransactionChecked();
                QueryBuilder<UserDorvoTro> queryBuilderDorvoTro = DaoOpenHelper.getUserDorvoTroDao().queryBuilder().where(UserDorvoTroDao.Properties.User_id.eq(userId));
                queryBuilderDorvoTro.buildDelete().executeDeleteWithoutDetachingEntities();
                try {
                    for (UserDorvoTroBackend dorvoTro : list) {
                        if (dorvoTro.rankings != null) {
                            if (dorvoTro.rankings.country != null) {
                                // Each sync inserts new ranking rows and stores the row ids that
                                // insert returns as foreign keys on the user style.
                                dorvoTro.setRanking_country_id(DaoOpenHelper.getRankingDao().insert(dorvoTro.rankings.country));
                            }
                            if (dorvoTro.rankings.friends != null) {
                                dorvoTro.setRanking_friends_id(DaoOpenHelper.getRankingDao().insert(dorvoTro.rankings.friends));
                            }
                        }
                        dorvoTro.setUser_id(userId);
                        userDorvoTroDao.insertOrReplace(dorvoTro);
                    }

                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }
            }
        }

        // Only for the session's user: each wine style without a user row gets an empty
        // UserDorvoTro, so every style has one.
        if (userId == SoltatorSession.getInstance().getUserId()) {
            // Counts are compared first, so the map is built only when some style may lack a user
            // row. For example, 12 styles and 10 user rows lead to two empty rows being inserted.
            QueryBuilder<UserDorvoTro> queryBuilderUserDorvoTro = DaoOpenHelper.getUserDorvoTroDao().queryBuilder().where(UserDorvoTroDao.Properties.User_id.eq(userId));
            List<UserDorvoTro> userWineStyles = queryBuilderUserDorvoTro.list();

            int usWineStylesSize = userWineStyles.size();

            List<DorvoTro> wineStyles = DaoOpenHelper.getDorvoTroDao().loadAll();

            int wineStylesSize = wineStyles.size();

            if (wineStylesSize != usWineStylesSize) {

                Map<Long, DorvoTro> map = new HashMap<>();
                for (UserDorvoTro us : userWineStyles) {
                    DorvoTro ws = us.getDorvoTro();
                    map.put(us.getStyle_id(), ws);
                }

                for (DorvoTro dorvoTro : wineStyles) {
                    // The test is on the mapped value, so a user row whose linked style does not
                    // resolve counts as missing and gets a new row.
                    if (map.get(dorvoTro.getId()) == null) {
                        UserDorvoTro newUserDorvoTro = new UserDorvoTro();
                        newUserDorvoTro.setUser_id(userId);
                        newUserDorvoTro.setDorvoTro(dorvoTro);
                        DaoOpenHelper.getUserDorvoTroDao().insert(newUserDorvoTro);
                    }
                }
            }

        }

        // Publishes again so subscribers see the rows written by this run.
        publishUserStyles();

    }

    /**
     * Publishes userId's stored styles, highest ratings count first, as a DorvoTroList event.
     */
    public final void publishUserStyles() {
        // Rows with a zero or null style_id, or with no ratings, are left out.
        QueryBuilder<UserDorvoTro> queryBuilder = DaoOpenHelper.getUserDorvoTroDao().queryBuilder().where(
                UserDorvoTroDao.Properties.User_id.eq(userId),
                UserDorvoTroDao.Properties.Style_id.notEq(0),
                UserDorvoTroDao.Properties.Style_id.isNotNull(),
                UserDorvoTroDao.Properties.Ratings_count.gt(0)).orderDesc(UserDorvoTroDao.Properties.Ratings_count);

        List<UserDorvoTro> list = queryBuilder.list();
        // The event carries userId so subscribers can tell which user's styles it holds.
        EventBus.getDefault().post(new DorvoTroList(list, userId));
    }

    public UserDorvoTroSyncJob() {
        // The session's user id is captured when the job is built, not when it runs.
        this(SoltatorSession.getInstance().getUserId());
    }
}
