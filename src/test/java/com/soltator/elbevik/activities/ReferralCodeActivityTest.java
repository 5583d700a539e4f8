package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

import testing.AppTest;

/** Job 50: a signed-in user opens the referral screen and gets the link the backend created for them. */
public class ReferralCodeActivityTest extends AppTest {

    @Test
    public void referralScreenShowsTheCreatedLink() throws Exception {
        long me = signIn();
        ReferralCodeActivity screen = open(ReferralCodeActivity.class);
        JsonObject referral = server.store.where("referrals", r -> r.get("user_id").getAsLong() == me).get(0);
        assertEquals(referral.get("claim_link").getAsString(),
                screen.linkInput.getEditText().getText().toString());
    }
}
