package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** Job 41, the feed: a story tapped in the feed opens its comments, where the user adds a comment. */
public class CommentFeedActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void commentingOnAFeedStoryShowsTheStoryAndStoresTheComment() throws Exception {
        JsonObject activity = MainActivityTest.followedUsersStory(server.store, signIn(), "Tasting day");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        click(row(main.findViewById(com.soltator.activityfeed.R.id.feed), "Tasting day").findViewById(com.soltator.activityfeed.R.id.note));
        Intent comments = next(main);
        assertEquals(activity.get("id").getAsLong(), comments.getLongExtra("activity_id", 0));
        CommentFeedActivity screen = open(CommentFeedActivity.class, comments);
        assertTrue(texts(screen, "Tasting day").toString(), texts(screen).contains("Tasting day"));
        click(screen.findViewById(R.id.comment_placeholder));
        type(screen.commentInput, "Lovely wine");
        click(screen.findViewById(R.id.comment_send));
        await(() -> !server.store.table("comments").isEmpty());
        assertEquals("Lovely wine", server.store.where("comments", c -> true).get(0).get("text").getAsString());
        assertTrue(texts(screen, "Lovely wine").toString(), texts(screen).contains("Lovely wine"));
        assertEquals(1, server.store.where("notifications", n -> n.get("user_id").getAsLong() == 2L).size());
    }
}
