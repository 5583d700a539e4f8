/*
 * The static enqueue deletes the local row at once and passes only the server id to the worker,
 * under a unique name built from the preference's object. The caller picks the policy, so it
 * decides whether a new deletion replaces, follows or is dropped beside pending work under that
 * name. In doWork, -1 means the record was never stored on the server, which counts as done. Any
 * other id gets a delete call; non-2xx fails, and an IOException retries.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.database.DaoOpenHelper;
import retrofit2.Response;

/**
 * Removes a wine preference: the local row at once, the server's record (when it has one) in the
 * worker.
 */
public class DeleteWinePreferenceWorker extends ConnectedWorker {

    public DeleteWinePreferenceWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(final UserWinePreference preference, final ExistingWorkPolicy policy) {
        final Map<String, Object> inputMap = new HashMap<>();
        // A missing server id becomes -1L, the same default doWork reads back.
        inputMap.put("wine preference id", preference.getId() != null ? preference.getId() : -1L);
        final Data input = new Data(inputMap);
        if (preference.getLocalId() != null) {
            // The local row goes before scheduling and only when a local id exists, so the list
            // drops it even if the network call never runs.
            DaoOpenHelper.getUserWinePreferenceDao().deleteByKey(preference.getLocalId());
        }
        // The name joins the object type id and object id, so work for the same wine object shares
        // one queue name.
        ConnectedWorker.enqueueUniqueWork("DeleteWinePreferenceWorker" + preference.getObjectTypeId() + preference.getObjectId(), input, DeleteWinePreferenceWorker.class, policy);
    }

    public static void enqueueDeletion(final UserWinePreference preference, final ExistingWorkPolicy policy) {
        enqueue(preference, policy);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long preferenceId = getInputData().getLong("wine preference id", -1L);
        // A preference the server never stored has nothing to delete there.
        if (preferenceId == -1L) {
            return new Result.Success();
        }
        try {
            final Response<Void> response = SoltatorSession.getInstance().getRestInterface().deleteWinePreference(preferenceId).execute();
            // Only a 2xx answer counts as deleted; other statuses fail without retry.
            return response.isSuccessful() ? new Result.Success() : new Result.Failure();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
