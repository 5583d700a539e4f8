/*
 * Follows the forgotten-password path against the fake backend. The sign-in screen hands its typed
 * address to the new-password screen, whose send runs a background worker that stores a login
 * link. The link's URL, resolved through the package manager like a tapped e-mail link, opens the
 * screen that signs the user in. The second test reaches the same screen from the launcher and
 * checks that send waits for a valid address.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.AppTest;

/** A forgotten password: the sign-in screen's link asks the backend for a login link, which then signs the user in. */
public class NewPasswordActivityTest extends AppTest {

    @Test
    public void forgotPasswordSendsALoginLinkThatSignsTheUserInAndOffersAPasswordChange() throws Exception {
        // A registered user with this address must exist for the backend to make a link, and the
        // user's id finds that link later.
        long id = server.store.put("users", Store.o("alias", "Ana", "first_name", "Ana", "email", "ana@test.local", "password", "old",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        SignInActivity signIn = open(SignInActivity.class);
        type(signIn.findViewById(R.id.til_email), "ana@test.local");
        click(signIn.findViewById(R.id.txtForgotYourPassword));
        NewPasswordActivity activity = open(NewPasswordActivity.class, next(signIn));
        action(activity, R.id.action_send);
        // Sending runs through the named worker, so the test waits for that work before it reads
        // the stored link.
        awaitWork("NewPasswordWorker");
        JsonObject sent = server.store.where("login_links", l -> l.get("user_id").getAsLong() == id).get(0);

        // the user taps the e-mail's link: the system hands it to the app's screen that declares it
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(sent.get("link").getAsString())).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager, instead of naming the class, checks that the
        // manifest declares a screen for the link's URL and that this screen is the magic-link
        // one.
        ResolveInfo handler = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(MagicLinkActivity.class.getName(), handler.activityInfo.name);
        MagicLinkActivity magicLink = open(MagicLinkActivity.class, tap.setClassName(app, handler.activityInfo.name));
        // The dialog shows only once sign-in has ended, so its appearance marks the point at which
        // the user id can be checked.
        await(() -> ShadowDialog.getLatestDialog() != null); // once signed in
        assertEquals(id, CoreApplication.getUserId());
        // The positive button answers yes to changing the password.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // change the password: yes
        assertEquals(ChangePasswordActivity.class.getName(), next(magicLink).getComponent().getClassName());
    }

    /** From the launcher's sign-in with no e-mail typed, Send stays off until the address typed is valid; it then sends the login link. */
    @Test
    public void sendStaysOffUntilAValidEmailIsTyped() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "old",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        // Starting from the launcher's intent means the sign-in screen opens with no address
        // typed.
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        click(follow(splash, ProductShowcaseActivity.class).findViewById(R.id.login_button));
        uncover();
        SignInActivity signIn = follow(splash, SignInActivity.class);
        click(signIn.findViewById(R.id.txtForgotYourPassword));
        NewPasswordActivity screen = follow(signIn, NewPasswordActivity.class);
        View send = screen.findViewById(R.id.action_send);
        assertFalse(send.isEnabled());
        EditText email = screen.findViewById(R.id.edtEmail);
        // An address without a full domain keeps Send off; the full address typed next enables it.
        type(email, "ana@test");
        assertFalse(send.isEnabled());
        type(email, "ana@test.local");
        click(send);
        // Sending closes the screen at once while the worker still runs, so the test waits before
        // it counts exactly one link.
        assertTrue(screen.isFinishing());
        awaitWork("NewPasswordWorker");
        assertEquals(1, server.store.where("login_links", l -> l.get("user_id").getAsLong() == id).size());
    }
}
