/*
 * Handles email and password sign-in and sign-up for the account layer. loginWithPassword makes
 * one synchronous password-grant token request. loginEmail, which loginAsync runs on a
 * LoginThread, logs in and then fetches the profile and roles, stores them, queues background data
 * loads and reports the outcome only through EventBus posts. createUser gives the sign-up fields
 * to a WorkManager worker instead of calling the server, and errorMessageFor turns a server error
 * code into a string resource. loginWithPassword and loginEmail block on Retrofit execute() calls,
 * so Android does not allow them on the main thread.
 */
package login;

import android.net.Uri;

import androidx.work.Data;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.CreateUserWorker;
import com.soltator.workers.DownloadUserWineDataWorker;
import com.soltator.jobqueue.UserDorvoTroSyncJob;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import app.support2.AppConstants;

import app.network2.ApiClient;

import crash.CrashReporter;

import app.analytics2.AnalyticsTracker;

import io.AnalyticsTracker.SignInMethod;

import soltator.web.app.R;

import app.models.NameHolder;
import app.models.DescriptionHolder;
import app.models.ValueWrapper;

public class AccountLogin {

    /**
     * Returns the raw Response, including non-2xx ones, for the caller to inspect. A network
     * failure is caught and returns null instead of throwing, so callers must check for null
     * before reading it.
     */
    public static Response<OAuth> loginWithPassword(String username, String password) {
        try {
            final SoltatorGoRestInterface restInterface = SoltatorSession.getClient().getRestInterface();
            final Gson gson = ApiClient.gson;
            final Response<OAuth> response = restInterface
                    .requestOAuthTokenLogin("password", username, password,
                            "YOUR_OAUTH_CLIENT_ID",
                            "YOUR_OAUTH_CLIENT_SECRET").execute();
            return response;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Nothing is sent from this method itself. It packs the fields into a WorkManager Data object
     * and enqueues CreateUserWorker, so the sign-up result comes from wherever that worker reports
     * it.
     */
    public static void createUser(String email, String username, String firstName, String lastname,
                                  Uri imageUrl, String state, String countryCode, String language,
                                  boolean offers) {
        // Sets the wine-data download marker to false before the new account is queued.
        CoreApplication.app.getPreferences().edit()
                .putBoolean("downloading_user_wine_data", false)
                .apply();
        CrashReporter.getInstance().core.setCustomKey("email", email);
        Map<String, Object> inputParams = new HashMap<>();
        inputParams.put("email", email);
        inputParams.put("password", username);
        inputParams.put("first_name", firstName);
        inputParams.put("last_name", lastname);
        // A null image Uri is stored as a null value, which avoids calling toString on null.
        inputParams.put("user_image", imageUrl != null ? imageUrl.toString() : null);
        inputParams.put("state", state);
        inputParams.put("country", countryCode);
        inputParams.put("language", language);
        inputParams.put("subscribed_for_offers", offers);
        Data data = new Data(inputParams);
        Data.toByteArrayInternal(data);
        // With REPLACE, WorkManager cancels any pending or running work under the name
        // "CreateUserWorker", so a repeated sign-up replaces the earlier one instead of queueing a
        // duplicate.
        ConnectedWorker.enqueueUniqueWork("CreateUserWorker", data, CreateUserWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    /**
     * Returns oops_error when the response, its error or its code is null. Any non-null code other
     * than the two it recognises gives the combined message. For example, "invalid_credentials"
     * gives the_password_is_not_correct, while a code such as "rate_limited" gives
     * email_or_password_was_incorrect.
     */
    public static int errorMessageFor(ErrorResponse errorResponse) {
        int errorMessageResource = R.string.oops_error;
        if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
            if ("invalid_credentials".equals(errorResponse.getError().getCode())) {
                errorMessageResource = R.string.the_password_is_not_correct;
            } else if ("non_existing_user".equals(errorResponse.getError().getCode())) {
                errorMessageResource = R.string.email_does_not_exist;
            } else {
                errorMessageResource = R.string.email_or_password_was_incorrect;
            }
        }
        return errorMessageResource;
    }

    /**
     * Passes sendAccountEvent as false, so a refused login started here never posts
     * DescriptionHolder.
     */
    public static void loginAsync(final String email, final String password) {
        new LoginThread(email, password, false).start();
    }

    /**
     * Blocks until done. On full success it posts NameHolder(null). A refused token request or
     * user fetch posts a ValueWrapper holding that Response, so subscribers can tell from the
     * wrapped response which step failed.
     */
    public static void loginEmail(final String email, final String password, final boolean sendAccountEvent) {
        try {
            Response<OAuth> response = SoltatorSession.loginWithEmail(email, password);
            if (response.isSuccessful()) {
                final Response<UserBackend> user =
                        SoltatorSession.getClient().getRestInterface().getUser(null).execute();
                if (user.isSuccessful()) {
                    UserBackend useru = user.body();
                    SoltatorSession.saveUserProfile(useru);
                    AppConstants.updateUser(useru);
                    AnalyticsTracker.identifyUser(useru.getId());

                    // The login still completes when the roles response fails. An IOException
                    // here, though, goes to the catch and posts a failure even though the profile
                    // is already saved.
                    Response rolesResponse = SoltatorSession.getClient().getRestInterface().getUserRoles(CoreApplication.getUserId()).execute();
                    if (rolesResponse.isSuccessful()) {
                        SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
                    }

                    CoreApplication.app.getPreferences().edit()
                            .putBoolean("profile_modified", true)
                            .apply();
                    CoreApplication.app.getPreferences().edit()
                            .remove("account_deleted")
                            .apply();
                    // The user's wines (with the catalogue, SyncJob) and styles are loaded for the new user.
                    DownloadUserWineDataWorker.enqueueDownload();
                    CoreApplication.jobManager.addJobInBackground(new UserDorvoTroSyncJob());

                    final SignInMethod method = SignInMethod.EMAIL;
                    io.AnalyticsTracker.trackSignInMethod(method);
                    AnalyticsTracker.logLogin(method);

                    // This path puts no token in NameHolder. EmailLoginThread puts in the tokens
                    // it refreshed.
                    EventBus.getDefault().post(new NameHolder(null));
                    MyApplication.instance.updateUserSession();
                } else {
                    EventBus.getDefault().post(new ValueWrapper(user));
                }
            } else {
                // Only this token-failure branch can post DescriptionHolder, and only when
                // sendAccountEvent is true.
                EventBus.getDefault().post(new ValueWrapper(response));
                if (sendAccountEvent) {
                    EventBus.getDefault().post(new DescriptionHolder(email));
                }
            }
        } catch (IOException e) {
            // A network error at any step, roles included, is posted as ValueWrapper(null), so
            // subscribers must accept a null payload.
            EventBus.getDefault().post(new ValueWrapper(null));
        }
    }

    public static final int defaultMode = 0;
}
