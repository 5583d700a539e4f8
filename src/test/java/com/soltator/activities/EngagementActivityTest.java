package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import app.database.DaoOpenHelper;
import app.model.SectionType;

import com.google.gson.JsonObject;
import com.soltator.elbevik.MerchandizingFragmentTest;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.firebase.FcmListenerService;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import backend.Store;
import soltator.web.app.R;
import testing.ShopData;

/**
 * Engagement cards: a tapped engagement push shows its card, whose button opens the user's ranking;
 * the market's band of wines like the last one the user rated highly opens the card of wines like it, and a rating
 * saved opens the card that shares it or the wine club's card (openers chosen for this build).
 */
public class EngagementActivityTest extends WinePageTest {

    @Test
    public void engagementPushShowsTheRankingCardWhoseButtonOpensTheRanking() throws Exception {
        long me = signIn();
        FcmListenerService.handleMessage("See where you stand", Map.of("engagement_id", "6"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Intent shown = started(open(NotificationClickActivity.class, tap), EngagementActivity.class);
        assertEquals(EngagementActivity.class.getName(), shown.getComponent().getClassName());
        EngagementActivity card = open(EngagementActivity.class, shown);
        click(card.binding.button);
        Intent next = next(card);
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me, next.getLongExtra("userId", 0));
    }

    /** A style card's push names the style, which the card names and its button opens. */
    @Test
    public void stylePushShowsTheCardOfTheStyleWhoseButtonOpensIt() throws Exception {
        signIn();
        FcmListenerService.handleMessage("Your style", Map.of("engagement_id", "3", "engagement_wine_style_id", "2"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        EngagementActivity card = follow(open(NotificationClickActivity.class, tap), EngagementActivity.class);
        assertTrue(texts(card, "Explore more Burgundy Red", "See the best rated wines of Burgundy Red").toString(), texts(card).containsAll(List.of("Explore more Burgundy Red", "See the best rated wines of Burgundy Red")));
        click(card.binding.button);
        assertTrue(texts(follow(card, com.soltator.elbevik.activities.StylePageDetailActivity.class), "Burgundy Red").contains("Burgundy Red"));
    }

    /** The push of a style card for a style the app has not stored names the style as the backend lists it. */
    @Test
    public void stylePushOfAStyleNotStoredNamesIt() throws Exception {
        signIn();
        DaoOpenHelper.getDorvoTroDao().deleteByKey(4L); // Tuscan Red, not among the styles the app keeps
        FcmListenerService.handleMessage("Your style", Map.of("engagement_id", "3", "engagement_wine_style_id", "4"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        EngagementActivity card = follow(open(NotificationClickActivity.class, tap), EngagementActivity.class);
        assertTrue(texts(card).toString(), texts(card).containsAll(List.of("Explore more Tuscan Red", "See the best rated wines of Tuscan Red")));
    }

    @Test
    public void marketsBandOfWinesLikeTheLastHighlyRatedOneOpensTheirCard() throws Exception {
        EngagementExplorerActivity card = similarWinesCard(4.5, "Cuvée Alpha", "Cuvée Beta", "Cuvée Gamma");
        List<String> texts = texts(card, "Popular Bordeaux Pauillac wines");
        for (int i = 1; i < card.binding.similarWines.getAdapter().getItemCount(); i++) { // the user swipes through the wines
            card.binding.similarWines.scrollToPosition(i);
            settle();
            texts.addAll(texts(card));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("Cuvée Alpha", "Cuvée Beta", "Cuvée Gamma",
                "Popular Bordeaux Pauillac wines with an average rating above 4.0 and a similar price")));
        click(card.binding.button); // explores wines like it: the style's, rated above its 4.0, at about its price
        List<String> results = texts(follow(card, ExploreResultsActivity.class), "Cuvée Alpha 2019");
        assertTrue(results.toString(), results.contains("Cuvée Alpha 2019"));
    }

    /** Mend 121: a wine rated four stars, the band's own rating, seeds the market's band of wines like it. */
    @Test
    public void marketsBandOfWinesLikeTheLastOneRatedFourStarsShowsThem() throws Exception {
        EngagementExplorerActivity card = similarWinesCard(4.0, "Cuvée Alpha"); // four stars
        assertTrue(texts(card, "Cuvée Alpha").toString(), texts(card).contains("Cuvée Alpha"));
    }

    /**
     * Signs in, rates Château Lune Rouge Second Vin 2019 with the rating, the given wines of its style (as dear, rated 5 by
     * another user) in the shop; opens the market's band of wines like it and taps its footer; gives the card it opens.
     */
    private EngagementExplorerActivity similarWinesCard(double rating, String... wines) throws Exception {
        long me = signIn();
        for (String wine : wines) {
            JsonObject price = ShopData.ownWine(server.store, wine, 2019, 1, 27.0, null);
            long vintage = price.get("vintage_id").getAsLong();
            server.store.put("reviews", Store.o("user_id", 2L, "vintage_id", vintage, "wine_id", server.store.get("vintages", vintage).get("wine_id"),
                    "rating", 5.0, "note", "Lovely.", "language", "en", "created_at", Store.now()));
        }
        rate(me, 4, rating); // Château Lune Rouge Second Vin 2019
        DownloadUserWineDataWorker.enqueueDownload(); // the app's download of the user's wines with their reviews
        awaitWork("queue_user_vintage");
        for (int i = 0; i < 10 && DaoOpenHelper.getReviewDao().loadAll().isEmpty(); i++) {
            settle(); // its pages are stored on the worker's own threads
        }
        // the market's price range, which the band's prices span, as the home's earlier start stored it (a loaded machine stores it late)
        com.soltator.workers.LoadPriceRangeWorker.enqueueLoad(false);
        awaitWork("LoadPriceRangeWorker");
        MainActivity main = open(MainActivity.class);
        click(scrolledTo(MerchandizingFragmentTest.bandRow(MerchandizingFragmentTest.market(main), SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS)
                .findViewById(R.id.footer)));
        return follow(main, EngagementExplorerActivity.class);
    }

    /** Rates the wine found by the search, with the note, from its page; gives the rating screen, saved. */
    private ReviewActivity rateFromSearch(String wine, float rating, boolean share) throws Exception {
        VintageDetailsActivity page = openFromSearch(wine);
        click(page.binding.ratePrompt);
        ReviewActivity review = follow(page, ReviewActivity.class);
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(rating);
        type(review.findViewById(R.id.review_edit_text), "Dark cherry, firm tannins");
        if (share) {
            click(review.findViewById(R.id.facebook_switch));
        }
        click(review.findViewById(R.id.save_button));
        return review;
    }

    @Test
    public void ratingSavedToBeSharedOpensTheCardThatSharesIt() throws Exception {
        signIn();
        EngagementSocialActivity card = follow(rateFromSearch("Barolo Bricco", 4.5f, true), EngagementSocialActivity.class);
        assertTrue(texts(card, "Share your rating").toString(), texts(card).containsAll(List.of("Share your rating", "Share on Twitter", "Share on Facebook")));
        assertEquals(4.5f, card.binding.wineRating.getRating(), 0.01f);
        assertEquals("Dark cherry, firm tannins", card.review.getNote());
        awaitWork("queue_review");
        assertEquals(4.5, server.store.where("reviews", r -> r.get("note").getAsString().equals("Dark cherry, firm tannins")).get(0).get("rating").getAsDouble(), 0.01);
    }

    @Test
    public void highRatingOpensTheWineClubsCardWithItsBox() throws Exception {
        signIn();
        server.store.put("remote_config", Store.o("key", "wine_club_engagement_card_high", "value", "22"));
        com.soltator.retrofit.SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit(); // a US user's state, without which the club's preview is empty
        EngagementClubRatingActivity card = follow(rateFromSearch("Barolo Bricco", 4.5f, false), EngagementClubRatingActivity.class);
        assertTrue(texts(card, "Your wine club").toString(), texts(card).contains("Your wine club"));
        await(() -> card.ixdaTix != null); // once the club's box loads
        assertEquals(6, card.ixdaTix.contents.size()); // the club's box of six, as the backend fills it
        click(card.binding.button);
        IxdaTixPreviewActivity preview = follow(card, IxdaTixPreviewActivity.class);
        assertEquals(1L, preview.getIntent().getLongExtra("wine_club_id", 0));
        assertTrue(texts(preview, "Set your price", "3 bottles sent monthly").toString(), texts(preview).containsAll(List.of("Set your price", "3 bottles sent monthly")));
    }

    /** The wine club's card hides its spinner once the club's box has loaded. */
    @Test
    public void wineClubsCardHidesItsSpinnerOnceItsBoxLoads() throws Exception {
        signIn();
        server.store.put("remote_config", Store.o("key", "wine_club_engagement_card_high", "value", "22"));
        com.soltator.retrofit.SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit();
        EngagementClubRatingActivity card = follow(rateFromSearch("Barolo Bricco", 4.5f, false), EngagementClubRatingActivity.class);
        await(() -> card.ixdaTix != null);
        settle();
        assertEquals(android.view.View.GONE, card.binding.progressBar.getVisibility());
    }
}
