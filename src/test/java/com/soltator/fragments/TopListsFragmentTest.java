package com.soltator.fragments;

import static org.junit.Assert.assertTrue;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Where the market has neither its own choice nor deals, the home's first tab shows the backend's top lists. */
public class TopListsFragmentTest extends AppTest {

    @Test
    public void homeInACountryWithoutMarketShowsTheTopLists() throws Exception {
        signIn();
        // the user's country, as the country picker sets it: no merchant of the backend ships there
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "pt").commit();
        MainActivity home = open(MainActivity.class);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof TopListsFragment);
        List<String> texts = texts(home, "Best rated wines", "Best red wines", "Portugal");
        assertTrue(texts.toString(), texts.contains("Best rated wines") && texts.contains("Best red wines"));
        assertTrue(texts.toString(), texts.contains("Portugal")); // the header names the country, not its code
    }
}
