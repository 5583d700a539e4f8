package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.EditText;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsBaseFragment;

import java.io.File;
import java.util.List;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 55: the about screen and the debug screens, from the settings' About section. */
public class AboutActivityTest extends AppTest {

    @Test
    public void aboutRowShowsVersionAndUser() throws Exception {
        signIn();
        SettingsActivity settings = open(SettingsActivity.class);
        settings.settingsFragment.findPreference("pref_about").performClick();
        List<String> shown = texts(open(AboutActivity.class, next(settings)));
        assertTrue(shown.toString(), shown.contains("2022.8.0") && shown.contains("user@test.local"));
    }

    /** Ghost mode: a user with the GHOST role types another user's id and is signed in as that user. */
    @Test
    public void ghostModeSignsInAsTheTypedUser() throws Exception {
        long me = signIn();
        long other = server.store.put("users", Store.o("alias", "Other", "email", "other@test.local", "password", "x",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        server.store.put("roles", Store.o("user_id", me, "role", "GHOST"));
        // as the sign-in stores them
        SettingsBaseFragment.saveUserRoles(SoltatorSession.getInstance().getRestInterface().getUserRoles(me).execute().body());
        AboutActivity about = open(AboutActivity.class);
        shadowOf(about).clickMenuItem(R.id.action_ghost);
        ((EditText) about.ghostDialog.findViewById(R.id.input)).setText(String.valueOf(other));
        click(about.ghostDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(other, CoreApplication.getUserId());
        assertEquals("other@test.local", CoreApplication.instance.getPreferences().getString("prefs_email", null));
    }

    @Test
    public void debugRowsCopyTheDatabaseAndOpenTheGame() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = open(SettingsActivity.class);
        settings.settingsFragment.findPreference("pref_copy_database").performClick();
        open(CopyDatabaseToExternalStorageActivity.class, next(settings));
        File copied = new File(app.getExternalFilesDir(null), "soltator.db");
        assertTrue(copied.length() > 0);
        assertEquals(app.getDatabasePath("acme-db").length(), copied.length());
        settings.settingsFragment.findPreference("pref_bubbles_game").performClick();
        ActivityProjectOrange game = open(ActivityProjectOrange.class, next(settings));
        assertTrue(game.findViewById(R.id.game).isShown());
    }
}
