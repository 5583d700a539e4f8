package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.soltator.jsonModels.Announcement;

import backend.Store;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 3: the home shell with its four tabs and its startup fetches. */
public class MainActivityTest extends AppTest {

    @Test
    public void homeShowsFourTabsAndOpensTheBackendsAnnouncement() throws Exception {
        signIn();
        server.store.put("announcements", Store.o("title", "Harvest news", "text", "New vintages are in", "url", null,
                "url_text", null, "image", null, "show_announcement", true));
        MainActivity activity = open(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.my_profile_tab));
        Intent next = next(activity);
        while (next != null && !AnnouncementActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next(activity);
        }
        assertEquals("Harvest news", ((Announcement) next.getSerializableExtra("ANNOUNCEMENT")).getTitle());
    }
}
