/*
 * Asks the server to email a login link to the address in the work input, then reports the outcome
 * as a NamePair on the EventBus. Only an IOException makes WorkManager retry; any HTTP answer,
 * success or error, ends the work as Success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;

import retrofit2.Response;

import errors.ErrorParser;

import soltator.web.app.R;

import app.models.NamePair;

public class NewPasswordWorker extends ConnectedWorker {
    public NewPasswordWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String email = getInputData().getString("email");
        try {
            Response<Void> response = getRestInterface().requestLoginLink(email).execute();
            if (response.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new NamePair(mAppContext.getResources().getString(R.string.newpasswrd_your_pwd_sent_email), email));
            } else {
                ErrorResponse error = ErrorParser.parseError(response);
                // Falls back to the generic error string when the body can't be parsed or holds no
                // error. The second field is null here, unlike the success case, which carries the
                // email.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NamePair(error != null && error.getError() != null ? error.getError().getMessage() : mAppContext.getString(R.string.oops_error), null));
            }
        } catch (IOException e){
            Log.e("NewPasswordWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
