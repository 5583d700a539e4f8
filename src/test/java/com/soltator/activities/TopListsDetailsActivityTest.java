package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 27, top lists: a top list opened from its link shows its name and the vintages the backend ranks in it. */
public class TopListsDetailsActivityTest extends AppTest {

    @Test
    public void topListLinkShowsTheListAndItsRankedWines() throws Exception {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/toplists/1"), app, TopListsDetailsActivity.class);
        List<String> texts = texts(open(TopListsDetailsActivity.class, link));
        assertTrue(texts.toString(), texts.contains("Best rated wines"));
        // the best rated vintage of the catalogue comes first, with its best review
        assertTrue(texts.toString(), texts.indexOf("Château Lune Rouge Grand Vin 2016") == texts.indexOf("1") + 1);
        assertTrue(texts.toString(), texts.contains("Tasted with friends."));
    }
}
