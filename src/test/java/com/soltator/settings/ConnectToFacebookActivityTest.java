package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import backend.Store;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/** Job 53: the settings' Facebook row connects the account through Facebook's login, or disconnects a linked one. */
public class ConnectToFacebookActivityTest extends AppTest {

    @Test
    public void confirmingTheDisconnectUnlinksFacebook() throws Exception {
        long me = signIn();
        server.store.get("users", me).add("networks", Store.o("facebook", Store.o("external_id", "fb1", "access_token", "t")));
        CoreApplication.instance.getPreferences().edit().putString("facebook_user_id", "fb1").commit();
        SettingsActivity settings = open(SettingsActivity.class);
        settings.settingsFragment.findPreference("pref_key_connect_facebook").performClick();
        settle();
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // continue
        Intent connect = next(settings);
        assertEquals(ConnectToFacebookActivity.class.getName(), connect.getComponent().getClassName());
        ConnectToFacebookActivity screen = open(ConnectToFacebookActivity.class, connect);
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // disconnect
        assertFalse(server.store.get("users", me).getAsJsonObject("networks").has("facebook"));
        assertFalse(CoreApplication.instance.getPreferences().contains("facebook_user_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void connectingStartsTheFacebookLogin() throws Exception {
        signIn();
        SettingsActivity settings = open(SettingsActivity.class);
        settings.settingsFragment.findPreference("pref_key_connect_facebook").performClick();
        settle();
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ConnectToFacebookActivity screen = open(ConnectToFacebookActivity.class, next(settings));
        assertEquals("com.facebook.FacebookActivity", next(screen).getComponent().getClassName());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
