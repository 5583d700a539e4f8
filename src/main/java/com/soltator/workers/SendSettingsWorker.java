/*
 * Uploads the user's whole profile settings as JSON and applies the server's returned user to
 * local location data. doWork builds the profile from the application context and the current user
 * id and sends it. It then posts a TokenHolder holding null on the EventBus, whether or not the
 * response had a body. It reads no input data.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.Response;

import app.support2.UserProfileJson;

import location.LocationUtils;

import app.models.TokenHolder;

public class SendSettingsWorker extends ConnectedWorker {

    public SendSettingsWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final JsonElement userProfile = UserProfileJson.buildProfileJson(MyApplication.instance.getApplicationContext(), CoreApplication.getUserId());
        final String userProfileString = (userProfile != null) ? userProfile.toString() : null;
        // A user id of 0 or a profile that can't be built fails the work permanently rather than
        // retrying.
        if (CoreApplication.getUserId() == 0L || userProfileString == null) {
            return new Result.Failure();
        }
        try {
            // The profile is written to a string and parsed back into a JsonObject for the request
            // body; the cast needs the profile to be a JSON object.
            final Response<UserBackend> response = SoltatorSession.getInstance().getRestInterface().updateUserSettings(CoreApplication.getUserId(), (JsonObject) JsonParser.parseString(userProfileString)).execute();
            // Only a response with a body updates local user data; an HTTP error status still
            // reaches the success path below.
            if (response != null) {
                final UserBackend backend = response.body();
                if (backend != null) {
                    LocationUtils.updateUser(backend);
                }
            }
            EventBus.getDefault().post(new TokenHolder(null));
            return new Result.Success();
        } catch (IOException e) {
            Log.e("SendSettingsWorker", "IOException", e);
            return new Result.Retry();
        }
    }

}
