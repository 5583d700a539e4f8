package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;


import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.TriedFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;

/** Rankings: the user's own rank in the country, the country's top users, and the ranking of a style (from the taste profile, also among friends, and the wine page). */
public class RankActivityTest extends WinePageTest {

    /** The profile's chevron, which unfolds its rank, ignores taps while its animation runs, which ends as on a device. */
    @org.junit.Rule
    public final org.junit.rules.TestRule animations = platformViewAnimations();

    @Test
    @Config(qualifiers = "h1200dp")
    public void profilesRankShowsTheOwnRankAndTheCountrysRatersPageByPage() throws Exception {
        long me = signIn();
        for (long vintage = 1; vintage <= 5; vintage++) {
            rate(me, vintage, 4.0);
        }
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.toggle_extended)); // the follows and rank, folded while the user follows no one
        click(main.findViewById(R.id.rank));
        RankActivity screen = open(RankActivity.class, next(main));
        assertTrue(texts(screen, "Your rank").toString(), texts(screen).containsAll(java.util.List.of("Your rank", "4")));
        assertTrue(ranked(screen.topRankList, "Marta R.") && !ranked(screen.topRankList, "Test User")); // the first three
        ListView list = screen.findViewById(R.id.list);
        int more = -1;
        for (int position = 0; position < list.getCount(); position++) {
            if (list.getItemAtPosition(position) == screen.topMoreItem) {
                more = position;
            }
        }
        list.setSelection(more); // scrolled to, as the screen may show it below the fold
        settle();
        clickItem(list, list.getChildAt(more - list.getFirstVisiblePosition())); // the country's next users
        for (int i = 0; i < 5 && !ranked(screen.topRankList, "Test User"); i++) {
            settle();
        }
        assertTrue(ranked(screen.topRankList, "Test User")); // the country's list (the screen may show it below the fold)
    }

    /** A tried style's page ranks the user among the style's raters in the country, and among the people the user follows. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void styleRankOfATriedStyleListsItsRatersInTheCountryAndAmongFriends() throws Throwable {
        long me = signIn();
        rate(me, 1, 4.5);
        rate(me, 2, 4.0);
        server.store.put("follows", backend.Store.o("follower_id", me, "followee_id", 3L, "accepted", true, "created_at", backend.Store.now()));
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.getSupportFragmentManager().getFragments().stream().filter(t -> t instanceof com.soltator.fragments.ProfileFragment).findFirst().get()
                .getView().findViewById(R.id.profile_image)); // the profile tab's picture, the taste profile (market rows hold images of that id too)
        UserPreferenceActivity profile = open(UserPreferenceActivity.class, next(main));
        click(profile.findViewById(com.soltator.elbevik.R.id.second_option));
        for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
            if (page instanceof TriedFragment) {
                textsOf(((TriedFragment) page).recyclerView, "Bordeaux Pauillac"); // once the tried styles load
                click(triedStyle((TriedFragment) page, "Bordeaux Pauillac"));
            }
        }
        StyleDetailActivity style = open(StyleDetailActivity.class, next(profile));
        click(style.findViewById(com.soltator.elbevik.R.id.rank_left_box));
        DorvoTroRankActivity rank = open(DorvoTroRankActivity.class, next(style));
        assertTrue(texts(rank, "Marta R.", "Li W.").toString(), texts(rank).containsAll(java.util.List.of("Marta R.", "Jonas K.", "Li W.", "Test User")));
        // the last row, after the only page, invites friends
        assertTrue(texts(rank).toString(), texts(rank).contains("Invite friends") && !texts(rank).contains("Show the next 20"));
        clickItem(rank.gridView, row(rank.gridView, "Invite friends"));
        assertTrue(textsOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Send via"));
        back();
        click(style.findViewById(com.soltator.elbevik.R.id.rank_right_box)); // among friends
        rank = open(DorvoTroRankActivity.class, next(style));
        assertTrue(texts(rank, "Jonas K.", "Test User").toString(), texts(rank).containsAll(java.util.List.of("Jonas K.", "Test User")) && !texts(rank).contains("Marta R."));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void winePagesStyleCardOpensTheStylesCountryRanking() throws Throwable {
        long me = signIn(); // the style catalogue comes with the sign-in's sync
        for (long vintage = 2; vintage <= 4; vintage++) { // the Bordeaux Pauillac vintages, each tasted twice
            rate(me, vintage, 4.0);
            rate(me, vintage, 4.5);
        }
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        List<String> card = textsOf(section(page, styleCard(page))); // also first among the people followed (none)
        assertTrue(card.toString(), card.contains("Your rank among your friends") && card.stream().filter("1st"::equals).count() == 2);
        click(section(page, styleCard(page)).findViewById(R.id.OverallRankInCountry)); // "1st", the own rank in the country
        StyleRankingListActivity ranking = open(StyleRankingListActivity.class, next(page));
        assertTrue(texts(ranking, "1. Test User", "2. Marta R.").toString(), texts(ranking).containsAll(java.util.List.of("Bordeaux Pauillac", "1. Test User", "2. Marta R.")));
    }

    /** The style card's rank among friends lists the user and the people they follow who rated the style. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void winePagesStyleCardOpensTheStylesRankingAmongFriends() throws Throwable {
        long me = signIn();
        for (long vintage = 2; vintage <= 4; vintage++) { // the Bordeaux Pauillac vintages, each tasted twice
            rate(me, vintage, 4.0);
            rate(me, vintage, 4.5);
        }
        server.store.put("follows", backend.Store.o("follower_id", me, "followee_id", 3L, "accepted", true, "created_at", backend.Store.now()));
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        android.view.View friends = section(page, styleCard(page)).findViewById(R.id.RankAmongstFriends);
        assertTrue(await(() -> friends.findViewById(R.id.txtRankAmongstFriends).isShown())); // the backend's rank among friends, not "Add friends"
        click(friends);
        StyleRankingListActivity ranking = open(StyleRankingListActivity.class, next(page));
        assertTrue(texts(ranking, ". Jonas K.", ". Test User").toString(), texts(ranking).toString().contains(". Jonas K.") && texts(ranking).toString().contains(". Test User") && !texts(ranking).toString().contains("Marta R."));
    }

    /** The style card of a style the user rated once (1 to 5 times) shows its description, which opens the style's page. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void winePagesStyleCardOfAStyleRatedOnceOpensTheStylesPage() throws Throwable {
        rate(signIn(), 2, 4.0); // the styles are synced by the sign-in
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        android.view.View card = section(page, styleCard(page));
        assertTrue(textsOf(card).toString(), textsOf(card).containsAll(java.util.List.of("Bordeaux Pauillac", "Cabernet Sauvignon")));
        click(clickable(card, "A wine style of Pauillac."));
        StylePageDetailActivity style = follow(page, StylePageDetailActivity.class);
        assertTrue(texts(style).toString(), texts(style).contains("A wine style of Pauillac."));
    }

    /** The wine page's card of the wine's style, which comes once all the page's parts are loaded (a loaded machine takes longer). */
    private static app.click.DorvoTroAdapter styleCard(VintageDetailsActivity page) throws InterruptedException {
        for (int i = 0; i < 10; i++, settle()) {
            for (Object section : page.page.adapters) {
                if (section instanceof app.click.DorvoTroAdapter) {
                    return (app.click.DorvoTroAdapter) section;
                }
            }
        }
        throw new AssertionError("no style card");
    }

    /** The row of the tried page (which the screen pages through by itself, so it may be out of sight) naming the style. */
    static android.view.View triedStyle(TriedFragment tried, String name) {
        for (int i = 0; i < tried.recyclerView.getChildCount(); i++) {
            android.widget.TextView title = tried.recyclerView.getChildAt(i).findViewById(com.soltator.elbevik.R.id.name);
            if (title != null && name.contentEquals(title.getText())) {
                return tried.recyclerView.getChildAt(i);
            }
        }
        throw new AssertionError("no tried style " + name);
    }

    private static boolean ranked(java.util.List<com.soltator.jsonModels.Rank> ranks, String alias) {
        return ranks.stream().anyMatch(rank -> rank.user != null && alias.equals(rank.user.getAlias()));
    }
}
