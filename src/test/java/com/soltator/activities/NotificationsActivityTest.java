package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.Store;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The notifications inbox. */
public class NotificationsActivityTest extends AppTest {

    /** The inbox as the home screen's notifications entry opens it. */
    private NotificationsActivity inbox() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(shadowOf(main).getOptionsMenu().findItem(R.id.action_notifications).getActionView());
        return follow(main, NotificationsActivity.class);
    }

    @Test
    public void inboxShowsTheBackendsNotificationOfAFollow() throws Exception {
        long me = signIn();
        server.store.put("notifications", o("user_id", me, "type", "follow", "parameters", o("user_id", 2L, "activity", "NONE"),
                "read", false, "created_at", Store.now(), "message", "Marta R. started following you", "category", "NONE"));
        NotificationsActivity screen = inbox();
        assertTrue(texts(screen, "Marta R. started following you").toString(), texts(screen).contains("Marta R. started following you"));
    }

    /** An empty inbox shows its empty view, not the list with only the loading row of the page asked for. */
    @Test
    public void emptyInboxShowsNoNewNotifications() throws Exception {
        signIn();
        NotificationsActivity screen = inbox();
        await(() -> screen.findViewById(R.id.no_new_notifications).isShown()); // once the backend answers
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_new_notifications).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.notifications).getVisibility());
    }
}
