/*
 * Sends a net promoter answer from a queued worker. enqueue stores the shared flag and the enum's
 * name in the work input. doWork turns the name back into a NetPromoterType and posts it with
 * addPromoterScore, passing null for its first two arguments. Answers are queued one after another
 * under a single work name.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Records the user's answer to the net promoter prompt: whether the rating was shared, and for
 * what.
 */
public class AddNetPromoterWorker extends ConnectedWorker {

    public AddNetPromoterWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(final boolean shared, final NetPromoterType type) {
        final Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("shared", shared);
        // Stored by name because Data holds only primitive values and strings. valueOf in doWork
        // needs the same enum constant to exist when the work runs.
        inputMap.put("type", type.name());
        final Data input = new Data(inputMap);
        ConnectedWorker.enqueueUniqueWork("AddNetPromoterWorker", input, AddNetPromoterWorker.class, ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        final boolean shared = getInputData().getBoolean("shared", false);
        final String type = getInputData().getString("type");
        if (type == null) {
            return new Result.Failure();
        }
        try {
            final Response<Void> response = SoltatorSession.getInstance().getRestInterface()
                    .addPromoterScore(null, null, shared, NetPromoterType.valueOf(type)).execute();
            return response.isSuccessful() ? new Result.Success() : new Result.Failure();
        } catch (IOException e) {
            // Only network errors retry; a server refusal fails the work.
            return new Result.Retry();
        }
    }
}
