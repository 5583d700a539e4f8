package app.userdata;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import app.support2.AppConstants;
import retrofit2.Response;

/**
 * Loads a user from the backend and stores it locally. It blocks, so it runs off the main thread;
 * a failed load leaves the stored user as it was.
 */
public final class UserDataRefresher {

    private UserDataRefresher() {
    }

    public static void refreshUserData(long userId) {
        try {
            Response<UserBackend> response = SoltatorSession.getInstance().getRestInterface().getUser(String.valueOf(userId)).execute();
            if (response.isSuccessful() && response.body() != null) {
                AppConstants.storeUser(response.body());
            }
        } catch (IOException e) {
            Log.e("UserDataRefresher", "refresh failed", e);
        }
    }
}
