package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.retrofit.SoltatorSession;

import app.listeners.WorkDataFactory;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UpdateSettingsWorker extends ConnectedWorker {

    public UpdateSettingsWorker(@NotNull final Context context, @NotNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Each property has its own work name ("queue_settings_" and the property) with REPLACE: only its
     * latest value stays pending, and neither another property nor the profile upload under
     * "queue_settings" drops it.
     */
    public static void enqueueSetting(final String property, final String value) {
        final HashMap<String, Object> inputMap = new HashMap();
        inputMap.put("property", property);
        inputMap.put("value", value);
        final Data input = WorkDataFactory.createWorkData(inputMap);
        ConnectedWorker.enqueueWork("queue_settings_" + property, input, UpdateSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Worker.Result doWork() {
        final String property = getInputData().getString("property");
        final String value = getInputData().getString("value");

        // Property and value are used as read, without a null check.
        try {
            final JsonObject settings = new JsonObject();
            settings.addProperty(property, value);
            // The response is not checked; any completed call counts as success, and only an
            // IOException retries.
            restInterface().updateUserSettings(SoltatorSession.getInstance().getUserId(), settings).execute();
            if ("currency".equals(property)) {
                // the price range (and with it the currency prices are asked in) comes in the new currency
                LoadPriceRangeWorker.enqueueLoad(true);
            }
        } catch (IOException e) {
            Log.e("UpdateSettingsWorker", "IOException", e);
            return new Worker.Result.Retry();
        }
        return new Worker.Result.Success();
    }

}
