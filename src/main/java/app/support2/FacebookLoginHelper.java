/*
 * Runs a Facebook login for a given activity and then fetches the user's profile through the Graph
 * API. registerCallback must be called first. It creates the CallbackManager, reads the stored
 * token and registers the handler that the login dialog reports to. login then either refreshes
 * that stored token or opens the dialog, and both success paths end in requestUserProfile, which
 * hands the response to MultiTaskCallback. Cancel and error are reported back to the activity
 * according to which screen type it is.
 */
package app.support2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.OOTB;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.WelcomebackActivity;
import support.ImageAssets;

import java.util.Arrays;

import app.dispatch3.MultiTaskCallback;
import soltator.web.app.R;

public class FacebookLoginHelper {

    public static final int DEFAULT_STATE = 0;
    /**
     * Created anew on each registerCallback call.
     */
    public CallbackManager callbackManager;

    /**
     * Read by login and requestUserProfile. It is set from the SDK's current token on register and
     * on login success, and replaced on refresh.
     */
    public AccessToken accessToken;
    /**
     * Only stored here; nothing in this class reads it.
     */
    public boolean rememberLogin;

    /**
     * Asks for the signed-in user's own profile with the fields below, using the token in
     * accessToken. The request runs off the calling thread, and its response goes to a
     * MultiTaskCallback holding this helper and the activity.
     */
    public final void requestUserProfile(final Activity activity) {
        final GraphRequest request =
                GraphRequest.newMeRequest(accessToken, new MultiTaskCallback(this, activity));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void login(final Activity activity, boolean rememberLogin, boolean isLogin) {
        this.rememberLogin = rememberLogin;
        // With a stored token, the token is refreshed and the profile fetched, without showing the
        // login dialog. A failed refresh falls back to the login dialog.
        final AccessToken accessTokenCopy = accessToken;
        // The copy is only tested for null; the refresh itself acts on the SDK's current token.
        if (accessTokenCopy != null) {
            AccessToken.refreshCurrentAccessTokenAsync(
                    new AccessToken.AccessTokenRefreshCallback() {
                        @Override
                        public void OnTokenRefreshed(AccessToken accessToken) {
                            // Replaces the field so the profile request below uses the refreshed
                            // token.
                            FacebookLoginHelper.this.accessToken = accessToken;
                            requestUserProfile(activity);
                        }

                        @Override
                        public void OnTokenRefreshFailed(FacebookException exception) {
                            LoginManager.getInstance().logInWithReadPermissions(
                                    activity, Arrays.asList(ImageAssets.facebookPermissions));
                        }
                    }
            );
        } else {
            // The result arrives through the callback from registerCallback, so that must run
            // first. The activity must also forward onActivityResult to callbackManager.
            LoginManager.getInstance().logInWithReadPermissions(
                    activity, Arrays.asList(ImageAssets.facebookPermissions));
        }
    }

    /**
     * Must run before login each time a new activity hosts the flow, since the callbacks keep that
     * activity.
     */
    public void registerCallback(final Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        // Null when no one is logged in, which makes login open the dialog.
        accessToken = AccessToken.getCurrentAccessToken();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Taken again from the SDK, which holds the token the login just produced.
                        accessToken = AccessToken.getCurrentAccessToken();
                        requestUserProfile(activity);
                    }

                    @Override
                    public void onCancel() {
                        // The host's progress is hidden: a BaseFragmentActivity's, or the start
                        // screen's (OOTB) full-screen progress layout.
                        if (activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).showProgress(null, false);
                        } else if (activity instanceof OOTB) {
                            ((OOTB) activity).binding.progressLayout.setVisibility(View.GONE);
                        }
                        if (activity instanceof WelcomebackActivity) { // its Facebook button works again
                            ((WelcomebackActivity) activity).facebookRegistrationLayout.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // Recorded as a non-fatal report carrying only the exception message.
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("FacebookException: "
                                + e.getMessage()));
                        // The first matching screen handles the error and returns. Any other
                        // activity gets the toast and has its progress hidden, as on cancel.
                        if (activity instanceof SignInActivity) {
                            ((SignInActivity) activity).showFacebookLoginError(); // which says that it failed
                            return;
                        } else if (activity instanceof WelcomebackActivity) { // the sign-up screens' failures give Facebook back
                            ((WelcomebackActivity) activity).onSocialRegisterFailed();
                            return;
                        } else if (activity instanceof CreateNewAccountActivity) {
                            ((CreateNewAccountActivity) activity).showSocialLoginFailure();
                            return;
                        }
                        Toast.makeText(activity, activity.getString(R.string.facebook_login_error), Toast.LENGTH_SHORT).show();
                        if (activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).showProgress(null, false);
                        } else if (activity instanceof OOTB) {
                            ((OOTB) activity).binding.progressLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
