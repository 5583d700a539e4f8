package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Removes a wine from the user's wines: the local row at once (so the list can reload without
 * it), the server's user vintage in the worker.
 */
public class DeleteWineWorker extends ConnectedWorker {

    public DeleteWineWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(final UserVintage userVintage) {
        final Long serverId = userVintage.getId();
        final Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("user_vintage_id", serverId != null ? serverId : -1L);
        final Data input = new Data(inputMap);
        userVintage.delete();
        // A wine never uploaded has nothing to delete on the server.
        if (serverId != null) {
            ConnectedWorker.enqueueUniqueWork("DeleteWineWorker" + serverId, input, DeleteWineWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        final long userVintageId = getInputData().getLong("user_vintage_id", -1L);
        if (userVintageId == -1L) {
            return new Result.Failure();
        }
        try {
            final Response<Void> response = SoltatorSession.getInstance().getRestInterface().deleteUserVintage(userVintageId).execute();
            return response.isSuccessful() ? new Result.Success() : new Result.Failure();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
