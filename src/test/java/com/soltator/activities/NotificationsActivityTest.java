package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertTrue;

import backend.Store;

import org.junit.Test;

import testing.AppTest;

/** Job 46, the notifications inbox. */
public class NotificationsActivityTest extends AppTest {

    @Test
    public void inboxShowsTheBackendsNotificationOfAFollow() throws Exception {
        long me = signIn();
        server.store.put("notifications", o("user_id", me, "type", "follow", "parameters", o("user_id", 2L, "activity", "NONE"),
                "read", false, "created_at", Store.now(), "message", "Marta R. started following you", "category", "NONE"));
        NotificationsActivity screen = open(NotificationsActivity.class);
        for (int i = 0; i < 5 && !texts(screen).contains("Marta R. started following you"); i++) {
            settle(); // a loaded machine answers the inbox later
        }
        assertTrue(texts(screen).toString(), texts(screen).contains("Marta R. started following you"));
    }
}
