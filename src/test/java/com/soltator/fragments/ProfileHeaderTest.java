package com.soltator.fragments;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.DaoOpenHelper;
import app.support2.ProfileOnboarding;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.UpgradingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** The own profile's header counts the backend's follows and shows the rank of the country's ranking; its chevron shows and hides them. */
public class ProfileHeaderTest extends AppTest {

    /** The chevron ignores taps while its animation runs, which ends as on a device. */
    @org.junit.Rule
    public final org.junit.rules.TestRule animations = platformViewAnimations();

    @Test
    @Config(qualifiers = "h1200dp")
    public void theOwnHeaderShowsTheFollowsAndTheRankOfTheBackend() throws Exception {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        server.store.put("follows", o("follower_id", me, "followee_id", 2L, "accepted", true, "created_at", Store.now()));
        server.store.put("follows", o("follower_id", 2L, "followee_id", me, "accepted", true, "created_at", Store.now()));
        server.store.put("follows", o("follower_id", 3L, "followee_id", me, "accepted", true, "created_at", Store.now()));
        com.soltator.databasemanager.vivinomodels.UserVintage wine = addUserVintage(me, 1);
        wine.setScanned_at(new java.util.Date()); // a scanned wine, without which the header shows the onboarding in place of the follows
        DaoOpenHelper.getUserVintageDao().update(wine);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        // the chevron unfolds the follows (folded while the header had none)
        click(main.findViewById(R.id.toggle_extended));
        await(() -> "2".contentEquals(((TextView) main.findViewById(R.id.followers_count)).getText()) // once the backend answers
                && "5".contentEquals(((TextView) main.findViewById(R.id.rank_count)).getText()));
        assertEquals("2", ((TextView) main.findViewById(R.id.followers_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.following_count)).getText().toString());
        // Marta R., Jonas K. and Li W. rated wines; Demo User, without ratings as well, joined first
        assertEquals("5", ((TextView) main.findViewById(R.id.rank_count)).getText().toString());
        // the rows name their counts; the followers (their count and word) open the followers
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of(main.getString(R.string.profile_followers),
                main.getString(R.string.my_wines_tab), main.getString(R.string.profile_ratings), main.getString(R.string.profile_orders))));
        click(main.findViewById(R.id.followers));
        assertEquals(com.soltator.activities.FollowersActivity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.toggle_extended)); // and folds them away
        assertTrue(texts(main).toString(), !texts(main).contains(main.getString(R.string.profile_followers)));
    }

    /** A user signed in by e-mail without ratings has the basic steps on their profile. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void anEmailUserWithoutRatingsHasTheBasicSteps() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        assertTrue(texts(main).toString(), texts(main, "20% complete").contains("20% complete")); // their profile, named, is made
    }

    /** A user who rated a wine and follows no one has the "Level up!" sheet, whose step opens its page; the page's button finds people. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aLevelUpStepOpensItsPage() throws Exception {
        rate(signIn(), 1, 4.0);
        login.AccountLogin.loginEmail("user@test.local", "secret", false); // signed in again, the first profile shown knows the rating
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        MainActivity home = open(MainActivity.class);
        click(home.findViewById(R.id.my_profile_tab));
        assertTrue(texts(home, "Level up!").toString(), texts(home).contains("Level up!"));
        click(scrolledTo(home.findViewById(R.id.profile_onboarding_progress_bar_background)));
        ViewGroup steps = home.findViewById(R.id.onboarding_messages_fragment_container_view).findViewById(R.id.recycler_view);
        click(row(steps, "Follow someone").findViewById(R.id.text_view));
        ProfileOnboardingActivity page = open(ProfileOnboardingActivity.class, next(home));
        assertTrue(texts(page).toString(), texts(page, "Follow someone").containsAll(java.util.List.of("Follow someone", "See what your friends drink.")));
        click(page.getSupportFragmentManager().getFragments().stream().map(f -> (ProfileOnboardingPagerFragment) f)
                .filter(f -> f.actionType == ProfileOnboarding.OnboardingStep.FOLLOW_USER).findFirst().get().actionButton); // Find people
        assertEquals(com.soltator.activities.FindFriendsActivity.class.getName(), next(page).getComponent().getClassName());
    }

    /** A wine searched for ticks the basic sheet's "Search for a wine" step (the list scan's step stays undone). */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aSearchedWineTicksTheSearchStep() throws Exception {
        signIn();
        com.soltator.databasemanager.vivinomodels.WineSearchHistory search = new com.soltator.databasemanager.vivinomodels.WineSearchHistory();
        search.setText("Barolo");
        DaoOpenHelper.getWineSearchHistoryDao().insertOrReplace(search); // as a text search that found wines keeps it
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(scrolledTo(main.findViewById(R.id.profile_onboarding_progress_bar_background)));
        ViewGroup steps = main.findViewById(R.id.onboarding_messages_fragment_container_view).findViewById(R.id.recycler_view);
        TextView step = row(steps, "Search for a wine").findViewById(R.id.text_view);
        assertEquals(main.getColor(R.color.cash_bold), step.getCurrentTextColor()); // a done step's colour
    }

    /** A "Try us" user, who made no profile, has the basic steps (their sheet opens for a new account); the first, not done, opens its page, whose button takes it. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aTryUsUserTakesABasicStepFromTheProfileTab() throws Exception {
        SplashActivity splash = open(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        click(open(ProductShowcaseActivity.class, next(splash)).findViewById(R.id.try_us_button));
        uncover();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null); // once the database step is done
        Intent next = next(splash);
        if (UpgradingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next(open(UpgradingActivity.class, next)); // the new user's first download had not ended yet
        }
        MainActivity main = open(MainActivity.class, next);
        click(main.findViewById(R.id.my_profile_tab));
        ViewGroup steps = main.findViewById(R.id.onboarding_messages_fragment_container_view).findViewById(R.id.recycler_view);
        click(row(steps, "Create your profile").findViewById(R.id.text_view));
        ProfileOnboardingActivity page = open(ProfileOnboardingActivity.class, next(main));
        assertTrue(texts(page).toString(), texts(page, "Create profile").contains("Keep your wines safe with an account."));
        click(page.getSupportFragmentManager().getFragments().stream().map(f -> (ProfileOnboardingPagerFragment) f)
                .filter(f -> f.actionType == ProfileOnboarding.OnboardingStep.CREATE_PROFILE).findFirst().get().actionButton); // Create profile
        assertEquals(RegisterActivity.class.getName(), next(page).getComponent().getClassName());
    }
}
