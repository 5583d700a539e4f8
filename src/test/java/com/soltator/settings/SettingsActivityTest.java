package com.soltator.settings;

import static org.junit.Assert.assertEquals;

import androidx.preference.EditTextPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.WorkInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.settings.listeners.DeliverDeviceChangeListener;

import com.soltator.jsonModels.Notification;

import com.soltator.CoreApplication;

import locale.LocaleProvider;

import testing.AppTest;

/** Job 51: the user edits a profile field in the settings and the backend receives it on leaving. */
public class SettingsActivityTest extends AppTest {

    @Test
    public void changedAliasIsSentToTheBackend() throws Exception {
        long me = signIn();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settle();
        ((EditTextPreference) settings.get().settingsFragment.findPreference("pref_key_alias")).setText("Cork Dork");
        settings.pause().stop().destroy();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
        assertEquals("Cork Dork", server.store.get("users", me).get("alias").getAsString());
    }

    /** Job 52 (its host screen is not in the tree): a device switch bound to a group turns its pushes off. */
    @Test
    public void switchingOffDeviceNotificationsOfAGroupIsStored() throws Exception {
        long me = signIn();
        SettingsActivity settings = open(SettingsActivity.class);
        Notification group = new Notification();
        group.setGroupId(1);
        group.setTypeId(1);
        group.setDeliverDevice(true);
        SwitchPreferenceCompat device = new SwitchPreferenceCompat(settings);
        device.setKey("pref_key_prefix_notification_group_id_" + group.getGroupId());
        device.setOnPreferenceChangeListener(new DeliverDeviceChangeListener(settings.settingsFragment, group));
        device.callChangeListener(false);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("SendNotificationsSettingsWorker" + device.getKey()));
        assertEquals(false, server.store.get("users", me).getAsJsonArray("notification_settings").get(0).getAsJsonObject().get("deliver_device").getAsBoolean());
    }

    /** Job 57: picking another language on the settings screen switches the app locale and tells the backend. */
    @Test
    public void choosingALanguageSwitchesTheLocaleAndIsSent() throws Exception {
        long me = signIn();
        java.util.Locale before = LocaleProvider.getInstance().getLocale();
        open(SettingsActivity.class);
        try {
            CoreApplication.instance.getPreferences().edit().putString("localeCode", "fr").commit();
            assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
            assertEquals("fr", LocaleProvider.getInstance().getLanguageCode());
            assertEquals("fr", server.store.get("users", me).get("language").getAsString());
        } finally {
            LocaleProvider.getInstance().changeLocale(app, before.getLanguage(), before.getCountry());
        }
    }
}
