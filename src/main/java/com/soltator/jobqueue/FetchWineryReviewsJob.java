/*
 * Refreshes one vintage's share of a winery's reviews. It requests page 0 with a size of 50 and
 * replaces this vintage's WineryReview link rows with one per returned review. Each review is
 * saved through ListUpdater, and the image cache is warmed for reviewers' wine images. All
 * database writes share one transaction. Any run that does not throw posts a WineryReviewsEvent
 * for the vintage, even when the response was not successful.
 */
package com.soltator.jobqueue;

import android.net.Uri;

import app.database.DaoOpenHelper;
import app.support2.VintageHelper;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;
import data.ListUpdater;
import reviews.WineryReviewsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FetchWineryReviewsJob extends ApiRetryJob {

    public static final String TAG = FetchWineryReviewsJob.class.getSimpleName();

    public final long vintageId;
    public final long wineryId;
    /**
     * Passed to the request as it is; it may be null.
     */
    public Long userId;

    public FetchWineryReviewsJob(final long vintageId,
                                 final long wineryId,
                                 final Long userId) {
        super(2, FetchWineryReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.userId = userId;
    }

    @Override
    public void execute() throws Throwable {

        try {
            // Zero indexed page to fetch
            int page = 0;

            retrofit2.Response<List<ReviewBackend>> response = SoltatorSession.getInstance().getRestInterface().getWineryReviews(wineryId, page, 50, userId, null).execute();

            if (response.isSuccessful()) {
                final List<ReviewBackend> reviews = response.body();

                DaoOpenHelper.beginTransactionChecked();

                try {
                    // First remove old reviews
                    final org.greenrobot.greendao.query.QueryBuilder deleteQuery = DaoOpenHelper.getWineryReviewDao().queryBuilder();
                    deleteQuery.where(WineryReviewDao.Properties.VintageId.eq(vintageId), new org.greenrobot.greendao.query.WhereCondition[0]);
                    // Bulk delete in SQL: entities already loaded for these rows stay in
                    // greenDAO's identity scope instead of being detached.
                    deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                    // The vintage must already be stored locally, since its wine id is read for
                    // every review.
                    final Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);

                    for (final ReviewBackend review : reviews) {
                        ListUpdater.saveUserReview(review,
                                review.user.getId(), // user id
                                vintage.getWine_id(), // wine id
                                false);

                        final org.greenrobot.greendao.query.QueryBuilder reviewQuery = DaoOpenHelper.getWineryReviewDao().queryBuilder();
                        reviewQuery.where(WineryReviewDao.Properties.ReviewId.eq(review.getId()),
                                new org.greenrobot.greendao.query.WhereCondition[]{WineryReviewDao.Properties.VintageId.eq(vintageId)});
                        // All links for vintageId were deleted above, so a row is found here only
                        // when the response lists the same review id twice; that keeps one link
                        // per review.
                        final WineryReview oldWineryReview = (WineryReview) reviewQuery.unique();

                        // Doesn't exist, insert
                        if (oldWineryReview == null) {
                            // A null id lets greenDAO assign the key on insert.
                            final WineryReview wineryReview = new WineryReview(null, review.getId(), vintageId);
                            DaoOpenHelper.getWineryReviewDao().insert(wineryReview);
                        }

                        // Cache the reviewer's wine image
                        if (review.getUserId() != null) {
                            final User reviewer = DaoOpenHelper.getUserDao().load(review.getUserId());

                            if (reviewer != null && reviewer.getWineImage() != null) {
                                final Uri userUri = VintageHelper.toImageUri(reviewer.getWineImage());
                                if (userUri != null) {
                                    // loadImage only starts a Picasso fetch, so this adds no
                                    // database work to the transaction.
                                    CacheLabelImagesJob.loadImage(userUri);
                                }
                            }
                        }
                    }

                    DaoOpenHelper.markTransactionSuccessful();
                }

                finally {
                    DaoOpenHelper.endTransaction();
                }
            }

            // Update event
            EventBus.getDefault().post(new WineryReviewsEvent(vintageId));
        }

        catch (Exception ex) {
            // Any exception is logged and rethrown, so the run ends with an error (the queue
            // cancels it, as ApiRetryJob does for every Exception). No event is posted then.
            android.util.Log.e(TAG, "Exception: " + ex);
            throw ex;
        }
    }
}
