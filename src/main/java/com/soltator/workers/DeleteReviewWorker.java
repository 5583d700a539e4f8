/*
 * The static enqueue removes the local row and then hands only the server id to the worker through
 * Data; doWork sends the delete call. Because every job uses the shared unique name "queue_review"
 * with APPEND, it waits behind review work queued earlier.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.database.DaoOpenHelper;
import retrofit2.Response;

/**
 * Deletes the user's review (rating and note): the local row at once, the server's review in the
 * worker. Queued after any pending upload of reviews ("queue_review", APPEND).
 */
public class DeleteReviewWorker extends ConnectedWorker {

    public DeleteReviewWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(final Review review) {
        final Map<String, Object> inputMap = new HashMap<>();
        // A review without a server id is sent as -1L, the same value getLong falls back to, so
        // doWork ends with Success and makes no call.
        inputMap.put("review id", review.getId() != null ? review.getId() : -1L);
        final Data input = new Data(inputMap);
        if (review.getLocal_id() != null) {
            // The row is removed before scheduling, so it is gone from the device even while
            // offline; a review with no local id skips this step.
            DaoOpenHelper.getReviewDao().deleteByKey(review.getLocal_id());
        }
        ConnectedWorker.enqueueUniqueWork("queue_review", input, DeleteReviewWorker.class, ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long reviewId = getInputData().getLong("review id", -1L);
        if (reviewId == -1L) {
            return new Result.Success();
        }
        try {
            final Response<Void> response = SoltatorSession.getInstance().getRestInterface().deleteReview(reviewId).execute();
            // A non-2xx answer fails for good; only an IOException below leads to a retry.
            return response.isSuccessful() ? new Result.Success() : new Result.Failure();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
