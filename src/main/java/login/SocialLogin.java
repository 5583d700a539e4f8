/*
 * Handles Facebook and Google sign-in through SoltatorSession. Each path asks for a token for the
 * social account, fetches and saves the profile, stores roles when that call succeeds, records
 * analytics and posts a result on EventBus. loginWithFacebook starts its own thread and reports
 * with OptionalText and ValueHolder. The Google path runs loginWithGoogle through LoginRunnable
 * and reports with CodeHolder and KeyWrapper. Subclassing AccountLogin also makes its static
 * helpers reachable through this class.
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
import app.support2.SocialConnector;

import app.models.ValueHolder;
import app.models.OptionalText;
import app.models.KeyWrapper;
import app.models.CodeHolder;

import app.analytics2.AnalyticsTracker;

import io.AnalyticsTracker.SignInMethod;

public class SocialLogin extends AccountLogin {

    /**
     * Runs on an anonymous thread without refreshing the existing token first. On success it posts
     * an empty OptionalText and, unlike FacebookLoginThread, does not call updateUserSession.
     */
    public static void loginWithFacebook(final String socialId, final String socialToken) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    List<String> languages = SoltatorSession.supportedLanguages;
                    Response<OAuth> response = SoltatorSession.loginWithSocialNetwork(SocialNetwork.facebook, socialId, socialToken);
                    if (response.isSuccessful()) {

                        final Response<UserBackend> userResponse = SoltatorSession.getClient().getRestInterface().getUser(null).execute();
                        if (userResponse.isSuccessful()) {
                            UserBackend user = userResponse.body();

                            SoltatorSession.saveUserProfile(user);
                            AppConstants.updateUser(user);

                            AnalyticsTracker.identifyUser(user.getId());

                            // A failed roles response is ignored. An IOException here still posts
                            // ValueHolder(null) after the profile is saved.
                            Response rolesResponse = SoltatorSession.getClient().getRestInterface().getUserRoles(CoreApplication.getUserId()).execute();
                            if (rolesResponse.isSuccessful()) {
                                SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
                            }

                            final SignInMethod method = SignInMethod.FACEBOOK;
                            io.AnalyticsTracker.trackSignInMethod(method);
                            AnalyticsTracker.logLogin(method);

                            EventBus.getDefault().post(new OptionalText());
                        } else {
                            EventBus.getDefault().post(new ValueHolder(userResponse));
                        }
                    } else {
                        EventBus.getDefault().post(new ValueHolder(response));
                    }
                } catch (IOException e) {
                    EventBus.getDefault().post(new ValueHolder(null));
                }

            }
        }.start();

    }

    /**
     * Calls connectGoogle right after start() without waiting for the login thread, so the two can
     * overlap.
     */
    public static void startGoogleLogin(String idToken, String socialId) {
        // Mode 0 passes a null socialToken to loginWithGoogle, so the success CodeHolder carries
        // null.
        Thread loginThread = new Thread(new LoginRunnable(idToken, socialId, 0));
        loginThread.start();

        new SocialConnector().connectGoogle(idToken, socialId, null);
    }

    /**
     * Blocks, so it must run off the main thread. idToken and socialId are the two credentials
     * sent for the Google login. socialToken is never sent and is only put into the success
     * CodeHolder.
     */
    public static void loginWithGoogle(String idToken, String socialId, String socialToken) {
        try {
            List<String> languages = SoltatorSession.supportedLanguages;
            Response<OAuth> response = SoltatorSession.loginWithSocialNetwork(SocialNetwork.google, idToken, socialId);
            if (response.isSuccessful()) {

                final Response<UserBackend> userResponse = SoltatorSession.getClient().getRestInterface().getUser(null).execute();
                if (userResponse.isSuccessful()) {
                    UserBackend user = userResponse.body();

                    SoltatorSession.saveUserProfile(user);
                    AppConstants.updateUser(user);

                    AnalyticsTracker.identifyUser(user.getId());

                    // A failed roles response is ignored. An IOException here posts
                    // KeyWrapper(null) after the profile has been saved.
                    Response rolesResponse = SoltatorSession.getClient().getRestInterface().getUserRoles(CoreApplication.getUserId()).execute();
                    if (rolesResponse.isSuccessful()) {
                        SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
                    }

                    final SignInMethod method = SignInMethod.GOOGLE;
                    io.AnalyticsTracker.trackSignInMethod(method);
                    AnalyticsTracker.logLogin(method);

                    EventBus.getDefault().post(new CodeHolder(socialToken));

                    MyApplication.instance.updateUserSession();
                } else {
                    EventBus.getDefault().post(new KeyWrapper(userResponse));
                }
            } else {
                EventBus.getDefault().post(new KeyWrapper(response));
            }
        } catch (IOException e) {
            // Any network error along the way, the roles call included, is posted as
            // KeyWrapper(null).
            EventBus.getDefault().post(new KeyWrapper(null));
        }
    }

    public static final int defaultMode2 = 0;
}
