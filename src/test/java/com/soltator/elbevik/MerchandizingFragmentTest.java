package com.soltator.elbevik;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertTrue;

import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

import com.soltator.activities.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import testing.AppTest;

/** Job 29, market home: with CMS content switched on, the market tab shows the campaigns the backend has active. */
public class MerchandizingFragmentTest extends AppTest {

    @Test
    public void marketTabShowsTheActiveCmsCampaign() throws Exception {
        signIn();
        server.store.put("content", o("page", "for_you", "type", "article", "section", "top", "priority", 1,
                "items", arr(o("type", "text", "name", "headline", "value", "Wines for the summer"))));
        Map<String, String> tweaks = new HashMap<>();
        tweaks.put(FeatureFlag.soltator_cms_content_show.toString(), "2"); // CMS widgets only
        RemoteConfigManager.getInstance().saveTweakOverrides(tweaks);
        List<String> texts = texts(open(MainActivity.class));
        assertTrue(texts.toString(), texts.contains("Wines for the summer"));
    }
}
