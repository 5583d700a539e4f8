/*
 * Takes the current user's id, asks the server to remove the profile photo with an empty body,
 * then saves the returned profile and posts it on the EventBus for listeners.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.DeleteUserPhotoBody;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import retrofit2.Response;

/**
 * Removes the user's profile photo on the server (the local copy is already gone when this is queued)
 * and stores the profile the server answers with.
 */
public class DeleteUserPhotoWorker extends ConnectedWorker {

    public DeleteUserPhotoWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long userId = CoreApplication.getUserId();
        // With a user id of 0L nothing is sent, and the work fails.
        if (userId == 0L) {
            return new Result.Failure();
        }
        try {
            final Response<UserBackend> response = SoltatorSession.getInstance().getRestInterface().deleteUserPhoto(userId, new DeleteUserPhotoBody()).execute();
            if (!response.isSuccessful()) {
                return new Result.Failure();
            }
            // The profile is saved before it is posted, so subscribers that reload it from the
            // session see the new one.
            if (response.body() != null) {
                SoltatorSession.saveUserProfile(response.body());
                postEvent(response.body());
            }
            return new Result.Success();
        } catch (IOException e) {
            // Network errors retry under the connected-network constraint; error statuses above
            // end as Failure.
            return new Result.Retry();
        }
    }
}
