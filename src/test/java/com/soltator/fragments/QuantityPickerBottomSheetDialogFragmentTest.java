package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.activities.UpsellingActivity;

import org.junit.Test;

import app.models.SyncJob;
import soltator.web.app.R;
import testing.AppTest;
import testing.ShopData;

/** A tap on a wine's price in the explore results opens the quantity picker (in the user's currency); two bottles go into the merchant's cart, the zip asked once. */
public class QuantityPickerBottomSheetDialogFragmentTest extends AppTest {

    @Test
    public void pickTwoBottlesGiveTheZipOnceAndSeeTheUpsell() throws Throwable {
        server.store.get("users", signIn()).addProperty("currency", "SEK"); // prices in kronor, 10.5 a dollar
        long price = ShopData.ownWine(server.store, "Hillside Reserve", 2020, 1, 21.0, 30.0).get("id").getAsLong();
        new SyncJob().execute(); // the catalogue sync at sign-in stores the bottle sizes
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.wine_explorer_tab));
        click(scrolledTo(main.findViewById(R.id.show_wines))); // the explore tab's wines
        ExploreResultsActivity results = open(ExploreResultsActivity.class, next(main));
        RecyclerView list = results.findViewById(R.id.recycler_view);
        texts(results, "Grand Vin 2016"); // once the wines load
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the own wine has no ratings yet: last
        settle();
        click(scrolledTo(row(list, "Hillside Reserve").findViewById(R.id.vintage_price)));

        QuantityPickerBottomSheetDialogFragment picker = (QuantityPickerBottomSheetDialogFragment) results.getSupportFragmentManager().getFragments().get(0);
        assertTrue(textsOf(picker.binding.getRoot()).containsAll(java.util.List.of(app.getString(R.string.add_to_cart), app.getString(R.string.cancel))));
        click(picker.binding.plus);
        assertTrue(picker.binding.subTotalAmount.getText().toString(), picker.binding.subTotalAmount.getText().toString().contains("SEK441.00"));
        click(picker.binding.addToCart);
        // the user has no zip yet and the shop ships by state: the zip comes first
        InputZipCodeBottomSheetDialogFragment zip = (InputZipCodeBottomSheetDialogFragment) results.getSupportFragmentManager().getFragments().get(0);
        type(zip.zipLayout, "94105");
        click(zip.getDialog().findViewById(R.id.ok));
        started(results, UpsellingActivity.class); // once the bottles are in the cart
        JsonObject item = server.store.table("cart_items").values().iterator().next();
        assertEquals(price, item.get("price_id").getAsLong());
        assertEquals(2, item.get("bottle_count").getAsInt());
        assertEquals("94105", server.store.table("carts").values().iterator().next().get("shipping_zip").getAsString());

        // the zip is known now: one more bottle goes straight into the cart
        click(scrolledTo(row(list, "Hillside Reserve").findViewById(R.id.vintage_price)));
        picker = (QuantityPickerBottomSheetDialogFragment) results.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuantityPickerBottomSheetDialogFragment && f.isAdded()).findFirst().get();
        click(picker.binding.addToCart);
        assertTrue(results.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof InputZipCodeBottomSheetDialogFragment && f.isAdded()));
        assertTrue(await(() -> server.store.table("cart_items").values().iterator().next().get("bottle_count").getAsInt() == 3));
    }
}
