package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoOpenHelper;

import backend.Store;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.winedetails.WineActionsFragment;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;

/** The user's wine from its page: rated and edited (the page shows it as it is after each), its place picked. */
public class WinePageUserWineTest extends WinePageTest {

    /**
     * A review saved without stars asks for them; with five, the page shows the average with it (4.0 of the
     * community's 3.5, 4.0 and 4.5 becomes 4.3) and the review. The wine moved to its 2019 in the editor
     * shows that year.
     */
    @Test
    public void pageShowsTheReviewAndTheYearOnceSaved() throws Exception {
        addUserVintage(signIn(), 2L);
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(page.binding.ratePrompt);
        ReviewActivity review = open(ReviewActivity.class, started(page, ReviewActivity.class));
        click(review.findViewById(R.id.save_button));
        assertTrue(texts(review).contains(review.getString(R.string.review_rating_hint)));
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(5f);
        click(review.findViewById(R.id.save_button));
        uncover();

        assertTrue(textsOf(section(page, page.presenter), "4.3").contains("4.3"));
        assertTrue(textsOf(section(page, page.reviewsAdapter), "Test User").contains("Test User"));

        click(clickable(section(page, page.presenter), page.getString(R.string.edit)));
        EditWineActivity edit = open(EditWineActivity.class, started(page, EditWineActivity.class));
        tapItem(edit.getWindow().getDecorView(), "2019");
        uncover();

        assertTrue(textsOf(section(page, page.presenter), "Château Lune Rouge Grand Vin 2019").contains("Château Lune Rouge Grand Vin 2019"));
        assertEquals(3L, server.store.get("user_vintages", page.userVintage.getId()).get("vintage_id").getAsLong());
    }

    /**
     * The page of a wine of the user found by search shows it as theirs (wishlisted); the stars touched open the
     * rating screen with their rating, saved the page says "You rated it" with it; Close closes the page.
     */
    @Test
    public void starsTouchedOnAPageFromTheSearchRateTheUsersWine() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 2L);
        wine.setWishlisted_at(new java.util.Date());
        wine.update();
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        assertNotNull(withText(section(page, page.presenter), page.getString(R.string.wish_listed)));
        touch(page.binding.rateStars, 0.7f);
        ReviewActivity review = open(ReviewActivity.class, started(page, ReviewActivity.class));
        float stars = page.binding.rateStars.getRating();
        assertTrue(stars > 0 && ((RatingBar) review.findViewById(R.id.rating_bar)).getRating() == stars);
        click(review.findViewById(R.id.save_button));
        uncover();

        String rated = com.soltator.views.TextUtils.getRatingString(stars);
        assertTrue(texts(page, rated).containsAll(List.of(page.getString(R.string.you_rated_it_basic), rated)));
        click(clickable(section(page, page.presenter), page.getString(R.string.close)));
        assertTrue(page.isFinishing());
    }

    /**
     * The More sheet's place row opens the places picker: the user's places, headed by no nameless row for
     * the wine's scan made without a position; the place picked reaches the backend's record of the wine.
     */
    @Test
    public void placeRowOfTheSheetPicksAPlaceOfTheUser() throws Exception {
        long me = signIn();
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 2L, "created_at", Store.now(), "scanned_at", Store.now(),
                "scan_location", Store.o("latitude", null, "longitude", null), "place_id", null, "price", null, "updated_ms", System.currentTimeMillis()));
        long bar = server.store.put("places", Store.o("user_id", me, "name", "Corner Wine Bar", "category", "Bar", "online", false,
                "location", Store.o("latitude", 59.33, "longitude", 18.06))).get("id").getAsLong();
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions)));
        WineActionsFragment sheet = (WineActionsFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WineActionsFragment).findFirst().get();
        click(sheet.getDialog().findViewById(R.id.add_place));
        ScannedAtActivity places = open(ScannedAtActivity.class, started(page, ScannedAtActivity.class));
        RecyclerView list = places.findViewById(R.id.locationListView);
        textsOf(list, "Corner Wine Bar"); // once the places load
        assertTrue(textsOf(list.getChildAt(0)).contains("Corner Wine Bar"));
        click(row(list, "Corner Wine Bar"));
        await(() -> String.valueOf(bar).equals(String.valueOf(server.store.get("user_vintages", page.userVintage.getId()).get("place_id")))); // once sent

        UserVintage wine = DaoOpenHelper.getUserVintageDao().load(page.userVintage.getLocal_id());
        assertEquals("Corner Wine Bar", wine.getPlace().getName());
        assertEquals(bar, server.store.get("user_vintages", wine.getId()).get("place_id").getAsLong());
    }

    /** A review saved keeps the wine's place and price, which the backend holds; the review reopened shows them. */
    @Test
    public void savedReviewKeepsTheWinesPlaceAndPrice() throws Exception {
        long me = signIn();
        long shop = server.store.put("places", Store.o("user_id", me, "name", "Dockside Cellar", "category", "Wine shop", "online", false,
                "location", Store.o("latitude", 59.33, "longitude", 18.06))).get("id").getAsLong();
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 2L, "created_at", Store.now(), "place_id", shop,
                "price", Store.o("amount", 18.9, "currency", "USD", "bottle_quantity", 1), "updated_ms", System.currentTimeMillis()));
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(page.binding.ratePrompt);
        ReviewActivity review = follow(page, ReviewActivity.class);
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4f);
        click(review.findViewById(R.id.save_button));
        awaitWork("queue_review");
        uncover();

        click(page.binding.userRatingLayout);
        assertTrue(texts(follow(page, ReviewActivity.class)).containsAll(List.of("Dockside Cellar", "$18.90")));
    }

    /** A personal note typed from the sheet's "Add personal note" is kept and sent; the sheet then offers to edit it. */
    @Test
    public void personalNoteSavedFromTheSheetIsKept() throws Exception {
        addUserVintage(signIn(), 2L);
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        View actions = clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions));
        click(actions);
        click(clickable(sheet(page), page.getString(R.string.add_personal_note)));
        MyCellarNoteActivity note = follow(page, MyCellarNoteActivity.class);
        type(note.noteEditText, "Open in 2030");
        action(note, R.id.action_done);
        uncover();

        await(() -> server.store.get("user_vintages", page.userVintage.getId()).get("personal_note").toString().contains("Open in 2030")); // once sent
        assertEquals("Open in 2030", server.store.get("user_vintages", page.userVintage.getId()).get("personal_note").getAsString());
        click(actions);
        assertNotNull(withText(sheet(page), page.getString(R.string.edit_personal_note)));
    }
}
