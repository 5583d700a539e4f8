/*
 * Tests of the deals e-mail landing screen, driven through the shared AppTest helpers that open
 * activities, type, click, wait on the in-memory backend and read the intent a screen starts. The
 * first test subscribes an address, checks that the server's email_subscriptions table holds it,
 * and checks that the button, now reading done, starts the main screen on a chosen tab. The second
 * seeds remote config, a banner and a takeover so the home screen starts the takeover, and its
 * action leads to the same landing page.
 */
package com.soltator.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Deals e-mail subscription from its landing page. */
public class DealsSubscribeLandingActivityTest extends AppTest {

    @Test
    public void subscribingAnAddressStoresItAndDoneLeavesForTheExploreTab() throws Exception {
        DealsSubscribeLandingActivity screen = open(DealsSubscribeLandingActivity.class);
        type(screen.findViewById(R.id.user_email), "deals@test.local");
        Button button = screen.findViewById(R.id.subscribe_button);
        click(button);
        // The button's text only turns to done once the subscription call returns, so asserting
        // before this wait would race the request.
        await(() -> button.getText().toString().equals(screen.getString(R.string.done))); // once the backend answers
        // Only the first row of the table is read, so this relies on the subscription being the
        // only row stored.
        assertEquals("deals@test.local", server.store.table("email_subscriptions").values().iterator().next().get("email").getAsString());
        assertEquals(screen.getString(R.string.done), button.getText().toString());
        // The same button, now labelled done, is clicked a second time to leave the screen.
        click(button);
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra defaults to 0 here, so a missing show_tab extra fails this check instead of
        // passing as the first tab.
        assertEquals(1, main.getIntExtra("show_tab", 0));
    }

    /** With takeovers switched on remotely, the home screen shows the backend's deal banner, whose action opens the subscribe page. */
    @Test
    public void dealTakeoverOpensTheSubscribePage() throws Exception {
        signIn();
        // A takeover value of "1" switches takeovers on for the home screen.
        server.store.put("remote_config", o("key", "takeover", "value", "1"));
        server.store.put("banners", o("type", "DEAL_SUBSCRIBE", "action", null, "cards", arr()));
        // The takeover is limited to the "us" country list, and its top image points at the test
        // server's own base URL.
        server.store.put("takeovers", o("countries", arr("us"), "takeover", o("type", "DEAL_SUBSCRIBE",
                "top_image_url", o("low_res", server.getBaseUrl() + "/takeovers/deals.png"), "messages", arr())));
        // started waits for the main screen to start the takeover screen and returns that intent.
        Intent takeover = started(open(MainActivity.class), TakeoverActivity.class); // once the backend answers
        assertEquals(TakeoverActivity.class.getName(), takeover.getComponent().getClassName());
        TakeoverActivity banner = open(TakeoverActivity.class, takeover);
        click(banner.findViewById(R.id.takeover_action));
        DealsSubscribeLandingActivity landing = follow(banner, DealsSubscribeLandingActivity.class);
        assertTrue(texts(landing).toString(), texts(landing).containsAll(java.util.List.of("Handpicked Soltator offers", "Get the deals")));
        assertEquals("E-mail", ((TextInputLayoutWithEditText) landing.findViewById(R.id.user_email)).getHint().toString());
    }
}
