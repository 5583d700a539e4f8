package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;

/** A text search of all wines shows the matching wine of the backend. */
public class SearchWineTest extends WinePageTest {

    @Test
    public void typingAWineNameShowsTheMatchingWine() throws Exception {
        signIn();
        SearchWineActivity activity = search("Barolo");
        assertTrue(texts(activity, "Barolo Bricco").contains("Barolo Bricco"));
    }

    /** A style's region, a grape and a country find their wines; a hit the user opened is a recent search. */
    @Test
    public void regionGrapeAndCountryFindTheirWinesAndAnOpenedHitIsARecentSearch() throws Exception {
        signIn();
        SearchWineActivity search = search("Grand Vin");
        click(clickable(search.getWindow().getDecorView(), "Grand Vin"));
        follow(search, VintageDetailsActivity.class);
        back();
        for (String query : List.of("Rioja", "Tempranillo", "Spain")) { // a style's name, a grape, a country
            type(search.searchView, query);
            settle();
            assertTrue(query + " " + texts(search, "Rioja Reserva"), texts(search).contains("Rioja Reserva"));
        }
        type(search.searchView, "");
        settle();
        List<String> texts = texts(search, search.getString(R.string.recent_searches));
        assertTrue(texts.toString(), texts.indexOf("Grand Vin") == texts.indexOf(search.getString(R.string.recent_searches)) + 1);
    }

    /** A grape searched before, tapped among the recent searches, finds its wines again. */
    @Test
    public void aRecentGrapeSearchTappedFindsItsWines() throws Exception {
        signIn();
        SearchWineActivity search = search("Tempranillo");
        click(result(search, "Rioja Reserva"));
        follow(search, VintageDetailsActivity.class);
        back();
        type(search.searchView, "");
        settle();
        texts(search, search.getString(R.string.recent_searches)); // once the suggestions show again
        click(clickable(search.getWindow().getDecorView(), "Tempranillo"));
        assertTrue(texts(search, "Rioja Reserva").toString(), texts(search).contains("Rioja Reserva"));
    }

    /** The My wines tab lists the user's wines holding the text typed there, and a row opens its wine. */
    @Test
    public void myWinesTabFindsTheTypedWineWhoseRowOpensIt() throws Exception {
        long me = signIn();
        addUserVintage(me, 2L); // Grand Vin 2016
        addUserVintage(me, 8L); // Barolo Bricco 2019
        SearchWineActivity search = search("");
        click(search.tabs.getTabAt(1).view);
        type(search.searchView, "Barolo");
        settle();
        View page = search.pagerAdapter.getFragment(1).getView();
        assertEquals(List.of("Cantina Nebbia Barolo Bricco 2019"), textsOf(page));
        type(search.searchView, "Rioja"); // none of the user's wines holds it
        settle();
        assertEquals(List.of(search.getString(R.string.no_wines_found)), textsOf(page));
        type(search.searchView, "Barolo");
        settle();
        tapItem(page, "Barolo Bricco");
        VintageDetailsActivity wine = follow(search, VintageDetailsActivity.class);
        assertTrue(texts(wine).toString(), texts(wine).contains("Cantina Nebbia Barolo Bricco 2019"));
    }
}
