package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.database.DaoOpenHelper;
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
        storeLike(activityId, -1L);
        ConnectedWorker.enqueueUniqueWork("ActivityLikeWorker" + activityId, input, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /**
     * The tap shows at once where the activity is stored: its user context holds the like (-1 until the server gives
     * its id, null once unliked) and its statistics count it.
     */
    public static void storeLike(final long activityId, final Long likeId) {
        final UserContext context = DaoOpenHelper.getUserContextDao().load(activityId);
        if ((context != null && context.getLike_id() != null) == (likeId != null)) {
            return;
        }
        if (context != null) {
            context.setLike_id(likeId);
            DaoOpenHelper.getUserContextDao().update(context);
        } else {
            DaoOpenHelper.getUserContextDao().insert(new UserContext(activityId, likeId));
        }
        final ActivityStatistics statistics = DaoOpenHelper.getActivityStatisticsDao().load(activityId);
        if (statistics != null && statistics.getLikes_count() != null) {
            statistics.setLikes_count(statistics.getLikes_count() + (likeId != null ? 1 : -1));
            DaoOpenHelper.getActivityStatisticsDao().update(statistics);
        }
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
