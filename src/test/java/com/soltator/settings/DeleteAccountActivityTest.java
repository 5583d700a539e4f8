/*
 * Walks account deletion through DeleteAccountActivity's steps. Each step is a new instance
 * started by the one before, and each shows a dialog: a yes/no question, then a confirmation that
 * needs "DELETE" typed, then a notice that the account is gone. Once the backend has removed the
 * user, confirming the notice clears the preferences and starts LogoutActivity with the flag that
 * begins the sign-out flow.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.AppTest;

/** Deleting the account from the settings. */
public class DeleteAccountActivityTest extends AppTest {

    @Test
    public void typingDeleteDeletesTheAccountThenSignsOut() throws Exception {
        long me = signIn();
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_delete_account");
        DeleteAccountActivity ask = open(DeleteAccountActivity.class, next(settings));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE)); // yes
        DeleteAccountActivity confirm = open(DeleteAccountActivity.class, next(ask));
        // The word is typed into the dialog's input before its positive button is pressed.
        type(dialog().findViewById(R.id.input), "DELETE");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // started waits for the next instance to be launched, which only happens after the backend
        // answers.
        DeleteAccountActivity deleted = open(DeleteAccountActivity.class, started(confirm, DeleteAccountActivity.class)); // once deleted
        assertNull(server.store.find("users", me));
        assertEquals(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, deleted.step);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE)); // ok
        // The preferences are already empty right after the final OK, before the logout screen
        // runs.
        assertTrue(deleted.preferences.getAll().isEmpty());
        Intent logout = next(deleted);
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false));
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog, which belongs to the current step.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
