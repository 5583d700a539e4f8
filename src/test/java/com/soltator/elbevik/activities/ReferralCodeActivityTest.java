package com.soltator.elbevik.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.SectionType;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.MerchandizingFragment;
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
        MerchandizingFragment market = (MerchandizingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MerchandizingFragment).findFirst().get();
        int at = market.adapter.viewTypes.indexOf(SectionType.REFERRAL_BANNER);
        assertTrue(market.adapter.viewTypes.toString(), at >= 0);
        market.recyclerView.scrollToPosition(at);
        settle();
        click(market.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.action));
        ReferralCodeActivity screen = follow(main, ReferralCodeActivity.class);
        JsonObject referral = server.store.where("referrals", r -> r.get("user_id").getAsLong() == me).get(0);
        assertEquals(referral.get("claim_link").getAsString(), screen.linkInput.getEditText().getText().toString());
    }
}
