/*
 * Builds and runs a settings screen: it loads its rows from an XML resource into the "wine_list"
 * shared preferences file, then shows either a contact row or the full profile rows, depending on
 * the "profile_modified" flag. It fills the list rows for US states, languages and countries at
 * creation. Three SharedPreferences listeners and a summary updater keep rows, caches and backend
 * work in step with each stored change; they are registered in onCreatePreferences and
 * unregistered in onDestroy or on a PositionHolder event. Nested screens are swapped into this
 * fragment in place, and the rating reminder goes into a separate sub_fragment container. Picker
 * results come back through onActivityResult and are handed to workers, and a Timer task shows one
 * of two rating dialogs chosen by a stored promoter score.
 */
package com.soltator.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.HowToImproveDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.jobqueue.FetchNetPromoterScoreJob;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.UserRole;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;
import com.soltator.workers.UpdateSettingsWorker;

import app.listeners.ClickActionRunnable;
import app.listeners.AppPreferenceWriter;
import app.listeners.WorkDataFactory;

import app.settings.listeners.HiltSettingsFragment;
import app.settings.listeners.DeletePhotoClickListener;
import app.settings.listeners.DeliverDeviceChangeListener;
import app.settings.listeners.DeliverEmailChangeListener;
import app.settings.listeners.LocaleRecreateListener;
import app.settings.listeners.SettingsLinkClickListener;
import app.settings.listeners.SettingsSyncListener;

import com.soltator.jobqueue.ApiRetryJob;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import app.nortador.MarketSettingsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.about.NotificationsViewModel;

import app.support2.CountryRepository;
import app.support2.ErrorLogger;
import app.support2.CoreUtils;
import app.support2.SharedHolder;
import app.support2.SupportNavigator;

import soltator.web.app.R;

import checkout3.LegalTermsHelper;

import busevents.NetPromoterScoreEvent;
import app.models.PositionHolder;
import app.models.ProfileBackgroundChangedEvent;
import busevents.SettingsRefreshEvent;

import io.AnalyticsTracker;
import app.database.DaoOpenHelper;
import callbacks.LoaderHost;
import app.jobs.JobStatusThread;
import app.core.LanguageUtils;
import locale.LocaleProvider;
import network.NetworkStatus;
import prefs.PrefsHelper;
import app.callbacks.ClickRouter;
import app.checkout.handlers.DispatchRunnable;

/**
 * Because getCallbackFragment returns this instance, the preference library sends screen
 * navigation and dialog requests to the two callback methods implemented here.
 */
