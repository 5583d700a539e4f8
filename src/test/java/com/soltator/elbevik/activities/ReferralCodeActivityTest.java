package com.soltator.elbevik.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;

import app.model.SectionType;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.MerchandizingFragmentTest;
import com.soltator.elbevik.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Job 50: the market's referral banner (issue 35: placed where the referral_program setting says) opens the referral screen with the link the backend created. */
@Config(qualifiers = "w360dp-h1200dp")
public class ReferralCodeActivityTest extends AppTest {

    @Test
    public void marketsReferralBannerOpensTheCreatedLink() throws Exception {
        long me = signIn();
        server.store.put("remote_config", o("key", "referral_program", "value", "2"));
        MainActivity main = open(MainActivity.class);
        click(MerchandizingFragmentTest.bandRow(MerchandizingFragmentTest.market(main), SectionType.REFERRAL_BANNER).findViewById(R.id.action));
        ReferralCodeActivity screen = follow(main, ReferralCodeActivity.class);
        JsonObject referral = server.store.where("referrals", r -> r.get("user_id").getAsLong() == me).get(0);
        assertEquals(referral.get("claim_link").getAsString(), screen.linkInput.getEditText().getText().toString());
    }
}
