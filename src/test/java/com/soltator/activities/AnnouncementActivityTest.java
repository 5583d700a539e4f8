package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import org.junit.Test;

import testing.AppTest;

/** Job 49: the home screen asks the backend for an announcement and shows it on its own screen. */
public class AnnouncementActivityTest extends AppTest {

    @Test
    public void homeScreenShowsTheBackendsAnnouncement() throws Exception {
        server.store.put("announcements", Store.o("title", "Cellar week", "text", "Ten percent off", "url", "http://localhost/a",
                "url_text", "See offers", "image", null, "show_announcement", true));
        Intent announcement = next(open(MainActivity.class));
        assertEquals(AnnouncementActivity.class.getName(), announcement.getComponent().getClassName());
        assertTrue(texts(open(AnnouncementActivity.class, announcement)).containsAll(java.util.List.of("Cellar week", "Ten percent off", "See offers")));
    }
}
