package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import com.google.gson.JsonObject;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 41, the feed: the comments of a feed story, where the user adds a comment. */
public class CommentFeedActivityTest extends AppTest {

    @Test
    public void commentingOnAStoryStoresTheCommentAndShowsIt() throws Exception {
        long me = signIn();
        JsonObject story = server.store.put("stories", o("user_id", me, "text", "Tasting day", "image", null,
                "created_at", Store.now(), "updated_at", Store.now()));
        JsonObject activity = server.store.put("activities", o("subject_id", me, "verb", null, "object_type", "story",
                "object_id", story.get("id"), "occurred_at", Store.now()));
        story.add("activity_id", activity.get("id"));
        CommentFeedActivity screen = open(CommentFeedActivity.class,
                new Intent(app, CommentFeedActivity.class).putExtra("activity_id", activity.get("id").getAsLong()));
        click(screen.findViewById(R.id.comment_placeholder));
        screen.commentInput.setText("Lovely wine");
        click(screen.findViewById(R.id.comment_send));
        assertEquals("Lovely wine", server.store.where("comments", c -> true).get(0).get("text").getAsString());
        assertTrue(texts(screen).toString(), texts(screen).contains("Lovely wine"));
    }
}
