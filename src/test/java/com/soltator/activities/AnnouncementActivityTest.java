package com.soltator.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import org.junit.Test;

import testing.AppTest;

/** The home screen asks the backend for an announcement and a takeover banner and shows each on its own screen. */
public class AnnouncementActivityTest extends AppTest {

    @Test
    public void homeScreenShowsTheBackendsAnnouncement() throws Exception {
        server.store.put("announcements", Store.o("title", "Cellar week", "text", "Ten percent off", "url", "http://localhost/a",
                "url_text", "See offers", "image", null, "show_announcement", true));
        Intent announcement = started(open(MainActivity.class), AnnouncementActivity.class); // once the backend answers
        assertEquals(AnnouncementActivity.class.getName(), announcement.getComponent().getClassName());
        assertTrue(texts(open(AnnouncementActivity.class, announcement)).containsAll(java.util.List.of("Cellar week", "Ten percent off", "See offers")));
        back();
        MainActivity next = open(MainActivity.class); // the home's next start shows it no more
        for (int i = 0; i < 10 && org.robolectric.Shadows.shadowOf(next).peekNextStartedActivity() == null; i++) {
            settle(); // a loaded machine answers later
        }
        assertEquals(null, next(next));
    }

    @Test
    public void homeScreenShowsTheCountrysTakeoverOfTheBackendsBanner() throws Exception {
        signIn();
        // the remote setting that runs takeovers, as the developer menu's overrides set it
        CoreApplication.instance.getPreferences().edit().putString("tweaks override", "{\"takeover\":\"1\"}").apply();
        server.store.put("banners", o("type", "DEAL_SUBSCRIBE", "action", null, "cards", arr()));
        server.store.put("takeovers", o("countries", arr("us"), "takeover", o("type", "DEAL_SUBSCRIBE",
                "top_image_url", o("low_res", server.getBaseUrl() + "/takeovers/deals.png"), "messages", arr())));
        Intent takeover = takeover(open(MainActivity.class));
        assertEquals(BannerType.DEAL_SUBSCRIBE, ((TakeoverBanner) takeover.getSerializableExtra("takeover_banner")).type);
        TakeoverActivity screen = open(TakeoverActivity.class, takeover);
        click(shown(screen, soltator.web.app.R.id.takeover_close)); // the deal's own close, over the takeover's
        assertTrue(screen.isFinishing());
        awaitWork("PostTakeoverWorker"); // the banner is skipped, and the home's next start shows it no more
        back();
        assertEquals(null, takeover(open(MainActivity.class)));
        assertTrue(open(TakeoverActivity.class).isFinishing()); // without a takeover there is nothing to show
    }

    /** The takeover the home screen started, or null. */
    private static Intent takeover(MainActivity main) throws InterruptedException {
        for (int i = 0; i < 10 && org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() == null; i++) {
            settle(); // a loaded machine answers later
        }
        Intent takeover = next(main);
        while (takeover != null && !TakeoverActivity.class.getName().equals(takeover.getComponent().getClassName())) {
            takeover = next(main);
        }
        if (takeover == null) return null;
        android.os.Parcel sent = android.os.Parcel.obtain(); // the intent crosses to the system as on a device
        takeover.writeToParcel(sent, 0);
        sent.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(sent);
    }

    /** The view of the takeover's own screen (shown over the takeover's image and close button). */
    private static android.view.View shown(TakeoverActivity screen, int id) {
        return screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    /** A survey takeover asks its question; an answer tells the backend, which shows the banner no more. */
    @Test
    public void surveyTakeoverIsAnsweredOnce() throws Exception {
        long me = signIn();
        server.store.put("remote_config", o("key", "takeover", "value", "1"));
        long banner = server.store.put("banners", o("type", "SURVEY", "action", null)).get("id").getAsLong();
        server.store.put("takeovers", o("countries", arr("us"), "takeover", o("type", "SURVEY", "messages", arr(o("location", "banner",
                "top_image_url", o("low_res", server.getBaseUrl() + "/takeovers/survey.png"), "text", "How do you pick a wine?",
                "answers", arr(o("text", "By its label"), o("text", "By its rating")))))));
        TakeoverActivity screen = open(TakeoverActivity.class, takeover(open(MainActivity.class)));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(java.util.List.of("How do you pick a wine?", "By its label", "By its rating")));
        click(row((android.view.ViewGroup) shown(screen, soltator.web.app.R.id.takeover_answers), "By its rating").findViewById(soltator.web.app.R.id.survey_button));
        assertTrue(screen.isFinishing());
        awaitWork("PostTakeoverWorker");
        assertEquals(1, server.store.where("banner_actions", a -> a.get("banner_id").getAsLong() == banner && a.get("user_id").getAsLong() == me).size());
    }

    /** A wine's takeover names the country's wine guide on its button, which opens the wine; it shows the wine, and once tapped no more. */
    @Test
    public void winePromoTakeoverOpensItsWine() throws Exception {
        signIn();
        server.store.put("remote_config", o("key", "takeover", "value", "1"));
        server.store.put("banners", o("type", "WINE_PROMO", "action", null, "payload", o("cards", arr(o("vintage", server.store.vintage(4))))));
        server.store.put("takeovers", o("countries", arr("us"), "takeover", o("type", "WINE_PROMO",
                "top_image_url", o("low_res", server.getBaseUrl() + "/takeovers/wine.png"), "messages", arr())));
        TakeoverActivity screen = open(TakeoverActivity.class, takeover(open(MainActivity.class)));
        android.widget.TextView action = (android.widget.TextView) shown(screen, soltator.web.app.R.id.takeover_action);
        assertEquals("Marta R.", action.getText().toString());
        assertTrue(texts(screen).toString(), texts(screen).contains("Château Lune Rouge Second Vin 2019"));
        click(action);
        VintageDetailsActivity wine = follow(screen, VintageDetailsActivity.class);
        assertTrue(texts(wine, "Second Vin").toString(), texts(wine).stream().anyMatch(t -> t.contains("Second Vin")));
        awaitWork("PostTakeoverWorker");
        assertEquals(null, takeover(open(MainActivity.class)));
    }

