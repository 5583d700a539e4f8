package com.soltator.fragments;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** Issue 35, point 3: the own profile's header counts the backend's follows and shows the rank of the country's ranking. */
public class ProfileHeaderTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void theOwnHeaderShowsTheFollowsAndTheRankOfTheBackend() throws Exception {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        server.store.put("follows", o("follower_id", me, "followee_id", 2L, "accepted", true, "created_at", Store.now()));
        server.store.put("follows", o("follower_id", 2L, "followee_id", me, "accepted", true, "created_at", Store.now()));
        server.store.put("follows", o("follower_id", 3L, "followee_id", me, "accepted", true, "created_at", Store.now()));
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        await(() -> "2".contentEquals(((TextView) main.findViewById(R.id.followers_count)).getText()) // once the backend answers
                && "5".contentEquals(((TextView) main.findViewById(R.id.rank_count)).getText()));
        assertEquals("2", ((TextView) main.findViewById(R.id.followers_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.following_count)).getText().toString());
        // Marta R., Jonas K. and Li W. rated wines; Demo User, without ratings as well, joined first
        assertEquals("5", ((TextView) main.findViewById(R.id.rank_count)).getText().toString());
        // issue 49: the rows name their counts; the followers (their count and word) open the followers
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of(main.getString(R.string.profile_followers),
                main.getString(R.string.my_wines_tab), main.getString(R.string.profile_ratings), main.getString(R.string.profile_orders))));
        click(main.findViewById(R.id.followers));
        assertEquals(com.soltator.activities.FollowersActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
