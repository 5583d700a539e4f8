package com.soltator.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soltator.firebase.FcmListenerService;

import java.util.Map;

import org.junit.Test;

import app.database.DaoOpenHelper;
import testing.AppTest;

/** Job 46, a push: its receipt is stored and shown, and tapping it marks it read. */
public class NotificationClickActivityTest extends AppTest {

    @Test
    public void tappingAReceivedPushMarksItRead() throws Exception {
        signIn();
        FcmListenerService.handleMessage("Marta R. liked your story", Map.of("id", "42"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        open(NotificationClickActivity.class, tap);
        long id = tap.getLongExtra("notification_id", 0);
        assertTrue(DaoOpenHelper.getNotificationDao2().load(id).getRead());
    }
}
