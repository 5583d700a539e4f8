/*
 * Retrofit callback for a page of reviews on ReviewsByTasteActivity. A successful body is saved
 * locally in one transaction and then appended to the adapter, or used to create the adapter on
 * the first page. On every outcome the progress view is hidden, the adapter's loading flag is
 * cleared and the scroll listener is told how many reviews arrived. Failures and unsuccessful
 * statuses also show a snackbar.
 */
package com.soltator.activities;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoOpenHelper;

import data.ListUpdater;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class ReviewsByTasteCallback implements Callback<List<ReviewBackend>> {
    public final ReviewsByTasteActivity activity;

    public ReviewsByTasteCallback(ReviewsByTasteActivity reviewsByTasteActivity) {
        activity = reviewsByTasteActivity;
    }

    @Override
    public void onFailure(Call<List<ReviewBackend>> apiCall, Throwable th) {
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, Snackbar.LENGTH_LONG).show();
        if (activity.adapter != null) {
            activity.adapter.loading = false;
            activity.adapter.notifyDataSetChanged();
        }
        activity.scrollListener.setAdded(0);
    }

    @Override
    public void onResponse(Call<List<ReviewBackend>> apiCall, Response<List<ReviewBackend>> apiResponse) {
        // Count of reviews from this reply; it stays 0 on an error status or a null body, so the
        // scroll listener records no additions.
        int i = 0;
        if (apiResponse.isSuccessful()) {
            List<ReviewBackend> list = apiResponse.body();
            if (list != null) {
                DaoOpenHelper.beginTransactionChecked();
                try {
                    for (ReviewBackend reviewBackend : list) {
                        // Reviews without a user id are saved under user 0, and every review is
                        // saved with wine id 0.
                        ListUpdater.saveReview(reviewBackend, reviewBackend.getUserId() != null ? reviewBackend.getUserId() : 0L, 0L, false);
                    }
                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }
                i = list.size();
                if (activity.adapter != null) {
                    // The existing adapter may hold a null list, so one is created before
                    // appending.
                    if (activity.adapter.reviews == null) {
                        activity.adapter.reviews = new ArrayList();
                    }
                    activity.adapter.reviews.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // With no adapter yet, the reply's list is passed to a new adapter, which is
                    // then attached to the recycler view.
                    activity.adapter = activity.new ReviewsAdapter(activity, list);
                    activity.recyclerView.setAdapter(activity.adapter);
                }
            }
        } else {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, Snackbar.LENGTH_LONG).show();
        }
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
        if (activity.adapter != null) {
            ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = activity.adapter;
            reviewsAdapter.loading = false;
            reviewsAdapter.notifyDataSetChanged();
        }
        activity.scrollListener.setAdded(i);
    }
}
