/*
 * Checks the vintage comparison screen in two ways: opened directly with a wine id and a current
 * vintage id, and reached from a wine page's comparison card after four vintages are added to the
 * fake backend's store. The assertions read the shown years, the names of the three sort tabs, and
 * the item count of the nested vintage list.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import app.about.VintageDetailsViewModel;
import backend.Store;
import soltator.web.app.R;

/** Comparing the vintages of a wine with their shop prices. */
public class VintageComparisonTest extends WinePageTest {

    @Test
    public void comparingAWineListsItsVintages() throws Exception {
        signIn();
        // Both vintages are fetched through the view model before the screen opens; the asserted
        // years 2016 and 2019 belong to vintages 2 and 3 of wine 2.
        new VintageDetailsViewModel().fetchVintageDetails(2L);
        new VintageDetailsViewModel().fetchVintageDetails(3L);
        Intent intent = new Intent(app, VintageComparisonActivity.class).putExtra("ARG_WINE_ID", 2L).putExtra("ARG_CURRENT_VINTAGE_ID", 3L);
        VintageComparisonActivity activity = open(VintageComparisonActivity.class, intent);
        assertTrue(texts(activity, "2016", "2019").contains("2016"));
        assertTrue(texts(activity).contains("2019"));
    }

    @Test
    public void theWinePageComparesAllVintagesOfTheWine() throws Exception {
        signIn();
        // The years 2010 to 2013 add four vintages to the two wine 2 already has, 2016 and 2019,
        // giving the count of 6 checked at the end.
        for (int year = 2010; year <= 2013; year++) { // six vintages in all
            JsonObject vintage = server.store.put("vintages", Store.o("wine_id", 2L, "year", year,
                    "name", "Château Lune Rouge Grand Vin " + year, "seo_name", "grand-vin-" + year));
            // Each added vintage gets a 3.5 review from user 2, so every new year has a rating in
            // the store before the page loads.
            review(2L, vintage.get("id").getAsLong(), 3.5, "Rated.", "en");
        }
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        List<String> sorts = List.of(page.getString(R.string.recent), page.getString(R.string.best_price), page.getString(R.string.top_rating));
        View card = section(page, page.comparisonAdapter);
        assertTrue(textsOf(card).toString(), textsOf(card.findViewById(R.id.tab_layout), sorts.get(1)).containsAll(sorts)); // the sorts' tabs named
        click(clickable(card, page.getString(R.string.wine_page_compare_vintages)));
        Intent intent = next(page);
        // The intent's target is checked before the test opens that screen itself with the same
        // intent.
        assertEquals(VintageComparisonActivity.class.getName(), intent.getComponent().getClassName());
        VintageComparisonActivity comparison = open(VintageComparisonActivity.class, intent);
        assertTrue(texts(comparison, "2019", "2016").toString(), texts(comparison).containsAll(List.of("2019", "2016")));
        assertTrue(textsOf(comparison.tabLayout, sorts.get(1)).containsAll(sorts));
        // The comparison list's first item holds its own RecyclerView; its adapter, not its
        // laid-out children, carries the vintage rows.
        RecyclerView vintages = item(comparison.recyclerView, 0).findViewById(R.id.recycler_view);
        assertEquals(6, vintages.getAdapter().getItemCount()); // the rows below the fold too

    }
}
