package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import org.junit.Test;

import backend.Store;

/** Winery page: a winery opened from its link (which the manifest declares) shows its name and the wines the backend has of it. */
public class WineryDetailsActivityTest extends WinePageTest {

    @Test
    public void wineryLinkShowsTheWineryAndItsWines() throws Exception {
        signIn();
        Intent link = new Intent(app, RedirectActivity.class).setData(Uri.parse("https://www.app.example/wineries/2")); // handed on as the app hands links
        List<String> texts = texts(follow(open(RedirectActivity.class, link), WineryDetailsActivity.class), "Château Lune Rouge", "Grand Vin");
        assertTrue(texts.toString(), texts.contains("Château Lune Rouge"));
        // the red wines tab lists the winery's red wine, with its ratings' average, which the backend computes
        assertTrue(texts.toString(), texts.indexOf("Grand Vin") > 0 && texts.get(texts.indexOf("Grand Vin") - 1).equals("3.8"));
    }

    /** The wine page's winery card opens the winery's page, with its ratings and its wines. */
    @Test
    public void theWinePagesWineryCardOpensTheWinerysPage() throws Exception {
        signIn();
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        click(clickable(section(page, page.wineryAdapter), page.getString(soltator.web.app.R.string.wine_page_winery_page)));
        List<String> texts = texts(follow(page, WineryDetailsActivity.class), "Grand Vin", "2 wines", "9 ratings");
        // the winery's statistics, which the backend sends with the wine's winery
        assertTrue(texts.toString(), texts.containsAll(List.of("Château Lune Rouge", "Grand Vin", "2 wines", "9 ratings")));
    }

    /** A winery's sponsorship on the backend shows on the page of its wine, which opens it. */
    @Test
    public void aWinerysSponsorshipShowsOnItsWinesPageAndOpens() throws Exception {
        signIn();
        server.store.put("sponsorships", Store.o("wineryId", 5L, "winery_id", 5L, "language", "en", "image", Store.image("sponsorships/5"),
                "extract", "Fog, hills and old vines.", "content", "Fog, hills and old vines: the estate's story."));
        VintageDetailsActivity page = openFromSearch("Barolo Bricco");
        View sponsorship = section(page, page.sponsorshipAdapter);
        click(clickable(sponsorship, "Fog, hills and old vines."));
        List<String> texts = texts(follow(page, WinerySponsorshipActivity.class), "Fog, hills and old vines: the estate's story.");
        assertTrue(texts.toString(), texts.contains("Fog, hills and old vines: the estate's story."));
    }
}
