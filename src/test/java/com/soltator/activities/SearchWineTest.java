package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;

/** Job 24: a text search of all wines shows the matching wine of the backend. */
public class SearchWineTest extends WinePageTest {

    @Test
    public void typingAWineNameShowsTheMatchingWine() throws Exception {
        signIn();
        SearchWineActivity activity = search("Barolo");
        assertTrue(texts(activity, "Barolo Bricco").contains("Barolo Bricco"));
    }

    /** Issue 32: a style's region, a grape and a country find their wines; a hit the user opened is a recent search. */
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
}
