package com.soltator.elbevik;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SectionType;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import testing.AppTest;
import testing.ShopData;

/** Market home: with CMS content switched on, the market tab shows the campaigns the backend has active. */
public class MerchandizingFragmentTest extends AppTest {

    @Test
    public void marketTabShowsTheActiveCmsCampaign() throws Exception {
        signIn();
        server.store.put("content", o("page", "for_you", "type", "article", "section", "top", "priority", 1,
                "items", arr(o("type", "text", "name", "headline", "value", "Wines for the summer"))));
        Map<String, String> tweaks = new HashMap<>();
        tweaks.put(FeatureFlag.soltator_cms_content_show.toString(), "2"); // CMS widgets only
        RemoteConfigManager.getInstance().saveTweakOverrides(tweaks);
        List<String> texts = texts(open(MainActivity.class), "Wines for the summer");
        assertTrue(texts.toString(), texts.contains("Wines for the summer"));
    }

    /** On a phone set to Turkish the market tab shows the article campaign too (its type holds an i). */
    @Test
    public void marketTabShowsTheCmsCampaignInTurkish() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            marketTabShowsTheActiveCmsCampaign();
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** The shop's bands come in their smart order; the bestsellers band lists the wines the shop sold, an own one too once sold. */
    @Test
    public void marketTabShowsTheBestsellersBand() throws Exception {
        signIn();
        ShopData.ownWine(server.store, "Unsold Reserve", 2020, 1, 19.0, null);
        JsonObject price = ShopData.ownWine(server.store, "Hillside Reserve", 2020, 1, 21.0, null);
        server.store.put("orders", o("user_id", 2L, "items", arr(o("price", price, "unit_count", 1))));
        MerchandizingFragment market = market(open(MainActivity.class));
        RecyclerView wines = bandRow(market, SectionType.BESTSELLERS).findViewById(soltator.web.app.R.id.recycler_view);
        wines.scrollToPosition(wines.getAdapter().getItemCount() - 1); // the user swipes the band to its end
        settle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < wines.getChildCount(); i++) {
            shown.addAll(textsOf(wines.getChildAt(i)));
        }
        assertTrue(shown.toString(), shown.contains("Hillside Reserve") && !shown.contains("Unsold Reserve"));
    }

    /** In the interaction-ordered mode the first wine band (recommended for you) shows with its wines, waited for as it loads. */
    @Test
    public void interactionOrderShowsTheFirstWineBand() throws Exception {
        signIn();
        app.getSharedPreferences("smart_order", 0).edit().putInt("smart_order_mode", 1).commit();
        List<String> band = textsOf(bandRow(market(open(MainActivity.class)), SectionType.RECOMMENDED_FOR_YOU), "Pinot Noir Vieilles Vignes");
        assertTrue(band.toString(), band.containsAll(List.of(app.getString(soltator.web.app.R.string.recommended_for_you_subtitle), "Pinot Noir Vieilles Vignes")));
    }

    /** The shop's title band and the last card read, and the last card's "Show me" opens the explore tab. */
    @Test
    public void theLastCardShowsTheExploreTab() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        MerchandizingFragment market = market(main);
        assertTrue(textsOf(bandRow(market, SectionType.SHOP_TITLE)).contains(main.getString(soltator.web.app.R.string.shop_title)));
        View last = bandRow(market, SectionType.LAST_CARD);
        assertTrue(textsOf(last).toString(), textsOf(last).contains(main.getString(soltator.web.app.R.string.show_me)));
        click(last.findViewById(soltator.web.app.R.id.show_me));
        org.junit.Assert.assertEquals(1, main.binding.pager.getCurrentItem()); // the explore tab
    }

    /** The editors' top list band reads "Read more", which shows the list's description. */
    @Test
    public void theEditorialListsReadMoreShowsItsDescription() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        View band = bandRow(market(main), SectionType.EDITORIAL_TOP_LISTS);
        assertTrue(textsOf(band).toString(), textsOf(band).contains("Best rated wines"));
        click(row((android.view.ViewGroup) band, "Read more").findViewById(soltator.web.app.R.id.read_more));
        settle();
        androidx.fragment.app.DialogFragment more = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
        assertTrue(textsOf(more.getDialog().getWindow().getDecorView()).toString(),
                textsOf(more.getDialog().getWindow().getDecorView()).contains("The best rated vintages of the catalogue"));
    }

    /** The offers band reads its words; a good e-mail sent with its button is stored and the band confirms it. */
    @Test
    public void theOffersBandSubscribesAnEmail() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        View band = bandRow(market(main), SectionType.OFFERS_SUBSCRIBE);
        String description = main.getString(soltator.web.app.R.string.offers_subscribe_description);
        assertTrue(textsOf(band).toString(), textsOf(band).containsAll(List.of("Handpicked Soltator offers", description, "Get the deals")));
        com.google.android.material.textfield.TextInputLayout email = band.findViewById(soltator.web.app.R.id.user_email);
        org.junit.Assert.assertEquals("E-mail", String.valueOf(email.getHint()));
        type(email, "deals@test.local");
        click(band.findViewById(soltator.web.app.R.id.subscribe_button));
        String thanks = main.getString(soltator.web.app.R.string.deals_subscribe_confirmation);
        List<String> done = textsOf(bandRow(market(main), SectionType.OFFERS_SUBSCRIBE), thanks); // scrolled back to, as the list moved on
        assertTrue(done.toString(), done.contains(thanks) && !done.contains("Get the deals"));
        assertTrue(server.store.where("email_subscriptions", e -> e.get("email").getAsString().equals("deals@test.local")).size() == 1);
    }

    public static MerchandizingFragment market(MainActivity main) {
        return (MerchandizingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MerchandizingFragment).findFirst().get();
    }

    /** Scrolls the market list down, as a user does (each band loads as the list reaches it), to the band's row. */
    public static View bandRow(MerchandizingFragment market, SectionType band) throws InterruptedException {
        for (int i = 0; i < 30; i++) { // a loaded machine loads them later
            int at = market.adapter.viewTypes.indexOf(band);
            market.recyclerView.scrollToPosition(at >= 0 ? at : market.adapter.getItemCount() - 1);
            settle();
            RecyclerView.ViewHolder row = at < 0 ? null : market.recyclerView.findViewHolderForAdapterPosition(at);
            if (row != null && at == market.adapter.viewTypes.indexOf(band)) { // still there once the bands above loaded
                return row.itemView;
            }
        }
        throw new AssertionError("no " + band + " band in " + market.adapter.viewTypes);
    }
}
