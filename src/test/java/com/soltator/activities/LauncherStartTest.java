package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.settings.SettingsActivity;

import location.LocationUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.AppTest;

/**
 * The program's start: the launcher activity named in the manifest shows a new user the showcase, whose
 * "Try us" makes a hidden unregistered account; the main screen follows.
 */
public class LauncherStartTest extends AppTest {

    @Test
    public void launcherShowsANewUserTheShowcaseWhoseTryUsMakesAnAccountAndOpensMainWithTheMarketCampaigns() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, launch);
        Intent showcaseIntent = next(splash);
        assertEquals(ProductShowcaseActivity.class.getName(), showcaseIntent.getComponent().getClassName());
        ProductShowcaseActivity showcase = open(ProductShowcaseActivity.class, showcaseIntent);
        click(showcase.findViewById(R.id.try_us_button));

        long userId = CoreApplication.getUserId();
        assertTrue(userId > 0);
        JsonObject user = server.store.get("users", userId);
        assertEquals("none", user.get("visibility").getAsString());
        assertFalse(user.get("registered").getAsBoolean());
        assertEquals(userId, (long) LocationUtils.getCurrentUser().getId()); // the local user row
        assertTrue(showcase.isFinishing());

        uncover();
        await(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null); // once the database step is done
        Intent next = next(splash);
        assertNotNull(next);
        if (UpgradingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next(open(UpgradingActivity.class, next)); // the new user's first download had not ended yet
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the home tab (market) shows the backend's merchandizing campaign for the user's country
        String headline = server.store.table("merchandizing_campaigns").values().iterator().next()
                .getAsJsonObject("campaign").get("headline").getAsString();
        MainActivity main = open(MainActivity.class, next);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        for (int i = 0; i < 20 && !texts(main).contains(headline); i++) {
            // a loaded machine answers the campaigns later; one placed above the rows shown is scrolled to, as a user does
            com.soltator.elbevik.MerchandizingFragmentTest.market(main).recyclerView.scrollToPosition(0);
            settle();
        }
        assertTrue(texts(main).toString(), texts(main).contains(headline));
    }

    /** My wines picked as the start screen in the settings opens with the user's wines at the next launch. */
    @Test
    public void myWinesChosenAsTheStartScreenOpensAtTheNextLaunch() throws Exception {
        addUserVintage(signIn(), 1L);
        MainActivity main = open(MainActivity.class);
        action(main, R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_key_app_starts_in");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View mine = row(choices, "My wines");
        clickItem(choices, mine);
        List<String> rows = texts(settings);
        assertEquals("My wines", rows.get(rows.indexOf(app.getString(R.string.settings_start_screen)) + 1)); // the row shows the choice
        back();
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity next = follow(splash, MainActivity.class);
        assertTrue(texts(follow(next, MyWinesActivity.class), "Pinot Noir Vieilles Vignes 2019").contains("Pinot Noir Vieilles Vignes 2019"));
    }
}