    /** A band promo's takeover, closed, is skipped: the home's next start shows it no more. */
    @Test
    public void closedBandPromoTakeoverComesNoMore() throws Exception {
        signIn();
        server.store.put("remote_config", o("key", "takeover", "value", "1"));
        server.store.put("banners", o("type", "BAND_PROMO", "action", null, "cards", arr()));
        server.store.put("takeovers", o("countries", arr("us"), "takeover", o("type", "BAND_PROMO",
                "top_image_url", o("low_res", server.getBaseUrl() + "/takeovers/band.png"), "messages", arr())));
        TakeoverActivity screen = open(TakeoverActivity.class, takeover(open(MainActivity.class)));
        click(screen.findViewById(soltator.web.app.R.id.takeover_close));
        assertTrue(screen.isFinishing());
        awaitWork("PostTakeoverWorker");
        back();
        assertEquals(null, takeover(open(MainActivity.class)));
    }

    @Test
    public void lowScoreInTheFeedsPromptAsksHowToImproveOnTheFeedbackForm() throws Exception {
        long me = signIn();
        for (long vintage = 1; vintage <= 3; vintage++) {
            rate(me, vintage, 4.0); // three ratings: the backend asks for a score
        }
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.feed_tab));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") != null); // once the job fetched the prompt
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog");
        android.widget.ListView scores = ((androidx.appcompat.app.AlertDialog) prompt.getDialog()).getListView();
        clickItem(scores, scores.getChildAt(3));
        await(() -> !server.store.table("net_promoter").isEmpty()); // sent on a thread of its own
        assertEquals(3, server.store.table("net_promoter").values().iterator().next().get("score").getAsInt());
        androidx.fragment.app.DialogFragment improve = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HowToImproveDialog");
        click(((androidx.appcompat.app.AlertDialog) improve.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)); // how the app could be better
        Intent feedback = next(main);
        assertEquals(FeedbackFormActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(3f, feedback.getFloatExtra("rating", -1f), 0f);
        FeedbackFormActivity form = open(FeedbackFormActivity.class, feedback);
        assertFalse(form.doneMenuItem.isEnabled()); // an empty form can't be sent
        type(form.commentsField, "More white wines");
        assertTrue(form.doneMenuItem.isEnabled());
        action(form, soltator.web.app.R.id.action_done); // sent with its score
        settle();
        assertTrue(await(() -> server.store.where("net_promoter", n -> n.get("comment").toString().contains("More white wines") && n.get("score").getAsInt() == 3).size() == 1));
    }

    /** A score above 7 asks to rate the app in the store, whose page the OK opens. */
    @Test
    public void highScoreInTheFeedsPromptAsksToRateTheAppInTheStore() throws Exception {
        long me = signIn();
        for (long vintage = 1; vintage <= 3; vintage++) {
            rate(me, vintage, 4.0);
        }
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.feed_tab));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") != null); // once the job fetched the prompt
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog");
        android.widget.ListView scores = ((androidx.appcompat.app.AlertDialog) prompt.getDialog()).getListView();
        scores.setSelection(9); // scrolled down to the highest score
        settle();
        clickItem(scores, scores.getChildAt(9 - scores.getFirstVisiblePosition()));
        androidx.fragment.app.DialogFragment share = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShareRatingDialog");
        assertTrue(textsOf(share.getDialog().getWindow().getDecorView()).contains("Share your rating with the shop?"));
        click(((androidx.appcompat.app.AlertDialog) share.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(next(main).getData().toString().endsWith("id=" + app.getPackageName()));
    }

    @Test
    public void leavingTheClubsOrderSummaryBringsTheCensusSurvey() throws Exception {
        signIn();
        com.soltator.retrofit.SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit();
        server.store.put("surveys", o("trigger", "CLUB_PREVIEW_ABANDONED", "country", "us", "segment", o("headline", "A minute for us?",
                "message", "Tell us why you left the club", "action_button", "Answer", "url", "https://survey.example.com/club")));
        MainActivity main = open(MainActivity.class);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://shop.example.com/wine_club/1/signup/prices"), app,
                com.soltator.checkout.activities.IxdaTixIntermediateActivity.class);
        android.app.Activity prices = open(com.soltator.elbevik.activities.IxdaTixPreviewActivity.class,
                started(open(com.soltator.checkout.activities.IxdaTixIntermediateActivity.class, link), com.soltator.elbevik.activities.IxdaTixPreviewActivity.class));
        click(prices.findViewById(com.soltator.elbevik.R.id.continue_button));
        follow(prices, com.soltator.checkout.activities.IxdaTixOrderSummaryActivity.class);
        backTo(main); // the summary of the club's preview left without joining
        await(() -> main.getSupportFragmentManager().findFragmentByTag("census tag") != null);
        androidx.fragment.app.DialogFragment census = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("census tag");
        assertTrue(String.valueOf(census), census != null && census.getArguments().getString("group").equals("CLUB_PREVIEW_ABANDONED"));
    }
}
