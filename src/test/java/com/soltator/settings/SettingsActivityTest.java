package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import androidx.preference.CheckBoxPreference;
import androidx.work.WorkInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.models.UserIdHolder;
import app.support2.ImageUrls;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.ChangeEmailActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.camera.ImportProfilePictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import locale.LocaleProvider;

import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;
import testing.AppTest;

/** Each row of the settings screen and what it reaches. */
public class SettingsActivityTest extends AppTest {

    /** The settings as the main screen's menu opens them. */
    /** Taps the display name's row and types the new name in its dialog; OK. */
    private static void rename(SettingsActivity settings, String alias) throws InterruptedException {
        edit(settings, "pref_key_alias", alias);
    }

    /** Taps the text setting's row and types the text in its dialog; OK. */
    private static void edit(SettingsActivity settings, String key, String text) throws InterruptedException {
        clickPreference(settings.settingsFragment, key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.edit), text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The settings' row of the preference, scrolled into view. */
    private static View rowOf(SettingsActivity settings, String key) throws InterruptedException {
        settings.settingsFragment.scrollToPreference(key);
        settle();
        androidx.recyclerview.widget.RecyclerView list = settings.settingsFragment.getListView();
        return list.findViewHolderForAdapterPosition(((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key)).itemView;
    }

    private SettingsActivity settingsFromTheMenu() throws Exception {
        MainActivity main = open(MainActivity.class);
        while (next(main) != null) {
            // the screens the home start opened by itself
        }
        action(main, R.id.action_settings);
        Intent settings = next(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        return open(SettingsActivity.class, settings);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void profileRowsShowTheirValuesAndTheEmailRowChangesTheEmailOnTheBackend() throws Exception {
        long me = signIn();
        SettingsActivity settings = settingsFromTheMenu();
        List<String> shown = texts(settings);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.settings_first_name)) && shown.contains("Test"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.settings_currency)) && shown.contains("USD")); // the user's currency, before any pick
        assertFalse(shown.toString(), shown.contains(app.getString(R.string.user_name)));
        clickPreference(settings.settingsFragment, "prefs_email");
        ChangeEmailActivity change = open(ChangeEmailActivity.class, next(settings));
        assertEquals("user@test.local", change.emailField.getText().toString());
        type(change.emailField, "cork@test.local");
        action(change, R.id.action_done);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
        assertEquals("cork@test.local", server.store.get("users", me).get("email").getAsString());
        settle();
        assertTrue(change.isFinishing()); // the upload ended: back to the settings, whose row shows the new address
        assertTrue(texts(uncover()).contains("cork@test.local"));
    }

    /** A changed name is sent to the backend; back home, whose tabs keep their pages, the explore tab shows its wines. */
    @Test
    public void changedAliasIsSentToTheBackend() throws Exception {
        long me = signIn();
        SettingsActivity settings = settingsFromTheMenu();
        rename(settings, "Cork Dork");
        Activity main = back();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
        assertEquals("Cork Dork", server.store.get("users", me).get("alias").getAsString());
        assertEquals("all", server.store.get("users", me).get("visibility").getAsString()); // the user's privacy kept
        settle();
        click(main.findViewById(R.id.wine_explorer_tab));
        click(scrolledTo(main.findViewById(com.soltator.wineexplorer.R.id.show_wines)));
        assertTrue(texts(follow(main, ExploreResultsActivity.class), "Grand Vin 2016").contains("Grand Vin 2016"));
    }

