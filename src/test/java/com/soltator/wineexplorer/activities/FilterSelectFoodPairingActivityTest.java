package com.soltator.wineexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.models.SyncJob;

import com.soltator.activities.ExploreResultsActivity;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 25, explore: picking a food to pair opens the explore results with the wines the backend finds for it. */
public class FilterSelectFoodPairingActivityTest extends AppTest {

    @Test
    public void pickingAFoodListsTheWinesThatPairWithIt() throws Throwable {
        signIn();
        new SyncJob().execute(); // the catalogue sync stores the backend's foods
        Intent intent = new Intent(app, FilterSelectFoodPairingActivity.class).putExtra("BUNDLE_KEY_SINGLE_SELECTION", true);
        FilterSelectFoodPairingActivity foods = open(FilterSelectFoodPairingActivity.class, intent);
        click(foods.recyclerView.findViewHolderForAdapterPosition(0).itemView); // Beef
        Intent explore = next(foods);
        assertEquals(ExploreResultsActivity.class.getName(), explore.getComponent().getClassName());
        List<String> texts = texts(open(ExploreResultsActivity.class, explore));
        // nine catalogue vintages are of styles that go with beef; the best rated comes first, with its price
        assertEquals(texts.toString(), "9", texts.get(0));
        assertTrue(texts.toString(), texts.indexOf("Grand Vin 2016") > 0 && texts.contains("Château Lune Rouge"));
    }
}
