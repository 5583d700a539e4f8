/*
 * Runs on its own thread after a Google sign-in, saving the account's picture, id, name and email
 * in the app preferences and then acting on its ID token. With a token and an email, it starts the
 * app's Google login, saves a Credential through CredentialsApi and clears the token. With no
 * account or no token, the client is disconnected and the listener's OOTB screen is told the
 * sign-in failed. Listener and login calls go through runOnUiThread on the helper's activity.
 */
package app.support2;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;

import java.io.IOException;

import login.SocialLogin;

/**
 * Background task that stores the signed-in Google account and then uses and clears its ID token.
 */
public class GoogleSignInTask extends Thread {
    public final GoogleSignInResult result;
    public final GoogleApiClient client;
    /**
     * Cast to OOTB when failure is reported, so a listener of another type would throw there.
     */
    public final GoogleSignInHelper.SignInCallback listener;
    public final GoogleSignInHelper signInHelper;

    public GoogleSignInTask(GoogleSignInHelper signInHelper, GoogleSignInResult result, GoogleApiClient client, GoogleSignInHelper.SignInCallback listener) {
        this.signInHelper = signInHelper;
        this.result = result;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        final GoogleSignInAccount acct = result.getSignInAccount();
        if (acct != null) {
            final String personEmail = acct.getEmail();

            // The picture key is only written when the account has a photo, so an earlier value
            // stays otherwise.
            if (acct.getPhotoUrl() != null)
                editor.putString("googleplus_user_picture", acct.getPhotoUrl().toString());
            editor.putString("googleplus_user_id", acct.getId());
            editor.putString("googleplus_user_username", acct.getDisplayName());
            editor.putString("googleplus_email", acct.getEmail());
            // user_name is filled with the email only while it is still empty, so a name set
            // earlier wins.
            if (TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("user_name", "")))
                editor.putString("user_name", acct.getEmail());
            // apply updates the in-memory preferences at once, so the reads below already see the
            // new id.
            editor.apply();
            GoogleSignInAccount account = null;
            // The token is only taken while the client is connected; otherwise it stays null and
            // the failure branch below runs.
            if ((client != null) && client.isConnected()) {
                account = result.getSignInAccount();
            }
            String token;
            if (account != null) {
                token = account.getIdToken();
            } else {
                token = null;
            }
            if (!TextUtils.isEmpty(token)) {
                // A token spelled IOException, in any letter case, takes the failure path instead
                // of logging in.
                if (!token.equalsIgnoreCase("IOException")) {
                    final String id = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
                    final String name = CoreApplication.instance.getPreferences().getString("googleplus_user_username", "");
                    if (!TextUtils.isEmpty(personEmail)) {
                        final String tokenCopy = token;
                        // The id is read again on the UI thread, and the login is skipped if it is
                        // empty.
                        signInHelper.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String googleUserId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
                                if (!TextUtils.isEmpty(googleUserId)) {
                                    SocialLogin.startGoogleLogin(googleUserId, tokenCopy);
                                }
                            }
                        });

                        Credential credential = new Credential.Builder(personEmail).setName(acct.getDisplayName()).setProfilePictureUri(acct.getPhotoUrl()).setAccountType("https://accounts.google.com").build();
                        // Checks the helper's own client, not the one passed in. The save result
                        // goes to a CredentialSaveCallback with request code 3 and no callback.
                        if (signInHelper.googleApiClient.isConnected()) {
                            Auth.CredentialsApi.save(signInHelper.googleApiClient, credential)
                                    .setResultCallback(new CredentialSaveCallback(signInHelper, signInHelper.activity, 3, null));
                        }
                    }
                } else {
                    if (listener != null && !TextUtils.isEmpty(personEmail)) {
                        signInHelper.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // No null check is needed here, because a token was only taken
                                // from a non-null, connected client.
                                client.disconnect();
                                ((OOTB) listener).onGoogleSignInFailed();
                            }
                        });
                    }
                }

                // Runs for any non-empty token, on the login path and the failure path alike;
                // errors are only logged.
                try {
                    GoogleAuthUtil.clearToken(signInHelper.context, token);
                } catch (GoogleAuthException e) {
                    Log.e("k2", "error clearing token", e);
                } catch (IOException e) {
                    Log.e("k2", "error clearing token", e);
                }
            } else {
                // Nothing is reported when there is no listener or the account has no email.
                if (listener != null && !TextUtils.isEmpty(personEmail)) {
                    signInHelper.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (client != null) {
                                client.disconnect();
                            }
                            ((OOTB) listener).onGoogleSignInFailed();
                        }
                    });
                }
            }
        } else {
            // With no account, a runnable is always posted; it reports failure when a listener exists.
            signInHelper.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (client != null) {
                        client.disconnect();
                    }
                    if (listener != null) {
                        ((OOTB) listener).onGoogleSignInFailed();
                    }
                }
            });
        }
    }

}