    /** A name changed in the settings opened from the profile tab is sent at once; the profile page's refresh on the return keeps it. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void nameChangedFromTheProfileTabIsKept() throws Exception {
        long me = signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        action(main, R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        rename(settings, "Renata Renamed");
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
        back();
        assertEquals("Renata Renamed", server.store.get("users", me).get("alias").getAsString());
        action(main, R.id.action_settings);
        assertTrue(texts(follow(main, SettingsActivity.class), "Renata Renamed").contains("Renata Renamed"));
    }

    /** A website that is not one is refused, with the app's word for it; a web address is kept and sent. */
    @Test
    public void aWebsiteMustBeAWebAddress() throws Exception {
        long me = signIn();
        SettingsActivity settings = settingsFromTheMenu();
        edit(settings, "pref_key_website", "not a web site");
        assertEquals(app.getString(R.string.invalid_website), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(texts(settings).contains("not a web site"));
        edit(settings, "pref_key_website", "https://cellar.example");
        assertTrue(texts(settings).contains("https://cellar.example"));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
        assertEquals("https://cellar.example", server.store.get("users", me).get("website").getAsString());
    }

    /** "Share the app" shares a message with the app's link. */
    @Test
    public void shareTheAppSharesTheAppsLink() throws Exception {
        signIn();
        SettingsActivity settings = settingsFromTheMenu();
        settings.settingsFragment.scrollToPreference("pref_share_app");
        settle();
        click(row(settings.settingsFragment.getListView(), app.getString(R.string.settings_share_app)));
        Intent share = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /** The currency picked is sent with the user's settings; back home, the explore tab's wines show the backend's prices converted to it. */
    @Test
    public void pickedCurrencyIsKeptForPrices() throws Exception {
        long me = signIn();
        SettingsActivity settings = settingsFromTheMenu();
        clickPreference(settings.settingsFragment, "pref_key_currency");
        SelectCurrencyActivity select = follow(settings, SelectCurrencyActivity.class);
        View krona = row(select.listView, "SEK");
        clickItem(select.listView, krona);
        uncover();
        assertEquals("SEK", settings.settingsFragment.findPreference("pref_key_currency").getSummary());
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings_currency"));
        assertEquals("SEK", server.store.get("users", me).get("currency").getAsString());
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("LoadPriceRangeWorker"));
        // back home, the explore tab's wines: the best rated (vintage 2) at its cheapest price, at the backend's 10.5 kronor a dollar
        Activity main = back();
        click(main.findViewById(R.id.wine_explorer_tab));
        click(scrolledTo(main.findViewById(com.soltator.wineexplorer.R.id.show_wines)));
        List<String> shown = texts(follow(main, ExploreResultsActivity.class), "Grand Vin 2016", "SEK");
        double cheapest = server.store.table("prices").values().stream().filter(p -> p.get("vintage_id").getAsLong() == 2)
                .mapToDouble(p -> p.get("amount").getAsDouble()).min().getAsDouble();
        assertTrue(shown.toString(), shown.contains("Grand Vin 2016") && shown.contains(String.format(Locale.US, "SEK%.2f", cheapest * 10.5)));
    }

    /** A currency picked offline stays queued when the profile is edited in the same visit: back online, the backend keeps both. */
    @Test
    public void currencyPickedOfflineIsSentBesideTheEditedProfile() throws Exception {
        long me = signIn();
        SettingsActivity settings = settingsFromTheMenu();
        offline();
        clickPreference(settings.settingsFragment, "pref_key_currency");
        SelectCurrencyActivity select = follow(settings, SelectCurrencyActivity.class);
        View krona = row(select.listView, "SEK");
        clickItem(select.listView, krona);
        uncover();
        rename(settings, "Cork Dork");
        back();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings"));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings_currency"));
        assertEquals("Cork Dork", server.store.get("users", me).get("alias").getAsString());
        assertEquals("SEK", server.store.get("users", me).get("currency").getAsString());
    }

    /** The user's notification groups, titled with their names from the backend; a type's device box turns its pushes off there. */
    @Test
    public void switchingOffDeviceNotificationsOfAGroupIsStored() throws Exception {
        long me = signIn();
        SettingsActivity settings = settingsFromTheMenu();
        settings.settingsFragment.scrollToPreference("pref_key_prefix_notification_group_id_3");
        settle();
        click(row(settings.settingsFragment.getListView(), "Friends"));
        assertTrue(texts(settings, "New followers", "Comments and likes").toString(), texts(settings).containsAll(List.of("New followers", "Comments and likes")));
        CheckBoxPreference device = settings.settingsFragment.findPreference("pref_key_prefix_notification_group_id_1_type_1_device");
        assertTrue(device.isChecked());
        click(row(settings.settingsFragment.getListView(), app.getString(R.string.settings_deliver_device)));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("SendNotificationsSettingsWorker" + device.getKey()));
        JsonObject stored = server.store.get("users", me).getAsJsonArray("notification_settings").get(0).getAsJsonObject();
        assertEquals(1, stored.get("type_id").getAsInt());
        assertFalse(stored.get("deliver_device").getAsBoolean());
        assertTrue(stored.get("deliver_email").getAsBoolean());
    }

    /** Picking another language on the settings screen switches the app locale and tells the backend. */
    @Test
    public void choosingALanguageSwitchesTheLocaleAndIsSent() throws Exception {
        long me = signIn();
        java.util.Locale before = LocaleProvider.getInstance().getLocale();
        open(SettingsActivity.class);
        try {
            CoreApplication.instance.getPreferences().edit().putString("localeCode", "fr").commit();
            assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_settings_language"));
            assertEquals("fr", LocaleProvider.getInstance().getLanguageCode());
            assertEquals("fr", server.store.get("users", me).get("language").getAsString());
        } finally {
            LocaleProvider.getInstance().changeLocale(app, before.getLanguage(), before.getCountry());
        }
    }

    @Test
    public void reminderIntervalChosenAfterAScanReschedulesTheReminder() throws Exception {
        signIn();
        EventBus.getDefault().post(new UserIdHolder(7L)); // as a scan's result does
        settle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.getNextScheduledAlarm());
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_key_rating_reminder_screen");
        settle();
        RadioGroup choices = (RadioGroup) ((ViewGroup) settings.findViewById(R.id.sub_fragment)).getChildAt(0);
        click(row(choices, app.getString(R.string.reminder_one_hour)));
        // an hour from the choice (the waits above let a few minutes pass), no longer a day from the scan
        long inAnHour = SystemClock.elapsedRealtime() + 3600_000L;
        assertEquals(1, alarms.getScheduledAlarms().size());
        long at = alarms.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(at <= inAnHour && at > inAnHour - 600_000L);
    }

    @Test
    public void newProfilePhotoIsUploadedAndShownFromTheBackend() throws Exception {
        long me = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_key_logo");
        ImportProfilePictureActivity importer = open(ImportProfilePictureActivity.class, next(settings));
        Intent chooser = next(importer);
        File taken = new File(importer.getCacheDir() + "/tmp/" + importer.capturedImageUri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(taken)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(importer).receiveResult(chooser, Activity.RESULT_OK, null);
        settle();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_photo"));
        String location = server.store.get("users", me).getAsJsonObject("image").get("location").getAsString();
        assertTrue(CoreApplication.instance.getPreferences().getString("pref_key_logo", "").endsWith(location.replace("//images.local", ""))); // served where the backend is
        settle();
        assertTrue(importer.isFinishing());
    }
    /** The device turned while the camera app takes the new profile photo: the photo taken is uploaded. */
    @Test
    public void profilePhotoTakenWhileTheScreenTurnsIsUploaded() throws Exception {
        long me = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_key_logo");
        ImportProfilePictureActivity importer = open(ImportProfilePictureActivity.class, next(settings));
        Intent chooser = next(importer);
        try (FileOutputStream out = new FileOutputStream(new File(importer.getCacheDir() + "/tmp/" + importer.capturedImageUri.getLastPathSegment()))) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        importer.recreate(); // the device is turned
        settle();
        shadowOf(shown()).receiveResult(chooser, Activity.RESULT_OK, null);
        settle();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_photo"));
        String location = server.store.get("users", me).getAsJsonObject("image").get("location").getAsString();
        assertTrue(CoreApplication.instance.getPreferences().getString("pref_key_logo", "").endsWith(location.replace("//images.local", "")));
    }
    /** The settings' Profile photo row shows the photo; its delete removes it from the backend, so others no longer get it. */
    @Test
    public void aDeletedProfilePhotoIsGoneFromTheBackend() throws Exception {
        long me = signIn();
        JsonObject photo = backend.Store.image("users/" + me + "/image/1");
        server.store.get("users", me).add("image", photo); // a photo uploaded before
        CoreApplication.instance.getPreferences().edit().putString("pref_key_logo", ImageUrls.toFullUrl(photo.get("location").getAsString())).commit();
        SettingsActivity settings = settingsFromTheMenu();
        View row = rowOf(settings, "pref_key_logo");
        assertTrue(row.findViewById(android.R.id.icon).getWidth() > 0); // the photo's place
        click(row.findViewById(R.id.delete));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_photo"));
        assertTrue(server.store.get("users", me).get("image").isJsonNull());
        assertTrue(server.store.user(me, 0).get("image").isJsonNull()); // as another user gets it
    }
    /** The Background row's delete offers to add one at once and removes the background from the backend. */
    @Test
    public void aDeletedBackgroundLeavesTheRowAtOnceAndTheBackend() throws Exception {
        long me = signIn();
        JsonObject background = backend.Store.image("users/" + me + "/background_image/1");
        server.store.get("users", me).add("background_image", background); // uploaded before
        CoreApplication.instance.getPreferences().edit().putString("preference_profile_background", ImageUrls.toFullUrl(background.get("location").getAsString())).commit();
        SettingsActivity settings = settingsFromTheMenu();
        assertTrue(texts(settings).contains(app.getString(R.string.change_background)));
        click(rowOf(settings, "preference_profile_background").findViewById(R.id.delete));
        assertTrue(texts(settings).toString(), texts(settings).contains(app.getString(R.string.add_background)));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_background_image"));
        assertTrue(server.store.get("users", me).get("background_image").isJsonNull());
    }
}
