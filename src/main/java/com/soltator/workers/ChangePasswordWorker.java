/*
 * Changes the current user's password on the server and reports the outcome as a sticky StringPair
 * event, so a subscriber that registers later still receives it.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import app.models.StringPair;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import errors.ErrorParser;

import soltator.web.app.R;

public class ChangePasswordWorker extends ConnectedWorker {

    public ChangePasswordWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String password = getInputData().getString("password");
        // Without a password there is nothing to send, so the work fails without retry.
        if (password == null) {
            return new ListenableWorker.Result.Failure();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", password);

        Call<UserBackend> call = SoltatorSession.getInstance().getRestInterface().updateUserSettings(SoltatorSession.getInstance().getUserId(),
                jsonObject);
        try {
            Response<UserBackend> result = call.execute();
            if (result.isSuccessful()) {
                // Success posts the localized complete text with the password. An HTTP error posts
                // the server's message, or a generic error text when none can be parsed, together
                // with null, and still ends as Success.
                EventBus.getDefault().postSticky(new StringPair(getApplicationContext().getString(R.string.complete), password));
            } else {
                ErrorResponse error = ErrorParser.parseError(result);
                EventBus.getDefault().postSticky(new StringPair(error != null && error.getError() != null ? error.getError().getMessage() : getApplicationContext().getString(R.string.oops_error), null));
            }
        } catch (IOException e) {
            // Only network IOExceptions lead to Retry.
            Log.e("ChangePasswordWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
