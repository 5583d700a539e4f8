/*
 * Signs the user in with email and password or through Facebook or Google, then finishes with
 * RESULT_OK. Login calls run asynchronously; their outcomes come back as EventBus events, which
 * are delivered on the main thread to the onEventMainThread overloads, one per event type. Email
 * failure is ValueWrapper and email success is NameHolder. Google success is CodeHolder and Google
 * error is KeyWrapper. Facebook success is OptionalText and Facebook error is ValueHolder. These
 * handlers share the menu item, the progress view, the social layouts and the pending credentials
 * stored by attemptSignIn. After a successful login, RegistrationFlow saves the credentials with
 * this activity as its callback, and onSuccess or onDismiss then ends the screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.core.DebouncedClickListener;

import app.listeners.SignInClickListener;

import app.settings.listeners.LocaleRecreateListener;

import app.dialogs.DialogClickListener;
import app.dialogs.DialogDismissListener;


import login.AccountLogin;
import login.SocialLogin;

import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

import tweet.EditorActionListener;

import app.support2.RegistrationFlow;
import app.support2.SupportNavigator;
import app.support2.AppConstants;

import callbacks.DialogCallback;
import callbacks.ResultCallback;

import network.NetworkStatus;

import errors.ErrorParser;

import location.LocationUtils;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

import app.models.NameHolder;
import app.models.ValueHolder;
import app.models.OptionalText;
import app.models.KeyWrapper;
import app.models.CodeHolder;
import app.models.NamePair;
import app.models.StringHolder;
import app.models.ValueWrapper;

/**
 * This activity lets the user log in.
 */
public class SignInActivity extends BaseFragmentActivity implements DialogCallback, ResultCallback {
	public TextInputLayoutWithEditText emailInput;
	public TextInputLayoutWithEditText passwordInput;
	public View progressView;
	public AlertDialog alertDialog;
	/**
	 * The last credentials submitted through attemptSignIn, kept so the email-success handler can
	 * save them. A deep-link login does not set them, so that handler then skips saving.
	 */
	public String pendingEmail;
	public String pendingPassword;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every use checks it for null first.
	 */
	public MenuItem signInMenuItem;
	public TextView errorText;
	public TextView needHelpText;
	public View facebookLayout;
	public View googleLayout;
	public static final int DEFAULT_MODE = 0;
	/**
	 * Set when the intent's URI path carries credentials; the email-success handler then passes
	 * the deep link on.
	 */
	public boolean fromDeepLink = false;
	/**
	 * Read from an intent extra. On success it also passes the deep link on, and it ends the
	 * screen with supportFinishAfterTransition instead of with a result.
	 */
	public boolean handleAccountAlreadyExists = false;
	/**
	 * Registered at the end of onCreate; onDestroy unregisters it and nulls it, so it is removed
	 * only once.
	 */
	public LocaleRecreateListener sharedPrefsListener = new LocaleRecreateListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//If this is coming from a deep link that contains credentials
		requiresLogin = false;
		Uri data = getIntent().getData();
		if (data != null) {
			// matches() must cover the whole path, and the first group is greedy. For example,
			// "/sign_in/user1/pass1" gives "user1" and "pass1", while "/sign_in/a/b/c" gives "a/b"
			// and "c".
			Pattern pattern = Pattern.compile("\\/sign_in\\/(.*)\\/(.*)");
			Matcher matcher = pattern.matcher(data.getPath());
			if (matcher.matches()) {
				String userName = matcher.group(1);
				String password = matcher.group(2);
				fromDeepLink = true;
				// The login starts before the layout is set; its outcome arrives later through the
				// email success or failure event.
				AccountLogin.loginAsync(userName, password);
			}
		}

		handleAccountAlreadyExists = getIntent().getBooleanExtra("ARG_HANDLE_FLOW_FOR_ACCOUNT_ALREADY_EXISTS", false);

		this.setContentView(R.layout.sign_in);

		TextView txtForgotPassword = (TextView) findViewById(R.id.txtForgotYourPassword); // Forgot Password button
		TextView txtNeedActNew = (TextView) findViewById(R.id.txtNeedANewAccount); // Create clickable button
		errorText = (TextView) findViewById(R.id.txtEmailOrPasswordWasIncorrect); // Error message
		emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
		passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
		progressView = findViewById(R.id.signin_progress); // Progress bar
		needHelpText = (TextView) findViewById(R.id.txtNeedMoreHelp);

