package com.soltator.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 30, editorial articles: a market campaign opens its article, whose text comes from the backend's CMS content. */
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
        List<String> texts = texts(open(EditorialArticleActivity.class, intent));
        // the article's title is the headline of the CMS content
        assertTrue(texts.toString(), texts.contains("Wines for the summer"));
    }
}
