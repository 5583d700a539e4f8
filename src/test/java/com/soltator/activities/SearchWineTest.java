package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testing.AppTest;

/** Job 24: a text search of all wines shows the matching wine of the backend. */
public class SearchWineTest extends AppTest {

    @Test
    public void typingAWineNameShowsTheMatchingWine() throws Exception {
        signIn();
        SearchWineActivity activity = open(SearchWineActivity.class);
        activity.searchView.setText("Barolo");
        settle();
        assertTrue(texts(activity).contains("Barolo Bricco"));
    }
}
