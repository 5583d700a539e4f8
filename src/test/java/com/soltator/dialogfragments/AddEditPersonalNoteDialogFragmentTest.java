/*
 * A Robolectric test that starts a local backend server, points the app at it through the
 * api_base_url preference, logs in as user 2 and copies one of that user's server-side
 * user_vintages rows into the local database. It then shows the personal-note dialog for that
 * local row inside the host activity from NotificationDialogFragmentTest. It types a note and
 * presses the positive button. It checks that the dialog closed, that the note is stored locally,
 * and, by polling the server's store, that the note reached the backend. The server field is
 * shared with the @After method, which stops the server after the test.
 */
package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTest.click;
import static testing.AppTest.type;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.SoltatorSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoOpenHelper;
import backend.BackendServer;
import soltator.web.app.R;

/**
 * The personal-note dialog opened on one of the app's screens: typing a note and pressing save
 * stores it on the user's wine and sends it to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditPersonalNoteDialogFragmentTest {

    /**
     * Assigned inside the test so that stopBackend can reach the same instance after the test
     * runs.
     */
    private BackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void saveStoresTheNoteAndSendsIt() throws Exception {
        server = new BackendServer().start(0);
        // Written with commit rather than apply, so the URL is stored before the login on the next
        // line sends its request.
        PreferenceManager.getDefaultSharedPreferences(CoreApplication.instance).edit().putString("api_base_url", server.getBaseUrl()).commit();
        assertTrue(SoltatorSession.loginWithEmail("user2@example.com", "password").isSuccessful());
        // Takes the first user_vintages row owned by user 2, so the local wine matches a record
        // the server already holds.
        JsonObject remote = server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == 2L).get(0);
        UserVintage wine = new UserVintage();
        wine.setId(remote.get("id").getAsLong());
        wine.setUser_id(2L);
        wine.setVintage_id(remote.get("vintage_id").getAsLong());
        DaoOpenHelper.getUserVintageDao().insert(wine);

        NotificationDialogFragmentTest.HostActivity activity = Robolectric.buildActivity(NotificationDialogFragmentTest.HostActivity.class).setup().get();
        AddEditPersonalNoteDialogFragment fragment = new AddEditPersonalNoteDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("arg_uservintage_id", wine.getLocal_id());
        fragment.setArguments(arguments);
        fragment.show(activity.getSupportFragmentManager(), "AddEditPersonalNoteDialog");
        // Runs the queued main-thread work so the show transaction completes and getDialog returns
        // the built dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        type(dialog.findViewById(R.id.personal_note), "Bring to the picnic");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Drops the DAO's cached entities so the load below reads the row back from the database
        // rather than an object already in memory.
        DaoOpenHelper.getUserVintageDao().detachAll();
        assertEquals("Bring to the picnic", DaoOpenHelper.getUserVintageDao().load(wine.getLocal_id()).getPersonal_note());
        String sent = null;
        // The upload finishes only after the click returns, so the store is polled up to 100 times
        // at 50 ms (about 5 seconds); a JSON null note counts as not yet sent.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            JsonObject stored = server.store.get("user_vintages", remote.get("id").getAsLong());
            sent = stored.get("personal_note").isJsonNull() ? null : stored.get("personal_note").getAsString();
        }
        assertEquals("Bring to the picnic", sent);
    }
}
