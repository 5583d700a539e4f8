package data;

import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import app.cache.MemoryCache;
import app.database.DaoOpenHelper;

/**
 * Stores reviews from the backend (with their authors) and lists the stored reviews of a wine.
 * The last saved reviews are also kept in memory by server id.
 */
public final class ListUpdater {
    public static final MemoryCache<Long, ReviewBackend> reviewCache = new MemoryCache<>(100);

    private ListUpdater() {
    }

    /** Reviews of any vintage of the wine, newest first; only the user's when userId is given. */
    public static List<Review> getReviewsForWine(long wineId, Long userId) {
        QueryBuilder<Review> query = DaoOpenHelper.getReviewDao().queryBuilder();
        if (userId != null) {
            query.where(ReviewDao.Properties.UserId.eq(userId), new WhereCondition[0]);
        }
        query.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id)
                .where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[0]);
        query.orderDesc(ReviewDao.Properties.Created_at);
        return query.list();
    }

    /**
     * Stores the review, replacing the stored one with the same server id (else under the local id
     * it was given, if any), and its author. A review without an author id gets userId. With
     * onlyIfNew, a review stored before is kept as it is. Returns the stored review's local id.
     */
    public static Long saveUserReview(ReviewBackend review, long userId, Long wineId, boolean onlyIfNew) {
        ReviewDao dao = DaoOpenHelper.getReviewDao();
        Review stored = review.getId() != null ? dao.queryBuilder()
                .where(ReviewDao.Properties.Id.eq(review.getId()), new WhereCondition[0]).limit(1).unique() : null;
        if (stored != null && onlyIfNew) {
            return stored.getLocal_id();
        }
        review.setLocal_id(stored != null ? stored.getLocal_id() : review.getLocal_id());
        if (review.getUserId() == null) {
            review.setUserId(userId);
        }
        if (stored != null) {
            dao.detach(stored);
        }
        dao.insertOrReplace(review);
        if (review.user != null) {
            location.LocationUtils.toUser(review.user);
        }
        if (review.getId() != null) {
            reviewCache.put(review.getId(), review);
        }
        return review.getLocal_id();
    }

    public static Long saveReview(ReviewBackend review, long userId, long wineId, boolean onlyIfNew) {
        return saveUserReview(review, userId, wineId, onlyIfNew);
    }

    public static Long updateReviewCache(ReviewBackend review, long userId, long wineId, boolean onlyIfNew) {
        return saveUserReview(review, userId, wineId, onlyIfNew);
    }

    /** Stores the review and lists it among the reviews of the wine by people the user follows. */
    public static void saveFollowingReview(long wineId, ReviewBackend review, long userId) {
        Long localId = saveUserReview(review, userId, wineId, false);
        DaoOpenHelper.getDaoSession().getFollowingReviewDao().insertOrReplace(new FollowingReview(null, wineId, localId));
    }

    /** Stores the review and lists it among the helpful community reviews of the wine. */
    public static void saveCommunityReview(long wineId, ReviewBackend review, long userId) {
        Long localId = saveUserReview(review, userId, wineId, false);
        DaoOpenHelper.getHelpfulReviewDao().insertOrReplace(new HelpfulReview(null, wineId, localId));
    }
}