public class SettingsBaseFragment extends HiltSettingsFragment implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    private static final String TAG = "SettingsBaseFragment";

    /**
     * Saved-state key: onSaveInstanceState sets it to true, and onCreate reads it so the first-run
     * work is skipped when the fragment is recreated from saved state.
     */
    private static final String REMAKE = "REMAKE";

    /**
     * Serves three roles at once: the key of the rating reminder row, the tag of the fragment that
     * row opens, and the name of that fragment's back-stack entry.
     */
    private static final String SUB_FRAGMENT_TAG = "pref_key_rating_reminder_screen";

    /**
     * Cap passed to the edit dialog for the alias; NAME_MAX_LENGTH reuses it, so first and last
     * names are limited to 50 characters as well.
     */
    public static final Integer ALIAS_MAX_LENGTH = 50;

    public static final Integer NAME_MAX_LENGTH = ALIAS_MAX_LENGTH;

    /**
     * Cap for both the bio and the website dialogs.
     */
    public static final Integer BIO_MAX_LENGTH = 100;

    /**
     * Keys whose stored value preferenceChangeListener copies back into the matching row, so a
     * value written from elsewhere also appears on this screen.
     */
    public static final List<String> TEXT_PREFERENCE_KEYS = Arrays.asList(
            "pref_key_logo", "pref_key_first_name", "pref_key_last_name", "pref_key_bio",
            "pref_key_website", "pref_key_alias", "pref_key_country", "pref_key_state");

    /**
     * Holds the screen that was showing just before a nested visibility or notification screen
     * replaced it.
     */
    public PreferenceScreen currentScreen;
    /**
     * Created in onAttach, which runs before onCreatePreferences registers it, so it is already
     * set when registration happens.
     */
    public LocaleRecreateListener sessionListener;
    public SettingsSyncListener profileChangeListener;

    /**
     * These three boxes act as one exclusive choice. They are assigned only on the
     * modified-profile path of onCreatePreferences; otherwise they stay null, and
     * updateActivityVisibility then leaves them untouched.
     */
    public CheckBoxPreference noneVisibilityPreference;
    public CheckBoxPreference allVisibilityPreference;
    public CheckBoxPreference authorizedVisibilityPreference;
    /**
     * One Timer serves the whole fragment and is cancelled in onDestroy.
     */
    public Timer promptTimer = new Timer();
    /**
     * Replaced with a new instance before each reschedule, because java.util.Timer rejects a
     * TimerTask that has already been scheduled or cancelled.
     */
    public SettingsBaseFragment.ShowPromptTask promptTask = new SettingsBaseFragment.ShowPromptTask();
    /**
     * Created in the constructor so that delayed work can be posted to the main thread from any
     * later callback.
     */
    public Handler mainHandler;

    /**
     * Set only when the profile rows are shown; while it is null, updateProfileBackground does
     * nothing.
     */
    public ProfileBackgroundPreference profileBackgroundPreference;

    public SettingsBaseFragment() {

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Two kinds of nested screen are handled by swapping them into this fragment: the activity
     * visibility screen, and the notification group screens built by showNotificationSettings.
     * Returning false for any other screen lets the library fall back to its default handling.
     * Every branch hides the sub_fragment container, so a rating reminder fragment left visible
     * there does not cover the new screen.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        if ("pref_key_activity_visibility_screen".equals(preferenceScreen.getKey())) {
            currentScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.privacy);
            setPreferenceScreen(preferenceScreen);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        } else if (preferenceScreen.getKey().contains("pref_key_prefix_notification_group_id_")) {
            currentScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.notification_settings);
            setPreferenceScreen(preferenceScreen);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Social media rows get their own dialog fragment, which receives the row key in its
     * arguments, but only while the device is online; offline, an error is shown and no dialog
     * opens. Every other row goes to super, which first asks the callback fragment, meaning
     * onPreferenceDisplayDialog in this class.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        SocialMediaDialogFragmentCompat f = null;
        if (preference instanceof SocialMediaDialogPreference) {
            if (!NetworkStatus.isOnline()) {
                ErrorLogger.show(getActivity(), R.string.not_online_message);
                return;
            }
            String key = preference.getKey();
            f = new SocialMediaDialogFragmentCompat();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            f.setArguments(args);
        }
        if (f != null) {
            // Setting the target fragment lets the dialog reach back to this fragment once it is
            // shown.
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Each step here depends on the preferences file being selected first, and several rows are
     * looked up by key without a null check, so every one of those keys must exist in
     * R.xml.settings.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager prefManager = getPreferenceManager();
        // The file must be chosen before addPreferencesFromResource runs; otherwise the inflated
        // rows would read and write the default preferences file instead.
        prefManager.setSharedPreferencesName("wine_list");
        SharedPreferences preferences = prefManager.getSharedPreferences();
        preferences.registerOnSharedPreferenceChangeListener(sessionListener);
        // Defaults to true, so when the flag is missing the profile counts as modified and the
        // profile rows are shown.
        boolean hasModifiedProfile = preferences.getBoolean("profile_modified", true);
        boolean profileNotModified = !hasModifiedProfile;

        profileChangeListener = new SettingsSyncListener();
        preferences.registerOnSharedPreferenceChangeListener(profileChangeListener);
        addPreferencesFromResource(R.xml.settings);
        ListPreference entriesPreference = (ListPreference) findPreference("pref_key_dark_mode");
        // Maps AppCompatDelegate's night modes onto the list: mode 2 (always night) selects entry
        // 1, mode 1 (never night) selects entry 2, and any other mode, such as follow-system,
        // selects entry 0.
        final int mode = AppCompatDelegate.getDefaultNightMode();
        int indexOfMode = 0;
        switch (mode) {
            case 1:
                indexOfMode = 2;
                break;
            case 2:
                indexOfMode = 1;
                break;
        }
        entriesPreference.setValueIndex(indexOfMode);
        // Both change listeners are attached before any row value is written below, so writes made
        // during setup already reach them.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        preferences.registerOnSharedPreferenceChangeListener(settingsChangeListener);
        // When the profile is unmodified, only the support contact row is shown. Otherwise the
        // sign-out row, the background row and the profile field rows are made visible.
        if (profileNotModified) {
            Preference contactPreference = findPreference("pref_contact");
            contactPreference.setVisible(true);
        } else{
            Preference signoutPref = findPreference("pref_signout");
            signoutPref.setVisible(true);

            Preference profileBackgroundGone = findPreference("preference_profile_background");
            profileBackgroundGone.setVisible(true);

            // The same row is looked up again with its concrete type and stored in the field,
            // because updateProfileBackground reads that field.
            profileBackgroundPreference = (ProfileBackgroundPreference) findPreference("preference_profile_background");
            updateProfileBackground();

            Preference logoPreference = findPreference("pref_key_logo");
            logoPreference.setVisible(true);
            Preference prefKeyFirstNamePreference = findPreference("pref_key_first_name");
            prefKeyFirstNamePreference.setVisible(true);
            Preference prefKeyLastNamePreference = findPreference("pref_key_last_name");
            prefKeyLastNamePreference.setVisible(true);
            Preference prefKeyAliasPreference = findPreference("pref_key_alias");
            prefKeyAliasPreference.setVisible(true);
            Preference prefKeyBioPreference = findPreference("pref_key_bio");
            prefKeyBioPreference.setVisible(true);
            Preference prefKeyWebsitePreference = findPreference("pref_key_website");
            prefKeyWebsitePreference.setVisible(true);
        }

        // Entries and entry values for the state ListPreference
        String[] stateEntries = getResources().getStringArray(R.array.us_states);
        // Entries and entry values are the same strings, so the stored state value is exactly the
        // name shown in the list.
        CharSequence[] stateEntryValues = new CharSequence[stateEntries.length];

        ListPreference statePref = (ListPreference) findPreference("pref_key_state");
        for (int i = 0; i < stateEntries.length; i++) {
            stateEntryValues[i] = stateEntries[i];
        }

        statePref.setEntryValues(stateEntryValues);
        statePref.setEntries(stateEntryValues);

        // Language entries
        Map<String, Integer> availableLanguages = LanguageUtils.LANGUAGE_RESOURCES;
        // Both arrays are filled with one shared counter, so index i pairs the display name of a
        // language with its key, in the map's iteration order.
        CharSequence[] prettyLanguageEntries = new CharSequence[availableLanguages.size()];
        String[] languageKeyEntries = new String[availableLanguages.size()];
        int counter = 0;
        for (Map.Entry<String, Integer> langKeyValue : availableLanguages.entrySet()) {
            prettyLanguageEntries[counter] = LanguageUtils.getLanguageName(getContext(), langKeyValue.getKey());
            languageKeyEntries[counter] = langKeyValue.getKey();
            counter++;
        }

        // Load Country entries
        List<Country> countries = DaoOpenHelper.getCountryDao().queryBuilder().list();
        // Country names are shown in the language the language row currently holds; any language
        // not listed in SoltatorSession.supportedLanguages falls back to "en".
        String currentLanguage = ((ListPreference) findPreference("localeCode")).getValue();
        if (!SoltatorSession.supportedLanguages.contains(currentLanguage)) {
            currentLanguage = "en";
        }

        // Primary strength makes the sort ignore accents and case. Because the TreeMap compares
        // keys with this collator, two country names that differ only in accents or case count as
        // one key, and the code stored later replaces the earlier one.
        Collator c = Collator.getInstance(new Locale(currentLanguage));
        c.setStrength(Collator.PRIMARY);
        TreeMap<String, String> sorted = new TreeMap<String, String>(c);
        for (int i = 0; i < countries.size(); ++i) {
            Country country = countries.get(i);
            // Key: the country name in the chosen language, built from a Locale with that language
            // and the country code. Value: the country code itself.
            sorted.put(new Locale(currentLanguage, country.getCode()).getDisplayCountry(new Locale(currentLanguage)), country.getCode());
        }

        ListPreference countryPref = (ListPreference) findPreference("pref_key_country");
        // keySet and values of a TreeMap iterate in the same sorted order, so each entry label
        // lines up with its code.
        countryPref.setEntries(sorted.keySet().toArray(new String[sorted.size()]));
        countryPref.setEntryValues(sorted.values().toArray(new String[sorted.size()]));

        ListPreference languagePref = (ListPreference) findPreference("localeCode");
        languagePref.setEntries(prettyLanguageEntries);
        languagePref.setEntryValues(languageKeyEntries);

        bindSummary(languagePref);

        // Bind profile preference summaries, if any:
        if (!profileNotModified) {
            bindSummary(findPreference("pref_key_alias"));
            bindSummary(findPreference("pref_key_first_name"));
            bindSummary(findPreference("pref_key_last_name"));
            bindSummary(findPreference("pref_key_bio"));
            bindSummary(findPreference("pref_key_website"));

            Preference signout = findPreference("pref_signout");
            SharedPreferences sp = preferences;
            String userName = sp.getString("user_name", "");
            // The "Signed in as" summary is set only for a non-empty user name that does not end
            // in "@guest.example"; guest accounts keep the row's default summary.
            if (!userName.endsWith("@guest.example") && !TextUtils.isEmpty(userName)) {
                signout.setSummary(getString(R.string.signed_in_as, sp.getString("user_name", "")));
            }

            // Returning false after tracking lets the row carry on with its default click
            // handling.
            signout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SETTINGS_BUTTON_SIGN_OUT);
                    return false;
                }
            });

            allVisibilityPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_all");
            authorizedVisibilityPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_authorized");
            noneVisibilityPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_none");

            updateActivityVisibility();
            final SharedPreferences finalSharedPreferences = sp;
            // After a tap, the box already holds its new checked state. When a box becomes
            // checked, the other two are cleared and the choice is saved. When a tap clears a box,
            // nothing is written.
            final Preference.OnPreferenceClickListener activityVisibilityClick = new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    if (Boolean.valueOf(((CheckBoxPreference) pref).isChecked())) {
                        UserVisibility visibility = null;
                        if (pref == allVisibilityPreference) {
                            authorizedVisibilityPreference.setChecked(false);
                            noneVisibilityPreference.setChecked(false);

                            visibility = UserVisibility.all;
                        }
                        if (pref == authorizedVisibilityPreference) {
                            allVisibilityPreference.setChecked(false);
                            noneVisibilityPreference.setChecked(false);
                            visibility = UserVisibility.authorized;
                        }
                        if (pref == noneVisibilityPreference) {
                            allVisibilityPreference.setChecked(false);
                            authorizedVisibilityPreference.setChecked(false);
                            visibility = UserVisibility.none;
                        }

                        // The enum ordinal is stored, and updateActivityVisibility reads it back
                        // as an index into UserVisibility.values(), so the order of the enum
                        // constants defines what a stored number means. The write also fires
                        // preferenceChangeListener, which redraws the boxes and the summary.
                        finalSharedPreferences.edit().putInt("pref_key_activity_visibility", visibility.ordinal()).apply();
                    }
                    return true;
                }
            };

            allVisibilityPreference.setOnPreferenceClickListener(activityVisibilityClick);
            authorizedVisibilityPreference.setOnPreferenceClickListener(activityVisibilityClick);
            noneVisibilityPreference.setOnPreferenceClickListener(activityVisibilityClick);
        }

        // Called for every user; this method needs only the reminder row, not the profile branch.
        updateRatingReminderSummary();

        // Add listeners for delete account
        Preference delete = findPreference("pref_delete_account");
        delete.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SETTINGS_BUTTON_DELETE);
                return false;
            }
        });

        // Add listeners for rating reminder
        Preference reminder = findPreference(SUB_FRAGMENT_TAG);
        reminder.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().setTitle(R.string.rating_reminder);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SETTINGS_RATING_REMINDER_SHOW, "user taps on the Rating reminder cell in Settings");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.sub_fragment, new RateReminderSettingsFragment(), SUB_FRAGMENT_TAG);
                fragmentTransaction.addToBackStack(SUB_FRAGMENT_TAG);
                fragmentTransaction.commit();
                getActivity().findViewById(R.id.sub_fragment).setVisibility(View.VISIBLE);
                return true;
            }
        });

        updateAppStartsInEntries();

        // The state row is shown and enabled only when the stored country is "us"; for any other
        // country, or none, it is hidden and its summary is cleared. settingsChangeListener
        // applies the same rule on each change of country.
        bindSummary(findPreference("pref_key_country"));
        bindSummary(findPreference("pref_key_state"));
        Preference statePreference = findPreference("pref_key_state");

        String countryCodePref = prefManager.getSharedPreferences().getString("pref_key_country", null);
        if ("us".equals(countryCodePref)) {
            statePreference.setEnabled(true);
            statePreference.setVisible(true);
        } else  {
            statePreference.setEnabled(false);
            statePreference.setVisible(false);
            statePreference.setSummary(null);
        }

        Preference contactPreference = findPreference("pref_contact");
        if (contactPreference != null) {
            // The role names are the set written by saveUserRoles; when it is missing or lacks the
            // BETA role, the plain support title is used.
            Set<String> roles = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
            if ((roles != null) && roles.contains(UserRole.Role.BETA.name())) {
                contactPreference.setTitle(getString(R.string.beta_tester_support));
            } else {
                contactPreference.setTitle(getString(R.string.contact_support));
            }
            contactPreference.setOnPreferenceClickListener(pref -> {
                SupportNavigator.openContactForm(getActivity());
                return true;
            });
        }

        // The address is shown as the summary and also put on the row's intent as the "email"
        // extra, so the screen the row opens starts with the current value.
        Preference emailPreference = findPreference("prefs_email");
        emailPreference.setSummary(preferences.getString("prefs_email", null));
        emailPreference.getIntent().putExtra("email", preferences.getString("prefs_email", null));
        Preference currencyPreference = findPreference("pref_key_currency");
        currencyPreference.setSummary(preferences.getString("pref_key_currency", null));
        // Opens the currency picker with the current code under request code 9010;
        // onActivityResult stores the code that comes back.
        currencyPreference.setOnPreferenceClickListener(pref -> {
            startActivityForResult(new Intent(getActivity(), SelectCurrencyActivity.class)
                    .putExtra("CurrencyCode", preferences.getString("pref_key_currency", null)), 9010);
            return true;
        });

        // Each legal row gets a SettingsLinkClickListener with its own index; the share row below
        // gets the last index.
        findPreference("pref_legal_terms_of_use").setOnPreferenceClickListener(new SettingsLinkClickListener(this, 0));
        findPreference("pref_legal_privacy_policy").setOnPreferenceClickListener(new SettingsLinkClickListener(this, 1));
        findPreference("pref_legal_content_policy").setOnPreferenceClickListener(new SettingsLinkClickListener(this, 2));
        Preference rankingPolicy = findPreference("pref_legal_ranking_policy");
        rankingPolicy.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 3));
        Preference marketTermsOfSale = findPreference("pref_legal_terms_of_sale");
        marketTermsOfSale.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 4));

        // Terms of sale stay visible only where the market is available, and the ranking policy
        // only when the session country is "fr".
        if (!CountryRepository.isMarketAvailable()) {
            marketTermsOfSale.setVisible(false);
        }

        if (!"fr".equals(SoltatorSession.getCountryCode())) {
            rankingPolicy.setVisible(false);
        }

        entriesPreference.setVisible(true);

        Preference shareAppPreference = findPreference("pref_share_app");
        shareAppPreference.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 5));
    }

    /**
     * Sets summaryUpdater as the change listener, then runs it once on the stored value so the
     * summary is right before the user changes anything. The value is read with getString,
     * defaulting to "", so the key must hold a string or nothing.
     */
    public final void bindSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryUpdater);
        Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = summaryUpdater;
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                getPreferenceManager().getSharedPreferences().getString(preference.getKey(), ""));
    }

    /**
     * The library asks this fragment for its callback target before trying the activity, so
     * returning this routes navigation and dialog callbacks to this class.
     */
    @Override
    public Fragment getCallbackFragment() {
        return this;
    }

    /**
     * Opens the page only when the host activity is a LoaderHost; in any other host the call does
     * nothing.
     */
    public final void openUrl(String url) {
        if (getActivity() instanceof LoaderHost) {
            LegalTermsHelper.openTermsPage((LoaderHost) getActivity(), url);
        }
    }

    /**
     * Only the entry labels change with market availability; the entry values stay as inflated
     * from XML, so both label arrays must have the same length and order as those values.
     */
    public final void updateAppStartsInEntries() {
        CoreApplication.instance.getPreferences().getString("pref_key_app_starts_in", null);

        ListPreference appStartsInPreference = (ListPreference) findPreference("pref_key_app_starts_in");
        if (CountryRepository.isMarketAvailable()) {
            appStartsInPreference.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries_market));
        } else {
            appStartsInPreference.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries));
        }

    }

    /**
     * The action title reads "add" when the stored background URL is empty or missing and "change"
     * otherwise; the URL, a ClickRouter for this fragment and the shared delete listener are
     * stored on the row for it to use.
     */
    public final void updateProfileBackground() {

        if (profileBackgroundPreference != null) {
            String profileBackgroundUrl = CoreApplication.instance.getPreferences().getString("preference_profile_background", null);
            ProfileBackgroundPreference preference = profileBackgroundPreference;
            int titleRes = TextUtils.isEmpty(profileBackgroundUrl) ? R.string.add_background : R.string.change_background;
            ClickRouter clickRouter = new ClickRouter(this);
            DeletePhotoClickListener secondaryAction = DeletePhotoClickListener.instance;
            preference.actionTitleRes = titleRes;
            preference.backgroundUrl = profileBackgroundUrl;
            preference.actionListener = clickRouter;
            preference.secondaryListener = secondaryAction;
        }
    }


    /**
     * Handles changes that have side effects beyond this screen: where the app starts, the
     * country, the rating prompt flag and dark mode.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener settingsChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_app_starts_in".equals(key)) {

                PrefsHelper.putBoolean(sharedPreferences,
                        "show_start_direct_guide", false);

                // The old value is read from "app_starts_in" before it is overwritten just below,
                // so the analytics event records both the previous and the new choice.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SETTINGS_START_IN_CHANGE, new Serializable[]{
                        "Old value:", sharedPreferences.getString("app_starts_in", ""),
                        "New value", sharedPreferences.getString("pref_key_app_starts_in", "")
                });
                sharedPreferences.edit().putString("app_starts_in",
                        sharedPreferences.getString("pref_key_app_starts_in", null)).apply();
            } else if ("pref_key_country".equals(key)) {
                // Clear all market data stored
                DaoOpenHelper.getPriceAvailabilityDao().deleteAll();
                DaoOpenHelper.getMarketPriceDao().deleteAll();
                DaoOpenHelper.getMedianDao().deleteAll();

                // Same rule as in onCreatePreferences: the state row is active only for "us".
                Preference statePreference = findPreference("pref_key_state");
                String countryCodePref = sharedPreferences.getString("pref_key_country", null);
                if ("us".equals(countryCodePref)) {
                    statePreference.setEnabled(true);
                    statePreference.setVisible(true);
                } else {
                    try {
                        statePreference.setEnabled(false);
                        statePreference.setVisible(false);
                        statePreference.setSummary(null);
                    } catch (Exception e){
                        Log.e(TAG, "Exception: " + e);
                    }
                }

                EventBus.getDefault().post(new ApiRetryJob(2, null));
                // Market availability can depend on the new country, so the start-in labels and
                // the terms-of-sale row are refreshed afterwards.
                updateAppStartsInEntries();

                Preference marketingPref = findPreference("pref_legal_terms_of_sale");
                if (!CountryRepository.isMarketAvailable()) {
                    marketingPref.setEnabled(false);
                    marketingPref.setVisible(false);
                } else {
                    marketingPref.setEnabled(true);
                    marketingPref.setVisible(true);
                }
                MarketSettingsHelper.refreshMarketSettings();

            } else if ("pref_show_popup".equals(key)) {
                final SharedPreferences preferences = CoreApplication.instance.getPreferences();
                final boolean promptPending = preferences.getBoolean("pref_show_popup", false);

                if (promptPending) {
                    AppPreferenceWriter.savePreference(CoreApplication.instance, "pref_show_popup", false);
                    if (promptTask != null) {
                        promptTask.cancel();
                        promptTask = new ShowPromptTask();
                        promptTimer.schedule(promptTask, DateUtils.SECOND_IN_MILLIS);
                    } else {
                        promptTimer.schedule(promptTask, DateUtils.SECOND_IN_MILLIS);
                    }
                }
            } else if ("pref_key_dark_mode".equals(key)) {
                CoreApplication.onDarkModeChanged();
                mainHandler.postDelayed(new DispatchRunnable(SettingsBaseFragment.this), 500);
            }
        }
    };
    /**
     * Keeps rows in step with stored values. It does nothing while the fragment is not added,
     * because findPreference and getActivity need an attached fragment.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

            if (!isAdded()) {
                return;
            }
            if ("pref_key_activity_visibility".equals(key)) {
                updateActivityVisibility();
            } else if ("prefs_email".equals(key)) { // changed on the e-mail screen this row opens
                // The intent extra is refreshed along with the summary, so the next opening of the
                // e-mail screen sees the new address.
                findPreference(key).setSummary(sp.getString(key, null));
                findPreference(key).getIntent().putExtra("email", sp.getString(key, null));
            } else if ("pref_key_rating_reminder".equals(key)) {
                updateRatingReminderSummary();
            } else if (TEXT_PREFERENCE_KEYS.contains(key)) {
                Preference preference = findPreference(key);
                if (preference instanceof EditTextPreference) {
                    ((EditTextPreference) preference).setText(sp.getString(key, null));
                    if (!(preference instanceof LogoPreference)) {
                        preference.setSummary(sp.getString(key, null));
                    }
                } else if (preference instanceof ListPreference) {
                    ((ListPreference) preference).setValue(sp.getString(key, null));
                }
            } else if ("save_photo".equals(key)) {
                // Turning on "save_photo" without storage permission starts a permission request
                // with code 1, which onRequestPermissionsResult answers.
                if (sp.getBoolean("save_photo", false)
                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_DENIED) {
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            } else if ("localeCode".equals(key)) {
                // A stored value with a region, such as "pt_BR", splits into language and region
                // for changeLocale; a bare value such as "de" goes to changeLanguage; a missing
                // value falls back to "en". Stored user notifications and notification parameters
                // are then deleted.
                String[] prettyLocale = sp.getString(key, "en").split("_");
                if (prettyLocale.length == 2) {
                    LocaleProvider.getInstance().changeLocale(getActivity(), prettyLocale[0], prettyLocale[1]);
                } else {
                    LocaleProvider.getInstance().changeLanguage(getActivity(), prettyLocale[0]);
                }
                DaoOpenHelper.getUserNotificationDao().deleteAll();
                DaoOpenHelper.getNotificationParametersDao().deleteAll();
            }
            // Runs for every key after the branches above: if the key belongs to a checkbox row,
            // that row takes the stored boolean. An IllegalArgumentException from this step is
            // ignored.
            try {
                Preference preference = findPreference(key);
                if (preference instanceof CheckBoxPreference) {
                    ((CheckBoxPreference) preference).setChecked(sp.getBoolean(key, false));
                }
            } catch (IllegalArgumentException e) {
            }
        }
    };
    /**
     * Always returns true, so every new value is accepted. List rows show the label of the
     * matching entry, or no summary when the value matches none; other rows show the raw string.
     */
    public Preference.OnPreferenceChangeListener summaryUpdater =
            new Preference.OnPreferenceChangeListener() {
                @Override

                public boolean onPreferenceChange(Preference preference, Object value) {
                    String stringValue = value.toString();
                    if (preference instanceof ListPreference) {
                        ListPreference listPreference = (ListPreference) preference;

                        // The language row matches on the language part only. A stored "pt_BR"
                        // shows the label of the first entry whose value starts with "pt" before
                        // any "_". If nothing matches, the summary is left as it was.
                        if (preference.getKey().equals("localeCode")) {
                            CharSequence[] entryValues = listPreference.getEntryValues();
                            String languageToCheck = stringValue.split("_")[0];
                            for (int i = 0; i < entryValues.length; i++) {
                                String countryKey = entryValues[i].toString().split("_")[0];
                                if (countryKey.equals(languageToCheck)) {
                                    int languageIndex = i;
                                    preference.setSummary(listPreference.getEntries()[languageIndex]);
                                    return true;
                                }
                            }
                            return true;
                        }

                        int index = listPreference.findIndexOfValue(stringValue);
                        preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
                    } else {
                        preference.setSummary(stringValue);
                    }
                    return true;
                }
            };


    /**
     * Stores the names of the given user roles, or clears them when there are none.
     */
    public static void saveUserRoles(List<UserRole> userRoles) {
        // A role with a null id is skipped. A non-empty list in which every id is null therefore
        // stores an empty set, while a null or empty list removes the key altogether.
        if ((userRoles != null) && !userRoles.isEmpty()) {
            HashSet<String> userRoleNames = new HashSet<String>();
            for (UserRole userRole : userRoles) {
                if (userRole.id != null) {
                    userRoleNames.add(userRole.id.name());
                }
            }

            CoreApplication.instance.getPreferences().edit()
                    .putStringSet("prefs_user_roles", userRoleNames)
                    .apply();
        } else {
            CoreApplication.instance.getPreferences().edit()
                    .remove("prefs_user_roles")
                    .apply();
        }
    }

    /**
     * The stored int is a ReminderInterval ordinal, defaulting to TWENTYFOUR_HOURS; it is used
     * directly as an index into values(), so it must be within range.
     */
    public void updateRatingReminderSummary() {
        Preference preference = findPreference(SUB_FRAGMENT_TAG);
        int reminderDelay = getPreferenceManager().getSharedPreferences().
                getInt("pref_key_rating_reminder", ReminderInterval.TWENTYFOUR_HOURS.ordinal());
        preference.setSummary(ReminderInterval.values()[reminderDelay].labelRes);
    }

    /**
     * Shows a screen for each notification group of the user, titled with its name (its key carries
     * the group id, as onPreferenceStartScreen expects), with a device and an e-mail box under the
     * name of each of its types; a change is sent by the deliver listeners.
     */
    public void showNotificationSettings(List<Notification> notifications) {
        PreferenceCategory groups = findPreference("pref_key_notification_groups");
        if (groups == null || notifications == null) {
            return;
        }
        // The category is cleared and rebuilt on every call, so each call reflects only the list
        // passed in.
        groups.removeAll();
        for (Notification notification : notifications) {
            String groupKey = "pref_key_prefix_notification_group_id_" + notification.getGroupId();
            // Notifications that share a group id share one screen; the first of them supplies the
            // title.
            PreferenceScreen group = groups.findPreference(groupKey);
            if (group == null) {
                group = getPreferenceManager().createPreferenceScreen(getContext());
                group.setKey(groupKey);
                group.setTitle(notification.getGroupName());
                groups.addPreference(group);
            }
            // Each notification adds its own type category, even when an earlier notification has
            // already used the same type key.
            String typeKey = groupKey + "_type_" + notification.getTypeId();
            // the type's name heads its two boxes
            PreferenceCategory type = new PreferenceCategory(getContext());
            type.setKey(typeKey);
            type.setTitle(notification.getTypeName());
            group.addPreference(type);
            CheckBoxPreference device = new CheckBoxPreference(getContext());
            device.setKey(typeKey + "_device");
            device.setTitle(R.string.settings_deliver_device);
            type.addPreference(device);
            // The box is checked after it joins the hierarchy, so the value from the notification
            // replaces whatever the keyed box loaded from storage on attach.
            device.setChecked(notification.isDeliverDevice());
            device.setOnPreferenceChangeListener(new DeliverDeviceChangeListener(this, notification));
            CheckBoxPreference email = new CheckBoxPreference(getContext());
            email.setKey(typeKey + "_email");
            email.setTitle(R.string.settings_deliver_email);
            type.addPreference(email);
            email.setChecked(notification.isDeliverEmail());
            email.setOnPreferenceChangeListener(new DeliverEmailChangeListener(this, notification));
        }
    }

    public void updateActivityVisibility() {
        // A missing key reads as 0, the first UserVisibility constant.
        UserVisibility currentVisibility = UserVisibility.values()[getPreferenceManager().getSharedPreferences().getInt("pref_key_activity_visibility", 0)];
        Preference subScreen = findPreference("pref_key_activity_visibility_screen");
        subScreen.setVisible(true);

        // The boxes are all cleared and then exactly one is checked from the stored value; the
        // summary is set only when the boxes exist, which means on the profile path.
        if (allVisibilityPreference != null && noneVisibilityPreference != null && authorizedVisibilityPreference != null) {
            allVisibilityPreference.setChecked(false);
            noneVisibilityPreference.setChecked(false);
            authorizedVisibilityPreference.setChecked(false);

            switch (currentVisibility) {
                case all:
                    subScreen.setSummary(getString(R.string.anyone));
                    allVisibilityPreference.setChecked(true);
                    break;
                case none:
                    subScreen.setSummary(getString(R.string.no_one));
                    noneVisibilityPreference.setChecked(true);
                    break;
                case authorized:
                    subScreen.setSummary(getString(R.string.people_i_authorize));
                    authorizedVisibilityPreference.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null divider removes the lines drawn between rows.
        setDivider(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick for request 9009 that carries a data URI
        // enqueues the background upload. REPLACE means a newer pick replaces pending work in
        // "queue_background_image".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9009) {
                if (data != null && data.getData() != null) {
                    // Only the path of the returned URI is queued, not the full URI string.
                    String path = data.getData().getPath();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("BACKGROUND_IMAGE_URI_PATH", path);

                    ConnectedWorker.enqueue("queue_background_image", WorkDataFactory.createWorkData(params), UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
                }
            } else if (requestCode == 9010 && data != null) {
                // The currency picked in SelectCurrencyActivity is the one prices are shown in.
                getPreferenceManager().getSharedPreferences().edit().putString("pref_key_currency", data.getStringExtra("CurrencyCode")).apply();
                findPreference("pref_key_currency").setSummary(data.getStringExtra("CurrencyCode"));
                // The backend answers prices in the user's currency: it is told with the user's settings.
                UpdateSettingsWorker.enqueueSetting("currency", data.getStringExtra("CurrencyCode"));
            }
        }
        // Reached for every request and result code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to AppCompatActivity, so this fragment can only be attached to
        // such an activity.
        sessionListener = new LocaleRecreateListener((AppCompatActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts as a first run when there is no saved state, or when REMAKE is missing or false;
        // a recreation after onSaveInstanceState therefore skips the job thread and the refresh
        // event.
        boolean firstRun = savedInstanceState == null || !savedInstanceState.containsKey(REMAKE) || !savedInstanceState.getBoolean(REMAKE);
        if (firstRun) {
            new JobStatusThread(false).start();
            EventBus.getDefault().post(new SettingsRefreshEvent());
        }
    }

    @Override
    public void onDestroy() {
        // Each listener is unregistered from the file it was registered on. profileChangeListener
        // is also asked to sync its settings as it is removed.
        if (sessionListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(sessionListener);
            sessionListener = null;
        }
        if (profileChangeListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(profileChangeListener);
            profileChangeListener.syncSettings();
        }

        if (preferenceChangeListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
            preferenceChangeListener = null;
        }

        if (settingsChangeListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(settingsChangeListener);
            settingsChangeListener = null;
        }
        // Cancelling the Timer drops any prompt still waiting to run.
        if (promptTimer != null) {
            promptTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Unregisters the same listeners as onDestroy, then switches the app to the device language
     * unless it already equals the stored language converted to a tag. Because the listeners are
     * already gone, changing and storing "localeCode" here does not trigger their reactions, such
     * as clearing the notification tables.
     */
    @Subscribe
    public void onEvent(PositionHolder event) {

        if (sessionListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(sessionListener);
            sessionListener = null;
        }
        if (profileChangeListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(profileChangeListener);
            profileChangeListener.syncSettings();
        }

        if (preferenceChangeListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
            preferenceChangeListener = null;
        }

        if (settingsChangeListener != null) {
            getPreferenceManager().getSharedPreferences().
                    unregisterOnSharedPreferenceChangeListener(settingsChangeListener);
            settingsChangeListener = null;
        }

        FragmentActivity activity = getActivity();

        String systemLanguage = LanguageUtils.getDeviceLanguage();
        String userLanguage = CoreUtils.toLocaleTag(CoreApplication.instance.getPreferences().getString("localeCode", ""));

        // If either language is empty, the code goes on to apply the device language.
        if (!TextUtils.isEmpty(systemLanguage) && !TextUtils.isEmpty(userLanguage)
                && !TextUtils.isEmpty(userLanguage) && systemLanguage.equals(userLanguage)) {
            return;
        }

        // A device language such as "en_US" becomes changeLocale("en", "US"); one without "_" goes
        // to changeLanguage. The raw device value is then stored as "localeCode".
        String[] prettyLocale = systemLanguage.split("_");
        if (activity!= null && prettyLocale.length > 0){
            if (prettyLocale.length == 2) {
                LocaleProvider.getInstance().changeLocale(activity, prettyLocale[0], prettyLocale[1]);
            } else {
                LocaleProvider.getInstance().changeLanguage(activity, prettyLocale[0]);
            }
            CoreApplication.instance.getPreferences().edit().putString("localeCode", systemLanguage).apply();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsRefreshEvent event) {
        // The list and its adapter are checked because the event can arrive when the view has no
        // list or adapter.
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the pending task is cancelled; the Timer stays usable, and a later prompt schedules
        // a new task.
        if (promptTask != null) {
            promptTask.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 matches the request made when "save_photo" is switched on. A denial turns the
        // stored flag and the switch back off; an empty result, from a cancelled request, leaves
        // them as they were.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CoreApplication.instance.getPreferences().edit().putBoolean("save_photo", false).apply();
                ((SwitchPreferenceCompat) findPreference("save_photo")).setChecked(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to tell a recreation from a first creation.
        outState.putBoolean(REMAKE, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events are received only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only if really created from scratch (i.e. no state from a
        // previous activity instance is given):
        if (savedInstanceState == null) {

            boolean hasModifiedProfile = getPreferenceManager().getSharedPreferences().getBoolean("profile_modified", true);
            boolean profileNotModified = !hasModifiedProfile;

            // Perhaps we came in from a link?
            Uri data = getActivity().getIntent().getData();
            if (data != null) {
                String settings = data.getQueryParameter("settings");
                if (settings != null) {
                    String anchor  = data.getQueryParameter("anchor");
                    if (anchor != null) {
                        // A link with both a "settings" and an "anchor" parameter triggers a
                        // ClickActionRunnable two seconds later, giving the list time to be laid
                        // out before it acts on the anchor.
                        mainHandler.postDelayed(new ClickActionRunnable(this,anchor, profileNotModified), 2000);
                    }
                }
            }
        }

        SharedHolder.getInstance();
        // Refresh the list whenever the observed notifications change
        new ViewModelProvider(this).get(NotificationsViewModel.class).
                notifications.observe(getViewLifecycleOwner(), notifications ->
        {
            showNotificationSettings(notifications);
            if (getListView() != null && getListView().getAdapter() != null) {
                getListView().getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Reached through super.onDisplayPreferenceDialog. The logo row opens the picture import
     * screen when online and shows an error otherwise; either way true is returned, so no default
     * dialog appears.
     */
    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference preference) {
        if (preference instanceof LogoPreference) {
            if (NetworkStatus.isOnline()) {
                startActivity(new Intent(getActivity(), ImportProfilePictureActivity.class));
            } else {
                ErrorLogger.show(getActivity(), R.string.not_online_message);
            }
            return true;
        }
        Integer maxLength = null;
        // This branch is checked before SoltatorEditTextPreference, so a preference that matches
        // both takes it. Alias and name fields are capped at 50 characters, and other keys get no
        // limit.
        if (preference instanceof NonEmptyEditTextPreference) {
            // Keys are compared ignoring case; keys other than these three leave the limit null.
            if (preference.getKey().equalsIgnoreCase("pref_key_alias")) {
                maxLength = ALIAS_MAX_LENGTH;
            } else if (preference.getKey().equalsIgnoreCase("pref_key_first_name")
                    || preference.getKey().equalsIgnoreCase("pref_key_last_name")) {
                maxLength = NAME_MAX_LENGTH;
            }
            SoltatorEditTextPrefsDialogFragment dialogFragment = SoltatorEditTextPrefsDialogFragment.newInstance(
                    preference.getKey(), maxLength, Boolean.FALSE, Boolean.FALSE);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            return true;
        }
        if (preference instanceof SoltatorEditTextPreference) {
            // Bio and website are capped at 100 characters; for any other key, maxLength is still
            // null at this point, so there is no limit. The two dialog kinds differ in the third
            // flag, and the fourth is true only for the website.
            Integer textMaxLength = preference.getKey().equalsIgnoreCase("pref_key_bio")
                    || preference.getKey().equalsIgnoreCase("pref_key_website") ? BIO_MAX_LENGTH : maxLength;
            boolean isWebsite = preference.getKey().equalsIgnoreCase("pref_key_website");
            SoltatorEditTextPrefsDialogFragment dialogFragment = SoltatorEditTextPrefsDialogFragment.newInstance(
                    preference.getKey(), textMaxLength, Boolean.TRUE, isWebsite);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            return true;
        }
        // False lets the library go on to its default dialog handling.
        return false;
    }

    /**
     * Runs on the Timer's thread. It removes any earlier rating dialog of either tag, then shows
     * HowToImproveDialog when the stored promoter score is 7 or less (including the default 0) and
     * ShareRatingDialog when it is above 7, for example 8.
     */
    public class ShowPromptTask extends TimerTask {
        @Override
        public synchronized void run() {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prevHowToImprove = getActivity().getSupportFragmentManager().findFragmentByTag("HowToImproveDialog");
            if (prevHowToImprove != null) {
                ft.remove(prevHowToImprove);
            }

            Fragment prevShareRating = getActivity().getSupportFragmentManager().findFragmentByTag("ShareRatingDialog");
            if (prevShareRating != null) {
                ft.remove(prevShareRating);
            }
            // The back-stack entry makes Back undo both the removal and the new dialog together.
            ft.addToBackStack(null);
            int lastPromoterScoreShown = CoreApplication.instance.getPreferences().getInt("pref_net_promoter_score", 0);

            if (lastPromoterScoreShown <= 7) {
                Bundle args = new Bundle();
                HowToImproveDialogFragment suggestionsDialogFragment = new HowToImproveDialogFragment();
                suggestionsDialogFragment.setArguments(args);
                try {
                    suggestionsDialogFragment.show(ft, "HowToImproveDialog");
                } catch (Exception e) {
                }
            } else if (lastPromoterScoreShown > 7) {
                Bundle args = new Bundle();
                ShareRatingDialogFragment shareDialogFragment = new ShareRatingDialogFragment();
                shareDialogFragment.setArguments(args);
                try {
                    shareDialogFragment.show(ft, "ShareRatingDialog");
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileBackgroundChangedEvent event) {
        // Re-reads the stored background URL into the row, then redraws the list so the new title
        // and image appear.
        updateProfileBackground();
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterScoreEvent event) {
        // Logs the score the job has fetched, then redraws the list so rows that depend on it are
        // rebound.
        android.util.Log.w(TAG, "EVENT" + FetchNetPromoterScoreJob.promoterScore);
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

}
