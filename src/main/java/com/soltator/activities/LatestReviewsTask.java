/*
 * Background task that loads one page of reviews for the activity's vintage, stores each review in
 * the local database and hands the stored rows to the list adapter. doInBackground calls the REST
 * endpoint synchronously with the page size and the current page. It saves every review inside one
 * transaction and returns the re-read Review rows, or null. onPostExecute, on the main thread,
 * clears the activity's loadTask reference and merges the rows into the adapter by id.
 */
package com.soltator.activities;

import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import data.ListUpdater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LatestReviewsTask extends AsyncTask {
    public final LatestActivity activity;

    public LatestReviewsTask(LatestActivity latestActivity) {
        activity = latestActivity;
    }

    /**
     * Looks up the stored review whose id equals the backend review's id; returns null when there
     * is none.
     */
    public final Review findLocalReview(ReviewBackend reviewBackend) {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition condition = ReviewDao.Properties.Id.eq(reviewBackend.getId());
        org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        return (Review) queryBuilder.unique();
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            SoltatorGoRestInterface restInterface = SoltatorSession.getInstance().getRestInterface();
            Response d = restInterface
                    .getReviewsForVintage(
                            activity.vintage.getId(),
                            LatestActivity.PER_PAGE,
                            activity.page).execute();
            // A non-successful HTTP status falls through to return null, like a network error.
            if (d.isSuccessful()) {
                List<Review> arrayList = new ArrayList();
                List<ReviewBackend> list = (List) d.body();
                DaoOpenHelper.beginTransactionChecked();
                try {
                    for (ReviewBackend reviewBackend : list) {
                        Review findLocalReview = findLocalReview(reviewBackend);
                        // An existing row's local id is copied onto the backend object before
                        // saving, so the save refers to that row.
                        if (findLocalReview != null) {
                            reviewBackend.setLocal_id(findLocalReview.getLocal_id());
                        }
                        ListUpdater.saveReview(reviewBackend, CoreApplication.getUserId(), activity.vintage.getWine_id(), false);
                        // The review is read again after saving, so the result holds the stored
                        // entity rather than the backend object.
                        arrayList.add(findLocalReview(reviewBackend));
                    }
                    // The transaction is marked successful only after every review is saved; the
                    // finally block always ends it, so an exception in the loop leaves it
                    // unmarked.
                    DaoOpenHelper.markTransactionSuccessful();
                    return arrayList;
                } finally {
                    DaoOpenHelper.endTransaction();
                }
            }
        } catch (IOException e) {
            // Network failure: no reviews are returned
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        List list = (List) result;
        activity.loadTask = null;
        // A null or empty result leaves the list as it is, though loadTask has already been
        // cleared.
        if (list != null && !list.isEmpty()) {
            LatestActivity.ReviewsAdapter adapter = activity.adapter;
            if (!list.isEmpty()) {
                int size = adapter.reviews.size();
                for (Review review : (List<Review>) list) {
                    int i = 0;
                    for (Review review2 : adapter.reviews) {
                        // Reviews already shown are replaced in place and redrawn one by one; the
                        // rest are appended.
                        if (!review.getId().equals(review2.getId())) {
                            continue;
                        }
                        i = 1;
                        int indexOf = adapter.reviews.indexOf(review2);
                        adapter.reviews.set(indexOf, review);
                        adapter.notifyItemChanged(indexOf);
                        break;
                    }
                    if (i == 0) {
                        adapter.reviews.add(review);
                    }
                }
                // Appended rows are announced as one range starting at the old size. With 20 shown
                // and 5 loaded, 1 of them already present, 4 rows are inserted at position 20.
                if (adapter.reviews.size() != size) {
                    adapter.notifyItemRangeInserted(size, adapter.reviews.size() - size);
                }
            }
        }
    }
}
