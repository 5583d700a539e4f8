/*
 * Refreshes three kinds of reviews for the wine of one local vintage, in a fixed order: the
 * current user's own reviews, reviews by followed users, then one page of helpful community
 * reviews. Each step makes its own synchronous request and writes to the database only when that
 * response is successful. A failed response leaves that kind untouched while the later steps still
 * run. An OptionalId with the vintage id is posted at the end. An exception from a request stops
 * the remaining steps and skips that event, and onCancel posts a StatusEvent instead.
 */
package com.soltator.jobqueue;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import data.ListUpdater;
import app.database.DaoOpenHelper;
import events.StatusEvent;
import app.models.OptionalId;
import app.support2.VintageHelper;

public class FetchVintageReviewsJob extends ApiRetryJob {
    public static final String TAG = FetchVintageReviewsJob.class.getSimpleName();
    public final long vintageId;
    /**
     * Sent only with the helpful community reviews request.
     */
    public final Integer reviewPage;

    public FetchVintageReviewsJob(long vintageId, Integer reviewPage) {
        super(2, FetchVintageReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.reviewPage = reviewPage;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        // Listeners learn of cancellation through this status event rather than OptionalId.
        EventBus.getDefault().post(new StatusEvent(4));
    }

    @Override
    public void execute() throws Throwable {
        final VintageDao vintageDao2 = DaoOpenHelper.getVintageDao();
        // Without the local vintage there is no wine id, so the job ends with no event.
        Vintage vintage = vintageDao2.load(vintageId);
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
            return;
        }
        // Own reviews are fetched for the user id from CoreApplication, while the local query
        // below filters by the user id from SoltatorSession.
        retrofit2.Response getSelfReviewsResponse = SoltatorSession.getInstance().getRestInterface().getWineReviewsForUser(CoreApplication.getUserId(), vintage.getWine_id()).execute();
        if (getSelfReviewsResponse.isSuccessful()) {
            final List<ReviewBackend> reviewsList = (List<ReviewBackend>) getSelfReviewsResponse.body();
            final ReviewDao reviewDao2 = DaoOpenHelper.getReviewDao();
            org.greenrobot.greendao.query.QueryBuilder qb = reviewDao2.queryBuilder();
            // Local reviews of the current user whose vintage belongs to this wine and which the
            // server no longer returns are deleted; the others are saved over below, so the user's
            // wines keep pointing at them.
            qb.where(ReviewDao.Properties.UserId.eq(SoltatorSession.getInstance().getUserId()), new org.greenrobot.greendao.query.WhereCondition[]{ReviewDao.Properties.Id.isNotNull()});
            // The join limits the local reviews to those whose vintage has this wine id, so the
            // user's reviews of other wines are not touched.
            qb.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id).where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
            List<Review> localReviews = qb.list();
            for (Review review : localReviews) {
                // Matching is by review id: local ids 5 and 7 against a reply containing only 7
                // delete only 5.
                if (reviewsList.stream().noneMatch(returned -> review.getId().equals(returned.getId()))) {
                    review.delete();
                }
            }
            for (ReviewBackend reviewBackend : reviewsList) {
                ListUpdater.saveUserReview(reviewBackend, CoreApplication.getUserId(), vintage.getWine_id(), false);
            }
        }
        Integer vintageYear = null;
        try {
            // parseInt also throws NumberFormatException on null, so a missing year ends up null
            // as well.
            vintageYear = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException e) {
            // year stays null when it is not a number
        }
        // The same year value is used for the following and the helpful requests.
        retrofit2.Response getReviewsResponse = SoltatorSession.getInstance().getRestInterface().getWineReviewsForUserFollowing(vintage.getWine_id(), vintageYear).execute();
        if (getReviewsResponse.isSuccessful()) {
            List<ReviewBackend> reviewsList = (List<ReviewBackend>) getReviewsResponse.body();
            // Replaces all followed-user reviews of this wine in one transaction.
            // markTransactionSuccessful is reached only after every review is saved, and finally
            // ends the transaction on every path.
            DaoOpenHelper.beginTransactionChecked();
            try {
                org.greenrobot.greendao.query.QueryBuilder followingQuery = DaoOpenHelper.getDaoSession().getFollowingReviewDao().queryBuilder();
                followingQuery.where(FollowingReviewDao.Properties.WineId.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
                // Deleting first keeps reviews from an earlier refresh from staying beside the new
                // list.
                followingQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                for (ReviewBackend reviewBackend2 : reviewsList) {
                    ListUpdater.saveFollowingReview(vintage.getWine_id(), reviewBackend2, CoreApplication.getUserId());
                    if (reviewBackend2.getUserId() != null) {
                        long userID = reviewBackend2.getUserId();
                        User user = DaoOpenHelper.getUserDao().load(Long.valueOf(userID));
                        // Only authors already stored locally with a parsable image have it
                        // queued.
                        if (user != null && user.getWineImage() != null) {
                            Uri userImageUri = VintageHelper.parseImageUri(user.getWineImage());
                            if (userImageUri != null) {
                                CacheLabelImagesJob.loadImage(userImageUri);
                            }
                        }
                    }
                }
                DaoOpenHelper.markTransactionSuccessful();
            } finally {
                DaoOpenHelper.endTransaction();
            }
        }
        // reviewPage selects which page of helpful reviews is fetched and stored.
        retrofit2.Response getHelpfulCommunityReviewsResponse = SoltatorSession.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), vintageYear, reviewPage).execute();
        if (getHelpfulCommunityReviewsResponse.isSuccessful()) {
            List<ReviewBackend> reviewsList = (List<ReviewBackend>) getHelpfulCommunityReviewsResponse.body();
            DaoOpenHelper.beginTransactionChecked();

            try {
                org.greenrobot.greendao.query.QueryBuilder communityQuery = DaoOpenHelper.getHelpfulReviewDao().queryBuilder();
                communityQuery.where(HelpfulReviewDao.Properties.WineId.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
                // The delete removes every helpful review of the wine, not only those of this
                // page, so after fetching page 2 only page 2 stays stored.
                communityQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                for (ReviewBackend reviewBackend : reviewsList) {
                    // Own reviews get the user_vintage_id of the matching local review, so the
                    // link survives the save.
                    if (reviewBackend.getUserId() != null && reviewBackend.getUserId() == CoreApplication.getUserId()) {
                        final Review review = DaoOpenHelper.getReviewDao().load(reviewBackend.getId());
                        if (review != null && review.getUser_vintage_id() != null) {
                            reviewBackend.setUser_vintage_id(review.getUser_vintage_id());
                        }
                    }
                    // Unlike FetchHelpfulReviewsJob, this saves with CoreApplication.getUserId()
                    // and does not depend on LocationUtils returning a user.
                    ListUpdater.saveCommunityReview(vintage.getWine_id(), reviewBackend, CoreApplication.getUserId());
                    if (reviewBackend.getUserId() != null) {
                        long userID = reviewBackend.getUserId();
                        User user = DaoOpenHelper.getUserDao().load(Long.valueOf(userID));
                        if (user != null && user.getWineImage() != null) {
                            Uri userImageUri = VintageHelper.parseImageUri(user.getWineImage());
                            if (userImageUri != null) {
                                CacheLabelImagesJob.loadImage(userImageUri);
                            }
                        }

                    }
                }
                DaoOpenHelper.markTransactionSuccessful();
            } finally {
                DaoOpenHelper.endTransaction();
            }
        }
        // Posted even when all three responses were unsuccessful, so it signals only that the
        // refresh finished.
        EventBus.getDefault().post(new OptionalId(vintage.getId()));
    }
}
