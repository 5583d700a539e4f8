/*
 * Runs the sign-up screen together with its social-login and account-merge flows. Login results
 * come back as EventBus events handled on the main thread. A CodeHolder or OptionalText event
 * stores socialToken, while a ValueHolder or KeyWrapper event reports a failure or a 403 that
 * opens the splash screen. A stored token leads to a merge dialog whose choice calls mergeAccount;
 * MergeAccountCallback and then UserFetchCallback carry that request on to onPlaceSynced.
 * onPlaceSynced saves the user, starts background syncs and leaves the screen.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import callbacks.DialogCallback;
import callbacks.ResultCallback;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.database.DaoOpenHelper;

import app.models.CodeHolder;
import app.models.KeyWrapper;
import app.models.OptionalText;
import app.models.ValueHolder;

import io.AnalyticsTracker;

import app.listeners.RegisterNavigationListener;

import location.LocationUtils;

import login.FacebookLoginThread;
import login.LoginRunnable;

import app.nortador.MarketSettingsHelper;
import app.nortador.RecommendationStore;

import network.NetworkStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import prefs.PrefsHelper;

import app.support2.AppConstants;
import app.support2.BackendCallback;
import app.support2.RegistrationFlow;

import app.models.SyncJob;
import com.soltator.retrofit.SoltatorGoRestInterface;

import soltator.web.app.R;

public class RegisterActivity extends BaseFragmentActivity implements BackendCallback, MergeAccountDialogFragment.MergeAccountListener, View.OnClickListener, DialogCallback, ResultCallback {

    /**
     * Read in onCreate; onPlaceSynced passes it to identifyUser once the current timestamp is
     * positive.
     */
    public long initialTimestamp;
    /**
     * Set by the latest CodeHolder or OptionalText event; every mergeAccount call sends it.
     */
    public String socialToken;
    public String facebookAccessToken;
    public String facebookUserId;
    public ProgressDialog progressDialog;
    public TextView alreadyAccountText;
    public Button emailRegistrationButton;
    public ProgressBar progressBar;
    /**
     * UserFetchCallback copies this from the merge's force flag. When it is true, onPlaceSynced
     * deletes all local data before saving the fetched user.
     */
    public boolean mergedAccount;
    public Button facebookButton;
    public Button googleButton;
    /**
     * Set by the OptionalText event and never cleared in this class. While it is true,
     * showGoogleLoginFailed and onDismiss return without an error or a recreate.
     */
    public boolean googleLoginPending;
    /**
     * Fetched in onCreate; the login and merge requests here and in MergeAccountCallback all use
     * it.
     */
    public SoltatorGoRestInterface restInterface;

    /**
     * Turns the dialog's choice into a non-forced merge. Choice 0 merges as GOOGLE, but only if a
     * Google user id is stored. Choice 2 becomes FB and 3 becomes EMAIL through mergeByProvider.
     * Any other value passes to mergeByProvider unchanged, so 1 is FB and other values send no
     * request.
     */
    @Override
    public void onMergeChoice(int provider) {
        app.analytics2.AnalyticsTracker.identifyUser(CoreApplication.getTimestamp());
        showProgress();
        // Raised for every choice, whether or not a request is sent.
        ProfileFragment.showOnboarding = true;
        if (provider == 0) {
            if (!TextUtils.isEmpty(sharedPreferences.getString("googleplus_user_id", ""))) {
                mergeAccount(LoginProvider.GOOGLE, socialToken, false);
            }
        } else if (provider == 2) {
            mergeByProvider(1, false);
        } else if (provider == 3) {
            mergeByProvider(2, false);
        } else {
            mergeByProvider(provider, false);
        }
    }

    /**
     * 1 merges as FB, 2 and 3 merge as EMAIL, and any other value sends nothing.
     */
    public void mergeByProvider(int providerType, boolean forceMerge) {
        if (providerType == 1) {
            mergeAccount(LoginProvider.FB, socialToken, forceMerge);
        } else if (providerType == 3) {
            mergeAccount(LoginProvider.EMAIL, socialToken, forceMerge);
        } else if (providerType == 2) {
            mergeAccount(LoginProvider.EMAIL, socialToken, forceMerge);
        }
    }

    public void onSocialRegisterFailed() {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
        setButtonsEnabled(true);
    }

    public void showGoogleLoginFailed() {
        // Once a Google login is pending (an OptionalText event has arrived), this whole failure
        // path is skipped.
        if (googleLoginPending) {
            return;
        }
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
        showError(getString(R.string.google_plus_login_failed));
        // Rebuilds the activity after the error, which resets the screen's views.
        recreate();
    }

    /** A failed step: the progress goes, the buttons come back and the message shows (a toast, which outlives the screen's recreate). */
    public void showError(String message) {
        dismissProgress();
        setButtonsEnabled(true);
        CoreApplication.showMessage(message);
    }

    /**
     * Does nothing when no dialog is showing. Clearing the field makes the next showProgress build
     * a fresh dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Trades the current Facebook access token and facebookUserId for an OAuth token, so a current
     * access token must exist. A successful reply or a transport failure shows the merge dialog
     * with type 2. An HTTP error opens the splash screen for Facebook. The OAuth body is not read
     * here.
     */
    public final void loginWithFacebookToken() {
        restInterface.requestOAuthTokenExternal("external", SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getToken(), facebookUserId, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").enqueue(new Callback<OAuth>() {
            @Override
            public void onResponse(Call<OAuth> call, Response<OAuth> response) {
                if (response.isSuccessful()) {
                    showMergeAccountDialog(2);
                } else {
                    AppConstants.openSplash(RegisterActivity.this, SplashActivity.SocialProvider.FB, false);
                }
            }

            @Override
            public void onFailure(Call<OAuth> call, Throwable t) {
                Log.e("RegisterActivity", "onFailure");
                showMergeAccountDialog(2);
            }
        });
    }

    /**
     * onSuccess and onError both come through here.
     */
    public void retryFacebookLogin() {
        loginWithFacebookToken();
    }

    /**
     * Switches the email, already-have-account, Facebook and Google controls together; showError
     * and onResume turn them back on.
     */
    public final void setButtonsEnabled(boolean enabled) {
        emailRegistrationButton.setEnabled(enabled);
        alreadyAccountText.setEnabled(enabled);
        facebookButton.setEnabled(enabled);
        googleButton.setEnabled(enabled);
    }

    /**
     * In one transaction, replaces any dialog tagged MergeAccountDialog with a new one of the
     * given type, and adds that transaction to the back stack.
     */
    public void showMergeAccountDialog(int type) {
        // Remove any dialog that is already showing before showing a new one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        MergeAccountDialogFragment.newInstance(type).show(ft, "MergeAccountDialog");
    }

    /**
     * Same as showMergeAccountDialog with type 0; the CodeHolder event calls it.
     */
    public void showDefaultMergeAccountDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        int defaultLoginType = 0;
        MergeAccountDialogFragment.newInstance(defaultLoginType).show(ft, "MergeAccountDialog");
    }

    /**
     * Reuses the existing dialog if there is one. Otherwise it creates an indeterminate dialog
     * that cannot be cancelled, which stays up until dismissProgress.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.loading_dot), true, false);
        }
    }

    /**
     * When offline, shows the error without starting the flow. When online, passes this activity
     * to RegistrationFlow twice.
     */
    public void startGoogleSignIn() {
        if (NetworkStatus.isOnline()) {
            RegistrationFlow.getInstance().startGoogleSignIn(this, this);
        } else {
            showError(getString(R.string.internet_not_available));
        }
    }

    /**
     * force is sent to the server as 1 or 0. MergeAccountCallback also keeps it, together with the
     * provider, for its success and failure paths.
     */
    public void mergeAccount(LoginProvider provider, String token, boolean force) {
        restInterface.mergeUser(token, force ? 1 : 0)
                .enqueue(new MergeAccountCallback(this, force, provider));
    }

    /**
     * Like onMergeChoice but with force set. Choice 0 merges as GOOGLE if a Google id is stored, 2
     * merges as FB and 3 as EMAIL, and other values send nothing.
     */
    @Override
    public void onMergeConfirmed(int provider) {
        showProgress();
        ProfileFragment.showOnboarding = true;
        if (provider == 0) {
            if (!TextUtils.isEmpty(sharedPreferences.getString("googleplus_user_id", ""))) {
                mergeAccount(LoginProvider.GOOGLE, socialToken, true);
            }
        } else if (provider == 2) {
            mergeByProvider(1, true);
        } else if (provider == 3) {
            mergeByProvider(2, true);
        }
    }

    @Override
    public void onDismiss() {
        if (googleLoginPending) {
            return;
        }
        showError(getString(R.string.google_plus_login_failed));
        recreate();
    }

    /**
     * Starts LoginRunnable on a new thread with the stored Google user id, the chosen value and 1,
     * behind the progress dialog.
     */
    @Override
    public void onSelected(String value, String token) {
        String googleUserId = sharedPreferences.getString("googleplus_user_id", "");
        showProgress();
        new Thread(new LoginRunnable(googleUserId, value, 1)).start();
    }

    /**
     * Final step of a successful login or merge, and the order matters. Local data is wiped for a
     * merged account before the new profile is saved. Then background refreshes and a SyncJob
     * start, the profile-modified and first-install flags are written, and the screen closes.
     */
    @Override
    public void onPlaceSynced(UserBackend user, int type) {
        if (mergedAccount) {
            DaoOpenHelper.deleteAllData();
        }
        // A null user skips saving, but the rest of the completion still runs.
        if (user != null) {
            SoltatorSession.saveUserProfile(user);
            AppConstants.storeUser(user);
        }
        if (CoreApplication.getTimestamp() > 0) {
            app.analytics2.AnalyticsTracker.identifyUser(initialTimestamp);
        }
        // type picks the sign-up method logged: 1 is email, 2 Facebook and 3 Google, and other
        // values log nothing. UserFetchCallback passes 2.
        switch (type) {
            case 1:
                app.analytics2.AnalyticsTracker.logSignUp(AnalyticsTracker.SignInMethod.EMAIL);
                break;
            case 2:
                app.analytics2.AnalyticsTracker.logSignUp(AnalyticsTracker.SignInMethod.FACEBOOK);
                break;
            case 3:
                app.analytics2.AnalyticsTracker.logSignUp(AnalyticsTracker.SignInMethod.GOOGLE);
                break;
        }

        MarketSettingsHelper.refreshMarketSettings();
        DownloadUserWineDataWorker.enqueueDownload();
        CoreApplication.jobManager.addJobInBackground(new SyncJob());
        RecommendationStore.getInstance().refresh();

        PrefsHelper.setBoolean(sharedPreferences, "profile_modified", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("fresh_intallation", false);
        editor.apply();

        // A caller that started this screen for a result gets RESULT_OK before it closes.
        setResult(RESULT_OK);
        // Outside the purchase flow the app goes home. Inside it, this activity is started again
        // with ARG_CLOSE, which onNewIntent handles by setting RESULT_OK and finishing.
        if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            AppConstants.openHome(this, true, false, true);
        } else {
            Intent i = new Intent(this, RegisterActivity.class);
            i.putExtra("ARG_CLOSE", true);
            startActivity(i);
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegistrationFlow sees every result first; then request code 1 closes this screen with
        // RESULT_OK.
        RegistrationFlow.getInstance().handleActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is tracked and closes the screen without calling the superclass.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_BUTTON_BACK);
        supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        // While the progress bar is visible, clicks on both social buttons are ignored.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        int id = v.getId();
        if (id == R.id.fbRegistration_Layout) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_BUTTON_FB);
            // The buttons go off before the network check; in the offline branch, showError turns
            // them back on.
            setButtonsEnabled(false);
            if (NetworkStatus.isOnline()) {
                loginWithFacebook(false, true);
            } else {
                alreadyAccountText.setText(getString(R.string.try_again_when_you_are_online));
                showError(getString(R.string.internet_not_available));
            }

        } else if (id == R.id.googleRegistration_Layout) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_BUTTON_GOOGLE);
            startGoogleSignIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else, because every login and merge request uses it.
        restInterface = SoltatorSession.getInstance().getRestInterface();
        app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - Register");
        setContentView(R.layout.why_not_register_screen);
        alreadyAccountText = (TextView) findViewById(R.id.already_account);
        emailRegistrationButton = (Button) findViewById(R.id.emailRegistration_Layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The email and already-have-account controls use RegisterNavigationListener, told apart
        // by 0 and 1; the social buttons use this activity's onClick.
        emailRegistrationButton.setOnClickListener(new RegisterNavigationListener(this, 0));
        alreadyAccountText.setOnClickListener(new RegisterNavigationListener(this, 1));
        initialTimestamp = CoreApplication.getTimestamp();
        facebookButton = (Button) findViewById(R.id.fbRegistration_Layout);
        googleButton = (Button) findViewById(R.id.googleRegistration_Layout);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_SCREEN_SHOW);
        // Expects the theme to supply an action bar; unlike the featured-users screen, there is no
        // null check here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    /**
     * Google login outcome. A 403 opens the splash screen for Google with true; any other result,
     * including a null key, goes to showGoogleLoginFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyWrapper kw) {
        dismissProgress();

        if (kw.key != null && kw.key.raw().code() == 403) {
            AppConstants.openSplash(RegisterActivity.this, SplashActivity.SocialProvider.GOOGLE, true);
        } else {
            showGoogleLoginFailed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the intent that first started the activity, so this check
        // reads the original extras. The reported sign-up method comes from the stored ids:
        // Facebook first, then Google, otherwise email.
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            if (!TextUtils.isEmpty(sharedPreferences.getString("facebook_user_id", ""))) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE, "Signup method", AnalyticsTracker.SignInMethod.FACEBOOK);
            } else if (!TextUtils.isEmpty(sharedPreferences.getString("googleplus_user_id", ""))) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE, "Signup method", AnalyticsTracker.SignInMethod.GOOGLE);
            } else {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE, "Signup method", AnalyticsTracker.SignInMethod.EMAIL);
            }
        }
        // ARG_CLOSE, sent by onPlaceSynced in the purchase flow, closes the screen with RESULT_OK.
        if (intent.getBooleanExtra("ARG_CLOSE", false)) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    /**
     * Home is tracked and finishes the screen; every other item is also reported as handled, so
     * none reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_BUTTON_BACK);
            finish();
            return true;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Each return to the screen re-enables the login controls.
        super.onResume();
        setButtonsEnabled(true);
    }

    /**
     * Both outcomes fall back to the Facebook token exchange.
     */
    @Override
    public void onSuccess() {
        retryFacebookLogin();
    }

    @Override
    public void onError() {
        retryFacebookLogin();
    }

    /**
     * Needs a result from the Facebook client, a connection and a non-empty current token;
     * otherwise the social-register failure path runs. The user id comes from the profile's id
     * field, or from the stored facebook_user_id when no profile is given. A FacebookLoginThread
     * starts, behind the progress dialog, only when both id and token are non-null.
     */
    @Override
    public void onFacebookProfileLoaded(JSONObject object, boolean fromFacebookClient) {
        if (!fromFacebookClient || !NetworkStatus.isOnline()) {
            onSocialRegisterFailed();
        } else {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null || TextUtils.isEmpty(token.getToken())) {
                onSocialRegisterFailed();
            } else {
                if (object != null) {
                    facebookUserId = object.optString("id");
                    facebookAccessToken = token.getToken();
                } else {
                    facebookAccessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
                    facebookUserId = sharedPreferences.getString("facebook_user_id", null);
                }
                if (facebookUserId != null && facebookAccessToken != null) {
                    showProgress();
                    new FacebookLoginThread(facebookUserId, facebookAccessToken).start();
                }

            }
        }
    }

    /**
     * The code becomes socialToken for the merge requests that follow the default type-0 dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeHolder codeHolder) {
        dismissProgress();
        socialToken = codeHolder.code;
        showDefaultMergeAccountDialog();
    }

    /**
     * Facebook login failure. A 403 opens the splash screen for Facebook with true; anything else,
     * including a null value, re-enables the buttons through onSocialRegisterFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        dismissProgress();

        if (holder.value != null && holder.value.raw().code() == 403) {
            AppConstants.openSplash(RegisterActivity.this, SplashActivity.SocialProvider.FB, true);
        } else {
            onSocialRegisterFailed();
        }
    }

    /**
     * Stores the text as socialToken and marks a Google login as pending, which silences later
     * Google failure messages. If a Facebook email is stored and the current user has a non-empty
     * alias, it logs in by alias and email. Otherwise it runs the Facebook token exchange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalText optionalText) {
        dismissProgress();
        socialToken = optionalText.text;
        googleLoginPending = true;
        User user = LocationUtils.getCurrentUser();

        String email = sharedPreferences.getString("facebook_email", "");
        if (!email.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            RegistrationFlow.getInstance().loginWithAliasAndEmail(this, user.getAlias(), email, this);
        } else {
            loginWithFacebookToken();
        }
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Chooses which failure handling MergeAccountCallback.onMergeFailed applies.
     */
    public enum LoginProvider {
        FB, EMAIL, GOOGLE
    }
}
