/*
 * Sends a user's progress on one adventure to the server and passes the returned adventure to
 * AdventureManager, reading the user adventure id and a serialized Progress from the work input.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import retrofit2.Response;

import adventure.AdventureManager;

public class UpdateUserAdventureWorker extends ConnectedWorker {

    public UpdateUserAdventureWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long userAdventureId = getInputData().getLong("adventure id", -1L);
        final Progress progress = (Progress) deserialize(getInputData().getByteArray("progress"));
        // A missing id or progress fails the work permanently.
        if (userAdventureId == -1L || progress == null) {
            return new Result.Failure();
        }

        try {
            // The deserialized Progress is cast to ProgressBackend to serve as the request body.
            final Response<UserAdventureBackend> response = SoltatorSession.getInstance().getRestInterface().updateUserAdventure(userAdventureId, (com.soltator.jsonModels.WineAdventure.ProgressBackend) progress).execute();
            // An unsuccessful response leaves local adventure data unchanged and still reports
            // success.
            if (response.isSuccessful()) {
                final UserAdventureBackend backend = response.body();
                AdventureManager.getInstance().updateAdventure(backend);
            }
        } catch (IOException e) {
            // Network errors end the work as failed rather than retried, so this work does not
            // send the progress again.
            return new Result.Failure();
        }
        return new Result.Success();
    }

}
