/*
 * Subscribes an email address to deals emails in the background. The address comes from the
 * "email" input: a missing one fails the work, a network error retries it, and any HTTP response
 * counts as success.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

public class SubscribeDealsWorker extends ConnectedWorker {

    public SubscribeDealsWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String email = getInputData().getString("email");
        if (email == null) {
            return new Result.Failure();
        }
        try {
            SoltatorSession.getInstance().getRestInterface().dealsEmailSubscription(email).execute();
			return new Result.Success();
        } catch (IOException e) {
			return new Result.Retry();
		}
    }

}
