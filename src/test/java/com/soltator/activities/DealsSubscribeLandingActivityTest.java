package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 50, deals e-mail subscription from its landing page. */
public class DealsSubscribeLandingActivityTest extends AppTest {

    @Test
    public void subscribingAnAddressStoresItAndDoneLeavesForTheExploreTab() throws Exception {
        DealsSubscribeLandingActivity screen = open(DealsSubscribeLandingActivity.class);
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.user_email)).setText("deals@test.local");
        Button button = screen.findViewById(R.id.subscribe_button);
        click(button);
        assertEquals("deals@test.local", server.store.table("email_subscriptions").values().iterator().next().get("email").getAsString());
        assertEquals(screen.getString(R.string.done), button.getText().toString());
        click(button);
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("show_tab", 0));
    }
}
