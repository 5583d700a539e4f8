/*
 * Signs a user in with email and password to verify their account, optionally merging it with a
 * Facebook or Google sign-up. submitCredentials checks the fields and the network, swaps the form
 * for a signing-in view and calls AccountLogin.loginAsync; outcomes come back as EventBus events.
 * A ValueWrapper brings the form back in its error style. A NameHolder takes one of three
 * branches, chosen by mergeFromSocial and pendingSignIn: show the merge dialog, call the merge
 * endpoint, or finish by saving preferences, linking social accounts and opening
 * UpgradingActivity. The dialog's callbacks call signIn, which sets pendingSignIn so the next
 * NameHolder goes to the merge call.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.views.ViewUtils;

import app.models.NameHolder;
import app.models.ValueWrapper;
import login.AccountLogin;
import login.EmailLoginThread;
import app.analytics2.AnalyticsTracker;
import network.NetworkStatus;
import prefs.PrefsHelper;
import text.TextHelper;
import app.listeners.ClearButtonTouchListener;
import app.listeners.ConfirmFieldTouchListener;
import app.listeners.ContextAwareFragmentActivity;
import app.listeners.DismissDialogListener;
import app.listeners.VerifyAccountEditorActionListener;
import app.listeners.VerifyAccountFirstFieldWatcher;
import app.listeners.VerifyAccountSecondFieldWatcher;
import app.listeners.VerifyUserCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.support2.AppConstants;
import app.support2.SocialConnector;
import app.support2.SocialNetworkConnector;

import soltator.web.app.R;

/**
 * Also serves as the click listener for the clear and forgot-password controls and as the receiver
 * of merge dialog decisions.
 */
public class VerifyAccountActivity extends ContextAwareFragmentActivity implements View.OnClickListener, MergeAccountDialogFragment.Listener {

    public static final int DEFAULT_INDEX = 0;

    public RelativeLayout loginLayout;
    public RelativeLayout signingInLayout;
    public Button clearEmailButton;
    public Button clearPasswordButton;
    public TextView forgotPasswordText;
    public EditText emailEdit;
    public EditText passwordEdit;
    public TextView forgotPasswordMessageText;
    /**
     * The "wine_list" preferences, holding the social ids and flags read and written in the
     * NameHolder handler.
     */
    public SharedPreferences prefs;
    public AnalyticsTracker screenTracker;

    /**
     * Set in onCreateOptionsMenu. submitCredentials, showLoginError and showLoginForm enable or
     * disable it, so they rely on the menu having been created.
     */
    public MenuItem nextMenuItem;

