/*
 * Finds the server story for a locally stored activity and switches the local activity and its
 * feed link to the server's activity id. enqueueStatus queues work named after the local activity
 * id with REPLACE. doWork loads the Activity and asks the server for the story by the activity's
 * object id. Once the story carries its activity, doWork updates the Activity's id, repoints the
 * FEED ViewToActivity row, and posts the object id as an event.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import app.models.LongArgHolderTwo;

import app.database.DaoOpenHelper;

public class StoryStatusWorker extends ConnectedWorker {

    public StoryStatusWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueStatus(final long activityId) {
        final Map<String, Long> inputMap = new HashMap();
        inputMap.put("activity id", activityId);
        final Data input = new Data(inputMap);
        Data.toByteArrayInternal(input);
        ConnectedWorker.enqueueWork("StoryStatusWorker" + activityId, input, StoryStatusWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long activityId = getInputData().getLong("activity id", -1L);
        if (activityId == -1L) {
            return new Result.Failure();
        }
        // A local activity that is no longer in the database fails the work without retry.
        final Activity activity = DaoOpenHelper.getActivityDao().load(activityId);
        if (activity == null) {
            return new Result.Failure();
        }
        final long vintageId = activity.getObject_id();
        try {
            final Response<StoryBackend> response = SoltatorSession.getInstance().getRestInterface().getStory(vintageId).execute();
            // An error status, a story whose id differs from the requested object id, or a story
            // not yet linked to an activity all retry the work later.
            if (!response.isSuccessful()) {
                return new Result.Retry();
            }
            final StoryBackend story = response.body();
            if (story.id != vintageId || story.activity == null) {
                return new Result.Retry();
            }
            // The query below still filters by activityId from the input, the id the row had
            // before this change, and then points the match at the new id from activity.getId().
            activity.setId(story.activity.id);
            activity.update();
            final QueryBuilder queryBuilder = DaoOpenHelper.getViewToActivityDao().queryBuilder();
            final WhereCondition condition = ViewToActivityDao.Properties.ActivityId.eq(activityId);
            final WhereCondition[] moreConditions = {ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())};
            queryBuilder.where(condition, moreConditions);
            // Only the first FEED row linked to the old id is repointed; unique() gives null when
            // none matches, and the work still succeeds.
            queryBuilder.limit(1);
            final ViewToActivity viewToActivity = (ViewToActivity) queryBuilder.unique();
            if (viewToActivity != null) {
                viewToActivity.setActivityId(activity.getId());
                viewToActivity.update();
            }
            // Listeners receive the object id, not the activity id.
            postEvent(new LongArgHolderTwo(vintageId));
            return new Result.Success();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }

}
