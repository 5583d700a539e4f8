/*
 * Pushes one notification-delivery setting to the server and rolls the local preference back when
 * the change isn't accepted. enqueueSettings packs the preference key, its value before the
 * change, and the group, type and delivery flags into the work input. It names the work after the
 * key with REPLACE, so only the latest change per key waits. doWork builds a one-element
 * Notification list for the signed-in user and, on success, posts the server's returned list on
 * the EventBus.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorSession;

import app.listeners.AppPreferenceWriter;


import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import app.models.NotificationList;

public class SendNotificationsSettingsWorker extends ConnectedWorker {

    public SendNotificationsSettingsWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueSettings(final String prefKey, final boolean originalValue, final int groupId, final int typeId, final boolean deliverEmail, final boolean deliverDevice) {
        final Map<String, Object> inputMap = new HashMap();
        inputMap.put("preference key", prefKey);
        inputMap.put("original value", originalValue);
        inputMap.put("group id", groupId);
        inputMap.put("type id", typeId);
        inputMap.put("deliver email", deliverEmail);
        inputMap.put("deliver device", deliverDevice);
        final Data input = new Data(inputMap);
        Data.toByteArrayInternal(input);
        ConnectedWorker.enqueueWork("SendNotificationsSettingsWorker" + prefKey, input, SendNotificationsSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String prefKey = getInputData().getString("preference key");
        final boolean originalValue = getInputData().getBoolean("original value", false);
        final int groupId = getInputData().getInt("group id", -1);
        final int typeId = getInputData().getInt("type id", -1);
        final boolean deliverEmail = getInputData().getBoolean("deliver email", false);
        final boolean deliverDevice = getInputData().getBoolean("deliver device", false);
        // Without a key there is nothing to restore, so the work fails outright; the other fields
        // fall back to -1 or false when absent.
        if (prefKey == null) {
            return new Result.Failure();
        }
        // With no signed-in user (id 0 or less), nothing is sent or restored and the work still
        // reports success.
        if (CoreApplication.getUserId() > 0L) {
            final Notification notification = new Notification();
            notification.setGroupId(groupId);
            notification.setTypeId(typeId);
            notification.setDeliverEmail(deliverEmail);
            notification.setDeliverDevice(deliverDevice);
            final List<Notification> body = new ArrayList<>(1);
            body.add(notification);
            Response<List<Notification>> response = null;
            // A network error is swallowed here and leaves response null, which takes the restore
            // branch below, so this worker never asks for a retry.
            try {
                response = SoltatorSession.getInstance().getRestInterface().updateUserNotificationsSettings(CoreApplication.getUserId(), body).execute();
            } catch (IOException ignored) {
            }

            if (response != null && response.isSuccessful()) {
                // The posted NotificationList wraps the response body exactly as the server
                // returned it.
                EventBus.getDefault().post(new NotificationList(response.body()));
            } else {
                // Restore the previous value when the server did not accept the change
                AppPreferenceWriter.savePreference(CoreApplication.instance, prefKey, originalValue);
            }
        }
        return new Result.Success();
    }

}
