/*
 * Tests of the activity feed, where each test signs in, seeds a followed user's rated story
 * through MainActivityTest.followedUsersStory, opens the main screen and switches to the feed tab.
 * Rows are found by their text and then acted on. One test opens a grouped row's count and reads
 * its group screen, and another long-presses the group to expand it in place. A third likes the
 * story and follows the likes line into the full likes list. The h1200dp qualifier gives a tall
 * screen, so more of the feed's rows are laid out and can be found.
 */
package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import backend.Store;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** The feed's ratings and their group screen; a like from the feed, the likes line and the likes list. */
public class FeedActivitiesTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void aFollowedUsersRatingsOpenAsAGroupOfTheirWines() throws Exception {
        // signIn returns the signed-in user's id, which the story helper uses to set up the
        // follow.
        MainActivityTest.followedUsersStory(server.store, signIn(), "Tasting day"); // Marta R. also rated every wine at one time
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        // A grouped row is recognised by its count text, which ends in " activities".
        View row = row(main.findViewById(com.soltator.activityfeed.R.id.feed), " activities");
        assertTrue(textsOf(row).toString(), textsOf(row).contains("Marta R.")); // the group's subject names it
        // Tapping the grouped count, not the row itself, is what opens the group screen.
        click(row.findViewById(com.soltator.activityfeed.R.id.grouped_count));
        ActivitiesActivity group = follow(main, ActivitiesActivity.class);
        List<String> texts = texts(group, "Marta R. rated a wine");
        // Collects the names of every wine that user 2 rated by walking from user_vintages to
        // vintages to wines, so the check passes if any one of them is shown.
        List<String> wines = server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == 2L).stream()
                .map(uv -> server.store.get("wines", server.store.get("vintages", uv.get("vintage_id").getAsLong()).get("wine_id").getAsLong()).get("name").getAsString())
                .collect(java.util.stream.Collectors.toList());
        assertTrue(texts.toString(), texts.contains("Marta R. rated a wine") && texts.stream().anyMatch(wines::contains));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aLongPressOnAGroupOpensItsRatingsInTheFeed() throws Exception {
        MainActivityTest.followedUsersStory(server.store, signIn(), "Tasting day");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        RecyclerView feed = main.findViewById(com.soltator.activityfeed.R.id.feed);
        View row = row(feed, " activities");
        // A long press expands the group into its single ratings inside the feed instead of
        // opening a new screen.
        row.performLongClick();
        settle();
        List<String> wines = server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == 2L).stream()
                .map(uv -> server.store.get("wines", server.store.get("vintages", uv.get("vintage_id").getAsLong()).get("wine_id").getAsLong()).get("name").getAsString())
                .collect(java.util.stream.Collectors.toList());
        List<String> texts = textsOf(feed);
        // The check needs two things: no row still ends in " activities", so the group is gone,
        // and at least one of the rated wines is visible.
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.endsWith(" activities")) && texts.stream().anyMatch(wines::contains));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aLikeFromTheFeedShowsInTheLikesLineAndItsList() throws Exception {
        JsonObject activity = MainActivityTest.followedUsersStory(server.store, signIn(), "Tasting day");
        // Four likes from users 1 to 4 are seeded before the screen opens; the count of 5 below
        // shows the signed-in user is not among them.
        for (long user = 1; user <= 4; user++) {
            server.store.put("likes", o("activity_id", activity.get("id"), "user_id", user, "created_at", Store.now()));
        }
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        RecyclerView feed = main.findViewById(com.soltator.activityfeed.R.id.feed);
        CheckBox like = row(feed, "Tasting day").findViewById(com.soltator.activityfeed.R.id.feed_item_like);
        like.setPressed(true); // a tap, as the like takes only the user's own
        click(like);
        // The worker's unique name carries the activity id, so this waits for that one like to
        // finish and requires it to have succeeded.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("ActivityLikeWorker" + activity.get("id").getAsLong()));
        // Four seeded likes plus the one from the feed give 5.
        assertEquals(5, server.store.where("likes", l -> l.get("activity_id").equals(activity.get("id"))).size());
        // The row is looked up again so the checkbox is read from the row as it is now shown.
        View story = row(feed, "Tasting day");
        assertTrue(((CheckBox) story.findViewById(com.soltator.activityfeed.R.id.feed_item_like)).isChecked());
        click(story.findViewById(com.soltator.activityfeed.R.id.note));
        CommentFeedActivity comments = follow(main, CommentFeedActivity.class);
        TextView line = comments.findViewById(com.soltator.activityfeed.R.id.likes_text_view);
        // The likes line fills in only after the story loads, so the test waits for the summary
        // text first.
        await(() -> line.getText().toString().contains("1 Others")); // once the story loads
        assertTrue(line.getText().toString(), line.getText().toString().contains("Marta R.") && line.getText().toString().contains("1 Others"));
        Spanned text = (Spanned) line.getText();
        // Goes through the clickable spans and clicks only the one whose text contains "Others",
        // which opens the full likes list.
        for (ClickableSpan part : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(part), text.getSpanEnd(part)).toString().contains("Others")) {
                part.onClick(line);
            }
        }
        LikesActivity likes = follow(comments, LikesActivity.class);
        // All five likers are expected: the four seeded users and the signed-in user who liked
        // from the feed.
        assertTrue(texts(likes, "Li W.", "Test User").toString(), texts(likes).containsAll(List.of("Demo User", "Marta R.", "Jonas K.", "Li W.", "Test User")));
    }
}
