/*
 * Fetches one page of a wine's helpful community reviews and posts either the page or an empty
 * marker on the EventBus. The locally stored helpful reviews of that wine are replaced with the
 * fetched page. execute loads the vintage by id and hands it to the static fetchHelpfulReviews,
 * which can also be called directly. That method does the network call and all database writes
 * inside one transaction, and queues author images for caching along the way.
 */
package com.soltator.jobqueue;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import data.ListUpdater;
import location.LocationUtils;
import app.database.DaoOpenHelper;
import app.models.IdLabel;
import app.models.ReviewPage;
import app.support2.VintageHelper;

public class FetchHelpfulReviewsJob extends ApiRetryJob {
    public static final String TAG = FetchHelpfulReviewsJob.class.getSimpleName();
    public final long vintageId;
    /**
     * Must not be null when execute runs, since it is unboxed to int for fetchHelpfulReviews.
     */
    public final Integer reviewPage;

    public FetchHelpfulReviewsJob(long vintageId, Integer reviewPage) {
        super(2, FetchHelpfulReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.reviewPage = reviewPage;
    }

    /**
     * Returns the saved reviews, or null when the response is unsuccessful or an IOException
     * occurs; an empty list means the server returned none.
     */
    public static List<ReviewBackend> fetchHelpfulReviews(Vintage vintage, int page) {
        Integer vintageYear = null;
        try {
            // parseInt throws NumberFormatException for null as well as for non-numeric text, so
            // in both cases the request is made with a null year.
            vintageYear = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException e) {
            // year stays null when it is not a number
        }
        try {
            retrofit2.Response apiResponse = SoltatorSession.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), vintageYear, page).execute();
            if (apiResponse.isSuccessful()) {
                List<ReviewBackend> reviewsList = (List<ReviewBackend>) apiResponse.body();
                // markTransactionSuccessful is reached only after every review is handled, and the
                // finally block ends the transaction on every path, including an exception in the
                // loop.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getHelpfulReviewDao().queryBuilder();
                    queryBuilder.where(HelpfulReviewDao.Properties.WineId.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
                    // All helpful reviews of this wine are removed first, so rows from an earlier
                    // fetch do not stay beside this page.
                    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                    for (ReviewBackend reviewBackend : reviewsList) {
                        // For reviews by the user id from CoreApplication, the user_vintage_id of
                        // the locally stored review is copied in before saving, so the saved
                        // community review keeps that link.
                        if (reviewBackend.getUserId() != null && reviewBackend.getUserId() == CoreApplication.getUserId()) {
                            final Review review = DaoOpenHelper.getReviewDao().load(reviewBackend.getId());
                            if (review != null && review.getUser_vintage_id() != null) {
                                reviewBackend.setUser_vintage_id(review.getUser_vintage_id());
                            }
                        }
                        // With no user from LocationUtils nothing is saved, but the deletion above
                        // still commits and the list is still returned.
                        User user = LocationUtils.getCurrentUser();
                        if (user != null) {
                            ListUpdater.saveCommunityReview(vintage.getWine_id(), reviewBackend, user.getId());
                        }
                        if (reviewBackend.getUserId() != null) {
                            long userID = reviewBackend.getUserId();
                            User author = DaoOpenHelper.getUserDao().load(Long.valueOf(userID));
                            if (author != null && author.getWineImage() != null) {
                                Uri userImageUri = VintageHelper.parseImageUri(author.getWineImage());
                                if (userImageUri != null) {
                                    // Only authors already in the local user table with a parsable
                                    // image get it cached.
                                    CacheLabelImagesJob.loadImage(userImageUri);
                                }
                            }
                        }
                    }
                    DaoOpenHelper.markTransactionSuccessful();
                    // Returning inside try still runs the finally block, so the transaction is
                    // ended after being marked successful.
                    return reviewsList;
                } finally {
                    DaoOpenHelper.endTransaction();
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute() throws Throwable {
        final VintageDao vintageDao2 = DaoOpenHelper.getVintageDao();
        Vintage vintage = vintageDao2.load(vintageId);
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
            return;
        }
        // A null result and an empty page both lead to the IdLabel event.
        final List<ReviewBackend> reviews = fetchHelpfulReviews(vintage, reviewPage);
        if (reviews != null && !reviews.isEmpty()) {
            // getId() is this job's id, letting a receiver match the event to its request.
            EventBus.getDefault().post(new ReviewPage(vintage.getId(), reviews, getId()));
        } else {
            EventBus.getDefault().post(new IdLabel(vintage.getId(), getId()));
        }
    }
}
