/*
 * Robolectric tests that drive the feed's comment screen against the test backend's store. Both
 * tests seed a followed user's story with MainActivityTest.followedUsersStory, then reach the
 * screen through comments, which opens MainActivity, switches to the feed tab, taps the story's
 * note and opens CommentFeedActivity from the intent it started. The first test sends a comment
 * and checks the stored row, the shown text and the notifications. The second stores another
 * user's comment, reports it from its long-press menu, and checks the UGC_REPORT signal that
 * results.
 */
package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.Store;

import com.google.gson.JsonObject;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** The feed: a story tapped in the feed opens its comments, where the user adds a comment. */
public class CommentFeedActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void commentingOnAFeedStoryShowsTheStoryAndStoresTheComment() throws Exception {
        JsonObject activity = MainActivityTest.followedUsersStory(server.store, signIn(), "Tasting day");
        CommentFeedActivity screen = comments(activity);
        click(screen.findViewById(R.id.comment_placeholder));
        type(screen.commentInput, "Lovely wine");
        click(screen.findViewById(R.id.comment_send));
        // Sending goes to the backend asynchronously, so the store is polled until a comment row
        // appears before anything is asserted.
        await(() -> !server.store.table("comments").isEmpty());
        assertEquals("Lovely wine", server.store.where("comments", c -> true).get(0).get("text").getAsString());
        // The texts(screen, ...) call only builds the failure message, so a failure lists what the
        // screen shows.
        assertTrue(texts(screen, "Lovely wine").toString(), texts(screen).contains("Lovely wine"));
        // Counts the notification rows stored for user id 2 after the comment was sent.
        assertEquals(1, server.store.where("notifications", n -> n.get("user_id").getAsLong() == 2L).size());
    }

    /** Another user's comment, reported from its long-press menu, is reported with the reason picked on the report sheet. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aReportedCommentIsSentWithItsReason() throws Exception {
        // Stored before the comments screen opens, so the remote config row is already in the
        // backend when the app asks for it.
        server.store.put("remote_config", o("key", "ugc_reporting", "value", "1"));
        JsonObject activity = MainActivityTest.followedUsersStory(server.store, signIn(), "Tasting day");
        // The comment belongs to user 3 rather than the signed-in user, and its id is kept for the
        // report's parameters checked at the end.
        long comment = server.store.put("comments", o("activity_id", activity.get("id"), "user_id", 3L, "text", "Buy cheap pills",
                "created_at", Store.now())).get("id").getAsLong();
        CommentFeedActivity screen = comments(activity);
        // row finds the recycler row showing the text; the long press must land on its clickable
        // section, where the listener is attached.
        View section = row(screen.recyclerView, "Buy cheap pills").findViewById(com.soltator.activityfeed.R.id.comment_clickable_section);
        // The long press builds the listener's popup menu; the next line fires its item with id 4
        // directly, without clicking a shown menu.
        section.performLongClick();
        ((feed.CommentLongClickListener) shadowOf(section).getOnLongClickListener()).menu.getMenu().performIdentifierAction(4, 0); // Report
        settle();
        // next(screen) takes the intent the report action started, which opens the report-type
        // sheet.
        UGCReportTypeWithBottomSheetBehaviour sheet = open(UGCReportTypeWithBottomSheetBehaviour.class, next(screen));
        assertTrue(texts(sheet, "Spam").toString(), texts(sheet).contains("Why are you reporting this?"));
        click(row(sheet.recyclerView, "Offensive or abusive"));
        started(sheet, ReportSubmittedActivityWithBottomSheetBehaviour.class);
        JsonObject report = server.store.where("signals", s -> s.get("type_name").getAsString().equals("UGC_REPORT")).get(0);
        // The signal's value must equal the stored id of the "Offensive or abusive" report type,
        // which is looked up in the store rather than written as a number.
        assertEquals(server.store.where("ugc_report_types", t -> t.get("description").getAsString().equals("Offensive or abusive")).get(0).get("id").getAsInt(),
                report.get("value").getAsInt()); // the reason's id
        // Compared as whole JSON objects, so any extra or missing key in the parameters fails the
        // test.
        assertEquals(o("object_type", "comment", "object_id", comment), report.get("parameters"));
    }

    /** Opens the comments of the followed user's story from the feed, as a tap on its note does. */
    private CommentFeedActivity comments(JsonObject activity) throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        click(row(main.findViewById(com.soltator.activityfeed.R.id.feed), "Tasting day").findViewById(com.soltator.activityfeed.R.id.note));
        Intent comments = next(main);
        // The default of 0 makes a missing activity_id extra fail the check.
        assertEquals(activity.get("id").getAsLong(), comments.getLongExtra("activity_id", 0));
        CommentFeedActivity screen = open(CommentFeedActivity.class, comments);
        assertTrue(texts(screen, "Tasting day").toString(), texts(screen).contains("Tasting day"));
        return screen;
    }
}
