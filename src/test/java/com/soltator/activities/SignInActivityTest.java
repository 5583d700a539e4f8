package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;
import location.LocationUtils;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 4: signing in with e-mail and password; the screen closes once Smart Lock was asked to save them. */
public class SignInActivityTest extends AppTest {

    @Test
    public void emailAndPasswordSignInStoresTheBackendUserAndCloses() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        SignInActivity activity = open(SignInActivity.class);
        ((TextInputLayoutWithEditText) activity.findViewById(R.id.til_email)).setText("ana@test.local");
        ((TextInputLayoutWithEditText) activity.findViewById(R.id.til_password)).setText("pw1");
        shadowOf(activity).clickMenuItem(R.id.action_signin);
        settle();
        assertEquals(id, CoreApplication.getUserId());
        assertEquals("Ana", LocationUtils.getCurrentUser().getAlias());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineSignInAsksToComeBackOnlineAndSendsNothing() throws Exception {
        offline();
        SignInActivity activity = open(SignInActivity.class);
        ((TextInputLayoutWithEditText) activity.findViewById(R.id.til_email)).setText("ana@test.local");
        ((TextInputLayoutWithEditText) activity.findViewById(R.id.til_password)).setText("pw1");
        shadowOf(activity).clickMenuItem(R.id.action_signin);
        settle();
        assertEquals(app.getString(R.string.unable_to_login_try_again_when_you_are_online),
                ((TextView) activity.findViewById(R.id.txtEmailOrPasswordWasIncorrect)).getText().toString());
        assertEquals(0, CoreApplication.getUserId());
    }
}
