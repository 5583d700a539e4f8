/*
 * Scans a label on the camera's compare page, opens CompareWinesActivity, and uses the row's popup
 * menu to add the wine and then change its year to 2019 through SelectVintageActivity. The test
 * then waits until the backend's user vintage carries vintage id 3, refreshes the local
 * QuickCompare and checks both local ids. choose reaches the popup menu, which sits in its own
 * window outside the activity's views, by reading the window list of WindowManagerGlobal and
 * searching the newest window with menuList.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.camera.QuickCompareAdapter;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.ScanTest;

/** A row of the compare screen takes its actions; adding the wine and changing its year reach the backend. */
public class CompareWinesActivityTest extends ScanTest {

    @Test
    public void comparedWineIsAddedToMyWinesAndItsYearChanged() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        ((ViewPager) camera.findViewById(R.id.camera_pager)).setCurrentItem(1);
        settle();
        labelShows("Grand Vin"); // the backend matches its first vintage, the 2016
        takePicture(camera, photo("label.jpg"));
        click(camera.findViewById(R.id.compare_button));
        CompareWinesActivity compare = open(CompareWinesActivity.class, started(camera, CompareWinesActivity.class));

        // Add comes before Edit.
        choose(compare, "Add");
        choose(compare, "Edit");
        // The Edit item opens an AlertDialog whose list holds the change-year choice.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View changeYear = row(choices, compare.getString(R.string.change_year));
        clickItem(choices, changeYear);
        SelectVintageActivity years = open(SelectVintageActivity.class, started(compare, SelectVintageActivity.class));
        View year = row(years.listView, "2019");
        clickItem(years.listView, year);
        uncover();

        // Position 0 is the same row that choose taps.
        QuickCompare compared = compare.adapter.getItem(0);
        await(() -> server.store.get("user_vintages", compared.getUserVintage().getId()).get("vintage_id").getAsLong() == 3L); // once sent
        // refresh reloads the entity, so the checks see the ids written after the change was sent.
        compared.refresh();
        assertEquals(3L, (long) compared.getLabelScan().getVintage_id());
        assertEquals(3L, (long) compared.getUserVintage().getVintage_id());
        assertEquals(3L, server.store.get("user_vintages", compared.getUserVintage().getId()).get("vintage_id").getAsLong());
    }

    /** Taps the compared wine's row and the item of the menu it shows. */
    @SuppressWarnings("unchecked")
    private static void choose(CompareWinesActivity compare, String item) throws Exception {
        RecyclerView list = compare.findViewById(R.id.compare_list);
        click(((QuickCompareAdapter.QuickCompareViewHolder) list.findViewHolderForAdapterPosition(0)).container);
        // WindowManagerGlobal is a hidden framework class, so its singleton and its mViews field,
        // the root view of each added window, are reached by reflection.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = (List<View>) views.get(windows);
        // The popup is taken to be the last window added, right after the row's tap.
        ListView menu = menuList(shown.get(shown.size() - 1));
        View row = row(menu, item);
        clickItem(menu, row);
    }

    /** The list of the popup menu's window. */
    private static ListView menuList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The search is depth-first in child order; for a view that is not a ViewGroup the loop
        // condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = menuList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        // Returns null when no ListView is in this subtree, so the caller moves on to the next
        // sibling.
        return null;
    }
}
