package com.soltator.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import org.junit.Test;

import testing.AppTest;

/** Editorial articles: a market campaign opens its article, whose text comes from the backend's CMS content. */
public class EditorialArticleActivityTest extends AppTest {

    @Test
    public void campaignOpensItsArticleFromTheCms() throws Exception {
        signIn();
        long id = server.store.put("content", o("page", "for_you", "type", "article", "section", "top", "priority", 1,
                "items", arr(o("type", "text", "name", "headline", "value", "Wines for the summer")))).get("id").getAsLong();
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.cmsContentId = (int) id;
        // as the campaign sheet opens it
        Intent intent = new Intent().setClassName(app, EditorialArticleActivity.class.getName()).putExtra("merchandizing campaign", campaign);
        List<String> texts = texts(open(EditorialArticleActivity.class, intent), "Wines for the summer");
        // the article's title is the headline of the CMS content
        assertTrue(texts.toString(), texts.contains("Wines for the summer"));
    }

    /** The market's article band opens its article, which shows the campaign's own text. */
    @Test
    public void articleBandOpensTheArticleWithItsText() throws Exception {
        signIn();
        server.store.put("merchandizing_campaigns", o("campaign_id", "harvest-notes", "countries", arr("us"), "language", "en",
                "location", o("page", "for_you", "section", "top", "index", 0),
                "campaign", o("type", "article", "headline", "Harvest notes", "pitch", "How the year went",
                        "action_button", "Read it", "content", "A dry summer gave small, ripe berries.")));
        MainActivity main = open(MainActivity.class);
        click(scrolledTo(row((RecyclerView) main.findViewById(R.id.market_list), "Harvest notes")));
        List<String> texts = texts(open(EditorialArticleActivity.class, next(main)), "A dry summer gave small, ripe berries.");
        assertTrue(texts.toString(), texts.contains("A dry summer gave small, ripe berries."));
    }
}
