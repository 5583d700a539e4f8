/*
 * Both tests store US English merchandizing campaigns in the backend, open a wine page found by a
 * search and wait for its flurp view to show. The first follows that view to the campaign's card,
 * checks the card's texts, then taps the card's action button and checks that the article screen
 * gets the campaign. The second stores a campaign with no location before a placed one and checks
 * that the placed one still shows.
 */
package com.soltator.wine_adventure.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WinePageTest;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import org.junit.Test;


/** A wine page campaign: the page found by a search shows its button, which opens the campaign's card and from there its article. */
public class MerchandizingFlurpActivityTest extends WinePageTest {

    @Test
    public void winePageCampaignOpensItsCardAndArticle() throws Exception {
        signIn();
        // The location puts the campaign at index 0 of the wine page's top section; headline,
        // pitch and button word are the texts checked on the button and the card.
        server.store.put("merchandizing_campaigns", o("campaign_id", "cellar-week", "countries", arr("us"), "language", "en",
                "location", o("page", "winepage", "section", "top", "index", 0),
                "campaign", o("type", "article", "headline", "Cellar week", "pitch", "Wines that keep for years",
                        "action_button", "Read", "content", "Nebbiolo keeps for decades.")));
        VintageDetailsActivity page = openFromSearch("Barolo Bricco");
        // The campaigns load after the page opens, so await polls until the view is shown.
        await(() -> page.binding.flurpView.isShown()); // once the campaigns load
        assertEquals(View.VISIBLE, page.binding.flurpView.getVisibility());
        assertTrue(textsOf(page.binding.flurpView).contains("Read")); // the button has the campaign's word

        click(page.binding.flurpView);
        Intent intent = next(page);
        assertEquals(MerchandizingFlurpActivity.class.getName(), intent.getComponent().getClassName());
        MerchandizingFlurpActivity card = open(MerchandizingFlurpActivity.class, intent);
        assertTrue(texts(card).toString(), texts(card).containsAll(java.util.List.of("Cellar week", "Wines that keep for years", "Read")));

        click(card.binding.actionButton);
        Intent article = next(card);
        assertEquals("com.soltator.activities.EditorialArticleActivity", article.getComponent().getClassName());
        // The article gets the campaign under the "merchandizing campaign" extra; its headline
        // ties it to the stored one.
        assertEquals("Cellar week", ((MerchandizingCampaign) article.getSerializableExtra("merchandizing campaign")).headline);
    }

    /** Mend 124: a campaign not yet placed on a page leaves the wine page's campaign that follows it shown. */
    @Test
    public void winePageCampaignShowsAfterAnUnplacedOne() throws Exception {
        signIn();
        // This campaign has no location, so it belongs to no page; it is stored first, ahead of
        // the placed one.
        server.store.put("merchandizing_campaigns", o("campaign_id", "autumn-soon", "countries", arr("us"), "language", "en",
                "campaign", o("type", "article", "headline", "Autumn wines", "action_button", "Soon")));
        server.store.put("merchandizing_campaigns", o("campaign_id", "cellar-week", "countries", arr("us"), "language", "en",
                "location", o("page", "winepage", "section", "top", "index", 0),
                "campaign", o("type", "article", "headline", "Cellar week", "action_button", "Read")));
        VintageDetailsActivity page = openFromSearch("Barolo Bricco");
        await(() -> page.binding.flurpView.isShown()); // once the campaigns load
        // "Read" is the placed campaign's button word, so the placed campaign is the one shown.
        assertTrue(textsOf(page.binding.flurpView).contains("Read"));
    }
}
