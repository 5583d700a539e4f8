package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Likes a feed activity on the server; the like it gets back is posted on the EventBus.
 */
public class ActivityLikeWorker extends ConnectedWorker {

    public ActivityLikeWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * One like or unlike per activity is pending at a time: the work name carries the activity id
     * and REPLACE keeps only the latest tap.
     */
    public static void enqueue(final long activityId) {
        final Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("activity id", activityId);
        final Data input = new Data(inputMap);
        ConnectedWorker.enqueueUniqueWork("ActivityLikeWorker" + activityId, input, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public static void schedule(final long activityId) {
        enqueue(activityId);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long activityId = getInputData().getLong("activity id", -1L);
        if (activityId == -1L) {
            return new Result.Failure();
        }
        try {
            final Response<LikeBasic> response = SoltatorSession.getInstance().getRestInterface().likeActivity(activityId, "{}").execute();
            if (!response.isSuccessful()) {
                return new Result.Failure();
            }
            if (response.body() != null) {
                postEvent(response.body());
            }
            return new Result.Success();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
