package com.soltator.profile;

import static backend.Store.o;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.ShowProfileImageActivity;
import com.soltator.jsonModels.Rank;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** Another user's profile, opened from the ranking: their name, rank and taste; their picture, as the backend serves it. */
public class UserProfileActivityTest extends AppTest {

    /** The profile's chevron, which unfolds its rank, ignores taps while its animation runs, which ends as on a device. */
    @org.junit.Rule
    public final org.junit.rules.TestRule animations = platformViewAnimations();

    @Test
    @Config(qualifiers = "h1200dp")
    public void rankedUsersProfileShowsTheirNameAndTaste() throws Exception {
        UserProfileActivity screen = martasProfile();
        List<String> texts = new java.util.ArrayList<>(texts(screen, "Marta R."));
        screen.fragment.recyclerView.scrollToPosition(screen.fragment.recyclerView.getAdapter().getItemCount() - 1); // down to the taste profile
        settle();
        texts.addAll(texts(screen, "Based on your input"));
        assertTrue(texts.toString(), texts.contains("Marta R.") && texts.contains("Marta R. has tried 10 of 10 styles")
                && texts.contains("Bordeaux Pauillac") && texts.contains("Based on your input"));
        assertFalse(texts.toString(), texts.contains("DECLARED") || texts.stream().anyMatch(t -> t.startsWith("Nothing to scan")));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theirPictureOpensLoadedFromTheBackend() throws Exception {
        UserProfileActivity profile = martasProfile();
        click(profile.findViewById(R.id.profile_image));
        ShowProfileImageActivity picture = follow(profile, ShowProfileImageActivity.class);
        ImageView image = picture.findViewById(R.id.imageview);
        for (int i = 0; i < 5 && image.getDrawable() == null; i++) {
            settle();
        }
        assertTrue(picture.getIntent().getStringExtra("image_url"), image.getDrawable() != null);
    }

    /** The Ratings row of a user who posted a story lists their rated wines. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void ratingsOfAUserWithAStoryAreListed() throws Exception {
        martasStory("Dinner");
        UserProfileActivity profile = martasProfile();
        click(profile.findViewById(R.id.ratings_container));
        RatedWinesActivity ratings = follow(profile, RatedWinesActivity.class);
        assertTrue(texts(ratings).toString(), texts(ratings).stream().anyMatch(t -> t.startsWith("Domaine des Trois Collines Pinot Noir Vieilles Vignes 2019 ")));
    }

    /** The Stories row lists the user's stories, a story of a photo alone by its photo. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void storiesShowTheirPhotos() throws Exception {
        martasStory("");
        UserProfileActivity profile = martasProfile();
        click(profile.findViewById(R.id.stories_container));
        com.soltator.activities.StoriesActivity stories = follow(profile, com.soltator.activities.StoriesActivity.class);
        await(() -> stories.recyclerView.getChildCount() > 0 && ((ImageView) stories.recyclerView.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        ImageView photo = stories.recyclerView.getChildAt(0).findViewById(R.id.image);
        assertTrue(photo.isShown() && photo.getDrawable() != null && photo.getHeight() > 0);
    }

    /** Marta R. posted a story of a photo with the text. */
    private void martasStory(String text) {
        com.google.gson.JsonObject story = server.store.put("stories", o("user_id", 2L, "text", text, "image", Store.image("stories/1"),
                "created_at", Store.now(), "updated_at", Store.now()));
        story.add("activity_id", server.store.put("activities", o("subject_id", 2L, "verb", null, "object_type", "story",
                "object_id", story.get("id"), "occurred_at", Store.now())).get("id")); // as the backend stores a story posted
    }

    /** Marta R.'s profile, opened from the ranking on the user's profile tab. */
    private UserProfileActivity martasProfile() throws Exception {
        rate(signIn(), 1, 4.0); // a rated wine, without which the profile tab shows its onboarding in place of the rank
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.toggle_extended)); // the follows and rank, folded while the user follows no one
        click(main.findViewById(R.id.rank));
        RankActivity rank = open(RankActivity.class, next(main));
        ListView list = rank.findViewById(R.id.list);
        row(list, "Marta R."); // once the ranks load
        for (int position = 0; position < list.getCount(); position++) {
            Object item = list.getItemAtPosition(position);
            if (item instanceof Rank && ((Rank) item).user != null && "Marta R.".equals(((Rank) item).user.getAlias())) {
                clickItem(list, list.getChildAt(position - list.getFirstVisiblePosition()));
                break;
            }
        }
        return open(UserProfileActivity.class, next(rank));
    }
}
