package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;

import testing.AppTest;

/** Job 1, the program's start: the launcher activity named in the manifest sends a new user on to the main screen. */
public class LauncherStartTest extends AppTest {

    @Test
    public void launcherFromTheManifestEndsOnMainActivity() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Intent next = next(open(SplashActivity.class, launch));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
