package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.AppTest;

/** Signing up with e-mail, on a fresh install or from the app's unregistered account, and signing in again. */
public class CreateNewAccountActivityTest extends AppTest {

    /** The app's unregistered account ("Try us"), signed in by addFriendsOnTheUnregisteredHome. */
    private JsonObject unregistered;

    /** Signs in the unregistered account and, on its home, presses the feed's add-friends button (the registration's way in). */
    private MainActivity addFriendsOnTheUnregisteredHome() throws Exception {
        unregistered = server.store.put("users", Store.o("alias", "Wine lover", "email", "anon@users.local", "password", "",
                "registered", false, "visibility", "none", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        SoltatorSession.loginWithEmail("anon@users.local", "");
        SoltatorSession.saveUserProfile(SoltatorSession.getInstance().getRestInterface().getUser(null).execute().body());
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab)); // the add-friends button shows on the feed
        click(main.findViewById(R.id.fab_add_friends));
        return main;
    }

    /** Fills in the new profile after the e-mail form, picks the country when one is given, and presses Done. */
    private NewProfileActivity completeProfile(CreateNewAccountActivity signUp, String firstName, String country) throws Exception {
        NewProfileActivity profile = open(NewProfileActivity.class, next(signUp));
        assertTrue(texts(profile).toString(), texts(profile).contains("United States")); // the session's country
        type(profile.findViewById(R.id.first_name), firstName);
        if (country != null) {
            click(profile.findViewById(R.id.country));
            settle();
            android.widget.ListView countries = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
            clickItem(countries, row(countries, country));
            assertEquals(country, ((android.widget.TextView) profile.findViewById(R.id.country)).getText().toString());
        }
        assertTrue(texts(profile).toString(), texts(profile).contains(profile.getString(R.string.accept_terms_of_use)));
        action(profile, R.id.action_done); // the terms not accepted yet: a dialog asks for them
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(textsOf(terms.getWindow().getDecorView()).contains(profile.getString(R.string.new_profile_accept_terms)));
        click(terms.getButton(AlertDialog.BUTTON_POSITIVE));
        return profile;
    }

    /** A fresh install's e-mail sign-up: the launcher's showcase, whose create-account slide opens it. */
    private CreateNewAccountActivity signUpFromTheLauncher() throws Exception {
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ProductShowcaseActivity showcase = open(ProductShowcaseActivity.class, next(splash));
        ViewPager slides = showcase.findViewById(R.id.pager);
        slides.setCurrentItem(1);
        settle();
        click(row(slides, app.getString(R.string.create_account)));
        return open(CreateNewAccountActivity.class, next(showcase));
    }