    /**
     * True when the intent asked to merge a Facebook or Google sign-up; it makes the next
     * NameHolder open the merge dialog.
     */
    public boolean mergeFromSocial;
    /**
     * Chosen in the merge dialog and sent to the merge endpoint as 1 or 0.
     */
    public boolean forceMerge;
    /**
     * Set by signIn so that the next NameHolder calls the merge endpoint instead of finishing.
     */
    public boolean pendingSignIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenTracker.trackScreen("Android - Verify Account");
        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.VERIFY_ACCOUNT_SCREEN_SHOW);
        setContentView(R.layout.verify_account);

        prefs = getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        CoreApplication.getUserId();

        // Assign GUI elements to fields
        loginLayout = findViewById(R.id.Login_RelativeLayout);
        signingInLayout = findViewById(R.id.SigningIn_RelativeLayout);
        clearEmailButton = findViewById(R.id.ClearEmail_Button);
        clearPasswordButton = findViewById(R.id.ClearPassword_Button);
        forgotPasswordText = findViewById(R.id.ForgotPassword_TextView);
        emailEdit = findViewById(R.id.Email_EditText);
        passwordEdit = findViewById(R.id.Password_EditText);
        forgotPasswordMessageText = findViewById(R.id.ForgotPassword_Message_TextView);
        RelativeLayout parentLayout = findViewById(R.id.parentLayout);

        // Setup listeners
        clearEmailButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        emailEdit.setOnTouchListener(new ClearButtonTouchListener(this));
        passwordEdit.setOnTouchListener(new ConfirmFieldTouchListener(this));
        passwordEdit.addTextChangedListener(new VerifyAccountFirstFieldWatcher(this));
        emailEdit.addTextChangedListener(new VerifyAccountSecondFieldWatcher(this));
        passwordEdit.setOnEditorActionListener(new VerifyAccountEditorActionListener(this));

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Shows the soft keyboard as the screen opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // SetText
        emailEdit.setText(getIntent().getStringExtra("email"));
        // Puts the cursor after the email prefilled from the intent.
        emailEdit.setSelection(emailEdit.getText().toString().length());

        // Setup ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.verify_account, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up in the action bar closes the screen, just like back.
                finish();
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
                return true;
            case R.id.action_next:
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_SIGN_IN);
                submitCredentials();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ForgotPassword_TextView:
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_FORGOT_PWD);
                // Passes the trimmed email so the new-password screen can start from it.
                Intent intent = new Intent(this, NewPasswordActivity.class);
                intent.putExtra("email", emailEdit.getText().toString().trim());
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                return;
            case R.id.ClearEmail_Button:
                emailEdit.setText("");
                return;
            case R.id.ClearPassword_Button:
                passwordEdit.setText("");
                return;
        }
    }

    @Override
    public void onBackPressed() {
        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
        finish();
    }

    /**
     * Needs a non-empty email and a password that is not blank after trimming; otherwise nothing
     * happens. A password of three spaces, for example, trims to length 0 and is ignored.
     */
    public final void submitCredentials() {
        Intent intent = this.getIntent();
        boolean mergeFromFacebook = intent.getBooleanExtra("mergeFromFacebook", false);
        boolean mergeFromGoogle = getIntent().getBooleanExtra("mergeFromGoogle", false);
        String email = TextHelper.getText(emailEdit);
        String password = passwordEdit.getText().toString();
        if (email.length() > 0 && password.trim().length() > 0) {
            AppConstants.hideKeyboard(this, passwordEdit);
            // Disables next while the request runs so it cannot be sent twice; showLoginError and
            // showLoginForm enable it again.
            nextMenuItem.setEnabled(false);
            loginLayout.setVisibility(View.INVISIBLE);
            signingInLayout.setVisibility(View.VISIBLE);

            // Either merge flag makes the next successful sign-in show the merge dialog.
            if (mergeFromFacebook || mergeFromGoogle) {
                mergeFromSocial = true;
            }

            if (NetworkStatus.isOnline()) {
                boolean valid = true;

                // Checks the email against Android's Patterns.EMAIL_ADDRESS. A bad address shows
                // an alert and no request is sent.
                if (email.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    String appName = getString(R.string.app_name);
                    String message = getString(R.string.please_enter_valid_email_id);
                    AlertDialog.Builder isInvalidEmail = new AlertDialog.Builder(this);
                    isInvalidEmail.setTitle(appName);
                    isInvalidEmail.setMessage(message);
                    isInvalidEmail.setPositiveButton(getString(android.R.string.ok), new DismissDialogListener(this));
                    isInvalidEmail.create().show();
                    valid = false;
                }

                // Submit
                if (valid) AccountLogin.loginAsync(email, password);
            } else { // No connection
                getString(R.string.try_again_when_you_are_online);
                // When offline, the form comes back in its error style.
                showLoginError();
            }
        }
    }

    /**
     * Signs in again after the merge choice, using a separate EmailLoginThread.
     */
    public final void signIn(boolean forceMerge) {
        String email = TextHelper.getText(emailEdit);
        String password = passwordEdit.getText().toString();

        // Requires both fields to be non-empty; otherwise no thread is started and the flags stay
        // as they were.
        if (email.length() > 0 && password.length() > 0) {
            // Clearing mergeFromSocial and setting pendingSignIn sends the next NameHolder to the
            // merge endpoint with the chosen forceMerge, instead of opening the dialog again.
            mergeFromSocial = false;
            pendingSignIn = true;
            this.forceMerge = forceMerge;
            new EmailLoginThread(email, password).start();
        }
    }

    /**
     * Accepting the merge signs in again with a forced merge.
     */
    @Override
    public void onMergeConfirmed(int index) {
        signIn(true);
    }

    @Override
    public void onMergeDeclined(int index) {
        // Identifies the current user id to analytics before signing in without forcing a merge.
        AnalyticsTracker.identifyUser(CoreApplication.getUserId());
        signIn(false);
    }

    @Override
    public void onJsonResponse(JSONObject jsonObject, boolean strategy) {
        // Not used
    }

    /**
     * A ValueWrapper event marks a failed sign-in and brings the form back in its error style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueWrapper valueWrapper) {
        getString(R.string.the_password_is_not_correct);
        showLoginError();
    }

    /**
     * Returns to the form with red email and password text, and shows the forgot-password message.
     * It also lets the forgot-password link wrap and enables next again.
     */
    public final void showLoginError() {
        loginLayout.setVisibility(View.VISIBLE);
        signingInLayout.setVisibility(View.INVISIBLE);
        emailEdit.setTextColor(getResources().getColor(R.color.ruby_bold));
        passwordEdit.setTextColor(getResources().getColor(R.color.ruby_bold));
        forgotPasswordMessageText.setVisibility(View.VISIBLE);
        forgotPasswordText.setSingleLine(false);
        nextMenuItem.setEnabled(true);
    }

    /**
     * Returns to the form without the error styling and shows the forgot-password link; being
     * static, it works on whatever instance is passed.
     */
    public static void showLoginForm(VerifyAccountActivity verifyAccountActivity) {
        verifyAccountActivity.loginLayout.setVisibility(View.VISIBLE);
        verifyAccountActivity.signingInLayout.setVisibility(View.INVISIBLE);
        verifyAccountActivity.forgotPasswordText.setVisibility(View.VISIBLE);
        verifyAccountActivity.nextMenuItem.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder nameHolder) {
        // Branch order matters: a pending social merge wins over a pending sign-in. Only when
        // neither flag is set does verification finish.
        if (mergeFromSocial) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Any earlier merge dialog is removed in the same transaction, so at most one is
            // shown; the back-stack entry lets back close the dialog.
            Fragment verifyAccountDialog = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");

            if (verifyAccountDialog != null) {
                fragmentTransaction.remove(verifyAccountDialog);
            }

            fragmentTransaction.addToBackStack(null);
            MergeAccountDialogFragment.newInstance(0).show(fragmentTransaction, "MergeAccountDialog");
        } else if (pendingSignIn) {
            // The merge endpoint takes 1 for a forced merge and 0 otherwise; VerifyUserCallback
            // handles the reply.
            int forceMergeFlag = forceMerge ? 1 : 0;
            goRestInterface.mergeUser(null, forceMergeFlag).enqueue(new VerifyUserCallback(this));
        } else {
            // Mark profile as modified
            PrefsHelper.putBoolean(prefs, "profile_modified", true);
            // Along with profile_modified, the fresh_intallation flag is set to false once
            // verification completes.
            prefs.edit().putBoolean("fresh_intallation", false).apply();

            // Connect Facebook account
            String token = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                token = AccessToken.getCurrentAccessToken().getToken();

            }
            // Facebook is linked only when a user is signed in and both the current access token
            // and the stored Facebook id are non-empty.
            String facebookId = prefs.getString("facebook_user_id", "");
            long userId = CoreApplication.getUserId();
            if (userId > 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(facebookId)) {
                SocialNetworkConnector socialNetworkConnector = new SocialNetworkConnector();
                socialNetworkConnector.connectFacebook(facebookId, token);
            }

            // Connect Google Account
            String googlePlusUserId = prefs.getString("googleplus_user_id", "");
            prefs.getString("googleplus_user_username", "");
            // Google is linked only when the stored Google id is non-empty, a user is signed in
            // and the intent carries a Googleplustoken extra. It is also skipped once
            // google_connect_done is true.
            if (!TextUtils.isEmpty(googlePlusUserId) && userId > 0 && this.getIntent().hasExtra("Googleplustoken")) {
                prefs.getBoolean("google_connect_done", false);

                if (!prefs.getBoolean("google_connect_done", false)) {
                    SocialConnector socialConnector = new SocialConnector();
                    String Googleplustoken = this.getIntent().getStringExtra("Googleplustoken");
                    socialConnector.connectGoogle(googlePlusUserId, Googleplustoken, null);
                }
            }

            // Open the upgrading activity and finish this one
            Intent finishIntent = new Intent("finish");
            androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this);
            // Sends the "finish" action through LocalBroadcastManager, so it reaches only
            // receivers inside this app that are registered for it.
            localBroadcastManager.sendBroadcast(finishIntent);
            // UpgradingActivity runs next; this screen finishes so back does not return to it.
            Intent upgradingIntent = new Intent(this, UpgradingActivity.class);
            upgradingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            upgradingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            upgradingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upgradingIntent);
            finish();
        }
    }
}
