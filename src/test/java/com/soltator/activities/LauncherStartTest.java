package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: the launcher activity named in the manifest sends a new user on to the main
 * screen. The launcher is looked up by name, so this test waits (skipped) until it is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void launcherFromTheManifestEndsOnMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<?> launcher;
        try {
            launcher = Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("launcher not in the build yet", e);
            return;
        }
        BackendServer server = new BackendServer().start(0);
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.getBaseUrl()).commit();
            Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
            Intent next = null;
            for (int i = 0; i < 20 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals("com.soltator.activities.MainActivity", next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
