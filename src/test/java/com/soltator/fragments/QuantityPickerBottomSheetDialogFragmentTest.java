package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.retrofit.TopListInclude;

import org.junit.Test;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.vintage.FragmentHost;
import app.vintage.VintageClickListener;
import soltator.web.app.R;
import testing.AppTest;

/** Job 31: a tap on a wine's price opens the quantity picker; two bottles go into the merchant's cart. */
public class QuantityPickerBottomSheetDialogFragmentTest extends AppTest {

    @Test
    public void pickTwoBottlesAndAddThemToTheCart() throws Exception {
        signIn();
        // the bottle sizes are reference rows of the app's database
        DaoOpenHelper.getVolumeDao2().insertOrReplace(new Volume(1L, "Bottle", "0.75 l"));
        MainActivity main = open(MainActivity.class);
        VintageBackend vintage = SoltatorSession.getInstance().getRestInterface()
                .getVintageDetails("3", false, TopListInclude.reference, true, null, null, null).execute().body();
        View wine = new View(main);
        wine.setTag(R.id.vintage_id, vintage);
        click(wine, new VintageClickListener(new FragmentHost(main, main.getSupportFragmentManager()), wine, ActivitySource.UNKNOWN, 0));

        QuantityPickerBottomSheetDialogFragment picker = (QuantityPickerBottomSheetDialogFragment)
                main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof QuantityPickerBottomSheetDialogFragment).findFirst().get();
        click(picker.binding.plus);
        assertTrue(picker.binding.subTotalAmount.getText().toString(), picker.binding.subTotalAmount.getText().toString().contains("46"));
        click(picker.binding.addToCart);

        JsonObject item = server.store.table("cart_items").values().iterator().next();
        assertEquals(4, item.get("price_id").getAsLong());
        assertEquals(2, item.get("bottle_count").getAsInt());
    }

    private static void click(View view, View.OnClickListener listener) throws InterruptedException {
        view.setOnClickListener(listener);
        click(view);
    }
}
