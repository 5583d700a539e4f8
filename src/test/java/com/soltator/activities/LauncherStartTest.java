package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import testing.AppTest;

/** Job 1, the program's start: the launcher activity named in the manifest sends a new user on to the main screen. */
public class LauncherStartTest extends AppTest {

    @Test
    public void launcherFromTheManifestEndsOnMainActivityWithTheMarketCampaigns() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Intent next = next(open(SplashActivity.class, launch));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the home tab (market) shows the backend's merchandizing campaign for the user's country
        String headline = server.store.table("merchandizing_campaigns").values().iterator().next()
                .getAsJsonObject("campaign").get("headline").getAsString();
        MainActivity main = open(MainActivity.class, next);
        assertTrue(texts(main).toString(), texts(main).contains(headline));
    }
}
