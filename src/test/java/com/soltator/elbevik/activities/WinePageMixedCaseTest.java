package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.models.SyncJob;

import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;
import testing.ShopData;

/** Job 36: the wine page of a wine on sale offers a mixed case with it; the case shows its wines and its checkout puts them all in the cart. */
public class WinePageMixedCaseTest extends AppTest {

    @Test
    public void winePageCaseGoesToTheCart() throws Throwable {
        signIn();
        new SyncJob().execute(); // the catalogue sync at sign-in (bottle sizes)
        ShopData.ownWine(server.store, "Hillside Reserve", 2020, 1, 21.0, null);
        ShopData.ownWine(server.store, "Valley Cuvee", 2019, 1, 18.0, null);
        SearchWineActivity search = open(SearchWineActivity.class);
        search.searchView.setText("Hillside Reserve");
        settle();
        click(clickable(search.getWindow().getDecorView(), "Hillside Reserve"));
        VintageDetailsActivity page = open(VintageDetailsActivity.class, next(search));
        settle();

        View button = page.findViewById(R.id.vintage_mixed_case);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        Intent intent = next(page);
        MixedCase mixedCase = (MixedCase) intent.getSerializableExtra("mixed_case");
        assertTrue(mixedCase.contents.stream().anyMatch(c -> c.item.vintage.getName().contains("Hillside Reserve")));
        assertTrue(mixedCase.contents.stream().anyMatch(c -> c.item.vintage.getName().contains("Valley Cuvee")));
        MixedCaseActivity activity = open(MixedCaseActivity.class, intent);
        assertTrue(texts(activity).toString(), texts(activity).contains(mixedCase.contents.get(0).item.vintage.getName()));

        click(activity.findViewById(com.soltator.elbevik.R.id.checkout));
        assertEquals(mixedCase.contents.size(), server.store.table("cart_items").size());
        assertEquals(OrderSummaryActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /** The nearest view taking clicks around the shown text. */
    private static View clickable(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.stream().filter(v -> v instanceof TextView && !(v instanceof android.widget.EditText) && v.isShown()).findFirst().orElseThrow();
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
