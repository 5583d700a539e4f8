package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.models.SyncJob;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WinePageTest;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import org.junit.Test;

import soltator.web.app.R;
import testing.ShopData;

/** The wine page of a wine on sale offers a mixed case with it; the case shows its wines and its checkout puts them all in the cart. */
public class WinePageMixedCaseTest extends WinePageTest {

    @Test
    public void winePageCaseGoesToTheCart() throws Throwable {
        signIn();
        new SyncJob().execute(); // the catalogue sync at sign-in (bottle sizes)
        ShopData.ownWine(server.store, "Hillside Reserve", 2020, 1, 21.0, null);
        ShopData.ownWine(server.store, "Valley Cuvee", 2019, 1, 18.0, null);
        VintageDetailsActivity page = openFromSearch("Hillside Reserve");
        settle();

        View button = page.findViewById(R.id.vintage_mixed_case);
        await(() -> button.getVisibility() == View.VISIBLE); // once the page's prices load
        assertEquals(View.VISIBLE, button.getVisibility());
        click(scrolledTo(button));
        Intent intent = started(page, MixedCaseActivity.class); // once the case is made
        MixedCase mixedCase = (MixedCase) intent.getSerializableExtra("mixed_case");
        assertTrue(mixedCase.contents.stream().anyMatch(c -> c.item.vintage.getName().contains("Hillside Reserve")));
        assertTrue(mixedCase.contents.stream().anyMatch(c -> c.item.vintage.getName().contains("Valley Cuvee")));
        MixedCaseActivity activity = open(MixedCaseActivity.class, intent);
        assertTrue(texts(activity).toString(), texts(activity).contains(mixedCase.contents.get(0).item.vintage.getName()));

        click(activity.findViewById(com.soltator.elbevik.R.id.checkout));
        started(activity, OrderSummaryActivity.class); // once the wines are in the cart
        assertEquals(mixedCase.contents.size(), server.store.table("cart_items").size());
    }
}
