package com.soltator.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import backend.Store;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/** Job 53: a user whose Facebook account is linked confirms the disconnect. */
public class ConnectToFacebookActivityTest extends AppTest {

    @Test
    public void confirmingTheDisconnectUnlinksFacebook() throws Exception {
        long me = signIn();
        server.store.get("users", me).add("networks", Store.o("facebook", Store.o("external_id", "fb1", "access_token", "t")));
        CoreApplication.instance.getPreferences().edit().putString("facebook_user_id", "fb1").commit();
        online();
        ConnectToFacebookActivity screen = open(ConnectToFacebookActivity.class);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(server.store.get("users", me).getAsJsonObject("networks").has("facebook"));
        assertFalse(CoreApplication.instance.getPreferences().contains("facebook_user_id"));
        assertTrue(screen.isFinishing());
    }
}
