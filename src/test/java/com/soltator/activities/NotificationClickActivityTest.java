/*
 * Simulates a push about a comment on the user's own story. The fake backend holds the story, its
 * activity and an unread notification. The message handler posts a system notification, and its
 * content intent is opened as if tapped. The tap should mark the local notification read and open
 * a comment feed showing the story.
 */
package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.Store;

import com.google.gson.JsonObject;
import com.soltator.firebase.FcmListenerService;

import java.util.Map;

import org.junit.Test;

import app.database.DaoOpenHelper;
import testing.AppTest;

/** A push: its receipt is stored and shown, and tapping it marks it read and opens what it is about. */
public class NotificationClickActivityTest extends AppTest {

    @Test
    public void tappingAPushAboutACommentMarksItReadAndOpensTheStory() throws Exception {
        long me = signIn();
        JsonObject story = server.store.put("stories", o("user_id", me, "text", "Tasting day", "image", null,
                "created_at", Store.now(), "updated_at", Store.now()));
        JsonObject activity = server.store.put("activities", o("subject_id", me, "verb", null, "object_type", "story",
                "object_id", story.get("id"), "occurred_at", Store.now()));
        story.add("activity_id", activity.get("id"));
        // Marta R. commented on the story: the backend's notification of it, which the push names
        JsonObject notification = server.store.put("notifications", o("user_id", me, "type", "comment",
                "parameters", o("activity_id", activity.get("id"), "activity", "COMMENT", "user_id", 2L), "read", false,
                "created_at", Store.now(), "message", "Marta R. commented on an activity", "category", "STREAM_ACTIVITY"));
        // The push's data carries only the notification id, so whatever the tap opens must be
        // found from the notification stored above.
        FcmListenerService.handleMessage("Marta R. commented on an activity", Map.of("id", notification.get("id").getAsString()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadows give back the intent saved in the posted notification's pending intent,
        // which is what a tap would deliver.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        NotificationClickActivity click = open(NotificationClickActivity.class, tap);
        // The tap's intent names the local notification id, and the read flag is checked on that
        // row of the local database.
        assertTrue(DaoOpenHelper.getNotificationDao().load(tap.getLongExtra("notification_id", 0)).getRead());
        Intent opened = started(click, CommentFeedActivity.class);
        assertEquals(CommentFeedActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(texts(open(CommentFeedActivity.class, opened), "Tasting day").contains("Tasting day"));
    }
}
