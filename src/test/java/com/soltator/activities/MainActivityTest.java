package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static backend.Store.o;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.FloatingActionMenu;

import com.soltator.jsonModels.Announcement;

import backend.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** The home shell with its four tabs and its startup fetches. */
public class MainActivityTest extends AppTest {

    @Test
    public void homeShowsFourTabsAndOpensTheBackendsAnnouncement() throws Exception {
        signIn();
        server.store.put("announcements", Store.o("title", "Harvest news", "text", "New vintages are in", "url", null,
                "url_text", null, "image", null, "show_announcement", true));
        MainActivity activity = open(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.my_profile_tab));
        Intent next = started(activity, AnnouncementActivity.class); // once the backend answers
        assertEquals("Harvest news", ((Announcement) next.getSerializableExtra("ANNOUNCEMENT")).getTitle());
    }

    /** The home comes back, with its camera menu, from the settings that its profile tab's menu opened. */
    @Test
    public void homeComesBackFromTheSettingsOpenedOnTheProfileTab() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        assertNotNull(main.findViewById(R.id.recycler_view_extended_info_circle_indicator)); // the profile header is built
        action(main, R.id.action_settings);
        follow(main, SettingsActivity.class);
        assertSame(main, back());
        assertTrue(main.findViewById(R.id.fab) instanceof FloatingActionMenu);
    }

    /** The feed tab shows the story of a followed user with its author, time and text. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void feedTabShowsTheStoryOfAFollowedUser() throws Exception {
        followedUsersStory(server.store, signIn(), "Tasting day");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        View story = row(main.findViewById(com.soltator.activityfeed.R.id.feed), "Tasting day");
        assertTrue(((TextView) story.findViewById(com.soltator.activityfeed.R.id.title)).getText().toString().contains("Marta R."));
        assertTrue(((TextView) story.findViewById(com.soltator.activityfeed.R.id.action_time)).getText().length() > 0);
    }

    /** The photo of a followed user's story shows in the feed also when the backend gives it no placeholder. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void feedTabShowsThePhotoOfAStoryWithoutAPlaceholder() throws Exception {
        JsonObject activity = followedUsersStory(server.store, signIn(), "Tasting day");
        server.store.get("stories", activity.get("object_id").getAsLong()).add("image", Store.image("stories/photo"));
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        View story = row(main.findViewById(com.soltator.activityfeed.R.id.feed), "Tasting day");
        android.widget.ImageView photo = story.findViewById(com.soltator.activityfeed.R.id.image);
        assertTrue(await(() -> photo.getDrawable() != null));
    }

    /**
     * The signed-in user (registered: the e-mail sign-in marks the profile as such) follows Marta R.
     * (user 2), who posted a story with the text; gives the story's activity.
     */
    static JsonObject followedUsersStory(Store store, long me, String text) {
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        store.put("follows", o("follower_id", me, "followee_id", 2L, "accepted", true, "created_at", Store.now()));
        JsonObject story = store.put("stories", o("user_id", 2L, "text", text, "image", null,
                "created_at", Store.now(), "updated_at", Store.now()));
        JsonObject activity = store.put("activities", o("subject_id", 2L, "verb", null, "object_type", "story",
                "object_id", story.get("id"), "occurred_at", Store.now()));
        story.add("activity_id", activity.get("id"));
        return activity;
    }
}
