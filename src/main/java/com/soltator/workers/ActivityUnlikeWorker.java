/*
 * Unlikes a feed activity in two stages. enqueue clears the like locally at once through
 * ActivityLikeWorker.storeLike and queues the work, and doWork removes the like on the server. The
 * three other static entry points just call enqueue(activityId, likeId). A missing like id travels
 * as -1, and doWork then searches the activity's likes for one by the signed-in user before
 * calling unlikeActivity.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Removes the user's like from a feed activity on the server. A like made in this session has no
 * server id yet (null or -1): it is looked up among the activity's likes first.
 */
public class ActivityUnlikeWorker extends ConnectedWorker {

    public ActivityUnlikeWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(final long activityId, final Long likeId) {
        final Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("activity id", activityId);
        // A null like id becomes -1, so doWork can read it with getLong and the same default.
        inputMap.put("like id", likeId != null ? likeId : -1L);
        final Data input = new Data(inputMap);
        ActivityLikeWorker.storeLike(activityId, null);
        // Same work name as the like, so the latest tap on an activity wins.
        ConnectedWorker.enqueueUniqueWork("ActivityLikeWorker" + activityId, input, ActivityUnlikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public static void enqueue(final Activity activity, final long activityId, final Long likeId) {
        enqueue(activityId, likeId);
    }

    public static void enqueueById(final long activityId, final Long likeId) {
        enqueue(activityId, likeId);
    }

    public static void schedule(final long activityId, final Long likeId) {
        enqueue(activityId, likeId);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long activityId = getInputData().getLong("activity id", -1L);
        // Not final, because it is filled in from the server's like list when it is unknown.
        long likeId = getInputData().getLong("like id", -1L);
        if (activityId == -1L) {
            return new Result.Failure();
        }
        try {
            // Covers both the -1 written by enqueue and any id of 0 or below.
            if (likeId <= 0L) {
                final Response<LikeBasic[]> likes = SoltatorSession.getInstance().getRestInterface().getActivityLikes(activityId, 0, 100).execute();
                if (!likes.isSuccessful() || likes.body() == null) {
                    // An unusable list response is retried, whereas a rejected unlike request
                    // below fails outright.
                    return new Result.Retry();
                }
                final long userId = CoreApplication.getUserId();
                for (final LikeBasic like : likes.body()) {
                    if (like.user != null && like.user.getId() == userId) {
                        // When the user has several likes in the list, the last one found wins.
                        likeId = like.id;
                    }
                }
                if (likeId <= 0L) {
                    // Nothing of this user's to remove.
                    return new Result.Success();
                }
            }
            final Response<Void> response = SoltatorSession.getInstance().getRestInterface().unlikeActivity(activityId, likeId).execute();
            // A non-success answer to the unlike fails the work with no retry; only an IOException
            // leads to a retry.
            return response.isSuccessful() ? new Result.Success() : new Result.Failure();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
