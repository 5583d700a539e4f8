/*
 * Runs the sign-up screen, which can create an account from an email and password or start a
 * Facebook or Google sign-up. Submitting the email form through submitEmailSignUp checks the input
 * and stores it in pendingEmail and pendingPassword. It then runs CreateAccountTask on a new
 * background executor, in mode 0 or 1 depending on a remote tweak. The outcomes of both the email
 * and social flows come back as EventBus events, handled on the main thread, plus onJsonResponse
 * and the ResultCallback methods. Most successful paths end in finishWithResult, which opens the
 * next screen. Request codes 1 (new profile), 2 (hint picker) and 3 are all dispatched in
 * onActivityResult.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.DebouncedClickListener;
import app.listeners.CreateAccountEditorActionListener;
import app.listeners.CreateAccountTask;
import app.listeners.CreateAccountTextWatcher;
import app.listeners.NeedHelpClickListener;
import app.listeners.SignUpTextWatcher;
import app.models.CodeHolder;
import app.models.KeyWrapper;
import app.models.NameHolder;
import app.models.OptionalText;
import app.models.ValueHolder;
import app.models.ValueWrapper;
import app.support2.AppConstants;
import app.support2.FeatureFlag;
import app.support2.RegistrationFlow;
import app.support2.RemoteConfigManager;

import callbacks.DialogCallback;
import callbacks.ResultCallback;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;


import login.SocialLogin;

import network.NetworkStatus;

import crash.CrashReporter;

import retrofit2.Response;

import errors.ErrorParser;

import soltator.web.app.R;

import location.LocationUtils;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreateNewAccountActivity extends BaseFragmentActivity implements
        View.OnClickListener,
        ResultCallback,
        DialogCallback {

    public final String logTag = CreateNewAccountActivity.class
            .getSimpleName();
    /**
     * The social buttons are disabled while an attempt runs. The failure handlers, onDismiss and a
     * cancelled activity result enable them again.
     */
    public View facebookSignUpLayout;
    public View googleSignUpLayout;
    public View loginLayout;
    public RelativeLayout creatingAccountLayout;
    public TextView errorText;
    public TextView emailRegisteredText;
    public TextView needMoreHelpText;
    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    /**
     * Filled only once the email form passes every check. The NameHolder event handler registers
     * the account with these values, and calls finishWithResult(1) instead if either one is null
     * or empty.
     */
    public String pendingEmail;
    public String pendingPassword;
    /** The last email the validity check answered for (see CreateAccountTask). */
    public String pendingExtra;
    /**
     * Assigned only in onCreateOptionsMenu. Code that enables or disables it assumes the menu has
     * already been inflated.
     */
    public MenuItem nextMenuItem;
    public View progressView;
    public View socialMediaLayout;
    /**
     * Passed as the flag and extra-flag arguments to the hint picker. onActivityResult also
     * compares resultCode against it; 0 is the value of Activity.RESULT_CANCELED, so a cancelled
     * result re-enables both social buttons.
     */
    public static final int defaultCode = 0;
    /**
     * The NameHolder handler sets this to 1 and the OptionalText handler sets it to 2. The
     * onResume, requestCode 3 and ResultCallback paths pass it on; until one of those two handlers
     * runs it stays 0.
     */
    public int signUpSource;
    /**
     * Registered in onCreate for the local action "Create_New_Account_Activity_FINISH" and
     * unregistered in onDestroy. This lets other screens close this one.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CreateNewAccountActivity.this.finish();
        }
    };

    /**
     * Re-enables the Facebook button, which the click handler disabled. The longer offline
     * explanation appears only when there is no network, but the failure toast is shown in every
     * case.
     */
    public final void showSocialLoginFailure() {
        AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
        facebookSignUpLayout.setEnabled(true);

        if (!NetworkStatus.isOnline()) {
            emailRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailRegisteredText.setSingleLine(false);
            emailRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));

        }
        showToast(getResources().getString(R.string.sharetofb_fb_login_failed));
    }

    public final void submitEmailSignUp() {

        // Tracking is wrapped in a try block so that an analytics exception cannot stop the
        // sign-up.
        try {
            AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_NEXT);
        } catch (Exception e) {
            Log.e(logTag, "Exception : ", e);
        }

        // Hide keyboard
        AppConstants.hideKeyboard(this, emailInput.getEditText());

        if (NetworkStatus.isOnline()) {

            AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEXT);

            String email = emailInput.getText().trim();
            String password = passwordInput.getText();

            // If either field is empty, nothing happens and the form is left as it is.
            if (email.length() > 0 && password.length() > 0) {

                boolean emailValid = true;

                if (email.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                    FragmentManager fm = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

                    // Remove the previous fragment (if any) to avoid duplicates.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    // Removes any earlier dialog with the same tag first, so that repeated taps
                    // don't stack several copies on the back stack.
                    if (prev != null) {
                        ft.remove(prev);
                    }

                    // Add the fragment to the activity, pushing this transaction
                    // on to the back stack.
                    ft.addToBackStack(null);
                    NotificationDialogFragment newFragment = NotificationDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.please_enter_valid_email_id), 0);
                    newFragment.show(ft, "notificationDialog");

                    AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_INVALID);
                    emailValid = false;
                }

                // Both fields must be shorter than 200 characters. For example, a 200-character
                // password passes the email check but starts no request, and the user gets no
                // message.
                if (emailValid && password.length() < 200 && email.length() < 200) {

                    // The Next item is disabled and the spinner shown before the background work
                    // starts, which blocks a second submission from the menu. The
                    // already-registered path, the error path and openNewProfile turn it back on.
                    nextMenuItem.setEnabled(false);
                    progressView.setVisibility(View.VISIBLE);

                    pendingEmail = email;
                    pendingPassword = password;

                    // When the remote tweak equals 1, CreateAccountTask runs with argument 0.
                    // Otherwise createAccount runs it with argument 1.
                    if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.third_party_email_validation) == 1) {
                        Executors.newSingleThreadExecutor().execute(new CreateAccountTask(this, 0));
                    } else {
                        createAccount();
                    }
                }
            }
        } else {
            // With no network the form is put back into its editable state, so the user can try
            // again once online.
            emailRegisteredText.setVisibility(View.VISIBLE);
            emailRegisteredText.setText(getString(R.string.unable_to_create_an_account_try_again_when_you_are_online));
            // Enable create button, so user can register next time
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            progressView.setVisibility(View.GONE);
        }
    }


    /**
     * Sets RESULT_OK and hands this activity's intent data to AppConstants.openNextScreen, which
     * decides where navigation goes next.
     */
    public void finishWithResult(int resultCode) {
        setResult(Activity.RESULT_OK);
        AppConstants.openNextScreen(this, getIntent().getData(), false);
    }


    public final void createAccount() {
        // Each call creates a new single-thread executor for one CreateAccountTask.
        Executors.newSingleThreadExecutor().execute(new CreateAccountTask(this, 1));

    }

    public final void showEmailAlreadyRegistered() {
        // The text is cleared before the animated change, so the animation starts from empty. The
        // form is shown again and both fields turn ruby_bold to point at the rejected credentials.
        emailRegisteredText.setText(null);
        AnimationUtils.changeText(emailRegisteredText, R.string.email_already_registered);
        needMoreHelpText.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        creatingAccountLayout.setVisibility(View.GONE);
        nextMenuItem.setEnabled(true);
        emailInput.getEditText().setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.ruby_bold));
        passwordInput.getEditText().setTextColor(androidx.core.content.ContextCompat.getColor(this,R.color.ruby_bold));
        AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_EXISTS);
    }


    public final void showEmailError(final String errorOverride) {
        // Moves the cursor to the end of the email text and focuses the field before showing the
        // supplied message below it.
        if (emailInput.getEditText() != null) {
            emailInput.getEditText().setSelection(emailInput.getEditText().getText().length());
            emailInput.getEditText().requestFocus();
        }
        emailInput.setRubyColor();
        errorText.setText(errorOverride);
        errorText.setVisibility(View.VISIBLE);
    }

    public void showOfflineError() {
        // Checks emailRegisteredText for null because this can be reached from click handlers. It
        // assumes needMoreHelpText is set whenever emailRegisteredText is.
        if (emailRegisteredText != null) {
            emailRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailRegisteredText.setSingleLine(false);
            emailRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.create_account);

        socialMediaLayout = findViewById(R.id.social_media);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        loginLayout = findViewById(R.id.rlForLogin);
        creatingAccountLayout = (RelativeLayout) findViewById(R.id.rlForCreatingAccount);
        emailRegisteredText = (TextView) findViewById(R.id.txtEmailAlreadyRegistered);
        needMoreHelpText = (TextView) findViewById(R.id.txtNeedMoreHelp);
        progressView = findViewById(R.id.signin_progress);
        errorText = (TextView) findViewById(R.id.tv_error);

        // hide social login from signup page.
        Intent intent = getIntent();
        // Callers pass hide_social to hide the Facebook and Google options. The same flag is
        // reported to analytics below.
        if (intent.getBooleanExtra("hide_social", false)) {
            socialMediaLayout.setVisibility(View.GONE);
        }

        // Listeners
        emailRegisteredText.setOnClickListener(this);
        needMoreHelpText.setOnClickListener(new NeedHelpClickListener(this, 2000L));

        emailInput.getEditText().addTextChangedListener(new CreateAccountTextWatcher(this));

        passwordInput.getEditText().addTextChangedListener(new SignUpTextWatcher(this));
        passwordInput.getEditText().setOnEditorActionListener(new CreateAccountEditorActionListener(this));

        AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_SCREEN_SHOW,
                "Social networks", !(getIntent() != null && getIntent().getBooleanExtra("hide_social", false)));

        app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - Sign up with email");
        // Records that the user has reached step 1 of registration in the shared preferences.
        CoreApplication.instance.getPreferences().edit().putInt("registration_step", 1).apply();
        
      
        // Finish this screen when the finish broadcast is received.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                finishReceiver, new IntentFilter("Create_New_Account_Activity_FINISH"));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // When another screen is below this one, the action bar shows Up navigation. When this
            // is the first screen of its task, it shows the padded logo instead.
            if (!isTaskRoot()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            } else {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.drawable.actionbar_logo_padded);
            }
            ViewUtils.setActionBarTypeface(this);
        }

        facebookSignUpLayout = findViewById(R.id.signupwithfacebook_layout);
        googleSignUpLayout = findViewById(R.id.signupwithgoogle_layout);

        facebookSignUpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clears the Connected preference before every Facebook attempt, even if the
                // device turns out to be offline.
                CoreApplication.instance.getPreferences().edit()
                        .putBoolean("Connected", false)
                        .apply();
                if (NetworkStatus.isOnline()) {

                    AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FB);

                    // Disabled so a second Facebook sign-in can't start. showSocialLoginFailure or
                    // a cancelled activity result turns it back on.
                    facebookSignUpLayout.setEnabled(false);
                    loginWithFacebook(true, false);
                } else {
                    showOfflineError();
                }

            }
        });

        googleSignUpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (NetworkStatus.isOnline()) {
                    AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_GOOGLE);
                    RegistrationFlow.getInstance().startGoogleSignIn(CreateNewAccountActivity.this, CreateNewAccountActivity.this);
                } else {
                    showOfflineError();
                }
            }

        });

        try {
            // Opens the account hint picker with request code 2, and onActivityResult copies the
            // chosen credential's id into the email field. If it fails to start, the error is
            // reported and logged and the screen works without it.
            startIntentSenderForResult(RegistrationFlow.getInstance().buildHintRequest(this).getIntentSender(), 2, null, defaultCode, defaultCode, defaultCode);
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
            Log.e(logTag, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_new_account, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks for null because the receiver field is set to null after unregistering, so the
        // receiver is never unregistered twice.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        finishReceiver = null;
    }

    /**
     * Handles a ValueWrapper event. A 403 whose error code is invalid_credentials means the email
     * already exists, so the screen switches to that message. Any other 403 goes on to
     * NewProfileActivity with the current field values. A null or non-403 response restores the
     * form: for example, a 500 while online shows the connectivity title text, and while offline
     * shows the try-again-when-online text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ValueWrapper responseWrapper) {
        Response response = responseWrapper.value;
        if (response != null && response.raw().code() == 403) {
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            if (errorResponse != null && errorResponse.getError() != null && "invalid_credentials".equals(errorResponse.getError().getCode())) {
                showEmailAlreadyRegistered();
                progressView.setVisibility(View.GONE);
            } else {
                openNewProfile(emailInput.getText().trim(), passwordInput.getText());
            }
        } else {
            progressView.setVisibility(View.GONE);
            emailRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            // Enable create button, so user can register again
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            if (NetworkStatus.isOnline()) {
                emailRegisteredText.setText(getString(R.string.networkconnectivity_title));
            } else {
                emailRegisteredText.setText(getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    /**
     * Started with request code 1, so a RESULT_OK from the profile screen makes onActivityResult
     * finish this one with RESULT_OK too. The purchase-flow flag and this intent's data are passed
     * along unchanged.
     */
    public final void openNewProfile(String email, final String password) {

        nextMenuItem.setEnabled(true);
        progressView.setVisibility(View.GONE);
        Intent intent = new Intent(this, NewProfileActivity.class);
        intent.putExtra("from", "CreateNewAccountActivity");
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        intent.putExtra("ARG_FROM_PURCHASE_FLOW",
                getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(getIntent().getData());
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event, so back is handled only in onKeyUp below.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                try {
                    AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_BACK);
                } catch (Exception e) {
                    Log.e(logTag, "Exception : ", e);
                }

                // Sets RESULT_CANCELED so the caller can tell that the user backed out, unlike the
                // RESULT_OK set by finishWithResult.
                setResult(RESULT_CANCELED);
                finish();

                // Called right after finish() so that this exit uses the slide-out animation when
                // the caller asked for "with_animation".
                if (getIntent().getBooleanExtra("with_animation", false)) {
                    overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up navigation finishes without setting a result, which leaves the activity's default
            // result.
            case android.R.id.home:
                AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
                finish();
                break;
            case R.id.action_next:
                submitEmailSignUp();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finish when a logged-in user has already modified the profile.
        if (CoreApplication.getUserId() > 0
                && CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            finishWithResult(signUpSource);
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to RegistrationFlow first, whatever its request code, before the
        // checks below run.
        RegistrationFlow.getInstance().handleActivityResult(requestCode, resultCode, data);

        if (resultCode == defaultCode) {
            facebookSignUpLayout.setEnabled(true);
            googleSignUpLayout.setEnabled(true);
        }
        // Result of the hint picker
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The credential is kept on the shared RegistrationFlow instance, and its id, when
                // there is one, fills the email field. If it is null, the field gets null.
                RegistrationFlow.getInstance().credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                emailInput.setText(RegistrationFlow.getInstance().credential != null ? RegistrationFlow.getInstance().credential.getId() : null);
            } else {
                Log.e(logTag, "Hint Read: NOT OK");

            }
        }

        // Request code 1 is the NewProfileActivity launch. Only its success closes this screen
        // with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
        // For request code 3 any result code, including a cancel, leads to finishWithResult.
        if (requestCode == 3) {
            finishWithResult(signUpSource);
        }
    }

    @Override
    public void onClick(View v) {
        // Only emailRegisteredText uses this listener. It opens the new-password screen with the
        // trimmed email that was typed.
        if (v.getId() == R.id.txtEmailAlreadyRegistered) {
            AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            intent.putExtra("email", emailInput.getText().trim());
            startActivity(intent);
        }
    }

    /**
     * onError takes the same route as onSuccess, so the user reaches the next screen either way.
     */
    @Override
    public void onSuccess() {
        finishWithResult(signUpSource);
    }

    @Override
    public void onError() {
        finishWithResult(signUpSource);
    }

    @Override
    public void onSelected(final String email, final String password) {
        String googleId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(googleId)) {
            SocialLogin.startGoogleLogin(googleId, email);
        }
    }

    @Override
    public void onDismiss() {
        // Re-enables the Google button when the chooser dialog is dismissed, so the user can try
        // again.
        googleSignUpLayout.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final KeyWrapper iabResult) {


        // A 403 sends the user to the Google login flow. Any other or null response counts as a
        // failed social sign-up and shows the failure toast.
        Response response = iabResult.key;
        if (response != null && response.raw().code() == 403) {
            AppConstants.startLogin(this, SplashActivity.LoginProvider.GOOGLE, false);
            googleSignUpLayout.setEnabled(true);
        } else {
            AnalyticsTracker.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
            googleSignUpLayout.setEnabled(true);

            if (!NetworkStatus.isOnline()) {
                if (emailRegisteredText != null) {
                    emailRegisteredText.setVisibility(View.VISIBLE);
                    needMoreHelpText.setVisibility(View.VISIBLE);
                    emailRegisteredText.setSingleLine(false);
                    emailRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
                }
            }
            showToast(getResources().getString(R.string.google_plus_login_failed));
            googleSignUpLayout.setEnabled(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CodeHolder iabResult) {
        // Passes 3 straight to finishWithResult without changing signUpSource.
        finishWithResult(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ValueHolder iabResult) {


        Response response = iabResult.value;
        // A 403 sends the user to the Facebook login flow. Anything else is shown through
        // showSocialLoginFailure.
        if (response != null && response.raw().code() == 403) {
            AppConstants.startLogin(this, SplashActivity.LoginProvider.FB, false);
        } else {
            showSocialLoginFailure();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NameHolder iabResult) {

        progressView.setVisibility(View.GONE);

        // Marks the sign-up as coming from this path before the registration or fallback finish
        // uses it.
        signUpSource = 1;
        User user = LocationUtils.getCurrentUser();
        if (pendingEmail != null && !pendingEmail.isEmpty() && pendingPassword != null && !pendingPassword.isEmpty() && user != null) {
            // Uses the user's small square image when it exists, and null otherwise.
            Uri uri = user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null ? user.getWineImage().getVariation_small_square(): null;
            RegistrationFlow.getInstance().registerAccount(this,user.getAlias(), pendingEmail, pendingPassword, uri, this);
        } else {
            finishWithResult(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OptionalText iabResult) {
        // Marks the sign-up as coming from this path. The fallback finishWithResult below passes
        // 2.
        signUpSource = 2;

        User user = LocationUtils.getCurrentUser();
        String email = CoreApplication.instance.getPreferences().getString("facebook_email", "");
        // Registration needs a stored Facebook email, a current user and a non-empty alias.
        // Without all three the screen moves on to the next one.
        if (!email.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            RegistrationFlow.getInstance().registerWithFacebookEmail(this, user.getAlias(), email, this);
        } else {
            finishWithResult(signUpSource);
        }
    }

    @Override
    public void onJsonResponse(final JSONObject jsonObject, final boolean success) {

        if (jsonObject != null) {
            new StringBuilder().append("user object").append(jsonObject);
            JSONObject location = jsonObject.optJSONObject("location");

            if (location != null) {
                location.optString("name");
                String locationName = location.optString("name");
                try {
                    if (!TextUtils.isEmpty(locationName)) {
                        // Only the text after the first comma is stored, and it is not trimmed.
                        // For example, "Austin, TX" stores " TX" under facebook_state, while a
                        // name with no comma stores nothing.
                        String[] parts = locationName.split(","); //city<0>,state<1>
                        String state;
                        if (parts.length > 1 && parts[1] != null) {
                            state = parts[1];
                            CoreApplication.instance.getPreferences().edit().putString("facebook_state", parts[1]).apply();
                        }
                    }
                } catch (Exception e) {
                    Log.e(CreateNewAccountActivity.class.getSimpleName(), "Exception: ", e);
                }

            }
        }

        // On success, logs in with the stored facebook_user_id and the current Facebook access
        // token. If either one is missing, nothing happens. On failure, the failure message is
        // shown.
        if (success) {
            String password = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
            String userName = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                userName = AccessToken.getCurrentAccessToken().getToken();
            }
            if (!TextUtils.isEmpty(password) && userName != null) {
                SocialLogin.loginWithFacebook(password, userName);
            }
        } else {
            showSocialLoginFailure();
        }
    }

}
