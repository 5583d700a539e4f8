/*
 * Opens the Twitter friends screen, presses back, and checks that it finishes with RESULT_OK and a
 * result intent whose "tw_followed_count" extra is 0.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import testing.AppTest;

/** The Twitter friends screen, left with the back button. */
public class TwitterFriendsActivityTest extends AppTest {

    @Test
    public void backGivesTheFollowedCountAsTheResult() throws Exception {
        TwitterFriendsActivity screen = open(TwitterFriendsActivity.class);
        screen.onBackPressed();
        // Lets the work queued by onBackPressed run before the finishing state and result are
        // read.
        settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode()); // as the screen below receives it
        // The -1 default makes a missing extra fail instead of passing as zero.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("tw_followed_count", -1));
    }
}
