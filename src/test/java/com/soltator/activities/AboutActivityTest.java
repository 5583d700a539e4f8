package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.views.BubblesGameTextureView;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import soltator.web.app.R;
import testing.AppTest;

/** The about screen and the debug screens, from the settings' About section. */
public class AboutActivityTest extends AppTest {

    @Test
    public void aboutRowShowsVersionAndUser() throws Exception {
        signIn();
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_about");
        List<String> shown = texts(open(AboutActivity.class, next(settings)));
        assertTrue(shown.toString(), shown.contains("2022.8.0") && shown.contains("user@test.local"));
    }

    /**
     * The debug report: the About screen's send row asks for the storage permission the app declares; refused, the screen
     * stays; granted, each tap zips the device's and the user's details for one e-mail to support.
     */
    @Test
    public void debugReportGoesToAnEmailWithTheZippedDetails() throws Exception {
        long me = signIn();
        // the device's app chooser
        ComponentName chooser = new ComponentName("android", "ChooserActivity");
        IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
        choosing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choosing);
        MainActivity main = open(MainActivity.class);
        action(main, R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_about");
        AboutActivity about = follow(settings, AboutActivity.class);
        TextView send = about.findViewById(R.id.sendLogTxt);
        assertEquals(app.getString(R.string.submit_debug_report_to_support), send.getText().toString());
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            click(send);
            next(about); // the permission dialog
            ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
            // a device asks the user only for a permission the manifest declares
            assertTrue(List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                    .contains(asked.requestedPermissions[0]));
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
            }
            about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
            settle();
        }
        click(send); // granted by now: one more e-mail, not one a tap so far
        for (int i = 0; i < 2; i++) {
            Intent email = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
            Uri attached = email.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
            File zip = new File(app.getCacheDir(), "SoltatorLog/zip/" + attached.getLastPathSegment());
            try (ZipFile report = new ZipFile(zip)) {
                String details = new String(report.getInputStream(report.getEntry("basic_bug_data.txt")).readAllBytes());
                assertTrue(details, details.contains("user_id: " + me));
            }
        }
        assertNull(next(about));
    }

    /** With tracking switched on in the tracking overview (the home's menu), the overview lists the events the app sends. */
    @Test
    public void trackingOverviewListsTheEventsSent() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        action(main, R.id.action_tracking_overview);
        TrackingOverviewActivity overview = follow(main, TrackingOverviewActivity.class);
        click(((ViewGroup) overview.findViewById(R.id.action_toggle_tracking)).getChildAt(0)); // the switch in the toolbar
        back();
        action(main, R.id.action_settings);
        follow(main, SettingsActivity.class);
        back();
        action(main, R.id.action_tracking_overview);
        assertTrue(texts(follow(main, TrackingOverviewActivity.class), "Profile - Button - Settings").contains("Profile - Button - Settings"));
    }

    /** Ghost mode: a user with the GHOST role types another user's id and is signed in as that user. */
    @Test
    public void ghostModeSignsInAsTheTypedUser() throws Exception {
        long me = signIn();
        long other = server.store.put("users", Store.o("alias", "Other", "email", "other@test.local", "password", "x",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        server.store.put("roles", Store.o("user_id", me, "role", "GHOST"));
        // as the sign-in stores them
        SettingsBaseFragment.saveUserRoles(SoltatorSession.getInstance().getRestInterface().getUserRoles(me).execute().body());
        AboutActivity about = open(AboutActivity.class);
        action(about, R.id.action_ghost);
        type(about.ghostDialog.findViewById(R.id.input), String.valueOf(other));
        click(about.ghostDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(other, CoreApplication.getUserId());
        assertEquals("other@test.local", CoreApplication.instance.getPreferences().getString("prefs_email", null));
    }

    @Test
    public void debugRowsCopyTheDatabaseAndOpenTheGame() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_copy_database");
        open(CopyDatabaseToExternalStorageActivity.class, next(settings));
        File copied = new File(app.getExternalFilesDir(null), "soltator.db");
        assertTrue(copied.length() > 0);
        assertEquals(app.getDatabasePath("acme-db").length(), copied.length());
        clickPreference(settings.settingsFragment, "pref_bubbles_game");
        ActivityProjectOrange game = open(ActivityProjectOrange.class, next(settings));
        assertTrue(game.findViewById(R.id.game).isShown());
    }

    /** A bubble getting away ends the game: the game over is told once, not again on every frame drawn after it. */
    @Test
    public void gameOverIsToldOnce() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_bubbles_game");
        BubblesGameTextureView game = open(ActivityProjectOrange.class, next(settings)).findViewById(R.id.game);
        int[] told = new int[1];
        game.addGameStatusListener(score -> told[0]++);
        game.onSurfaceTextureAvailable(null, game.getWidth(), game.getHeight()); // as the device gives the view its surface
        await(() -> {
            game.onRenderThreadDraw(new Canvas());
            return told[0] > 0; // the bubbles rise untapped till one gets away
        });
        for (int frame = 0; frame < 3; frame++) {
            game.onRenderThreadDraw(new Canvas());
        }
        settle();
        assertEquals(1, told[0]);
    }

    /** A tap near the top left corner, beside every bubble and the bottle, does not end the game. */
    @Test
    public void aTapBesideTheBubblesAndTheBottleGoesOn() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_bubbles_game");
        BubblesGameTextureView game = open(ActivityProjectOrange.class, next(settings)).findViewById(R.id.game);
        int[] told = new int[1];
        game.addGameStatusListener(score -> told[0]++);
        game.onRenderThreadDraw(new Canvas());
        game.onActionDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        game.onRenderThreadDraw(new Canvas());
        settle();
        assertEquals(0, told[0]);
    }

    /** The game taken off the screen and put back: a bubble tapped then pops and scores. */
    @Test
    public void aBubbleTappedAfterTheGameIsPutBackScores() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_bubbles_game");
        BubblesGameTextureView game = open(ActivityProjectOrange.class, next(settings)).findViewById(R.id.game);
        ViewGroup parent = (ViewGroup) game.getParent();
        int at = parent.indexOfChild(game);
        parent.removeView(game);
        parent.addView(game, at);
        settle();
        game.onSurfaceTextureAvailable(null, game.getWidth(), game.getHeight()); // as the device gives the view its surface
        List<float[]> bubbles = new java.util.ArrayList<>();
        String[] score = new String[1];
        Canvas screen = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                bubbles.add(new float[]{cx, cy});
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                score[0] = text;
            }
        };
        // the bubbles rise from below the view: the first one in sight is tapped
        float[] inSight = null;
        for (int frame = 0; frame < 100 && inSight == null; frame++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            bubbles.clear();
            game.onRenderThreadDraw(screen);
            for (float[] b : bubbles) {
                if (b[0] > 0 && b[0] < game.getWidth() && b[1] > 0 && b[1] < game.getHeight()) {
                    inSight = b;
                }
            }
        }
        game.onActionDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, inSight[0], inSight[1], 0));
        game.onRenderThreadDraw(screen);
        assertEquals("1", score[0]);
    }
}
