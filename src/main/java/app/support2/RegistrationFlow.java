package app.support2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;
import com.soltator.activities.SignInActivity;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.credentials.SaveCallback;
import app.dispatch3.MultiTaskCallback;
import app.listeners.DispatchTask;
import callbacks.DialogCallback;
import callbacks.ResultCallback;
import retrofit2.Response;

/**
 * Google sign-in and the device's credential store during sign-in and registration: it starts the
 * Google sign-in screen, hands the account it returns to the screen that asked (a DialogCallback signs
 * in with it itself; else it signs in to the backend here), stores the sign-in details after a
 * registration or login, and reads Gmail contacts for the friend finder.
 */
public final class RegistrationFlow {

    public static final int RC_GOOGLE_SIGN_IN = 9001;
    public static final int RC_GOOGLE_CONTACTS = 9002;
    public static final int RC_SAVE_RESOLUTION = 779;

    public static final RegistrationFlow INSTANCE = new RegistrationFlow();
    public static final RegistrationFlow instance = INSTANCE;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The friend finder waiting for Gmail contacts. */
    public DialogCallback listener;
    public FindFriendsFragment fragment;
    public Fragment friendsFragment;
    /** The account the hint picker chose. */
    public Credential credential;
    /** The screen waiting for the Google sign-in result. */
    public ResultCallback callback;

    public static RegistrationFlow getInstance() {
        return INSTANCE;
    }

    public void startGoogleSignIn(Activity activity, ResultCallback callback) {
        this.callback = callback;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    public void signInWithGoogle(Activity activity, ResultCallback callback) {
        startGoogleSignIn(activity, callback);
    }

    public void startRegistration(Activity activity, ResultCallback callback) {
        startGoogleSignIn(activity, callback);
    }

    public void connectGooglePlus(Activity activity, ResultCallback callback) {
        startGoogleSignIn(activity, callback);
    }

    /** Asks for access to the Gmail contacts, whose import the friend finder then shows. */
    public void authorize(Activity activity, FindFriendsFragment friendsFragment) {
        this.listener = friendsFragment;
        this.fragment = friendsFragment;
        this.friendsFragment = friendsFragment;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new com.google.android.gms.common.api.Scope("https://www.googleapis.com/auth/contacts.readonly"))
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), RC_GOOGLE_CONTACTS);
    }

    /** The account picker that fills in the e-mail field. */
    public PendingIntent buildHintRequest(Activity activity) {
        HintRequest hintRequest = new HintRequest.Builder().setEmailAddressIdentifierSupported(true).build();
        return Credentials.getClient(activity).getHintPickerIntent(hintRequest);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GOOGLE_SIGN_IN && callback != null) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            final ResultCallback waiting = callback;
            callback = null; // one result, one answer, though a screen hands it on twice (the welcome back)
            if (!task.isSuccessful() || task.getResult() == null) {
                if (waiting instanceof DialogCallback && !(waiting instanceof SignInActivity)) {
                    // the sign-up screens' Google failure (their onError handles the credential save); the sign-in screen's is onError
                    ((DialogCallback) waiting).onDismiss();
                } else if (waiting != null) {
                    waiting.onError();
                }
                return;
            }
            final GoogleSignInAccount account = task.getResult();
            CoreApplication.instance.getPreferences().edit().putString("googleplus_user_id", account.getId())
                    .putString("googleplus_user_username", account.getDisplayName()).apply();
            if (waiting instanceof DialogCallback) {
                // the screen's own handler signs in with the account (SocialLogin: the user and profile are stored)
                ((DialogCallback) waiting).onSelected(account.getIdToken(), account.getId());
                return;
            }
            executor.execute(() -> {
                boolean signedIn = false;
                try {
                    Response<OAuth> response = SoltatorSession.loginWithSocialNetwork(SocialNetwork.google, account.getId(), account.getIdToken());
                    if (response.isSuccessful()) {
                        SoltatorSession.storeLogin(response, true);
                        signedIn = true;
                    }
                } catch (Exception e) {
                    Log.e("RegistrationFlow", "Google sign-in", e);
                }
                final boolean success = signedIn;
                handler.post(() -> {
                    if (waiting != null) {
                        if (success) {
                            waiting.onSuccess();
                        } else {
                            waiting.onError();
                        }
                    }
                });
            });
        } else if (requestCode == RC_GOOGLE_CONTACTS && listener != null) {
            executor.execute(new DispatchTask(this, GoogleSignIn.getSignedInAccountFromIntent(data)));
        } else if (requestCode == RC_SAVE_RESOLUTION && callback != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess();
            } else {
                callback.onError();
            }
        }
    }

    /** Stores e-mail and password after a login. */
    public void saveCredentials(Activity activity, String alias, String email, String password, Uri picture, ResultCallback callback) {
        save(activity, new Credential.Builder(email).setName(alias).setPassword(password).setProfilePictureUri(picture).build(), callback);
    }

    /** Stores e-mail and password after a new account was made. */
    public void registerAccount(Activity activity, String alias, String email, String password, Uri picture, ResultCallback callback) {
        saveCredentials(activity, alias, email, password, picture, callback);
    }

    /** Stores the Google account used to sign in. */
    public void saveSocialCredentials(Activity activity, String alias, String email, ResultCallback callback) {
        save(activity, new Credential.Builder(email).setName(alias).setAccountType(IdentityProviders.GOOGLE).build(), callback);
    }

    public void loginWithAliasAndEmail(Activity activity, String alias, String email, ResultCallback callback) {
        saveSocialCredentials(activity, alias, email, callback);
    }

    /** Stores the Facebook account used to sign in. */
    public void registerWithFacebookEmail(Activity activity, String alias, String email, ResultCallback callback) {
        save(activity, new Credential.Builder(email).setName(alias).setAccountType(IdentityProviders.FACEBOOK).build(), callback);
    }

    public void mergeWithFacebookAccount(Activity activity, String alias, String email, ResultCallback callback) {
        registerWithFacebookEmail(activity, alias, email, callback);
    }

    private void save(Activity activity, Credential credential, final ResultCallback callback) {
        this.callback = callback;
        SaveCallback saveCallback = new SaveCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onError();
            }
        };
        Credentials.getClient(activity).save(credential).addOnCompleteListener(new MultiTaskCallback(saveCallback, activity));
    }
}
