package com.soltator.elbevik.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.SectionType;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.MerchandizingFragmentTest;
import com.soltator.elbevik.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** The market's referral banner (placed where the referral_program setting says) opens the referral screen with the link the backend created. */
@Config(qualifiers = "w360dp-h1200dp")
public class ReferralCodeActivityTest extends AppTest {

    @Test
    public void marketsReferralBannerOpensTheCreatedLink() throws Exception {
        long me = signIn();
        server.store.put("remote_config", o("key", "referral_program", "value", "2"));
        MainActivity main = open(MainActivity.class);
        click(scrolledTo(MerchandizingFragmentTest.bandRow(MerchandizingFragmentTest.market(main), SectionType.REFERRAL_BANNER).findViewById(R.id.action)));
        ReferralCodeActivity screen = follow(main, ReferralCodeActivity.class);
        await(() -> screen.linkInput.getEditText().length() > 0); // once the link is made
        JsonObject referral = server.store.where("referrals", r -> r.get("user_id").getAsLong() == me).get(0);
        assertEquals(referral.get("claim_link").getAsString(), screen.linkInput.getEditText().getText().toString());
        assertTrue(texts(screen, "user@test.local").toString(), texts(screen).contains("user@test.local")); // the coupon goes to the account's e-mail
        click(screen.findViewById(R.id.copy_link));
        assertEquals("Link copied", ((android.widget.TextView) screen.findViewById(R.id.copy_link)).getText().toString());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(referral.get("claim_link").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(texts(screen).toString(), texts(screen).contains("Share your link with friends")); // the steps show
    }

    /** A signed-in user whose e-mail the app doesn't know gives one first; then the link shows, its coupon for that e-mail. */
    @Test
    public void aUserWithNoKnownEmailGivesOneBeforeTheLink() throws Exception {
        signIn();
        com.soltator.CoreApplication.instance.getPreferences().edit().remove("prefs_email").commit();
        server.store.put("remote_config", o("key", "referral_program", "value", "2"));
        MainActivity main = open(MainActivity.class);
        click(MerchandizingFragmentTest.bandRow(MerchandizingFragmentTest.market(main), SectionType.REFERRAL_BANNER).findViewById(R.id.action));
        ReferralCodeActivity screen = follow(main, ReferralCodeActivity.class);
        assertTrue(texts(screen).toString(), !screen.copyLinkButton.isShown() && !screen.linkInput.isShown());
        type(screen.emailInput, "friend@test.local");
        click(screen.actionButton);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(java.util.List.of("friend@test.local", "Copy link")) && !screen.emailInput.isShown());
        click(screen.copyLinkButton);
        assertEquals("Link copied", screen.copyLinkButton.getText().toString());
    }

    /** The install referrer the store broadcasts reaches the app, which keeps its utm parameters for analytics. */
    @Test
    public void theInstallReferrerIsReceived() throws Exception {
        app.sendBroadcast(new android.content.Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail&utm_campaign=spring&x=1"));
        settle();
        assertEquals("mail", io.AnalyticsTracker.superProperties.get("utm_source"));
        assertEquals("spring", io.AnalyticsTracker.superProperties.get("utm_campaign"));
    }
}
