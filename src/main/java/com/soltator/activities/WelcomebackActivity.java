/*
 * Drives the sign-in screen for a returning user by email, Facebook or Google, switching between a
 * login form and a signing-in layout. Email sign-in is checked here and handed to a background
 * thread. Social sign-ins go through RegistrationFlow, and their results come back as EventBus
 * events on the main thread. Each event leads to an error, a merge-account dialog or a splash
 * redirect. A merge request is sent by mergeAccount and answered by MergeCallback and
 * UserCallback, which read this activity's public views and flags. A successful sign-in ends in
 * onPlaceSynced, which stores the user, logs analytics and closes the screen.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.listeners.AppPreferenceWriter;
import app.listeners.WelcomeBackClickListener;
import app.listeners.WelcomebackTask;

import app.database.DaoOpenHelper;
import app.support2.AppConstants;
import app.support2.RegistrationFlow;
import app.models.NameHolder;
import app.models.ValueHolder;
import app.models.OptionalText;
import app.models.KeyWrapper;
import app.models.CodeHolder;
import app.models.ValueWrapper;

import login.EmailLoginThread;
import login.FacebookLoginThread;
import login.LoginRunnable;

import io.AnalyticsTracker;

import tweet.EditorActionListener;

import location.LocationUtils;

import java.net.HttpURLConnection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

import errors.ErrorParser;

import network.NetworkStatus;

import soltator.web.app.R;

public class WelcomebackActivity extends RegisterActivity {
    public static final int UNSET_VALUE = 0;
    /**
     * Shown one at a time with signingInLayout: the form while idle or after an error, the
     * signing-in layout while a request runs.
     */
    public LinearLayout loginLayout;
    public RelativeLayout signingInLayout;
    public TextInputLayoutWithEditText emailInput, passwordInput;
    public View facebookRegistrationLayout, googleRegistrationLayout;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, so each use in these files checks
     * for null first.
     */
    public MenuItem signInItem;
    public TextView incorrectText;
    public TextView forgotPasswordView;
    public ScrollView scrollView;
    /**
     * Set by UserCallback from the merge request's flag; when true, onPlaceSynced deletes all
     * local database data before saving the user.
     */
    public boolean combineAccounts;

    public static void setMenuItemEnabled(WelcomebackActivity welcomebackActivity, MenuItem item, boolean
            enabled) {
        // Tolerates a null item because signInItem is null until the options menu exists.
        if (item != null) item.setEnabled(enabled);
    }

    /** A failure shown as a dialog (the form comes back as with showErrorMessage). */
    public void showErrorDialog(String msg) {
        // showErrorMessage runs first, so progress is dismissed and the form restored before the
        // dialog shows the same text.
        showErrorMessage(msg);
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Puts the screen back to the editable form with msg in incorrectText, so callers only supply
     * the message.
     */
    public void showErrorMessage(String msg) {
        dismissProgress();
        loginLayout.setVisibility(View.VISIBLE);
        signingInLayout.setVisibility(View.GONE);
        incorrectText.setVisibility(View.VISIBLE);
        // Multi-line so a long server message is not cut to one line.
        incorrectText.setSingleLine(false);
        incorrectText.setText(msg);
        if (signInItem != null) signInItem.setEnabled(true);
    }

    /**
     * Does nothing unless both the trimmed email and the password are non-empty, so a tap with an
     * empty field gives no feedback.
     */
    public final void attemptEmailLogin() {
        String email = emailInput.getText().trim();
        String password = passwordInput.getText();
        if (email.length() > 0 && password.length() > 0) {
            AppConstants.hideKeyboard(this);
            if (NetworkStatus.isOnline()) {
                if (signInItem != null) signInItem.setEnabled(false);
                loginLayout.setVisibility(View.GONE);
                signingInLayout.setVisibility(View.VISIBLE);
                boolean isValidEmail = true;
                // Only the pattern match can reject here, because the outer check already required
                // a non-empty trimmed email. For example, input without an @ sign fails, logs the
                // invalid-email event and shows the notification dialog.
                if (email.trim().length() == 0 ||
                        !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    AnalyticsTracker.getInstance().track(
                            AnalyticsTracker.AnalyticsEvent.SIGN_IN_ERROR_NON_INVALID_EMAIL);
                    FragmentManager ft = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = ft.beginTransaction();
                    // A dialog already shown under the same tag is removed in the same
                    // transaction, so repeated taps leave one dialog rather than a stack.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }
                    fragmentTransaction.addToBackStack(null);
                    NotificationDialogFragment df = NotificationDialogFragment.newInstance(getString(R.string
                            .app_name), getString(R.string.please_enter_valid_email_id), 0);
                    df.show(fragmentTransaction, "notificationDialog");
                    isValidEmail = false;
                }
                if (isValidEmail) {
                    showProgress();
                    new EmailLoginThread(email, password).start();
                } else {
                    // The form was hidden before validation, so it returns with the sign-in item
                    // re-enabled for the user to correct the email.
                    loginLayout.setVisibility(View.VISIBLE);
                    signingInLayout.setVisibility(View.GONE);
                    if (signInItem != null) signInItem.setEnabled(true);
                }
            } else {
                // Offline, no request starts; the message is shown inline on the form, which was
                // never hidden.
                showErrorMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));

            }
        }
    }

    @Override
    public void onDismiss() {
        // A dismissal is reported the same way as a failed Google sign-in, which also re-enables
        // the Google button.
        showGoogleLoginFailed();
    }

    @Override
    public void onSelected(String name, String accountName) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        /*get local google user id*/
        String id = preferences.getString("googleplus_user_id", "");
        Thread thread = new Thread(new LoginRunnable(id, name, 1));
        thread.start();
    }

    @Override
    public void onPlaceSynced(UserBackend user, int loginProvider) {
        /*if user combines accounts, local data is removed*/
        if (combineAccounts) {
            DaoOpenHelper.deleteAllData();

        }
        /*if backend send us any data we save it*/
        if (user != null) {
            SoltatorSession.saveUserProfile(user);
            AppConstants.storeUser(user);
        }
        /*Analytics logging*/
        if (loginProvider == 1)
            app.analytics2.AnalyticsTracker.logLogin(AnalyticsTracker.SignInMethod.EMAIL);
        else if (loginProvider == 2)
            app.analytics2.AnalyticsTracker.logLogin(AnalyticsTracker.SignInMethod.FACEBOOK);
        else if (loginProvider == 3)
            app.analytics2.AnalyticsTracker.logLogin(AnalyticsTracker.SignInMethod.GOOGLE);
        /*user signs in from the Checkout Flow*/
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false))
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent
                    .CHECKOUT_FLOW_SIGN_UP_EXISTING_ACCOUNT);
        /*Enqueue worker for user's wine*/
        DownloadUserWineDataWorker.enqueueDownload();
        // Both preference flags are written on every call, whatever the provider.
        AppPreferenceWriter.savePreference(CoreApplication.instance,
                "profile_modified", true);
        CoreApplication.instance.getPreferences().edit().putBoolean("fresh_intallation", false)
                .apply();
        // RESULT_OK is set before finishing, so a caller that started this screen for a result
        // receives success.
        setResult(Activity.RESULT_OK);
        // Outside the purchase flow the main screen opens; inside it, RegisterActivity is started
        // with arg_close set to true instead.
        if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false))
            AppConstants.openMainScreen(this, true, false, false);
        else {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("arg_close", true);
            startActivity(intent);
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so RegistrationFlow can handle results of the social sign-ins it starts from
        // this activity.
        RegistrationFlow.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_BUTTON_BACK);
        super.onBackPressed();
    }

    //Listener for forgot password click
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtForgotYourPassword) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent
                    .SIGN_IN_BUTTON__FORGOT_YOUR_PASSWORD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            // The typed email, trimmed, is passed as the email extra to the new-password screen.
            intent.putExtra("email", emailInput.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - Welcome back");
        setContentView(R.layout.welcome_back);
        initialTimestamp = CoreApplication.getStartTime();
        loginLayout = (LinearLayout) findViewById(R.id.rlForLogin);
        signingInLayout = (RelativeLayout) findViewById(R.id.rlForSigningIn);
        forgotPasswordView = (TextView) findViewById(R.id.txtForgotYourPassword);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        incorrectText = (TextView) findViewById(R.id.incorrect_TextView);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        forgotPasswordView.setOnClickListener(this);
        emailInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the email posts a new WelcomebackTask with argument 1 after 500
                // ms, so fast typing queues one task per change.
                scrollView.postDelayed(new WelcomebackTask(WelcomebackActivity.this, 1), 500);
                // Enables the sign-in item only while both fields have text, matching the password
                // watcher below.
                if (emailInput.getText().length() > 0) {
                    if (passwordInput.getText().length() > 0 && signInItem != null)
                        signInItem.setEnabled(true);
                    else if (signInItem != null) signInItem.setEnabled(false);
                } else if (signInItem != null) signInItem.setEnabled(false);
            }
        });
        passwordInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordInput.getText().length() > 0) {
                    if (emailInput.getText().trim().length() > 0 && signInItem != null)
                        signInItem.setEnabled(true);
                    else if (signInItem != null) signInItem.setEnabled(false);
                } else if (signInItem != null) signInItem.setEnabled(false);
            }
        });
        passwordInput.getEditText().setOnEditorActionListener(new EditorActionListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
        // Optional email and password extras fill the form; a password also posts a
        // WelcomebackTask with argument 0 after 500 ms.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("email")) {
                String extra = extras.getString("email");
                emailInput.setText(extra);
            }
            if (extras.containsKey("password")) {
                String extra = extras.getString("password");
                passwordInput.setText(extra);
                passwordInput.postDelayed(new WelcomebackTask(this, 0), 500);
            }
        }
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_SCREEN_SCREEN_SHOW);
        facebookRegistrationLayout = findViewById(R.id.fbRegistration_Layout);
        googleRegistrationLayout = findViewById(R.id.googleRegistration_Layout);
        // Both social buttons use one listener class, told apart by the integer argument.
        facebookRegistrationLayout.setOnClickListener(new WelcomeBackClickListener(this, 0));
        googleRegistrationLayout.setOnClickListener(new WelcomeBackClickListener(this, 1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.welcome_back, menu);
        signInItem = menu.findItem(R.id.action_signin);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueWrapper val) {
        // Handles a failed email login posted on the event bus. Progress is dismissed first, then
        // the parsed server message decides between inline text and a dialog.
        dismissProgress();
        String error = "";
        Response errorResponse = val.value;
//      if errors are from server , then show message instead of dialog.
        if (errorResponse != null) {
            // A parse that gives no error object falls back to the generic oops string.
            ErrorResponse errorResponse1 = ErrorParser.parseError(errorResponse);
            if (errorResponse1 != null && errorResponse1.getError() != null)
                error = errorResponse1.getError().getMessage();
            else error = getString(R.string.oops_error);
            if (!TextUtils.isEmpty(error)) {
//              for wrong credentials..
                if (error.contains("credentials were incorrect")) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent
                            .SIGN_IN_ERROR_NON_EXIST_EMAIL);
                    showErrorMessage(getString(R.string.credential_wrong));
                } else {
//                  for  errors other than wrong credentials.
                    showErrorMessage(error);
                }
            } else {
//              if no message is received from error, then show alert dialog.
                showErrorDialog(getString(R.string.networkconnectivity_title));
            }
        } else {
//          if there is no error response, then show alert dialog.
            showErrorDialog(getString(R.string.networkconnectivity_title));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent
                        .SIGN_IN_BUTTON_BACK);
                supportFinishAfterTransition();
                return true;
            case R.id.action_signin:
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent
                        .SIGN_IN_BUTTON_SIGN_IN);
                attemptEmailLogin();
                return true;
            default:
                super.onOptionsItemSelected(item);
        }
        return true;
    }

    /*this method is used for Facebook login */
    @Override
    public void retryFacebookLogin() {
        // Needs a current Facebook access token, since its token is read directly, and uses the
        // stored facebookUserId. A successful reply opens the merge dialog with 2. An unsuccessful
        // reply finishes sign-in with no user. A network failure also opens the merge dialog.
        restInterface.requestOAuthTokenExternal("external", SocialNetwork.facebook,
                AccessToken.getCurrentAccessToken().getToken(), facebookUserId,
                "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").enqueue(new retrofit2.Callback<OAuth>() {
            @Override
            public void onResponse(retrofit2.Call<OAuth> call, Response<OAuth> response) {
                if (response.isSuccessful()) showMergeAccountDialog(2);
                else onPlaceSynced(null, 2);
            }

            @Override
            public void onFailure(retrofit2.Call<OAuth> call, Throwable t) {
                Log.e("WelcomebackActivity", "onFailure");
                showMergeAccountDialog(2);
            }
        });
    }

    @Override
    public void onSuccess() {
        // Success and error of the preceding step both lead to the same Facebook token request.
        retryFacebookLogin();
    }

    @Override
    public void onError() {
        retryFacebookLogin();
    }

    @Override
    public void startGoogleSignIn() {
        // Google sign-in starts only when online; offline, a dialog is shown and nothing is
        // requested.
        if (NetworkStatus.isOnline()) RegistrationFlow.getInstance()
                .signInWithGoogle(this, this);
        else showErrorDialog(getString(R.string.internet_not_available));
    }

    /**
     * Called when the Facebook profile is received.
     */

    @Override
    public void onFacebookProfileLoaded(JSONObject userProfile, boolean success) {
        // Needs both a successful profile load and a connection; if either is missing, a social
        // sign-in failure is reported.
        if (success && NetworkStatus.isOnline()) {
            //gets Facebook access token from Facebook

            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
                if (userProfile != null) {
                    // optString returns an empty string, not null, when id is absent, so the null
                    // check below still lets the login thread start.
                    facebookUserId = userProfile.optString("id");
                    facebookAccessToken = accessToken.getToken();
                } else {
                    /*if the user profile was not received */
                    facebookAccessToken = AccessToken.getCurrentAccessToken() != null ?
                            AccessToken.getCurrentAccessToken().getToken() : null;
                    SharedPreferences sharedPreferences = CoreApplication.instance.getPreferences();
                    facebookUserId = sharedPreferences.getString("facebook_user_id", null);
                }
                // If either value is null the method returns quietly, with no progress and no
                // error shown.
                if (facebookUserId != null && facebookAccessToken != null) {
                    showProgress();
                    new FacebookLoginThread(facebookUserId, facebookAccessToken).start();
                }
            } else {
                onSocialRegisterFailed();
            }
        } else {
            /*if internet is not available*/
            onSocialRegisterFailed();
        }
    }

    /**
     * Event bus methods
     * Google token received
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder holder) {
        // A Google token has arrived: it is kept as socialToken and the merge dialog opens with 3.
        dismissProgress();
        socialToken = holder.name;
        showMergeAccountDialog(3);
    }
    /**
     * This method is used to show error. Google event bus method
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyWrapper wrapper) {
        // A 403 reply sends the user to the splash screen for Google; a null key or any other code
        // is reported as a failed Google login.
        if (wrapper.key != null && wrapper.key.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            googleRegistrationLayout.setEnabled(true);

            AppConstants.openSplash(this, SplashActivity.LoginMethod.GOOGLE, false);
        } else {
            showGoogleLoginFailed();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeHolder s) {
        // The Google button is re-enabled and the received code kept as socialToken before the
        // default merge dialog opens.
        googleRegistrationLayout.setEnabled(true);
        socialToken = s.code;
        showDefaultMergeAccountDialog();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        // Same rule as the Google handler: 403 opens the splash screen for Facebook, anything else
        // reports a social sign-in failure.
        if (holder.value != null && holder.value.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            facebookRegistrationLayout.setEnabled(true);

            AppConstants.openSplash(this, SplashActivity.LoginMethod.FB, false);
        } else {
            onSocialRegisterFailed();
        }
    }

    /**
     * This method is used for Facebook OAuth
     */

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OptionalText placeHolder) {
        facebookRegistrationLayout.setEnabled(true);
        // Merges only when a saved Facebook email and a current user with a non-empty alias both
        // exist; otherwise it falls back to retryFacebookLogin.
        socialToken = placeHolder.text;
        User primaryUser = LocationUtils.getCurrentUser();
        String email = CoreApplication.instance.getPreferences().getString("facebook_email", "");
        if (email.isEmpty() || primaryUser == null || primaryUser.getAlias().isEmpty())
            retryFacebookLogin();
        else RegistrationFlow.getInstance()
                .mergeWithFacebookAccount(this, primaryUser.getAlias(), email,
                        this);
    }

    @Override
    public void onSocialRegisterFailed() {
        // Re-enables only the Facebook button; showGoogleLoginFailed below is the Google
        // counterpart.
        facebookRegistrationLayout.setEnabled(true);
        showErrorMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
    }

    @Override
    public void showGoogleLoginFailed() {
        googleRegistrationLayout.setEnabled(true);
        showErrorMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
        // showErrorMessage has already run above, but showErrorDialog runs it again, so the inline
        // text ends as the Google-specific message shown in the dialog.
        showErrorDialog(getResources().getString(R.string.google_plus_login_failed));
    }

    @Override
    public void mergeAccount(LoginProvider loginProvider, String token, boolean combine) {
        // combine is sent as 1 and its absence as 0. The same flag travels in MergeCallback to
        // UserCallback, which copies it to combineAccounts once the user fetch succeeds.
        MergeCallback callback = new MergeCallback(this, combine, loginProvider);
        restInterface.mergeUser(token, !combine ? 0 : 1).enqueue(callback);
    }

}
