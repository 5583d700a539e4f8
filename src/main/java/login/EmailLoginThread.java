/*
 * Logs in by email on a background thread. It first refreshes the current OAuth session with its
 * stored refresh token, then logs in with the given email and password, loads and stores the
 * user's profile and roles, and reports over EventBus. The access and refresh tokens that the
 * success event carries are the ones taken from the refresh step. Each step runs only if the one
 * before it succeeded. The first failure posts a ValueWrapper with that step's response, and an
 * IOException posts ValueWrapper(null).
 */
package login;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import app.support2.AppConstants;

import app.models.NameHolder;
import app.models.ValueWrapper;

import app.analytics2.AnalyticsTracker;

import io.AnalyticsTracker.SignInMethod;

public class EmailLoginThread extends Thread {

    @Override
    public void run() {
        try {
            // Reads SoltatorSession.oauth directly, so a session must exist before this thread
            // starts. If it is null, this line throws a NullPointerException that is not caught,
            // and no event is posted.
            Response<OAuth> response = SoltatorSession.refreshOAuthToken(SoltatorSession.oauth.getRefreshToken());
            if (response.isSuccessful()) {
                OAuth responseOAuth = response.body();
                String accessToken = responseOAuth.getAccessToken();
                String refreshToken = responseOAuth.getRefreshToken();

                // Runs only after a successful refresh. A refused email login posts its own
                // response, which keeps it apart from a refresh failure.
                Response<OAuth> oAuthLogin = SoltatorSession.loginWithEmail(email, password);
                if (oAuthLogin.isSuccessful()) {
                    Response<UserBackend> user =
                            SoltatorSession.getClient().getRestInterface().getUser(null).execute();
                    if (user.isSuccessful()) {
                        UserBackend userValue = user.body();
                        SoltatorSession.saveUserProfile(userValue);
                        AppConstants.updateUser(userValue);
                        AnalyticsTracker.identifyUser(userValue.getId());

                        // A failed roles response is ignored. Only an IOException here stops the
                        // flow, posting ValueWrapper(null) after the profile has already been
                        // saved.
                        Response rolesResponse = SoltatorSession.getClient().getRestInterface().getUserRoles(CoreApplication.getUserId()).execute();
                        if (rolesResponse.isSuccessful()) {
                            SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
                        }

                        final SignInMethod method = SignInMethod.EMAIL;
                        io.AnalyticsTracker.trackSignInMethod(method);
                        AnalyticsTracker.logLogin(method);

                        EventBus.getDefault().post(new NameHolder(accessToken, refreshToken));
                        MyApplication.instance.updateUserSession();
                    } else {
                        EventBus.getDefault().post(new ValueWrapper(user));
                    }
                } else {
                    EventBus.getDefault().post(new ValueWrapper(oAuthLogin));
                }
            } else {
                EventBus.getDefault().post(new ValueWrapper(response));
            }
        } catch (IOException e) {
            EventBus.getDefault().post(new ValueWrapper(null));
        }
    }

    /**
     * Set once in the constructor before start(), then read by run() on the new thread.
     */
    public final String email;
    public final String password;

    public EmailLoginThread(final String email, final String password) {
        super();
        this.email = email;
        this.password = password;
    }
}
