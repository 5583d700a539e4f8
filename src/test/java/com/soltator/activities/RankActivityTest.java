package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Job 45, rankings: the user's own rank in the country, then the country's top users. */
public class RankActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void rankingShowsTheOwnRankAndTheCountrysTopRaters() throws Exception {
        signIn();
        RankActivity screen = open(RankActivity.class);
        assertTrue(texts(screen).toString(), texts(screen).contains("Your rank"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Marta R."));
    }
}
