package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 2: "Try us" on the showcase makes an anonymous, hidden account and signs the app in with it. */
public class ProductShowcaseActivityTest extends AppTest {

    @Test
    public void tryUsCreatesAHiddenUnregisteredAccountAndSignsIn() throws Exception {
        ProductShowcaseActivity activity = open(ProductShowcaseActivity.class);
        click(activity.findViewById(R.id.try_us_button));
        long userId = CoreApplication.getUserId();
        assertTrue(userId > 0);
        JsonObject user = server.store.get("users", userId);
        assertEquals("none", user.get("visibility").getAsString());
        assertFalse(user.get("registered").getAsBoolean());
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("fresh_installation", false));
    }
}
