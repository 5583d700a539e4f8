package com.soltator.wineexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.models.SyncJob;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.WinePageTest;
import com.soltator.wineexplorer.R;

import java.util.List;

import org.junit.Test;

/** Explore: picking a food to pair opens the explore results with the wines the backend finds for it. */
public class FilterSelectFoodPairingActivityTest extends WinePageTest {

    @Test
    public void pickingAFoodListsTheWinesThatPairWithIt() throws Throwable {
        signIn();
        new SyncJob().execute(); // the catalogue sync stores the backend's foods
        Intent intent = new Intent(app, FilterSelectFoodPairingActivity.class).putExtra("BUNDLE_KEY_SINGLE_SELECTION", true);
        FilterSelectFoodPairingActivity foods = open(FilterSelectFoodPairingActivity.class, intent);
        await(() -> foods.recyclerView.findViewHolderForAdapterPosition(0) != null);
        click(foods.recyclerView.findViewHolderForAdapterPosition(0).itemView); // Beef
        Intent explore = next(foods);
        assertEquals(ExploreResultsActivity.class.getName(), explore.getComponent().getClassName());
        List<String> texts = texts(open(ExploreResultsActivity.class, explore), "Grand Vin 2016", "Château Lune Rouge");
        // nine catalogue vintages are of styles that go with beef; the best rated comes first, with its price
        assertEquals(texts.toString(), "9", texts.get(0));
        assertTrue(texts.toString(), texts.indexOf("Grand Vin 2016") > 0 && texts.contains("Château Lune Rouge"));
    }

    /** The explore tab shows all wines after a wine page stored its prices, and its country and food rows narrow them. */
    @Test
    public void theExploreTabsCountryAndFoodRowsNarrowTheWinesItShows() throws Throwable {
        signIn();
        openFromSearch("Grand Vin"); // the page keeps the prices of the wine's vintages
        back();
        MainActivity main = (MainActivity) back();
        click(scrolledTo(main.findViewById(R.id.show_wines)));
        List<String> texts = texts(follow(main, ExploreResultsActivity.class), "Grand Vin 2016");
        assertEquals(texts.toString(), String.valueOf(server.store.table("vintages").size()), texts.get(0));
        back();

        click(main.findViewById(R.id.filter_countries));
        FilterSelectCountryActivity countries = follow(main, FilterSelectCountryActivity.class);
        click(clickable(countries.getWindow().getDecorView(), "Spain"));
        click(countries.checkFab);
        uncover();
        click(main.findViewById(R.id.filter_foods));
        FilterSelectFoodPairingActivity foods = follow(main, FilterSelectFoodPairingActivity.class);
        click(clickable(foods.getWindow().getDecorView(), "Lamb"));
        action(foods, R.id.action_done);
        uncover();
        click(scrolledTo(main.findViewById(R.id.show_wines)));
        texts = texts(follow(main, ExploreResultsActivity.class), "Rioja Reserva 2019");
        assertEquals(texts.toString(), "1", texts.get(0)); // the Spanish wine of a style that goes with lamb
        assertTrue(texts.toString(), texts.contains("Rioja Reserva 2019"));
    }
}
