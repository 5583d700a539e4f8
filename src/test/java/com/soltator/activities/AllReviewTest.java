/*
 * Robolectric tests that seed the fake backend's store with users, reviews, follows and likes,
 * then open a reviews screen and check the texts it shows. Most tests reach their screen from the
 * wine page found by searching "Grand Vin": they pick a section by its adapter, click a labelled
 * view, read the intent the page started with next(), check its target class, and only then open
 * that activity with the same intent. Every test writes to the store before opening the first
 * screen, so the data is in place when the screen loads.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Store;
import soltator.web.app.R;

/** The reviews of a wine (all of them, by taste, of its winery) and their translation, from the wine page. */
public class AllReviewTest extends WinePageTest {

    @Test
    public void allReviewsShowEachReviewerAndNote() throws Exception {
        signIn();
        // The activity is named by its class name string and gets vintage 1 through the VINTAGE_ID
        // extra. The expected texts are passed to texts() before the list is read.
        Intent intent = new Intent().setClassName(app, "com.soltator.activities.AllReviewActivity").putExtra("VINTAGE_ID", 1L);
        AllReviewActivity activity = open(AllReviewActivity.class, intent);
        assertTrue(texts(activity, "Marta R.  4.0", "Tasted with friends.").contains("Marta R.  4.0"));
        assertTrue(texts(activity).contains("Tasted with friends."));
    }

    @Test
    public void showAllOfTheFriendsReviewsOpensAllReviews() throws Exception {
        long me = signIn();
        // Users 5 and 6 each review vintage 2. Together with users 2 to 4 from the store's seed
        // data, they make the five followed reviewers of the next loop.
        for (long user = 5; user <= 6; user++) {
            server.store.put("users", Store.o("id", user, "alias", "Friend " + user, "email", "friend" + user + "@example.com",
                    "password", "password", "visibility", "all", "language", "en", "registered", true));
            review(user, 2L, 4.0, "A friend's note.", "en");
        }
        for (long user = 2; user <= 6; user++) { // five friends who reviewed the 2016
            // Follows are accepted, so each followee counts as a friend of the signed-in user.
            server.store.put("follows", Store.o("follower_id", me, "followee_id", user, "accepted", true, "created_at", Store.now()));
        }
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        RecyclerView tabs = section(page, page.reviewsAdapter).findViewById(R.id.recycler_view);
        // getPosition(friendsSection, 0) turns the friends section's first row into an adapter
        // position, and item() returns that row's view in the tabs list.
        View friends = item(tabs, page.reviewsAdapter.tabsAdapter.getPosition(page.reviewsAdapter.friendsSection, 0));
        click(clickable(friends, page.getString(R.string.show_all)));
        Intent intent = next(page);
        // Checking the class name before open() proves that Show all targets AllReviewActivity,
        // rather than relying on the cast in open().
        assertEquals(AllReviewActivity.class.getName(), intent.getComponent().getClassName());
        AllReviewActivity all = open(AllReviewActivity.class, intent);
        assertTrue(texts(all, "A friend's note.").toString(), texts(all).contains("A friend's note."));
    }

    @Test
    public void aFlavourOfTheTasteOpensItsReviewsWhichTranslate() throws Exception {
        signIn();
        review(3L, 2L, 4.0, "Belle cherry, finale longue.", "fr");
        review(4L, 2L, 3.5, "Oak first.", "en");
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        // The worker is awaited before the taste click, so the language load comes first in order.
        awaitWork("LoadBingSupportedLanguageWorker"); // the languages the translator offers
        click(clickable(section(page, page.tasteAdapter), "Cherry"));
        Intent intent = next(page);
        assertEquals(ReviewsByTasteActivity.class.getName(), intent.getComponent().getClassName());
        ReviewsByTasteActivity reviews = open(ReviewsByTasteActivity.class, intent);
        assertTrue(texts(reviews, "Belle cherry, finale longue.").toString(), texts(reviews).contains("Belle cherry, finale longue."));
        // The English note never mentions cherry, so it must not appear under the Cherry flavour.
        assertTrue(!texts(reviews).contains("Oak first."));

        click(clickable(reviews.getWindow().getDecorView(), reviews.getString(R.string.wine_page_translate)));
        TranslationActivity translation = open(TranslationActivity.class, next(reviews));
        assertNotNull(withText(translation.getWindow().getDecorView(), "Belle cherry, finale longue."));
        await(() -> !server.store.table("translations").isEmpty()); // once sent
        // The single stored translation carries the French note as its text, which shows the
        // request sends the review's original wording.
        assertEquals("Belle cherry, finale longue.", server.store.table("translations").values().iterator().next().get("text").getAsString());
    }