		// On this screen the int picks the action: 0 is the new-account link, 1 is forgot
		// password, 2 is the Facebook layout and 3 is the Google layout.
		txtNeedActNew.setOnClickListener(new SignInClickListener(this, 0));
		needHelpText.setOnClickListener(new DebouncedClickListener(2000) {
			@Override
			public void onDebouncedClick(View v) {
				AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_BUTTON_NEED_HELP);
				SupportNavigator.openHelpPage(SignInActivity.this, 1);
			}
		});
		txtForgotPassword.setOnClickListener(new SignInClickListener(this, 1));

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ViewUtils.setActionBarTypeface(this, toolbar);
		AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_SCREEN_SCREEN_SHOW);
		app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - Sign in");

		// The dialog is built once and reused by the StringHolder handler. OK only closes it, and
		// "update now" goes to DialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton(android.R.string.ok, null);
		builder.setPositiveButton(R.string.update_now, new DialogClickListener(this));

		alertDialog = builder.create();

		// An email stored in preferences takes precedence over the ARG_EMAIL extra.
		String prefsEmail = preferences.getString("prefs_email", null);
		if (prefsEmail != null) {
			emailInput.setText(prefsEmail);
		} else if (getIntent().hasExtra("ARG_EMAIL")) {
			emailInput.setText(getIntent().getStringExtra("ARG_EMAIL"));
		}

		passwordInput.getEditText().addTextChangedListener(new TextWatcher() {

			/* (non-Javadoc)
			 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Together with the email watcher, this enables the sign-in item only while both
			// fields hold text. Edits made before the menu exists change nothing, because the item
			// is still null.
			@Override
			public void afterTextChanged(Editable s) {
				//Toggle the SignIn menu button.
				if (passwordInput.getText().length() > 0) {
					if (signInMenuItem != null) {
						signInMenuItem.setEnabled(emailInput.getText().trim().length() > 0);
					}
				} else {
					if (signInMenuItem != null) {
						signInMenuItem.setEnabled(false);
					}
				}
			}
		});

		emailInput.getEditText().addTextChangedListener(new TextWatcher() {

			/* (non-Javadoc)
			 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				//Toggle the SignIn menu button.
				if (emailInput.getText().length() > 0) {
					if (signInMenuItem != null) {
						signInMenuItem.setEnabled(passwordInput.getText().length() > 0);
					}
				} else {
					if (signInMenuItem != null) {
						signInMenuItem.setEnabled(false);
					}
				}
			}
		});

		passwordInput.getEditText().setOnEditorActionListener(new EditorActionListener(this));

		// Finally, configure the actionbar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {

			//Get some args from the intent.
			String fromString = getIntent().getStringExtra("from"); //May be null at times

			// When "from" is ProductShowcaseActivity or SplashActivity, the bar shows an up arrow.
			// Any other value, or a missing one, shows the padded logo instead.
			if (!TextUtils.isEmpty(fromString)) {
				if (fromString.equals("ProductShowcaseActivity") || (fromString.equals("SplashActivity"))) {
					actionBar.setHomeButtonEnabled(true);
					actionBar.setDisplayHomeAsUpEnabled(true);
				} else {
					actionBar.setDisplayShowHomeEnabled(true);
					actionBar.setIcon(R.drawable.actionbar_logo_padded);
				}
			} else {
				actionBar.setDisplayShowHomeEnabled(true);
				actionBar.setIcon(R.drawable.actionbar_logo_padded);
			}

			actionBar.setTitle(R.string.welcome_back);
			ViewUtils.setActionBarTypeface(this);
		}

		// Clears the app-wide signInRequested flag now that this screen is open.
		CoreApplication.instance.signInRequested = false;
		facebookLayout = findViewById(R.id.fbRegistration_Layout);
		// Both social layouts start enabled. They are enabled again after a cancelled result or a
		// failed social login.
		facebookLayout.setEnabled(true);
		googleLayout = findViewById(R.id.googleRegistration_Layout);
		googleLayout.setEnabled(true);
		facebookLayout.setOnClickListener(new SignInClickListener(this, 2));
		CoreApplication.instance.getAppPreferences().registerOnSharedPreferenceChangeListener(sharedPrefsListener);

		googleLayout.setOnClickListener(new SignInClickListener(this, 3));
	}

	@Override
	public void onResume() {
		super.onResume();

		// A signed-in user leaves this screen right away.
		if (CoreApplication.getUserId() > 0) {
			finishWithResult();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sharedPrefsListener != null) {
			CoreApplication.instance.getAppPreferences().unregisterOnSharedPreferenceChangeListener(sharedPrefsListener);
			sharedPrefsListener = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back and the home button both end in exitSignIn, which finishes without setting a
		// result.
		exitSignIn();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// RegistrationFlow sees every result before this screen reacts to it.
		RegistrationFlow.getInstance().onActivityResult(requestCode, resultCode, intent);

		// On a cancelled result, the social buttons and the menu item are enabled again and the
		// progress view is hidden.
		if (resultCode == RESULT_CANCELED) {
			facebookLayout.setEnabled(true);
			googleLayout.setEnabled(true);
		}

		if (resultCode == RESULT_OK) {
			// On RESULT_OK, request codes 0, 2 and 11 finish here without setting a result and
			// skip the check below. Request code 3 reaches finishWithResult whatever the result
			// code is.
			if (requestCode == 0 || requestCode == 2 || requestCode == 11) {
				this.finish();
				return;
			}
		} else {
			if (resultCode == RESULT_CANCELED) {
				if (signInMenuItem != null) {
					signInMenuItem.setEnabled(true);
				}

				progressView.setVisibility(View.GONE);
			}
		}

		if (requestCode == 3) {
			finishWithResult();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.signin, menu);
		// Captured so the text watchers and the event handlers can enable or disable it.
		signInMenuItem = menu.findItem(R.id.action_signin);
		return super.onCreateOptionsMenu(menu);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(StringHolder event) {
		// Repeated events replace the message of a dialog that is already showing instead of
		// opening a second one.
		alertDialog.setMessage(event.value);
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				exitSignIn();
				return true;
			}
			case R.id.action_signin: {
				attemptSignIn();
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	/**
	 * Shows the offline message inline; it does nothing if the error view was not found.
	 */
	public void showLoginError() {
		if (null != errorText) {
			errorText.setVisibility(View.VISIBLE);
			errorText.setSingleLine(false);
			errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
		}
	}

	/**
	 * Google failure: enables the menu item and the Google layout again and logs the failure. The
	 * inline offline text appears only when there is no network, and the toast is always shown.
	 */
	public void showGooglePlusLoginError() {
		if (signInMenuItem != null) {
			signInMenuItem.setEnabled(true);
		}
		AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
		googleLayout.setEnabled(true);

		if (!NetworkStatus.isOnline()) {
			if (null != errorText) {
				errorText.setVisibility(View.VISIBLE);
				errorText.setSingleLine(false);
				needHelpText.setVisibility(View.VISIBLE);
				errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
			}
		}

		CoreApplication.showMessage(getResources().getString(R.string.google_plus_login_failed));

		progressView.setVisibility(View.GONE);
	}

	/**
	 * The Facebook counterpart of showGooglePlusLoginError. It uses errorText without a null
	 * check, so it relies on onCreate having found the view.
	 */
	public final void showFacebookLoginError() {

		facebookLayout.setEnabled(true);
		AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
		if (!NetworkStatus.isOnline()) {

			errorText.setVisibility(View.VISIBLE);
			errorText.setSingleLine(false);
			needHelpText.setVisibility(View.VISIBLE);
			errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
		}
		CoreApplication.showMessage(getResources().getString(R.string.sharetofb_fb_login_failed));
		progressView.setVisibility(View.GONE);
		if (signInMenuItem != null) {
			signInMenuItem.setEnabled(true);
		}
	}

	@Override
	public void onError() {
		showGooglePlusLoginError();

	}

	@Override
	public void onSelected(String token, String accountId) {
		// The arguments arrive as token and then account id, and are passed to startGoogleLogin in
		// the reverse order.
		SocialLogin.startGoogleLogin(accountId, token);
	}

	@Override
	public void onDismiss() {
		// Dismissal has the same outcome as success: the screen finishes with RESULT_OK.
		finishWithResult();

	}

	@Override
	public void onSuccess() {
		finishWithResult();
	}

	@Override
	public void onJsonResponse(JSONObject jsonObject, boolean hasAccessToken) {
		// A Facebook location name such as "Springfield, Illinois" splits at the comma. "
		// Illinois", with its leading space kept, is then stored as facebook_state. A name without
		// a comma stores nothing.
		if (jsonObject != null) {
			Log.e("SignInActivity", "user object" + jsonObject);
			JSONObject location = jsonObject.optJSONObject("location");
			if (location != null) {
				location.optString("name");
				String name = location.optString("name");
				try {
					if (!TextUtils.isEmpty(name)) {
						String[] splitName = name.split(",");
						if (splitName.length > 1 && splitName[1] != null) {
							Log.e("SignInActivity", "the state is" + splitName[1]);
							preferences.edit().putString("facebook_state", splitName[1]).apply();
						}
					}
				} catch (Exception e) {
					Log.e("SignInActivity", "Exception: ", e);
				}
			}
		}
		// A Facebook login starts only when both the stored facebook_user_id and the SDK's current
		// access token are non-empty.
		if (hasAccessToken) {

			String facebookId = preferences.getString("facebook_user_id", "");
			String facebookToken = null;
			if (AccessToken.getCurrentAccessToken() != null) {
				facebookToken = AccessToken.getCurrentAccessToken().getToken();
			}

			if (!TextUtils.isEmpty(facebookId) && !TextUtils.isEmpty(facebookToken)) {
				//Login the user and finish up.
				SocialLogin.loginWithFacebook(facebookId, facebookToken);

			}

		} else {
			// No access token was obtained, so the Facebook failure UI is shown.
			showFacebookLoginError();

		}

	}

	/**
	 * Exit Sign In activity
	 */
	public void exitSignIn() {
		AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_BUTTON_BACK);

		// overridePendingTransition sets the animation for the finish just requested, so it has to
		// run after finish(). The slide applies only when the screen was opened from
		// ProductShowcaseActivity.
		this.finish();
		String fromString = getIntent().getStringExtra("from"); //May be null at times
		if (!TextUtils.isEmpty(fromString) && fromString.equals("ProductShowcaseActivity")) {
			overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
		}
	}

	/**
	 * Finish this activity with a result.
	 */
	public void finishWithResult() {
		// RESULT_OK tells the caller that sign-in completed.
		setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * Validate the entered credentials and start the email login.
	 */
	public void attemptSignIn() {

		String email = emailInput.getText().trim();
		String password = passwordInput.getText();
		// If either field is empty, nothing happens: there is no message and no login.
		if (email.length() > 0 && password.length() > 0) {

			AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_BUTTON_SIGN_IN);

			AppConstants.hideKeyboard(this, emailInput.getEditText());
			// Set by the email-format check below; it blocks the login call.
			boolean cancel = false;

			// When offline, the inline message is shown and the item is enabled again, and no
			// request is sent.
			if (!NetworkStatus.isOnline()) {
				errorText.setVisibility(View.VISIBLE);
				needHelpText.setVisibility(View.VISIBLE);
				errorText.setSingleLine(false);
				errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
				if (signInMenuItem != null) {
					signInMenuItem.setEnabled(true);
				}
			} else {

				// The email is checked against the platform's EMAIL_ADDRESS pattern. For example,
				// "user1" fails and opens the dialog instead of logging in.
				if (email.length() == 0 || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

					AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_ERROR_NON_INVALID_EMAIL);
					String app_name = getResources().getString(R.string.app_name);
					String message = getResources().getString(R.string.please_enter_valid_email_id);
					AlertDialog.Builder emailNotvalid = new AlertDialog.Builder(this);
					// Set the dialog title and message
					emailNotvalid.setTitle(app_name);
					emailNotvalid.setMessage(message);
					emailNotvalid.setPositiveButton(getResources().getString(R.string.dialog_ok),
							DialogDismissListener.DISMISS_SIGN_IN);
					emailNotvalid.create().show();

					cancel = true;
				}

				if (!cancel) {

					if (signInMenuItem != null) {
						signInMenuItem.setEnabled(false);
					}
					progressView.setVisibility(View.VISIBLE);

					// Stored before the asynchronous call so the success handler can read them.
					pendingEmail = email;
					pendingPassword = password;

					AccountLogin.loginAsync(pendingEmail, pendingPassword);
				}
			}
		}

	}

	/**
	 * Callback for a failed email login
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ValueWrapper event) {

		AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_ERROR_NON_EXIST_EMAIL);

		errorText.setVisibility(View.VISIBLE);

		needHelpText.setVisibility(View.VISIBLE);

		if (event.value != null) {
			try {
				// The error body is parsed into a string resource. Any exception while parsing
				// falls back to the generic "email or password was incorrect" text. A null value
				// leaves the earlier text as it is, but the error view is still made visible.
				int msg = AccountLogin.errorMessageFor(ErrorParser.parse(event.value));
				errorText.setText(null);
				AnimationUtils.changeText(errorText, msg);
			} catch (Exception e) {
				e.getMessage();
				errorText.setText(null);
				AnimationUtils.changeText(errorText, R.string.email_or_password_was_incorrect);
			}
		}

		// Both fields are recolored to ruby_bold to mark the failed attempt.
		emailInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
		passwordInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));

		if (signInMenuItem != null) {
			signInMenuItem.setEnabled(true);
		}
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Callback for a successful email login
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NameHolder event) {

		LocationUtils.getCurrentUser();
		User user = LocationUtils.getCurrentUser();
		String emailLogin = pendingEmail;
		String passwordLogin = pendingPassword;
		// If the pending credentials or the current user are missing, the screen finishes right
		// away. Otherwise the credentials are saved, together with the user's small square image
		// when there is one.
		if (TextUtils.isEmpty(emailLogin) || TextUtils.isEmpty(passwordLogin) || user == null) {
			finishWithResult();
		} else {
			Uri uriImg = null;
			if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
				uriImg = user.getWineImage().getVariation_small_square();
			}
			RegistrationFlow.getInstance().saveCredentials(this, user.getAlias(), pendingEmail, pendingPassword, uriImg, this);
		}

		// A deep-link or account-exists sign-in sets profile_modified and passes the original
		// intent URI on to handleDeepLink.
		if (fromDeepLink || handleAccountAlreadyExists) {
			preferences.edit().putBoolean("profile_modified", true).apply();

			Intent intent = getIntent();
			Uri data = intent.getData();

			AppConstants.handleDeepLink(this, data, false);
		}

		// The account-exists flow ends through the shared-element transition. Every other flow
		// ends with RESULT_OK.
		if (handleAccountAlreadyExists) {
			supportFinishAfterTransition();
		} else {
			finishWithResult();
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NamePair event) {
		if (event != null) {
			// The first value is always shown as a message. The second, when it is not null, fills
			// the email field.
			CoreApplication.showMessage(event.first);
			if (event.second != null) {
				emailInput.setText(event.second);
			}
		}
	}

	/**
	 * Callback for the google login when done
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CodeHolder event) {

		// Google success: the controls are enabled again and the screen finishes with RESULT_OK.
		if (signInMenuItem != null) {
			signInMenuItem.setEnabled(true);
		}
		googleLayout.setEnabled(true);
		finishWithResult();
		progressView.setVisibility(View.GONE);
	}

	/*Error callback google*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(KeyWrapper event) {
		// A 403 code goes to the forbidden-login handling for Google, which re-enables the
		// controls and hides progress. A null key or any other code goes to the generic Google
		// failure.
		if (event.key != null && event.key.code() == 403) {
			if (signInMenuItem != null) {
				signInMenuItem.setEnabled(true);
			}
			googleLayout.setEnabled(true);
			AppConstants.onSocialLoginForbidden(this, SplashActivity.LoginProvider.GOOGLE, false);
			progressView.setVisibility(View.GONE);
		} else {
			showGooglePlusLoginError();
		}

	}

	/**
	 * Error callback facebook
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ValueHolder event) {
		// A 403 code goes to the Facebook forbidden handling, and anything else goes to the
		// generic Facebook failure. This 403 branch leaves the progress view as it is.
		if (event.value != null && event.value.code() == 403) {
			if (signInMenuItem != null) {
				signInMenuItem.setEnabled(true);
			}
			facebookLayout.setEnabled(true);
			AppConstants.onSocialLoginForbidden(this, SplashActivity.LoginProvider.FB, false);
		} else {
			showFacebookLoginError();
		}

	}

	/**
	 * Success callback facebook
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OptionalText event) {
		if (signInMenuItem != null) {
			signInMenuItem.setEnabled(true);
		}
		facebookLayout.setEnabled(true);
		User user = LocationUtils.getCurrentUser();
		String emailLogin = preferences.getString("facebook_email", "");

		// Social credentials are saved only when a Facebook email is stored and the current user
		// has a non-empty alias. Otherwise the screen finishes with RESULT_OK at once.
		if (!emailLogin.isEmpty() && user != null && !user.getAlias().isEmpty()) {
			RegistrationFlow.getInstance().saveSocialCredentials(this, user.getAlias(), emailLogin, this);
		} else {
			finishWithResult();
		}
	}

	/** The "update now" button of the update dialog: opens the app's store page. */
	public void onDialogConfirmed() {
		// The store listing is opened with a view intent built from this app's package name.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
	}
}
