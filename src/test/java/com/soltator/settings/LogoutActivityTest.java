/*
 * Signs out from the settings, opened through the home's action menu. Confirming LogoutActivity's
 * dialog revokes the access token on the fake backend and sets the stored user id to 0. It then
 * starts MainActivity with the "logout" extra set.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.AppTest;

/** Signing out from the settings. */
public class LogoutActivityTest extends AppTest {

    @Test
    public void signOutFromTheSettingsRevokesTheTokenClearsTheSessionAndGoesHome() throws Exception {
        signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply(); // as the e-mail sign-in does
        // Read before signing out, so the server can be asked afterwards whether this token still
        // maps to a user.
        String token = SoltatorSession.oauth.getAccessToken();
        MainActivity main = open(MainActivity.class);
        action(main, R.id.action_settings);
        SettingsActivity settings = open(SettingsActivity.class, next(main));
        clickPreference(settings.settingsFragment, "pref_signout");
        LogoutActivity logout = open(LogoutActivity.class, next(settings));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // sign out
        // started waits for the MainActivity intent, which follows the backend's answer.
        Intent next = started(logout, MainActivity.class); // once signed out
        // 0 means the server no longer maps the token to any user.
        assertEquals(0, server.store.userForToken(token));
        assertEquals(0, CoreApplication.getUserId());
        assertTrue(next.getBooleanExtra("logout", false));
    }
}
