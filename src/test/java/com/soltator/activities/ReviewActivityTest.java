package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/**
 * A wine of the user is rated and reviewed; the review reaches the backend. The review's place
 * button lists where the user bought or drank wines, from the backend, and the place picked goes to the
 * backend's record of the wine.
 */
public class ReviewActivityTest extends AppTest {

    /** The review saved again (reopened, rated anew) replaces the wine's one review on the backend. */
    @Test
    public void ratingAndNoteAreSavedAsTheUsersReview() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        Intent intent = new Intent(app, ReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id());
        ReviewActivity screen = open(ReviewActivity.class, intent);
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4f);
        type(screen.findViewById(R.id.review_edit_text), "Ripe cherries, soft finish");
        click(screen.findViewById(R.id.save_button));
        awaitWork("queue_review");
        JsonObject review = server.store.where("reviews", r -> r.get("user_vintage_id").getAsLong() == wine.getId()).get(0);
        assertEquals(4.0, review.get("rating").getAsDouble(), 0.01);
        assertEquals("Ripe cherries, soft finish", review.get("note").getAsString());

        screen = open(ReviewActivity.class, intent);
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(3.5f);
        click(screen.findViewById(R.id.save_button));
        awaitWork("queue_review");
        List<JsonObject> reviews = server.store.where("reviews", r -> r.get("user_vintage_id").getAsLong() == wine.getId());
        assertEquals(1, reviews.size());
        assertEquals(3.5, reviews.get(0).get("rating").getAsDouble(), 0.01);
    }

    /** The review screen of a wine of the user, who has a bar and an online shop among the backend's places. */
    private ReviewActivity reviewWithTwoPlaces(UserVintage wine, long me) throws Exception {
        server.store.put("places", Store.o("user_id", me, "name", "Corner Wine Bar", "category", "Bar", "online", false,
                "location", Store.o("latitude", 59.33, "longitude", 18.06)));
        server.store.put("places", Store.o("user_id", me, "name", "Cellar Shop Online", "website", "https://shop.example", "online", true,
                "location", Store.o("latitude", null, "longitude", null)));
        return open(ReviewActivity.class, new Intent(app, ReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
    }

    /** The place picked shows on the review reopened. */
    @Test
    public void placeButtonListsTheUsersPlacesAndThePickedOneIsSaved() throws Exception {
        long me = signIn();
        UserVintage wine = addUserVintage(me, 1);
        ReviewActivity review = reviewWithTwoPlaces(wine, me);
        click(review.findViewById(R.id.place_button));
        ScannedAtActivity places = open(ScannedAtActivity.class, started(review, ScannedAtActivity.class));
        assertTrue(texts(places, "Corner Wine Bar", "Cellar Shop Online").containsAll(List.of("Corner Wine Bar", "Cellar Shop Online")));
        click(row((RecyclerView) places.findViewById(R.id.locationListView), "Corner Wine Bar"));
        assertTrue(texts(uncover()).contains("Corner Wine Bar"));

        long bar = server.store.where("places", p -> p.get("name").getAsString().equals("Corner Wine Bar")).get(0).get("id").getAsLong();
        await(() -> String.valueOf(bar).equals(String.valueOf(server.store.get("user_vintages", wine.getId()).get("place_id")))); // once sent
        assertEquals(bar, server.store.get("user_vintages", wine.getId()).get("place_id").getAsLong());
        ReviewActivity reopened = open(ReviewActivity.class, new Intent(app, ReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        assertTrue(texts(reopened).contains("Corner Wine Bar"));
    }

    /** Offline, the place button lists the places stored on an earlier visit online. */
    @Test
    public void offlinePlaceButtonListsTheStoredPlaces() throws Exception {
        long me = signIn();
        UserVintage wine = addUserVintage(me, 1);
        ReviewActivity review = reviewWithTwoPlaces(wine, me);
        click(review.findViewById(R.id.place_button));
        open(ScannedAtActivity.class, started(review, ScannedAtActivity.class)).finish();
        offline();
        click(review.findViewById(R.id.place_button));

        ScannedAtOfflineActivity places = open(ScannedAtOfflineActivity.class, started(review, ScannedAtOfflineActivity.class));
        assertTrue(texts(places).containsAll(List.of("Corner Wine Bar", "Cellar Shop Online")));
    }

    /** The places screen's menu adds an online shop: it reaches the backend and is listed to be picked. */
    @Test
    public void onlineShopAddedFromThePlacesIsListed() throws Exception {
        long me = signIn();
        ReviewActivity review = reviewWithTwoPlaces(addUserVintage(me, 1), me);
        click(review.findViewById(R.id.place_button));
        ScannedAtActivity places = open(ScannedAtActivity.class, started(review, ScannedAtActivity.class));
        action(places, R.id.action_add_online_shop);
        Intent add = started(places, AddOnlineShopActivity.class);
        AddOnlineShopActivity shop = open(AddOnlineShopActivity.class, add);
        type(shop.findViewById(R.id.edtName), "Harbour Wines");
        type(shop.findViewById(R.id.edtAddressUrl), "https://harbour.example");
        action(shop, R.id.action_add);
        settle();
        shadowOf(places).receiveResult(add, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        settle();

        await(() -> !server.store.where("places", p -> p.get("name").getAsString().equals("Harbour Wines")).isEmpty());
        JsonObject added = server.store.where("places", p -> p.get("name").getAsString().equals("Harbour Wines")).get(0);
        assertTrue(added.get("online").getAsBoolean());
        assertTrue(texts(places, "Harbour Wines").contains("Harbour Wines"));
    }

    /**
     * The places screen's menu adds a place: named and put on the map by a tap, it is refused until a category
     * is picked; it reaches the backend at the tapped point and is listed to be picked.
     */
    @Test
    public void placeAddedOnTheMapFromThePlacesIsListed() throws Exception {
        long me = signIn();
        ReviewActivity review = reviewWithTwoPlaces(addUserVintage(me, 1), me);
        click(review.findViewById(R.id.place_button));
        ScannedAtActivity places = open(ScannedAtActivity.class, started(review, ScannedAtActivity.class));
        action(places, R.id.action_add_place);
        Intent add = started(places, AddPlaceActivity.class);
        AddPlaceActivity addPlace = open(AddPlaceActivity.class, add);
        type(addPlace.findViewById(R.id.edtName), "Harbour Bar");
        // A tap on the map's upper right quarter (north-east of where the map looks).
        View map = addPlace.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() * 0.75f, map.getHeight() * 0.25f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() * 0.75f, map.getHeight() * 0.25f, 0));
        assertFalse(addPlace.findViewById(R.id.action_add).isEnabled()); // no category picked yet: Add stays off
        click(addPlace.findViewById(R.id.btnCategory));
        Intent pick = started(addPlace, SelectCategoryActivity.class);
        SelectCategoryActivity categories = open(SelectCategoryActivity.class, pick);
        ListView list = categories.findViewById(R.id.listViewCategory);
        View wineBar = row(list, "Wine bar");
        clickItem(list, wineBar);
        shadowOf(addPlace).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        action(addPlace, R.id.action_add);
        settle();
        shadowOf(places).receiveResult(add, shadowOf(addPlace).getResultCode(), shadowOf(addPlace).getResultIntent());
        settle();

        await(() -> !server.store.where("places", p -> p.get("name").getAsString().equals("Harbour Bar")).isEmpty());
        JsonObject added = server.store.where("places", p -> p.get("name").getAsString().equals("Harbour Bar")).get(0);
        assertEquals("wine_bar", added.get("category").getAsString());
        assertTrue(textsOf(row((RecyclerView) places.findViewById(R.id.locationListView), "Harbour Bar")).contains("Wine bar"));
        assertTrue(added.getAsJsonObject("location").get("latitude").getAsDouble() > 0);
        assertTrue(added.getAsJsonObject("location").get("longitude").getAsDouble() > 0);
        assertTrue(texts(places, "Harbour Bar").contains("Harbour Bar"));
    }

    /** "@ Mention someone" and a name typed list the users the search socket finds; the one picked is mentioned in the note saved. */
    @Test
    public void mentionedUserIsPickedFromThoseFound() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        ReviewActivity review = open(ReviewActivity.class, new Intent(app, ReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4f);
        click(review.findViewById(R.id.mention_button));
        ((EditText) review.findViewById(R.id.review_edit_text)).append("mar");
        Thread.sleep(1000); // the socket opens after a network's delay, as the app's resend (1.5 s on) expects
        for (int i = 0; i < 5 && (review.mentionSearch.popupWindow == null || !review.mentionSearch.popupWindow.isShowing()); i++) {
            settle();
        }
        ListView found = review.mentionSearch.popupWindow.getListView();
        click(row(found, "Marta R."));
        click(review.findViewById(R.id.save_button));

        long marta = server.store.where("users", u -> u.get("alias").getAsString().equals("Marta R.")).get(0).get("id").getAsLong();
        JsonObject saved = server.store.where("reviews", r -> r.get("user_vintage_id").getAsLong() == wine.getId()).get(0);
        assertEquals("@[1|" + marta + "|Marta R.]", saved.get("note").getAsString().trim());
    }

    /**
     * From a wine's page, the decimal review (Remote Config's decimal_rating): rated on its stars, "@mar" in the note
     * lists the users the search socket finds, the one picked is mentioned in the note saved; its rating
     * chip saves the review, of the user's wine made for it, and the page says "You rated it".
     */
    @Test
    public void decimalReviewFromTheWinePageIsRatedAndSaved() throws Exception {
        long me = signIn();
        server.store.put("remote_config", Store.o("key", "decimal_rating", "value", "1"));
        app.support2.VintageDetailsIntentBuilder builder = new app.support2.VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        builder.withVintageId(1L).launch();
        VintageDetailsActivity page = open(VintageDetailsActivity.class, next(builder.activity));
        click(page.binding.ratePrompt);
        DecimalReviewActivity review = follow(page, DecimalReviewActivity.class);
        RatingBar stars = review.findViewById(R.id.decimal_rating_view);
        touch(stars, 0.8f);
        click(review.findViewById(R.id.add_review_button));
        EditText note = review.findViewById(R.id.review_note);
        for (char c : "Shared with @mar".toCharArray()) {
            note.append(String.valueOf(c));
        }
        Thread.sleep(1000); // the socket opens after a network's delay, as the app's resend (1.5 s on) expects
        for (int i = 0; i < 5 && !texts(review).contains("Marta R."); i++) {
            settle();
        }
        assertTrue(texts(review).toString(), texts(review).contains("Marta R."));
        assertTrue(texts(review).toString(), !texts(review).contains("Jonas K."));
        click(row(review.reviewFragment.mentionsFragment.binding.mentionsRecyclerView, "Marta R."));
        String rated = String.format(java.util.Locale.getDefault(), "%.1f", stars.getRating());
        assertTrue(rated, stars.getRating() > 0 && texts(review).contains(rated)); // on the rating chip
        click(review.findViewById(R.id.rating));
        awaitWork("queue_review");
        assertTrue(texts(uncover(), rated).containsAll(List.of(page.getString(R.string.you_rated_it_basic), rated)));
        JsonObject saved = server.store.where("reviews", r -> r.get("user_id").getAsLong() == me && r.get("vintage_id").getAsLong() == 1).get(0);
        assertEquals(stars.getRating(), saved.get("rating").getAsDouble(), 0.01);
        long marta = server.store.where("users", u -> u.get("alias").getAsString().equals("Marta R.")).get(0).get("id").getAsLong();
        assertEquals("Shared with @[1|" + marta + "|Marta R.]", saved.get("note").getAsString().trim());
    }

    /** The flavours of a wine reviewed after another count the reviews of that wine alone: none names a red fruit. */
    @Test
    public void flavoursOfTheNextWineReviewedCountItsOwnReviews() throws Exception {
        signIn();
        server.store.put("remote_config", Store.o("key", "decimal_rating", "value", "1"));
        server.store.where("reviews", r -> r.get("user_id").getAsLong() == 2L && r.get("vintage_id").getAsLong() == 1L).get(0)
                .addProperty("note", "Cherry all through.");
        assertTrue(flavourGroupRow(1L).contains("(1)"));
        assertTrue(flavourGroupRow(2L).toString(), flavourGroupRow(2L).contains("(0)"));
    }

    /** The texts of the Red fruit row of the flavours that the decimal review of the vintage, opened from its page, lists. */
    private List<String> flavourGroupRow(long vintageId) throws Exception {
        app.support2.VintageDetailsIntentBuilder builder = new app.support2.VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        builder.withVintageId(vintageId).launch();
        VintageDetailsActivity page = open(VintageDetailsActivity.class, next(builder.activity));
        click(page.binding.ratePrompt);
        DecimalReviewActivity review = follow(page, DecimalReviewActivity.class);
        touch(review.findViewById(R.id.decimal_rating_view), 0.8f);
        click(review.findViewById(R.id.add_review_button));
        View chip = review.reviewFragment.binding.reviewActions.decimalReviewButtons.flavourChip;
        await(chip::isShown);
        click(chip);
        await(() -> review.reviewFragment.flavourFragment.getView() != null && review.reviewFragment.flavourFragment.getView().isShown());
        return textsOf(row((ViewGroup) review.reviewFragment.flavourFragment.getView().findViewById(com.soltator.views.R.id.flavour_recycler_view), "Red fruit"));
    }
}
