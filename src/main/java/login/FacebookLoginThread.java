/*
 * Signs in with Facebook on a background thread. It refreshes the current OAuth session, logs in
 * with the Facebook id and token, then loads and stores the profile and roles, and reports through
 * EventBus. Success posts OptionalText with the access token from the refresh step. Each refused
 * step posts ValueHolder with that step's response, and an IOException posts ValueHolder(null).
 * SocialLogin.loginWithFacebook skips the refresh and does not call updateUserSession; this thread
 * does both.
 */
package login;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import app.support2.AppConstants;

import app.models.ValueHolder;
import app.models.OptionalText;

import app.analytics2.AnalyticsTracker;

import io.AnalyticsTracker.SignInMethod;

public class FacebookLoginThread extends Thread {
    @Override
    public void run() {
        // This call does nothing, because the constructor passes no Runnable to Thread.
        super.run();
        try {
            // Needs SoltatorSession.oauth to be set. If it is null, a NullPointerException escapes
            // uncaught and no event is posted.
            Response<OAuth> response = SoltatorSession.refreshOAuthToken(SoltatorSession.oauth.getRefreshToken());
            if (response.isSuccessful()) {
                // Taken from the refresh response, not from the Facebook login, and later sent in
                // the success event.
                String accessToken = response.body().getAccessToken();

                // A refused login ends here, before the getUser call that would read the previous
                // session's user.
                Response<OAuth> login = SoltatorSession.loginWithSocialNetwork(SocialNetwork.facebook, socialId, socialToken);
                if (!login.isSuccessful()) {
                    EventBus.getDefault().post(new ValueHolder(login));
                    return;
                }

                Response<UserBackend> user =
                        SoltatorSession.getClient().getRestInterface().getUser(null).execute();
                if (user.isSuccessful()) {
                    UserBackend userBackend = user.body();
                    SoltatorSession.saveUserProfile(userBackend);
                    AppConstants.updateUser(userBackend);
                    AnalyticsTracker.identifyUser(userBackend.getId());

                    // A failed roles response is ignored. An IOException here still posts
                    // ValueHolder(null) after the profile is saved.
                    Response rolesResponse = SoltatorSession.getClient().getRestInterface().getUserRoles(CoreApplication.getUserId()).execute();
                    if (rolesResponse.isSuccessful()) {
                        SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
                    }


                    final SignInMethod method = SignInMethod.FACEBOOK;
                    io.AnalyticsTracker.trackSignInMethod(method);
                    AnalyticsTracker.logLogin(method);

                    EventBus.getDefault().post(new OptionalText(accessToken));
                    MyApplication.instance.updateUserSession();
                } else {
                    EventBus.getDefault().post(new ValueHolder(user));
                }
            } else {
                EventBus.getDefault().post(new ValueHolder(response));
            }
        } catch (IOException e) {
            EventBus.getDefault().post(new ValueHolder(null));
        }
    }

    /**
     * Passed to loginWithSocialNetwork exactly as given, as the Facebook id and the Facebook
     * token.
     */
    public final String socialId;
    public final String socialToken;

    public FacebookLoginThread(final String socialId, final String socialToken) {
        super();
        this.socialId = socialId;
        this.socialToken = socialToken;
    }
}
