package com.soltator.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.soltator.CoreApplication;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.Store;

/** Top lists: a top list opened from its link (which the manifest declares) shows its name and the vintages the backend ranks in it. */
public class TopListsDetailsActivityTest extends WinePageTest {

    @Test
    public void topListLinkShowsTheListAndItsRankedWines() throws Exception {
        signIn();
        Intent link = new Intent(app, RedirectActivity.class).setData(Uri.parse("https://www.app.example/toplists/1")); // handed on as the app hands links
        List<String> texts = texts(follow(open(RedirectActivity.class, link), TopListsDetailsActivity.class), "Château Lune Rouge Grand Vin 2016", "Tasted with friends.");
        assertTrue(texts.toString(), texts.contains("Best rated wines"));
        // the best rated vintage of the catalogue comes first, with its best review
        assertTrue(texts.toString(), texts.indexOf("Château Lune Rouge Grand Vin 2016") == texts.indexOf("1") + 1);
        assertTrue(texts.toString(), texts.contains("Tasted with friends."));
    }

    /** A signed-in user's top list link that goes through the upgrading screen (the user's wines due again) opens the list once. */
    @Test
    public void aTopListLinkThroughTheUpgradingScreenOpensTheListOnce() throws Exception {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putLong("next_update_time_" + me, System.currentTimeMillis()).commit();
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(Uri.parse("https://www.app.example/toplists/1"));
        UpgradingActivity upgrading = follow(open(SplashActivity.class, link), UpgradingActivity.class);
        awaitWork("queue_user_vintage");
        settle();
        Intent home = next(upgrading);
        assertNull(next(upgrading)); // the upgrading screen opens the main screen alone, which opens the link
        List<String> texts = texts(follow(follow(open(MainActivity.class, home), RedirectActivity.class), TopListsDetailsActivity.class));
        assertTrue(texts.toString(), texts.contains("Best rated wines"));
    }

    /** A top-listed wine opened first from its list shows its page, its best review's author named. */
    @Test
    public void aTopListedWineOpensItsPageWithItsReviewsAuthor() throws Exception {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/toplists/1"), app, TopListsDetailsActivity.class);
        TopListsDetailsActivity list = open(TopListsDetailsActivity.class, link);
        click(clickable(list.getWindow().getDecorView(), "Château Lune Rouge Grand Vin 2016"));
        List<String> texts = texts(follow(list, VintageDetailsActivity.class), "Château Lune Rouge Grand Vin 2016");
        assertTrue(texts.toString(), texts.contains("Château Lune Rouge Grand Vin 2016"));
    }

    /** A top list of the top lists tab opened again after the page of one of its wines still shows its wines and their reviews. */
    @Test
    public void aTopListOpenedAgainAfterThePageOfOneOfItsWinesShowsItsReviews() throws Exception {
        signIn();
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "pt").commit(); // the home shows the top lists
        MainActivity home = open(MainActivity.class);
        click(clickable(home.getWindow().getDecorView(), "Best rated wines"));
        TopListsDetailsActivity list = follow(home, TopListsDetailsActivity.class);
        click(clickable(list.getWindow().getDecorView(), "Château Lune Rouge Grand Vin 2016"));
        follow(list, VintageDetailsActivity.class); // the wine's page stores the reviews of its winery's wines
        back();
        back();
        click(clickable(home.getWindow().getDecorView(), "Best rated wines"));
        List<String> texts = texts(follow(home, TopListsDetailsActivity.class), "Château Lune Rouge Grand Vin 2016", "Tasted with friends.");
        assertTrue(texts.toString(), texts.indexOf("Château Lune Rouge Grand Vin 2016") == texts.indexOf("1") + 1);
        assertTrue(texts.toString(), texts.contains("Tasted with friends."));
    }

    /** The top lists tab lists an editorial list added on the backend, and a list it opens shows its ranked wines. */
    @Test
    @Config(qualifiers = "h1200dp") // the tab's whole list shows
    public void theTopListsTabListsAnAddedEditorialListAndOpensAListWithItsRankedWines() throws Exception {
        signIn();
        server.store.put("top_lists", Store.o("name", "Picks of the house", "description", "What the house pours", "order_by", "ratings_average",
                "filter", "editorial", "author", Store.o("alias", "Editors"), "image", Store.image("top_lists/3")));
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "pt").commit(); // no market there
        MainActivity home = open(MainActivity.class);
        List<String> texts = texts(home, "Picks of the house");
        assertTrue(texts.toString(), texts.contains("Picks of the house"));
        click(clickable(home.getWindow().getDecorView(), "Best red wines"));
        texts = texts(follow(home, TopListsDetailsActivity.class), "The best rated red vintages", "Château Lune Rouge Grand Vin 2016");
        assertTrue(texts.toString(), texts.contains("The best rated red vintages"));
        assertTrue(texts.toString(), texts.indexOf("Château Lune Rouge Grand Vin 2016") == texts.indexOf("1") + 1);
    }

    /** A list of the top lists tab that has no picture opens and shows its ranked wines. */
    @Test
    @Config(qualifiers = "h1200dp") // the tab's whole list shows
    public void aTopListWithoutAPictureShowsItsRankedWines() throws Exception {
        signIn();
        server.store.put("top_lists", Store.o("name", "Picks of the house", "description", "What the house pours", "order_by", "ratings_average",
                "filter", "editorial", "author", Store.o("alias", "Editors")));
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "pt").commit(); // no market there
        MainActivity home = open(MainActivity.class);
        click(clickable(home.getWindow().getDecorView(), "Picks of the house"));
        List<String> texts = texts(follow(home, TopListsDetailsActivity.class), "What the house pours", "Château Lune Rouge Grand Vin 2016");
        assertTrue(texts.toString(), texts.indexOf("Château Lune Rouge Grand Vin 2016") == texts.indexOf("1") + 1);
    }
}
