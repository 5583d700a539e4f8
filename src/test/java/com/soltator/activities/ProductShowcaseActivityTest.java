package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;
import testing.AppTest;

/** The showcase a user without an account sees at start (LauncherStartTest takes its "Try us"). */
public class ProductShowcaseActivityTest extends AppTest {

    /** Its sign-in button hands the sign-in back to the launcher, which opens the main screen once signed in. */
    @Test
    public void signInFromTheShowcaseGoesThroughTheLauncherToTheHome() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent showcaseIntent = next(splash);
        ProductShowcaseActivity showcase = open(ProductShowcaseActivity.class, showcaseIntent);
        click(showcase.findViewById(R.id.login_button));
        shadowOf(splash).receiveResult(showcaseIntent, shadowOf(showcase).getResultCode(), shadowOf(showcase).getResultIntent());
        Intent signInIntent = next(splash);
        SignInActivity signIn = open(SignInActivity.class, signInIntent);
        assertTrue(texts(signIn).contains("Need more help?"));
        type(signIn.findViewById(R.id.til_email), "ana@test.local");
        type(signIn.findViewById(R.id.til_password), "pw1");
        action(signIn, R.id.action_signin);
        settle();
        await(() -> signIn.isFinishing()); // signed in once the backend answers
        assertEquals(id, CoreApplication.getUserId());
        shadowOf(splash).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        settle();
        started(splash, MainActivity.class);
    }

    /** The last slide's "Continue with e-mail" signs in; the showcase then closes and the launcher opens the home. */
    @Test
    public void continueWithEmailSignsInAndTheHomeFollows() throws Exception {
        server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ProductShowcaseActivity showcase = open(ProductShowcaseActivity.class, next(splash));
        ((ViewPager) showcase.findViewById(R.id.pager)).setCurrentItem(2); // the last slide
        settle();
        click(showcase.findViewById(R.id.continue_with_email));
        SignInActivity signIn = follow(showcase, SignInActivity.class);
        type(signIn.findViewById(R.id.til_email), "ana@test.local");
        type(signIn.findViewById(R.id.til_password), "pw1");
        action(signIn, R.id.action_signin);
        settle();
        await(() -> signIn.isFinishing()); // signed in once the backend answers
        assertSame(showcase, uncover());
        assertSame(splash, uncover());
        MainActivity main = follow(splash, MainActivity.class);
        assertTrue(texts(main).toString(), texts(main).contains(app.getString(R.string.for_you)));
    }

    /** A registration the backend does not answer takes the loading overlay away and says so; the showcase stays. */
    @Test
    public void aRegistrationWithoutAnswerTakesTheOverlayAwayAndSaysSo() throws Exception {
        ProductShowcaseActivity showcase = open(ProductShowcaseActivity.class);
        server.stop();
        click(showcase.findViewById(R.id.try_us_button));
        assertEquals(View.GONE, showcase.findViewById(R.id.loading_overlay).getVisibility());
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, CoreApplication.getUserId());
        assertFalse(showcase.isFinishing());
    }

    /** Google's sign-in cancelled on the last slide says it failed, not that the device is offline; the account then picked signs in and the launcher goes on. */
    @Test
    public void aCancelledGoogleSignInSaysItFailedAndThePickedAccountSignsIn() throws Exception {
        long id = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "", "registered", true,
                "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us"),
                "networks", Store.o("google", Store.o("external_id", "g-7", "access_token", "earlier")))).get("id").getAsLong();
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ProductShowcaseActivity showcase = follow(splash, ProductShowcaseActivity.class);
        ((ViewPager) showcase.findViewById(R.id.pager)).setCurrentItem(2); // the last slide
        settle();
        click(showcase.findViewById(R.id.continue_with_google));
        shadowOf(showcase).receiveResult(next(showcase), Activity.RESULT_CANCELED, null); // the user closed Google's screen
        assertEquals(app.getString(R.string.google_plus_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(showcase.isFinishing());
        click(showcase.findViewById(R.id.continue_with_google));
        shadowOf(showcase).receiveResult(next(showcase), Activity.RESULT_OK, SignInActivityTest.googleAccount("g-7"));
        settle();
        await(() -> showcase.isFinishing()); // signed in once the backend answers
        assertEquals(id, CoreApplication.getUserId());
        assertSame(splash, uncover());
        started(splash, UpgradingActivity.class); // which downloads the user's wines for the home
    }
}
