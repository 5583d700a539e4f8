/*
 * Covers the change-wine flow. A query typed into the wine list is searched on the backend, and
 * the 2016 row of the results is clicked. The list must then start the year picker. The picker is
 * opened with that same intent, its 2019 item is clicked, and its result is handed back to the
 * list. The list's own result must name the year and wine 2.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The wine of a scan is changed: a wine searched on the backend, then its year picked. */
public class SelectVintageActivityTest extends AppTest {

    @Test
    public void searchedWineAndPickedYearComeBackAsTheNewWine() throws Exception {
        signIn();
        // The list is opened with the vintage-mask extra set, and the year picker is expected as
        // its next screen.
        WineListForChangeWine wines = open(WineListForChangeWine.class,
                new Intent(app, WineListForChangeWine.class).putExtra("ARG_HANDLE_VINTAGE_MASK", true));
        ((SearchView) wines.findViewById(R.id.search_view)).setQuery("Grand Vin", true);
        settle();
        ListView found = wines.findViewById(R.id.list);
        await(() -> found.getCount() > 0); // once the backend answers
        // Checks every row and clicks each Vintage whose year is 2016.
        for (int i = 0; i < found.getCount(); i++) {
            if (found.getItemAtPosition(i) instanceof Vintage && "2016".equals(((Vintage) found.getItemAtPosition(i)).getYear())) {
                // getChildAt counts only visible rows, so the adapter position is shifted by the
                // first visible one: item 5 with first visible 3 is child 2.
                clickItem(found, found.getChildAt(i - found.getFirstVisiblePosition()));
            }
        }
        // The intent the row click started.
        Intent pickYear = next(wines);
        assertEquals(SelectVintageActivity.class.getName(), pickYear.getComponent().getClassName());

        // Opening the picker with the list's own intent passes on the wine the list chose.
        SelectVintageActivity years = open(SelectVintageActivity.class, pickYear);
        ListView yearList = years.findViewById(R.id.listView);
        await(() -> yearList.getCount() > 0);
        for (int i = 0; i < yearList.getCount(); i++) {
            // String.valueOf lets the year match whatever type the picker's items are.
            if ("2019".equals(String.valueOf(yearList.getItemAtPosition(i)))) {
                clickItem(yearList, yearList.getChildAt(i - yearList.getFirstVisiblePosition()));
            }
        }
        settle();
        // Robolectric does not deliver results between these activities by itself, so the picker's
        // code and intent are handed back to the list here.
        shadowOf(wines).receiveResult(pickYear, shadowOf(years).getResultCode(), shadowOf(years).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(wines).getResultCode());
        assertEquals("2019", shadowOf(wines).getResultIntent().getStringExtra("vintage_year"));
        // -1 as the default means a missing wine id can never pass as 2.
        assertEquals(2L, shadowOf(wines).getResultIntent().getLongExtra("wine_id", -1));
    }
}
