/*
 * Checks that the followers screen, opened for the signed-in user, lists a follower stored on the
 * fake backend by that follower's alias.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import org.junit.Test;

import testing.AppTest;

/** The signed-in user's followers, as the profile's followers count opens them. */
public class FollowersActivityTest extends AppTest {

    @Test
    public void myFollowersAreListedByAlias() throws Exception {
        long me = signIn();
        // User 2 follows the signed-in user, and the follow is accepted; the alias expected below
        // is the one the fixtures give user 2.
        server.store.put("follows", Store.o("follower_id", 2L, "followee_id", me, "accepted", true));
        FollowersActivity screen = open(FollowersActivity.class, new Intent(app, FollowersActivity.class)
                .putExtra("user_name", "Test User").putExtra("userId", me));
        assertTrue(texts(screen, "Marta R.").toString(), texts(screen).contains("Marta R."));
    }
}
