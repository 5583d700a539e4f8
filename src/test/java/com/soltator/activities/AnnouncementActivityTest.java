package com.soltator.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import org.junit.Test;

import testing.AppTest;

/** Job 49: the home screen asks the backend for an announcement and a takeover banner and shows each on its own screen. */
public class AnnouncementActivityTest extends AppTest {

    @Test
    public void homeScreenShowsTheBackendsAnnouncement() throws Exception {
        server.store.put("announcements", Store.o("title", "Cellar week", "text", "Ten percent off", "url", "http://localhost/a",
                "url_text", "See offers", "image", null, "show_announcement", true));
        Intent announcement = next(open(MainActivity.class));
        assertEquals(AnnouncementActivity.class.getName(), announcement.getComponent().getClassName());
        assertTrue(texts(open(AnnouncementActivity.class, announcement)).containsAll(java.util.List.of("Cellar week", "Ten percent off", "See offers")));
    }

    @Test
    public void homeScreenShowsTheCountrysTakeoverOfTheBackendsBanner() throws Exception {
        signIn();
        // the remote setting that runs takeovers, as the developer menu's overrides set it
        CoreApplication.instance.getPreferences().edit().putString("tweaks override", "{\"takeover\":\"1\"}").apply();
        server.store.put("banners", o("type", "DEAL_SUBSCRIBE", "action", null, "cards", arr()));
        server.store.put("takeovers", o("countries", arr("us"), "takeover", o("type", "DEAL_SUBSCRIBE",
                "top_image_url", o("low_res", server.getBaseUrl() + "/takeovers/deals.png"), "messages", arr())));
        MainActivity main = open(MainActivity.class);
        Intent takeover = next(main);
        while (takeover != null && !TakeoverActivity.class.getName().equals(takeover.getComponent().getClassName())) {
            takeover = next(main);
        }
        assertEquals(BannerType.DEAL_SUBSCRIBE, ((TakeoverBanner) takeover.getSerializableExtra("takeover_banner")).type);
        TakeoverActivity screen = open(TakeoverActivity.class, takeover);
        click(screen.findViewById(soltator.web.app.R.id.takeover_close));
        assertTrue(screen.isFinishing());
        assertTrue(open(TakeoverActivity.class).isFinishing()); // without a takeover there is nothing to show
    }
}
