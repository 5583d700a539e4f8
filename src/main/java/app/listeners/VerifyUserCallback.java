/*
 * Completes account verification. When the verify request succeeds, it reloads the current user,
 * saves the profile and opens the main screen. Every failure along the way, whether transport,
 * HTTP or an invalid user, falls back to VerifyAccountActivity's login form.
 */
package app.listeners;

import com.soltator.activities.VerifyAccountActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support2.AppConstants;

public class VerifyUserCallback implements Callback<Void> {
    public final VerifyAccountActivity activity;

    public VerifyUserCallback(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override
    public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
        // A non-success HTTP status from verification skips the user reload and shows the login
        // form.
        if (apiResponse.isSuccessful()) {
            // Verification went through: reload the user before continuing
            SoltatorSession.getInstance().getRestInterface().getUser(null).enqueue(new Callback<UserBackend>() {
                @Override
                public void onFailure(Call<UserBackend> call, Throwable th) {
                    // A network failure while reloading the user also falls back to the login
                    // form.
                    VerifyAccountActivity.showLoginForm(activity);
                }

                @Override
                public void onResponse(Call<UserBackend> call, Response<UserBackend> apiResponse) {
                    if (apiResponse.isSuccessful()) {
                        UserBackend userBackend = apiResponse.body();
                        // Only a positive id counts as a real user.
                        if (userBackend.getId() > 0) {
                            // The profile is saved before the main screen opens, and finish()
                            // removes the verification screen so Back does not return to it.
                            SoltatorSession.saveUserProfile(userBackend);
                            AppConstants.openMainScreen(activity, true, true, false);
                            activity.finish();
                            return;
                        }
                        VerifyAccountActivity.showLoginForm(activity);
                        return;
                    }
                    new Throwable("getUser not successful");
                    VerifyAccountActivity.showLoginForm(activity);
                }
            });
        } else {
            VerifyAccountActivity.showLoginForm(this.activity);
        }
    }

    @Override
    public void onFailure(Call<Void> apiCall, Throwable th) {
        // A transport failure of the verify request itself shows the login form.
        VerifyAccountActivity.showLoginForm(this.activity);
    }
}
