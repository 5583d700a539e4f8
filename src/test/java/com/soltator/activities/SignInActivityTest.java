package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.work.WorkInfo;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;
import location.LocationUtils;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;
import testing.AppTest;

/** Signing in with e-mail and password, or through Facebook or Google. */
public class SignInActivityTest extends AppTest {

    /** After a sign-out the main screen shows the start screen (OOTB), which opens the sign-in; the home follows it. */
    @Test
    public void signingInAfterASignOutStoresTheBackendUserAndOpensTheHome() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        OOTB ootb = open(OOTB.class, afterSignOut());
        Intent signInIntent = next(ootb);
        SignInActivity activity = open(SignInActivity.class, signInIntent);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(java.util.List.of(app.getString(R.string.forgot_your_password),
                app.getString(R.string.need_a_new_account), app.getString(R.string.continue_with_facebook))));
        assertFalse(activity.signInMenuItem.isEnabled()); // Sign in waits for both fields
        type(activity.findViewById(R.id.til_email), "ana@test.local");
        assertFalse(activity.signInMenuItem.isEnabled());
        type(activity.findViewById(R.id.til_password), "pw1");
        action(activity, R.id.action_signin);
        settle();
        await(() -> activity.isFinishing()); // signed in once the backend answers
        assertEquals(id, CoreApplication.getUserId());
        assertEquals("Ana", LocationUtils.getCurrentUser().getAlias());
        assertTrue(activity.isFinishing());
        shadowOf(ootb).receiveResult(signInIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(MainActivity.class.getName(), next(ootb).getComponent().getClassName());
        assertTrue(ootb.isFinishing());
    }

    /** The screen the main screen opens when the sign-out sends the user there (it closes in onCreate). */
    private Intent afterSignOut() {
        return next(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("logout", true)).create().get());
    }

    @Test
    public void offlineSignInAsksToComeBackOnlineAndSendsNothing() throws Exception {
        offline();
        SignInActivity activity = open(SignInActivity.class);
        type(activity.findViewById(R.id.til_email), "ana@test.local");
        type(activity.findViewById(R.id.til_password), "pw1");
        action(activity, R.id.action_signin);
        settle();
        await(() -> activity.progressView.getVisibility() != View.VISIBLE);
        assertEquals(app.getString(R.string.unable_to_login_try_again_when_you_are_online),
                ((TextView) activity.findViewById(R.id.txtEmailOrPasswordWasIncorrect)).getText().toString());
        assertEquals(0, CoreApplication.getUserId());
    }

    /** The showcase's Facebook button leads to the start screen, whose Facebook login, cancelled there, takes its progress away. */
    @Test
    public void aCancelledFacebookLoginLeavesTheStartScreenUsable() throws Exception {
        OOTB ootb = startScreenFromTheShowcase();
        click(ootb.findViewById(R.id.continue_with_facebook));
        assertEquals(View.VISIBLE, ootb.findViewById(R.id.progress_layout).getVisibility());
        Intent login = next(ootb);
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        shadowOf(ootb).receiveResult(login, Activity.RESULT_CANCELED, null); // the user closed Facebook's login
        assertEquals(View.GONE, ootb.findViewById(R.id.progress_layout).getVisibility());
    }

    /** The showcase's Facebook button leads to the start screen, whose Facebook login signs in that Facebook user's account; the home follows. */
    @Test
    public void aFacebookLoginOnTheStartScreenSignsInAndOpensTheHome() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "first_name", "Ana", "password", "", "registered", true,
                "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us"),
                "networks", Store.o("facebook", Store.o("external_id", "fb-1", "access_token", "earlier")))).get("id").getAsLong();
        OOTB ootb = startScreenFromTheShowcase();
        click(ootb.findViewById(R.id.continue_with_facebook));
        assertEquals("com.facebook.FacebookActivity", next(ootb).getComponent().getClassName());
        facebookLogin(ootb.facebookHelper, ootb);
        MainActivity home = follow(ootb, MainActivity.class);
        assertEquals(id, CoreApplication.getUserId());
        click(home.findViewById(R.id.my_profile_tab));
        assertTrue(texts(home).toString(), texts(home).contains(app.getString(R.string.welcome_x, "Ana")));
    }

    /** A Facebook login that fails (Facebook's screen closes as done, without a token) takes the spinner away and says so; the button works again. */
    @Test
    public void aFailedFacebookLoginLeavesTheSignInUsable() throws Exception {
        OOTB ootb = open(OOTB.class, afterSignOut());
        SignInActivity signIn = open(SignInActivity.class, next(ootb));
        click(signIn.findViewById(R.id.fbRegistration_Layout));
        assertEquals(View.VISIBLE, signIn.progressView.getVisibility());
        shadowOf(signIn).receiveResult(next(signIn), Activity.RESULT_OK, null);
        settle();
        assertEquals(View.GONE, signIn.progressView.getVisibility());
        assertTrue(signIn.facebookLayout.isEnabled());
        assertEquals("Facebook sign-in failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The Facebook buttons of the start screen, the sign-in and the registration, and the registration's Google button,
     * open the libraries' login screens (which reach no account here: no app is registered for this build).
     */
    @Test
    public void socialButtonsOpenTheFacebookAndGoogleLoginScreens() throws Exception {
        OOTB ootb = open(OOTB.class, afterSignOut());
        SignInActivity signIn = open(SignInActivity.class, next(ootb));
        click(ootb.findViewById(R.id.continue_with_facebook));
        assertEquals("com.facebook.FacebookActivity", next(ootb).getComponent().getClassName());
        click(signIn.findViewById(R.id.fbRegistration_Layout));
        assertEquals("com.facebook.FacebookActivity", next(signIn).getComponent().getClassName());

        RegisterActivity register = open(RegisterActivity.class); // as the main screen's add-friends button opens it for a user who never registered
        click(register.findViewById(R.id.fbRegistration_Layout));
        assertEquals("com.facebook.FacebookActivity", next(register).getComponent().getClassName());
        assertFalse(register.findViewById(R.id.googleRegistration_Layout).isEnabled()); // while the Facebook login runs
        register = open(RegisterActivity.class);
        click(register.findViewById(R.id.googleRegistration_Layout));
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", next(register).getComponent().getClassName());
    }

    /** The launcher's showcase, whose sign-in button has the launcher open the sign-in screen. */
    private SignInActivity signInFromTheLauncher(SplashActivity splash) throws Exception {
        click(follow(splash, ProductShowcaseActivity.class).findViewById(R.id.login_button));
        assertSame(splash, uncover());
        return follow(splash, SignInActivity.class);
    }

    /** What Google's sign-in screen answers when the user picks the account with this Google id (the library's extra). */
    static Intent googleAccount(String googleId) {
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(googleId, "id-token-" + googleId, "ana@gmail.example",
                "Ana", "Ana", null, null, Long.MAX_VALUE / 1000, "obfuscated-" + googleId, new HashSet<>()));
    }

    /** A returning Google user signs in on the launcher's sign-in screen; the upgrading screen downloads their wines, which the home shows. */
    @Test
    public void aReturningGoogleUserSignsInAndTheHomeShowsTheirWines() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "", "registered", true,
                "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us"),
                "networks", Store.o("google", Store.o("external_id", "g-7", "access_token", "earlier")))).get("id").getAsLong();
        server.store.put("user_vintages", Store.o("user_id", id, "vintage_id", 6L, "label_id", null, "wishlisted_at", null,
                "personal_note", "Bought in Porto", "price", null, "drinking_window", null, "scan_location", null, "place_id", null,
                "review_id", null, "created_at", Store.now(), "scanned_at", null, "deleted_at", null, "updated_ms", 1L));
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SignInActivity signIn = signInFromTheLauncher(splash);
        click(signIn.findViewById(R.id.googleRegistration_Layout));
        Intent google = next(signIn);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        shadowOf(signIn).receiveResult(google, Activity.RESULT_OK, googleAccount("g-7"));
        settle();
        await(() -> signIn.isFinishing()); // signed in once the backend answers
        assertEquals(id, CoreApplication.getUserId());
        assertEquals("Ana", LocationUtils.getCurrentUser().getAlias()); // the profile saved
        assertSame(splash, uncover());
        UpgradingActivity upgrading = follow(splash, UpgradingActivity.class);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        settle();
        MainActivity main = follow(upgrading, MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.my_wines_container));
        List<String> shown = texts(follow(main, MyWinesActivity.class), "Bought in Porto");
        assertTrue(shown.toString(), shown.contains("Bought in Porto"));
    }

    /** A Facebook login the backend does not take (it does not answer) says that it failed, online too, and takes the spinner away. */
    @Test
    public void aFacebookLoginTheBackendDoesNotTakeSaysItFailed() throws Exception {
        SignInActivity signIn = signInFromTheLauncher(open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        click(signIn.findViewById(R.id.fbRegistration_Layout));
        assertEquals("com.facebook.FacebookActivity", next(signIn).getComponent().getClassName());
        server.stop();
        facebookLogin(signIn.facebookHelper, signIn);
        assertEquals(View.GONE, signIn.progressView.getVisibility());
        assertEquals(app.getString(R.string.sharetofb_fb_login_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The launcher's showcase, on its last slide, whose Facebook button leads to the start screen. */
    private OOTB startScreenFromTheShowcase() throws InterruptedException {
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ProductShowcaseActivity showcase = open(ProductShowcaseActivity.class, next(splash));
        ((ViewPager) showcase.findViewById(R.id.pager)).setCurrentItem(2); // the last slide
        settle();
        click(showcase.findViewById(R.id.continue_with_facebook));
        return follow(showcase, OOTB.class);
    }
}
