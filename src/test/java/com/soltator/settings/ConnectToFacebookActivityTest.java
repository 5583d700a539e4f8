/*
 * Both tests tap the settings' Facebook preference, confirm its first dialog, and arrive in
 * ConnectToFacebookActivity. With an account linked on the fake backend and the local Facebook id
 * set, the screen asks to disconnect. Confirming removes the link on the server and the local id,
 * then the screen finishes. Without a link, the screen starts Facebook's login activity; a
 * cancelled result ends it, and the settings screen is shown again.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.AppTest;

/** The settings' Facebook row connects the account through Facebook's login, or disconnects a linked one. */
public class ConnectToFacebookActivityTest extends AppTest {

    @Test
    public void confirmingTheDisconnectUnlinksFacebook() throws Exception {
        long me = signIn();
        // The backend link and the preference below mark the account as linked on both sides.
        server.store.get("users", me).add("networks", Store.o("facebook", Store.o("external_id", "fb1", "access_token", "t")));
        CoreApplication.instance.getPreferences().edit().putString("facebook_user_id", "fb1").commit();
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_key_connect_facebook");
        settle();
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // continue
        Intent connect = next(settings);
        assertEquals(ConnectToFacebookActivity.class.getName(), connect.getComponent().getClassName());
        ConnectToFacebookActivity screen = open(ConnectToFacebookActivity.class, connect);
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // disconnect
        // Disconnecting waits on a backend call, and the screen finishes only after its answer.
        await(() -> screen.isFinishing()); // once the backend answers
        assertFalse(server.store.get("users", me).getAsJsonObject("networks").has("facebook"));
        assertFalse(CoreApplication.instance.getPreferences().contains("facebook_user_id"));
        assertTrue(screen.isFinishing());
    }

    /** From the home's profile tab: the settings' Facebook row starts Facebook's login; cancelled there, the connect screen ends. */
    @Test
    public void aCancelledFacebookLoginEndsTheConnectScreen() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        action(main, R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_key_connect_facebook");
        settle();
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ConnectToFacebookActivity screen = follow(settings, ConnectToFacebookActivity.class);
        Intent login = next(screen);
        // Only the target class is checked; Facebook's login screen itself never runs.
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        // Robolectric hands the result back to the screen as if the login activity had returned
        // it.
        shadowOf(screen).receiveResult(login, Activity.RESULT_CANCELED, null); // the user closed Facebook's login
        assertTrue(screen.isFinishing());
        // uncover gives the activity now on top, which must be the same settings instance.
        assertSame(settings, uncover());
    }

    private static AlertDialog latestDialog() {
        // The most recently shown dialog, cast because the screens use appcompat's AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
