package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 6: a forgotten password: the sign-in screen's link asks the backend for a login link, which then signs the user in. */
public class NewPasswordActivityTest extends AppTest {

    @Test
    public void forgotPasswordSendsALoginLinkThatSignsTheUserIn() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "old",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        SignInActivity signIn = open(SignInActivity.class);
        ((TextInputLayoutWithEditText) signIn.findViewById(R.id.til_email)).setText("ana@test.local");
        click(signIn.findViewById(R.id.txtForgotYourPassword));
        NewPasswordActivity activity = open(NewPasswordActivity.class, next(signIn));
        shadowOf(activity).clickMenuItem(R.id.action_send);
        settle();
        JsonObject link = server.store.where("login_links", l -> l.get("user_id").getAsLong() == id).get(0);

        open(MagicLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.test/login?email=ana@test.local&token="
                + link.get("token").getAsString())).setClass(app, MagicLinkActivity.class));
        assertEquals(id, CoreApplication.getUserId());
    }
}
