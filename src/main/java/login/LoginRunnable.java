/*
 * Runs a Google login on whatever thread executes it, in one of two modes fixed when the object is
 * built.
 */
package login;

import com.soltator.restmanager.jsonModels.OAuth;

import java.io.IOException;

import retrofit2.Response;

import app.models.KeyWrapper;

public final class LoginRunnable implements Runnable {
    public final int mode;
    public final String email;
    public final String password;

    @Override
    public final void run() {
        // Mode 0 calls loginWithGoogle at once with a null social token. Any other value first
        // refreshes the stored OAuth token and passes its access token as the third argument. If
        // that refresh fails, it posts KeyWrapper with the response, or with null on an
        // IOException.
        switch (mode) {
            case 0:
                SocialLogin.loginWithGoogle(this.email, this.password, null);
                return;
            default:
                String email = this.email;
                String password = this.password;
                try {
                    Response tokenResponse = com.soltator.retrofit.SoltatorSession.refreshOAuthToken(com.soltator.retrofit.SoltatorSession.oauth.getRefreshToken());
                    if (!tokenResponse.isSuccessful()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new KeyWrapper(tokenResponse));
                        return;
                    }
                    SocialLogin.loginWithGoogle(email, password, ((OAuth) tokenResponse.body()).getAccessToken());
                } catch (IOException e) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new KeyWrapper(null));
                }
        }
    }

    /**
     * The parameter names do not match their use. startGoogleLogin passes an id token as email and
     * a social id as password, and both go unchanged to loginWithGoogle as its first two
     * arguments.
     */
    public LoginRunnable(final String email, final String password, int mode) {
        super();
        this.mode = mode;
        this.email = email;
        this.password = password;
    }
}
