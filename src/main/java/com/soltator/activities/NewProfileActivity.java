/*
 * Collects profile details after sign-up and saves them. onCreate prefills the names from
 * preferences and the e-mail and password from intent extras, then wires the fields, the country
 * picker, the offers switch and the legal links. Done calls saveProfile, which insists on the
 * terms and then shows a wait dialog. With no user id yet, AccountLogin.createUser makes the
 * account, and its outcome arrives as a NameHolder or ValueWrapper event. Otherwise the settings
 * JSON is sent to updateUserSettings, and UserProfileSaveCallback carries on. Every success path
 * ends in goToNextScreen with RESULT_OK.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.listeners.ClearIconTouchListener;
import app.listeners.CountryPickerClickHandler;
import app.listeners.LegalLinkClickListener;
import app.listeners.NewProfileDialogListener;
import app.listeners.ProfileFieldWatcher;
import app.listeners.ProfileFieldWatcherAlt;
import app.listeners.UserProfileSaveCallback;
import app.listeners.WineOffersSwitchListener;
import app.models.NameHolder;
import app.models.ValueWrapper;
import app.support2.CountryRepository;
import login.AccountLogin;
import soltator.web.app.R;

/**
 * The profile step after an account is made: first and last name (and the e-mail when none came
 * with the account), country, terms. Done saves them on the user at the backend.
 */
public class NewProfileActivity extends BaseFragmentActivity implements callbacks.ResultCallback, callbacks.CountrySelectionListener {
    public static final int INIT_MARKER = 0;
    public static final int CLASS_INIT = 0;

    /**
     * Source of the prefilled first and last names.
     */
    public SharedPreferences prefs;
    /**
     * Read once in onCreate. A value of 0 or less makes saveProfile create the account instead of
     * updating it.
     */
    public long userId;
    public String prefillEmail;
    /**
     * Its presence decides whether an update sends the prefilled e-mail and password.
     */
    public String prefillPassword;
    public String settingsEmail;
    public String userEmail;
    public String userPassword;
    /**
     * Starts as the session's country and is replaced by onCountrySelected. Only account creation
     * sends it.
     */
    public String selectedCountryCode;

    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText emailEdit;
    public View clearFirstNameButton;
    public View clearLastNameButton;
    public ImageView profileImage;
    public View placeholderView;
    public Uri profileImageUri;
    public boolean facebookImageLoaded;
    public CompoundButton termsSwitch;
    /**
     * Created in onCreateOptionsMenu. It is disabled while a save is under way and enabled again
     * on failure or when the e-mail is taken.
     */
    public MenuItem doneMenuItem;
    public ProgressDialog waitDialog;
    /**
     * Cancelled in onDestroy if one is set.
     */
    public AsyncTask<Void, Void, Boolean> pendingTask;
    public SelectCountryDialogFragment countryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        setSupportActionBar(findViewById(R.id.toolbar));
        prefs = CoreApplication.instance.getPreferences();
        userId = CoreApplication.getUserId();
        prefillEmail = getIntent().getStringExtra("email");
        prefillPassword = getIntent().getStringExtra("password");
        settingsEmail = prefillEmail;
        selectedCountryCode = SoltatorSession.getCountryCode();

        firstNameEdit = findViewById(R.id.first_name);
        lastNameEdit = findViewById(R.id.last_name);
        emailEdit = findViewById(R.id.email);
        clearFirstNameButton = findViewById(R.id.clear_first_name);
        clearLastNameButton = findViewById(R.id.clear_last_name);
        profileImage = findViewById(R.id.profile_image);
        placeholderView = findViewById(R.id.profile_image_placeholder);
        termsSwitch = findViewById(R.id.terms_switch);
        // The picker dialog is created up front with the starting country.
        countryDialog = SelectCountryDialogFragment.newInstance(false, selectedCountryCode);
        ((android.widget.TextView) findViewById(R.id.country)).setText(CountryRepository.getCountryName(selectedCountryCode));

