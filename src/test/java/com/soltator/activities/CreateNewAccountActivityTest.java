package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 5: signing up with e-mail turns the app's unregistered account into a registered one with the typed details. */
public class CreateNewAccountActivityTest extends AppTest {

    @Test
    public void emailSignUpRegistersTheAccountWithItsNewProfile() throws Exception {
        JsonObject user = server.store.put("users", Store.o("alias", "Wine lover", "email", "anon@users.local", "password", "",
                "registered", false, "visibility", "none", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        SoltatorSession.loginWithEmail("anon@users.local", "");
        SoltatorSession.saveUserProfile(SoltatorSession.getInstance().getRestInterface().getUser(null).execute().body());

        CreateNewAccountActivity signUp = open(CreateNewAccountActivity.class);
        ((TextInputLayoutWithEditText) signUp.findViewById(R.id.til_email)).setText("new@test.local");
        ((TextInputLayoutWithEditText) signUp.findViewById(R.id.til_password)).setText("s3cret");
        shadowOf(signUp).clickMenuItem(R.id.action_next);
        settle();
        NewProfileActivity profile = open(NewProfileActivity.class, next(signUp));
        ((EditText) profile.findViewById(R.id.first_name)).setText("Nora");
        ((CompoundButton) profile.findViewById(R.id.terms_switch)).setChecked(true);
        shadowOf(profile).clickMenuItem(R.id.action_done);
        settle();
        assertEquals("new@test.local", user.get("email").getAsString());
        assertEquals("Nora", user.get("first_name").getAsString());
        assertTrue(user.get("registered").getAsBoolean());
        assertTrue(profile.isFinishing());
    }

    private CreateNewAccountActivity signUp(String email, String password) throws Exception {
        server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        CreateNewAccountActivity signUp = open(CreateNewAccountActivity.class);
        ((TextInputLayoutWithEditText) signUp.findViewById(R.id.til_email)).setText(email);
        ((TextInputLayoutWithEditText) signUp.findViewById(R.id.til_password)).setText(password);
        shadowOf(signUp).clickMenuItem(R.id.action_next);
        settle();
        return signUp;
    }

    @Test
    public void anEmailRegisteredUnderAnotherPasswordIsToldAlreadyRegistered() throws Exception {
        CreateNewAccountActivity signUp = signUp("ana@test.local", "other");
        assertEquals("Email already registered", ((TextView) signUp.findViewById(R.id.txtEmailAlreadyRegistered)).getText().toString());
        assertEquals(1, server.store.where("users", u -> "ana@test.local".equals(u.get("email").getAsString())).size());
    }

    @Test
    public void anEmailRegisteredUnderThisPasswordSignsInAndOpensTheMainScreen() throws Exception {
        CreateNewAccountActivity signUp = signUp("ana@test.local", "pw1");
        assertEquals(MainActivity.class.getName(), next(signUp).getComponent().getClassName());
        assertEquals("Ana", SoltatorSession.preferences().getString("pref_key_alias", null));
    }

    @Test
    public void offlineSignUpAsksToComeBackOnline() throws Exception {
        offline();
        CreateNewAccountActivity signUp = signUp("new@test.local", "pw1");
        assertEquals("Unable to create an account. Try again when you are online.",
                ((TextView) signUp.findViewById(R.id.txtEmailAlreadyRegistered)).getText().toString());
    }
}
