package com.soltator.elbevik.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.model.SectionType;
import app.models.SyncJob;

import com.soltator.activities.MainActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;

import org.junit.Test;

import testing.AppTest;
import testing.ShopData;

/** The market's mixed case of a liked grape shows its wines (each with its type); checkout puts them all in the cart and opens the order summary. */
public class MixedCaseActivityTest extends AppTest {

    @Test
    public void marketCaseOfALikedGrapeGoesToTheCart() throws Throwable {
        long me = signIn();
        ShopData.ownWine(server.store, "Hillside Reserve", 2020, 1, 21.0, null); // a Cabernet Sauvignon too
        MainActivity main = marketLiking(me, 1);

        Intent intent = started(main, MixedCaseActivity.class); // once the case is made
        MixedCase mixedCase = (MixedCase) intent.getSerializableExtra("mixed_case");
        assertTrue(mixedCase.contents.stream().anyMatch(c -> c.item.vintage.getName().contains("Hillside Reserve")));
        MixedCaseActivity activity = open(MixedCaseActivity.class, intent);
        assertTrue(texts(activity).toString(), texts(activity).contains(mixedCase.contents.get(0).item.vintage.getName()));

        click(activity.findViewById(R.id.checkout));
        started(activity, OrderSummaryActivity.class); // once the wines are in the cart
        assertEquals(mixedCase.contents.size(), server.store.table("cart_items").size());
    }

    /** A case of fortified wines (Port, of the liked Touriga Nacional) shows each wine's type with its region. */
    @Test
    public void caseOfAFortifiedWineShowsItsType() throws Throwable {
        MixedCaseActivity activity = follow(marketLiking(signIn(), 9), MixedCaseActivity.class);
        assertTrue(texts(activity, "Fortified from Douro, Portugal").toString(), texts(activity).contains("Fortified from Douro, Portugal"));
    }

    /** The market tab with its mixed case band (a case of the liked grape's wines), whose "what's in the case" is tapped. */
    private MainActivity marketLiking(long me, long grapeId) throws Throwable {
        new SyncJob().execute(); // the catalogue sync at sign-in (grape names)
        server.store.put("remote_config", o("key", "mixed_cases_shop_position", "value", "2")); // the band's place in the market
        server.store.table("wine_preferences").put(me, o("id", me, "user_id", me, "interested",
                arr(o("object_type_id", "GRAPE", "object_id", grapeId, "type_of", "DECLARED", "source", "NOT_APPLICABLE"))));
        MainActivity main = open(MainActivity.class);
        View band = com.soltator.elbevik.MerchandizingFragmentTest.bandRow(com.soltator.elbevik.MerchandizingFragmentTest.market(main), SectionType.MIXED_CASES);
        click(scrolledTo(band.findViewById(R.id.whats_in_the_case)));
        return main;
    }
}
