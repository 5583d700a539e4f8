package app.reviews;

import app.database.DaoOpenHelper;

import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/** The stored reviews of a wine by people the user follows (rows of FollowingReview). */
public final class ReviewHelper {

    private ReviewHelper() {
    }

    /** The newest reviews of the wine by followed users, at most limit. */
    public static List<Review> getFollowingReviews(long wineId, int limit) {
        QueryBuilder<Review> query = DaoOpenHelper.getReviewDao().queryBuilder();
        query.join(ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        query.orderDesc(ReviewDao.Properties.Created_at);
        query.limit(limit);
        return query.list();
    }

    /** The followed users with a review of the wine, each once, at most limit. */
    public static List<User> getFollowingUsers(long wineId, int limit) {
        QueryBuilder<User> query = DaoOpenHelper.getUserDao().queryBuilder();
        Join reviewJoin = query.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId);
        query.join(reviewJoin, ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        query.distinct();
        query.limit(limit);
        return query.list();
    }
}