    /** A review of a flavour shows how many users like it on its like box. */
    @Test
    public void aReviewOfAFlavourShowsItsLikes() throws Exception {
        signIn();
        // This is the seeded review by user 2 of vintage 2. Its note is edited in place so that it
        // mentions cherry and can be found by row().
        JsonObject marta = server.store.where("reviews", r -> r.get("user_id").getAsLong() == 2L && r.get("vintage_id").getAsLong() == 2L).get(0);
        marta.addProperty("note", "Ripe cherry, a long finish.");
        for (long user = 3; user <= 4; user++) {
            // Likes are keyed by the review's activity_id. Users 3 and 4 give the expected count
            // of "2".
            server.store.put("likes", Store.o("activity_id", marta.get("activity_id"), "user_id", user, "created_at", Store.now()));
        }
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        click(clickable(section(page, page.tasteAdapter), "Cherry"));
        ReviewsByTasteActivity reviews = follow(page, ReviewsByTasteActivity.class);
        View row = row(reviews.recyclerView, "Ripe cherry, a long finish.");
        assertEquals("2", ((CheckBox) row.findViewById(R.id.like_button)).getText().toString());
    }

    /**
     * The page lists four of a wine's six helpful reviews one under another, and its Show all opens all six;
     * a taste row names its flavour group, under whose name it opens its reviews.
     */
    @Test
    public void helpfulReviewsListOneUnderAnotherAndATasteRowNamesItsGroup() throws Exception {
        signIn();
        // Three seeded reviews, this one and the two added below make six reviews of vintage 2.
        review(1L, 2L, 4.0, "Plum and cassis.", "en");
        for (long user = 5; user <= 6; user++) { // with the catalogue's three, six reviews of the 2016
            server.store.put("users", Store.o("id", user, "alias", "Reviewer " + user, "email", "reviewer" + user + "@example.com",
                    "password", "password", "visibility", "all", "language", "en", "registered", true));
            review(user, 2L, 3.5, "Reviewer " + user + " liked it.", "en");
        }
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        RecyclerView tabs = section(page, page.reviewsAdapter).findViewById(R.id.recycler_view);
        View helpful = item(tabs, page.reviewsAdapter.tabsAdapter.getPosition(page.reviewsAdapter.headerSection, 0));
        android.view.ViewGroup rows = helpful.findViewById(R.id.review_items);
        assertEquals(4, rows.getChildCount()); // four of the five the page asks for
        for (int i = 1; i < rows.getChildCount(); i++) {
            // Each row's top lies at or below the previous row's bottom, so the rows stack
            // vertically without overlapping.
            assertTrue(rows.getChildAt(i).getTop() >= rows.getChildAt(i - 1).getBottom());
        }
        click(clickable(helpful, page.getString(R.string.show_all)));
        AllReviewActivity all = follow(page, AllReviewActivity.class);
        // Waiting for the last reviewer's line makes the list complete before its count is
        // checked.
        texts(all, "Reviewer 6  3.5"); // once the reviews load
        assertEquals(6, ((android.widget.ListView) all.findViewById(R.id.list)).getCount());
        assertTrue(texts(all).toString(), texts(all).containsAll(java.util.List.of("Plum and cassis.", "Reviewer 6  3.5")));
        // Going back returns to the same wine page, so the taste section can be used without
        // reopening it.
        back();

        View taste = section(page, page.tasteAdapter);
        assertNotNull(withText(taste, "Black fruit"));
        click(clickable(taste, "Plum"));
        ReviewsByTasteActivity reviews = follow(page, ReviewsByTasteActivity.class);
        // The title is the group "Black fruit", not "Plum", the flavour that was tapped.
        assertEquals("Black fruit", reviews.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theWineryCardOpensTheReviewsOfTheWinerysOtherWines() throws Exception {
        signIn();
        // Vintage 4 is another wine from the same winery as the one on the page, so its review
        // belongs in the winery's reviews.
        review(3L, 4L, 4.0, "The second wine holds up.", "en"); // Second Vin, same winery
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        click(clickable(section(page, page.wineryAdapter), page.getString(R.string.wine_page_winery_reviews)));
        Intent intent = next(page);
        assertEquals(AllWineryReviewActivity.class.getName(), intent.getComponent().getClassName());
        AllWineryReviewActivity winery = open(AllWineryReviewActivity.class, intent);
        assertTrue(texts(winery, "The second wine holds up.").toString(), texts(winery).contains("The second wine holds up."));
    }
}
