/*
 * Tests of the find-friends screen, which is reached from the feed tab's add-friends button. Each
 * test then acts on one listed user. Rows are located by using findViewsWithText on the user's
 * name and taking the parent of the matching view, which holds that row's toggle. After a follow
 * or a request, the test calls settle up to five times until the server's follows table gets a
 * row, then checks the stored follow and the toggle's new label. The search test types into the
 * options menu's SearchView and polls the list until the expected text shows up.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/**
 * Find friends, opened by the feed tab's add-friends button: the country's top users and featured users
 * (all of them listed), one of them followed.
 */
public class FindFriendsActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void followingATopUserOfTheCountryStoresTheFollow() throws Exception {
        long me = signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        android.widget.ImageView add = main.findViewById(R.id.fab_add_friends); // with its picture and word
        // The button must be visible, have a drawable and carry the "Find friends" content
        // description.
        assertTrue(add.isShown() && add.getDrawable() != null && "Find friends".contentEquals(add.getContentDescription()));
        click(add);
        FindFriendsActivity screen = follow(main, FindFriendsActivity.class);
        assertTrue(texts(screen, "Marta R.", "Demo User").toString(), texts(screen).contains("Marta R."));
        // Each featured user must appear exactly twice, once among the featured users and once
        // among the country's top users.
        for (String featured : new String[]{"Marta R.", "Jonas K.", "Li W."}) { // also among the country's top users
            assertEquals(texts(screen).toString(), 2, texts(screen).stream().filter(featured::equals).count());
        }
        assertTrue(texts(screen).contains("Demo User")); // the country's top users who are not featured
        ArrayList<View> follow = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(follow, "Marta R.", View.FIND_VIEWS_WITH_TEXT);
        // The name view's parent is the row, so the follow toggle found here belongs to that same
        // user.
        ToggleButton toggle = ((View) follow.get(0).getParent()).findViewById(R.id.follow);
        assertEquals("Follow", toggle.getText().toString());
        click(toggle);
        // Up to five settle rounds; if the follow is never stored, the table stays empty and the
        // next assertion fails.
        for (int i = 0; i < 5 && server.store.table("follows").isEmpty(); i++) {
            settle();
        }
        // Exactly one follow row may link the signed-in user to user 2.
        assertTrue(server.store.where("follows", f -> f.get("follower_id").getAsLong() == me && f.get("followee_id").getAsLong() == 2).size() == 1);
        assertEquals("Following", toggle.getText().toString());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aUserWhoAuthorizesFollowersIsAskedAndTheRequestWaits() throws Exception {
        long me = signIn();
        // Setting user 3's visibility to authorized makes the row offer the follow_request toggle
        // instead of the plain follow toggle.
        server.store.get("users", 3).addProperty("visibility", "authorized");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        click(main.findViewById(R.id.fab_add_friends));
        FindFriendsActivity screen = follow(main, FindFriendsActivity.class);
        texts(screen, "Jonas K."); // once the backend answers
        ArrayList<View> rows = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(rows, "Jonas K.", View.FIND_VIEWS_WITH_TEXT);
        ToggleButton request = ((View) rows.get(0).getParent()).findViewById(R.id.follow_request);
        assertEquals("Request", request.getText().toString());
        click(request);
        for (int i = 0; i < 5 && server.store.table("follows").isEmpty(); i++) {
            settle();
        }
        // The stored follow exists but is not accepted, so the request is still waiting on the
        // other user.
        assertEquals(false, server.store.follow(me, 3).get("accepted").getAsBoolean());
        assertEquals("Requested…", request.getText().toString());
    }

    /** Also after a screen over it (which closes its search socket), and a name no one has shows so. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void searchingByNameListsTheUsersTheSearchSocketFinds() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        click(main.findViewById(R.id.fab_add_friends));
        FindFriendsActivity screen = follow(main, FindFriendsActivity.class);
        texts(screen, "Demo User"); // once the backend answers
        ArrayList<View> demo = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(demo, "Demo User", View.FIND_VIEWS_WITH_TEXT);
        // Clicking the row's parent opens that user's profile, and back() returns to this screen
        // before the search starts.
        click((View) demo.get(0).getParent());
        follow(screen, com.soltator.profile.UserProfileActivity.class);
        back();
        // The search action is the first item of the screen's options menu and must be expanded
        // before its SearchView takes a query.
        MenuItem search = Shadows.shadowOf(screen).getOptionsMenu().getItem(0);
        search.expandActionView();
        ((androidx.appcompat.widget.SearchView) search.getActionView()).setQuery("zzz", false);
        // Polls up to five rounds for the no-match message, which repeats the query "zzz".
        for (int i = 0; i < 5 && !texts(screen).contains("We did not find any of your friends on Soltator matching zzz"); i++) {
            settle();
        }
        assertTrue(texts(screen).toString(), texts(screen).contains("We did not find any of your friends on Soltator matching zzz"));
        ((androidx.appcompat.widget.SearchView) search.getActionView()).setQuery("mar", false);
        // The second query replaces the first, and the loop waits for a matching user to be
        // listed.
        for (int i = 0; i < 5 && !texts(screen).contains("Marta R."); i++) {
            settle();
        }
        assertTrue(texts(screen).toString(), texts(screen).contains("Marta R."));
        // Demo User must be gone, which shows that the list holds only the search results and not
        // the earlier users.
        assertTrue(texts(screen).toString(), !texts(screen).contains("Demo User"));
    }
}