        // Names default to empty when no preference is stored.
        firstNameEdit.setText(prefs.getString("pref_key_first_name", ""));
        lastNameEdit.setText(prefs.getString("pref_key_last_name", ""));
        // The e-mail is asked for only when the account came without one.
        emailEdit.setVisibility(TextUtils.isEmpty(prefillEmail) ? View.VISIBLE : View.GONE);
        firstNameEdit.addTextChangedListener(new ProfileFieldWatcherAlt(this));
        lastNameEdit.addTextChangedListener(new ProfileFieldWatcher(this));
        // The second argument chooses the field: 0 for the first name, 1 for the last name.
        clearFirstNameButton.setOnTouchListener(new ClearIconTouchListener(this, 0));
        clearLastNameButton.setOnTouchListener(new ClearIconTouchListener(this, 1));
        findViewById(R.id.country).setOnClickListener(new CountryPickerClickHandler(this));
        ((CompoundButton) findViewById(R.id.wine_offers_switch)).setOnCheckedChangeListener(WineOffersSwitchListener.INSTANCE);
        // The terms of use and the privacy policy, links under the terms
        com.soltator.views.SpannableTextView terms = findViewById(R.id.terms_of_use), privacy = findViewById(R.id.privacy_policy);
        terms.setOnTextClickedListener(new LegalLinkClickListener(this, 0));
        privacy.setOnTextClickedListener(new LegalLinkClickListener(this, 1));
        terms.setText(R.string.new_profile_terms_of_use);
        privacy.setText(R.string.new_profile_privacy_policy);
    }

    /** The picked country is the profile's, its name on the country line. */
    @Override
    public void onCountrySelected(com.soltator.databasemanager.vivinomodels.Country country) {
        // Only the code is kept; the name is just displayed.
        selectedCountryCode = country.getCode();
        ((android.widget.TextView) findViewById(R.id.country)).setText(country.getName());
    }

    @Override
    public void onCountryFilter(String text) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added in code rather than inflated. saveProfile relies on this item existing.
        doneMenuItem = menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            saveProfile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the names (and the e-mail when asked for) to the backend; the callback goes on. */
    public void saveProfile() {
        // Disabled before anything else, so another tap cannot start a second save while one is
        // pending.
        doneMenuItem.setEnabled(false);
        if (!termsSwitch.isChecked()) {
            // Accept turns the terms on and goes on with the save; Cancel gives Done back.
            new AlertDialog.Builder(this).setMessage(R.string.new_profile_accept_terms).setCancelable(false)
                    .setPositiveButton(R.string.new_profile_accept, (dialog, which) -> {
                        // After the listener runs, the save starts again. The terms check passes
                        // only once the switch is on; otherwise the dialog appears again.
                        new NewProfileDialogListener(this, 1).onClick(dialog, which);
                        saveProfile();
                    })
                    .setNegativeButton(android.R.string.cancel, new NewProfileDialogListener(this, 0)).show();
            return;
        }
        // Names are sent exactly as typed, untrimmed and possibly empty.
        JsonObject settings = new JsonObject();
        settings.addProperty("first_name", firstNameEdit.getText().toString());
        settings.addProperty("last_name", lastNameEdit.getText().toString());
        // Three cases: a visible e-mail field sends the typed e-mail; a hidden field with a
        // prefilled password sends the prefilled e-mail and password; a hidden field without a
        // password sends names only.
        if (emailEdit.getVisibility() == View.VISIBLE) {
            settings.addProperty("email", emailEdit.getText().toString());
        } else if (!TextUtils.isEmpty(prefillPassword)) {
            // Signing up with e-mail: the signed-in unregistered account takes the typed e-mail and password.
            settings.addProperty("email", prefillEmail);
            settings.addProperty("password", prefillPassword);
        }
        // The wait dialog covers both paths and closes through dismissDialog.
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(R.string.please_wait));
        waitDialog.show();
        // Account creation reads the fields directly and also passes the profile picture, state,
        // country, language and the offers choice.
        if (userId <= 0) {
            // No account yet: it is made with these details and signed in (CreateUserWorker), which
            // answers with NameHolder or ValueWrapper.
            AccountLogin.createUser(prefillEmail, prefillPassword, firstNameEdit.getText().toString(),
                    lastNameEdit.getText().toString(), profileImageUri, SoltatorSession.getStateCode(), selectedCountryCode,
                    SoltatorSession.getLanguage(), ((CompoundButton) findViewById(R.id.wine_offers_switch)).isChecked());
            return;
        }
        // The update is sent with the user id read in onCreate.
        SoltatorSession.getInstance().getRestInterface().updateUserSettings(userId, settings)
                .enqueue(new UserProfileSaveCallback(this));
    }

    /** The new account was made and signed in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder signedIn) {
        // Success closes the wait dialog and leaves the screen.
        dismissDialog();
        goToNextScreen();
    }

    /** The account could not be made or signed in: Done may be tried again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueWrapper failed) {
        // Failure keeps the screen open and makes Done usable again.
        dismissDialog();
        doneMenuItem.setEnabled(true);
        CoreApplication.showMessage(getString(R.string.oops_error));
    }

    public void dismissDialog() {
        // Does nothing when no dialog was created or it is already closed, so every path may call
        // it.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /** The Google+ connect step ended; either way the next screen follows. */
    @Override
    public void onSuccess() {
        // Success and error both lead on to the next screen.
        goToNextScreen();
    }

    @Override
    public void onError() {
        goToNextScreen();
    }

    /** The profile is saved: back to the caller, which goes on to the main screen. */
    public void goToNextScreen() {
        // The caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    public void onEmailAlreadyRegistered() {
        // The field becomes visible again, so the next save sends the typed e-mail (see the
        // visibility check in saveProfile).
        emailEdit.setVisibility(View.VISIBLE);
        emailEdit.setError(getString(R.string.email_already_registered));
        doneMenuItem.setEnabled(true);
    }

    /**
     * Only the URL is passed on, as the "web_url" extra.
     */
    public void openWebPage(String url, String screenName) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels the task, interrupting it if it is running.
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        // The wait dialog is closed before the window goes away, since a dialog still showing on a
        // destroyed activity leaks its window.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
