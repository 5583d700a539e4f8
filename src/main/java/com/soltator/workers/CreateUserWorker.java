/*
 * Copies the signup fields from the work's input Data into a request body and sends it on the
 * worker's own thread. If the server accepts it, the worker signs in with the same email and
 * password. A non-2xx answer is posted on the EventBus inside a ValueWrapper and ends the work as
 * failed. An IOException ends it as Retry, so WorkManager runs it again under its network
 * constraint.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import app.models.ValueWrapper;
import login.AccountLogin;
import retrofit2.Response;

/**
 * Creates the account AccountLogin.createUser collected (email, password, names, picture, state,
 * country, language, offers) and signs in with it; a network failure asks WorkManager to retry.
 */
public class CreateUserWorker extends ConnectedWorker {
    public CreateUserWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Data input = getInputData();
        // Any string key missing from the input leaves its body field null.
        CreateNewUserBody body = new CreateNewUserBody();
        body.email = input.getString("email");
        body.password = input.getString("password");
        body.firstName = input.getString("first_name");
        body.lastName = input.getString("last_name");
        body.userImage = input.getString("user_image");
        body.state = input.getString("state");
        body.country = input.getString("country");
        body.language = input.getString("language");
        // An absent "subscribed_for_offers" key counts as not subscribed.
        body.subscribedForOffers = input.getBoolean("subscribed_for_offers", false);
        try {
            // execute() blocks until the server answers or the call throws, so doWork returns only
            // after one of those.
            Response<UserBackend> response = getRestInterface().createNewUser(body).execute();
            if (!response.isSuccessful()) {
                Log.w("CreateUserWorker", "user not created: " + response.code());
                // The whole Response is posted, so subscribers can read its status code.
                EventBus.getDefault().post(new ValueWrapper(response));
                return new ListenableWorker.Result.Failure();
            }
            // The new account signs in; its result reaches the screen as NameHolder or ValueWrapper.
            AccountLogin.loginEmail(body.email, body.password, false);
        } catch (IOException e) {
            Log.e("CreateUserWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
