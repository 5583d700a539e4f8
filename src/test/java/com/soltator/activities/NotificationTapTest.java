/*
 * Signs in, stores one unread follow notification for the signed-in user in the test backend,
 * opens the inbox from the home screen's bell, taps that notification's row and checks that the
 * follower's profile shows the follower's alias.
 */
package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.soltator.profile.UserProfileActivity;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** A row of the inbox, opened from the home screen's bell, opens what it is about. */
public class NotificationTapTest extends AppTest {

    @Test
    public void aFollowInTheInboxOpensTheFollowersProfile() throws Exception {
        long me = signIn();
        // The parameters' user_id of 2 names the follower whose profile the tap is expected to
        // open.
        server.store.put("notifications", o("user_id", me, "type", "follow", "parameters", o("user_id", 2L, "activity", "NONE"),
                "read", false, "created_at", Store.now(), "message", "Marta R. started following you", "category", "NONE"));
        MainActivity main = open(MainActivity.class);
        click(main.notificationsActionView);
        NotificationsActivity inbox = follow(main, NotificationsActivity.class);
        // The wait is capped at five settle rounds, so a notification that never arrives cannot
        // hang the test.
        for (int i = 0; i < 5 && !texts(inbox).contains("Marta R. started following you"); i++) {
            settle(); // a loaded machine answers the inbox later
        }
        click(row(inbox.findViewById(R.id.notifications), "Marta R. started following you"));
        UserProfileActivity profile = follow(inbox, UserProfileActivity.class);
        assertTrue(texts(profile, "Marta R.").toString(), texts(profile).contains("Marta R."));
    }
}