    /** A fresh install: the showcase's create-account slide, the e-mail form and the new profile make the account. */
    @Test
    public void signUpOnAFreshInstallCreatesTheUserAndSignsIn() throws Exception {
        CreateNewAccountActivity signUp = signUpFromTheLauncher();
        assertFalse(signUp.nextMenuItem.isEnabled()); // Next waits for both fields
        signUp(signUp, "new@test.local", "s3cret");
        NewProfileActivity profile = completeProfile(signUp, "Nora", "France");
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("CreateUserWorker"));
        settle();
        JsonObject user = server.store.where("users", u -> "new@test.local".equals(u.get("email").getAsString())).get(0);
        assertEquals("Nora", user.get("first_name").getAsString());
        assertEquals("fr", user.get("country").getAsString()); // the country picked on the new profile
        assertTrue(user.get("registered").getAsBoolean());
        assertEquals(user.get("id").getAsLong(), CoreApplication.getUserId());
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    /** The new profile's terms of use and privacy policy, links under its terms, open in the in-app browser. */
    @Test
    public void theNewProfilesTermsAndPrivacyPolicyOpen() throws Exception {
        NewProfileActivity profile = open(NewProfileActivity.class, next(signUp(signUpFromTheLauncher(), "new@test.local", "s3cret")));
        for (int link : new int[]{R.id.terms_of_use, R.id.privacy_policy}) {
            touch(profile.findViewById(link), 0.5f);
            WebViewActivity page = follow(profile, WebViewActivity.class);
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.endsWith(link == R.id.terms_of_use ? "/terms" : "/privacy"));
            back();
        }
    }

    /** The unregistered account ("Try us") signs up from the main screen's add-friends button, which then finds friends. */
    @Test
    public void emailSignUpRegistersTheAccountWithItsNewProfile() throws Exception {
        MainActivity main = addFriendsOnTheUnregisteredHome();
        JsonObject user = unregistered;
        RegisterActivity register = open(RegisterActivity.class, next(main));
        click(register.findViewById(R.id.emailRegistration_Layout));
        CreateNewAccountActivity signUp = signUp(open(CreateNewAccountActivity.class, next(register)), "new@test.local", "s3cret");
        NewProfileActivity profile = completeProfile(signUp, "Nora", null);
        await(() -> user.get("registered").getAsBoolean()); // once the backend has it
        assertEquals("new@test.local", user.get("email").getAsString());
        assertEquals("Nora", user.get("first_name").getAsString());
        assertTrue(user.get("registered").getAsBoolean());
        assertTrue(profile.isFinishing());
        // the app now treats the account as registered
        click(main.findViewById(R.id.fab_add_friends));
        assertEquals(FindFriendsActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Google's sign-in cancelled on the registration (opened by the home's add-friends button) says that it failed; the user stays unregistered. */
    @Test
    public void aGoogleSignUpCancelledOnTheRegistrationSaysItFailed() throws Exception {
        MainActivity main = addFriendsOnTheUnregisteredHome();
        JsonObject user = unregistered;
        RegisterActivity register = follow(main, RegisterActivity.class);
        click(register.findViewById(R.id.googleRegistration_Layout));
        shadowOf(register).receiveResult(next(register), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(app.getString(R.string.google_plus_login_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        register = (RegisterActivity) shown(); // recreated, as its failure resets it
        click(register.findViewById(R.id.already_account)); // and on the welcome back
        WelcomebackActivity welcome = follow(register, WelcomebackActivity.class);
        click(welcome.findViewById(R.id.googleRegistration_Layout));
        shadowOf(welcome).receiveResult(next(welcome), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() // one answer
                && textsOf(d.getWindow().getDecorView()).contains(app.getString(R.string.google_plus_login_failed))).count());
        ShadowDialog.getLatestDialog().dismiss();
        back();
        click(register.findViewById(R.id.emailRegistration_Layout)); // and on the e-mail sign-up, which stays open
        CreateNewAccountActivity signUp = follow(register, CreateNewAccountActivity.class);
        click(signUp.findViewById(R.id.signupwithgoogle_layout));
        shadowOf(signUp).receiveResult(started(signUp, com.google.android.gms.auth.api.signin.internal.SignInHubActivity.class), Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(signUp.isFinishing());
        assertFalse(user.get("registered").getAsBoolean());
        assertEquals(user.get("id").getAsLong(), CoreApplication.getUserId());
    }

    /** Facebook's login cancelled on the welcome back, or failing on the e-mail sign-up, leaves Continue with Facebook to try again. */
    @Test
    public void aFacebookLoginCancelledOrFailedOnTheSignUpScreensMayBeTriedAgain() throws Exception {
        RegisterActivity register = follow(addFriendsOnTheUnregisteredHome(), RegisterActivity.class);
        click(register.findViewById(R.id.already_account));
        WelcomebackActivity welcome = follow(register, WelcomebackActivity.class);
        click(welcome.findViewById(R.id.fbRegistration_Layout));
        shadowOf(welcome).receiveResult(started(welcome, com.facebook.FacebookActivity.class), Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(welcome.findViewById(R.id.fbRegistration_Layout).isEnabled());
        back();
        click(register.findViewById(R.id.emailRegistration_Layout));
        CreateNewAccountActivity signUp = follow(register, CreateNewAccountActivity.class);
        click(signUp.findViewById(R.id.signupwithfacebook_layout));
        // Facebook's screen closes as done, without a token
        shadowOf(signUp).receiveResult(started(signUp, com.facebook.FacebookActivity.class), Activity.RESULT_OK, null);
        settle();
        assertTrue(signUp.findViewById(R.id.signupwithfacebook_layout).isEnabled());
    }

    /** On the welcome back (from the home's add-friends button), Facebook's login signs in the account of that Facebook user. */
    @Test
    public void aFacebookSignInOnTheWelcomeBackReachesTheHome() throws Exception {
        long ana = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "first_name", "Ana", "password", "", "registered", true,
                "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us"),
                "networks", Store.o("facebook", Store.o("external_id", "fb-1", "access_token", "earlier")))).get("id").getAsLong();
        RegisterActivity register = follow(addFriendsOnTheUnregisteredHome(), RegisterActivity.class);
        click(register.findViewById(R.id.already_account));
        WelcomebackActivity welcome = follow(register, WelcomebackActivity.class);
        click(welcome.findViewById(R.id.fbRegistration_Layout));
        started(welcome, com.facebook.FacebookActivity.class);
        facebookLogin(welcome.facebookHelper, welcome);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // signed in, the device's wines may join the account
        settle();
        AlertDialog merge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(textsOf(merge.getWindow().getDecorView()).contains(app.getString(R.string.merge_account_title)));
        click(merge.getButton(AlertDialog.BUTTON_POSITIVE));
        MainActivity home = follow(welcome, MainActivity.class);
        assertEquals(ana, CoreApplication.getUserId());
        assertEquals("Ana", SoltatorSession.preferences().getString("pref_key_alias", null));
        click(home.findViewById(R.id.my_profile_tab));
        assertTrue(texts(home).toString(), texts(home).contains(app.getString(R.string.welcome_x, "Ana"))); // the Facebook user's profile
    }

    private CreateNewAccountActivity signUp(CreateNewAccountActivity signUp, String email, String password) throws Exception {
        type(signUp.findViewById(R.id.til_email), email);
        type(signUp.findViewById(R.id.til_password), password);
        action(signUp, R.id.action_next);
        settle();
        return signUp;
    }

    private CreateNewAccountActivity signUp(String email, String password) throws Exception {
        server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        return signUp(open(CreateNewAccountActivity.class), email, password);
    }

    @Test
    public void anEmailRegisteredUnderAnotherPasswordIsToldAlreadyRegistered() throws Exception {
        CreateNewAccountActivity signUp = signUp("ana@test.local", "other");
        await(() -> ((TextView) signUp.findViewById(R.id.txtEmailAlreadyRegistered)).length() > 0); // once the backend answers
        assertEquals("Email already registered", ((TextView) signUp.findViewById(R.id.txtEmailAlreadyRegistered)).getText().toString());
        assertEquals(1, server.store.where("users", u -> "ana@test.local".equals(u.get("email").getAsString())).size());
    }

    @Test
    public void anEmailRegisteredUnderThisPasswordSignsInAndOpensTheMainScreen() throws Exception {
        CreateNewAccountActivity signUp = signUp("ana@test.local", "pw1");
        started(signUp, MainActivity.class); // once signed in
        assertEquals("Ana", SoltatorSession.preferences().getString("pref_key_alias", null));
    }

    @Test
    public void offlineSignUpAsksToComeBackOnline() throws Exception {
        offline();
        CreateNewAccountActivity signUp = signUp("new@test.local", "pw1");
        assertEquals("Unable to create an account. Try again when you are online.",
                ((TextView) signUp.findViewById(R.id.txtEmailAlreadyRegistered)).getText().toString());
    }

    /**
     * The returning user: from the home's add-friends button the registration's "I already have an account" gets the
     * app's own text for an e-mail the backend doesn't know and for a wrong password.
     */
    @Test
    public void welcomeBackWithAnUnknownEmailOrAWrongPasswordSaysTheCredentialsAreWrong() throws Exception {
        server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        MainActivity main = addFriendsOnTheUnregisteredHome();
        RegisterActivity register = follow(main, RegisterActivity.class);
        click(register.findViewById(R.id.already_account));
        WelcomebackActivity welcome = follow(register, WelcomebackActivity.class);
        assertFalse(welcome.signInItem.isEnabled()); // Sign in waits for both fields
        for (String email : new String[]{"nobody@test.local", "ana@test.local"}) {
            type(welcome.findViewById(R.id.til_email), email);
            type(welcome.findViewById(R.id.til_password), "pw2");
            action(welcome, R.id.action_signin);
            await(() -> ((TextView) welcome.findViewById(R.id.incorrect_TextView)).length() > 0);
            assertEquals(email, app.getString(R.string.credential_wrong), ((TextView) welcome.findViewById(R.id.incorrect_TextView)).getText().toString());
        }
    }
}
