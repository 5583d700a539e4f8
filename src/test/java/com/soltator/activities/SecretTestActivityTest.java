/*
 * Drives the app from sign-in through the profile tab and the debug menu to the wine adventure
 * sample, then checks the notification it posts. The backend store gives the user a started
 * adventure 1. The profile tab loads it into the database. The manager's in-memory adventures and
 * cache are then cleared, so the sample can only find the adventure by reading the database.
 */
package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import adventure.AdventureManager;

import com.soltator.CoreApplication;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** The debug screen's wine adventure sample posts the notification that opens adventure 1 (from the database, as in a new process). */
public class SecretTestActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void wineAdventureSampleNotifiesOfTheUsersAdventure() throws Exception {
        long me = signIn();
        // Starts from an empty in-memory list, so any adventure found later came through the
        // profile load.
        AdventureManager.getInstance().adventures.clear();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        // Links adventure 1 to the signed-in user with a started status; this is the id the
        // notification's intent must carry.
        server.store.put("adventures", o("adventure_id", 1L, "user_id", me, "progress", o("status", "STARTED")));
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab)); // the profile loads the user's adventures into the database
        AdventureManager.getInstance().adventures.clear(); // a new process keeps only the database
        AdventureManager.getInstance().cache.clear();
        // The push action opens the debug screen that lists the samples.
        action(main, R.id.action_push);
        SecretTestActivity samples = follow(main, SecretTestActivity.class);
        assertTrue(texts(samples).toString(), texts(samples).containsAll(java.util.List.of("Wine club", "Like notification (Mira)", "Wine adventure notification")));
        click(samples.findViewById(R.id.wine_adventure_notification));
        settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears asynchronously, so this polls the shadow manager for id 876
        // instead of asserting at once.
        await(() -> shadowOf(manager).getNotification(876) != null); // posted once the adventure is read
        Notification posted = shadowOf(manager).getNotification(876);
        // Unwraps the Intent saved inside the content PendingIntent, which is the screen a tap
        // would open.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(WineAdventureActivity.class.getName(), opens.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check, since the expected id is 1.
        assertEquals(1L, opens.getLongExtra("ARG_ADVENTURE_ID", 0));
    }
}
