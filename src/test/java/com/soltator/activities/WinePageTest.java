package com.soltator.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.adapter.AdapterSection;
import app.support2.ExploreResultMapper;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import com.soltator.winedetails.WineActionsFragment;
import backend.Store;
import soltator.web.app.R;
import testing.AppTest;

/** Base of the wine page's tests: the page opened as a user does, and its sections' views. */
public abstract class WinePageTest extends AppTest {

    /** Searches all wines for the text and taps the result that shows it: the wine's page. */
    protected VintageDetailsActivity openFromSearch(String query) throws Exception {
        SearchWineActivity search = search(query);
        click(result(search, query));
        return open(VintageDetailsActivity.class, next(search));
    }

    /** Opens the wine search from the home screen's explore tab and types the text into it. */
    protected SearchWineActivity search(String query) throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.wine_explorer_tab));
        click(main.findViewById(com.soltator.wineexplorer.R.id.search_bar));
        SearchWineActivity search = follow(main, SearchWineActivity.class);
        type(search.searchView, query);
        settle();
        return search;
    }

    /** Shows the user's wines as the main screen does, synced from the backend, and taps the row that shows the text. */
    protected VintageDetailsActivity openFromMyWines(String row) throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_my_wines", true));
        MyWinesActivity wines = open(MyWinesActivity.class, started(main, MyWinesActivity.class));
        click(clickable(wines.getWindow().getDecorView(), row));
        return open(VintageDetailsActivity.class, next(wines));
    }

    /** The content of the wine actions sheet the page shows. */
    protected static View sheet(VintageDetailsActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof WineActionsFragment && ((WineActionsFragment) f).getDialog() != null) {
                return ((WineActionsFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no actions sheet");
    }

    /** Turns on the wine page's match for the user, as the developer settings do. */
    protected static void matchForYou() {
        RemoteConfigManager.getInstance().saveTweakOverrides(Map.of(FeatureFlag.match_for_you.toString(), "1"));
    }

    /** A review on the backend by a community user of one of the catalogue's vintages. */
    protected void review(long userId, long vintageId, double rating, String note, String language) {
        server.store.put("reviews", Store.o("user_id", userId, "vintage_id", vintageId,
                "wine_id", server.store.get("vintages", vintageId).get("wine_id"), "rating", rating,
                "note", note, "language", language, "created_at", "2023-01-02T10:00:00Z"));
    }

    /** The view of the page's section, scrolled into view and bound, its work done. */
    protected static View section(VintageDetailsActivity page, AdapterSection section) throws InterruptedException {
        await(() -> page.page.getPosition(section, 0) >= 0 && section.getItemCount() > 0); // the page loads its parts, a loaded machine later
        return item(page.binding.recyclerView, page.page.getPosition(section, 0));
    }

    /** The item of the list at the position, scrolled into view, its work done. */
    protected static View item(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The search's result that shows the text, once the prices looked up for the results have come: they bind the rows again, in new views, which a user taps. */
    protected static View result(SearchWineActivity search, String text) throws InterruptedException {
        clickable(search.getWindow().getDecorView(), text); // the results show; their prices are asked for
        boolean[] answered = {false};
        ExploreResultMapper.loadPrices(java.util.List.of(), prices -> answered[0] = true); // one thread answers the lookups in turn
        await(() -> answered[0]);
        settle();
        return clickable(search.getWindow().getDecorView(), text);
    }

    /** The shown view holding the text (itself or, for a text, the nearest view that takes clicks), waited for and scrolled to as a user does. */
    protected static View clickable(View root, String text) throws InterruptedException {
        await(() -> withText(root, text) != null);
        View view = withText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        return scrolledTo(view);
    }

    /** Taps the row of a list view that shows the text, as its item click does. */
    protected static void tapItem(View root, String text) throws InterruptedException {
        await(() -> withText(root, text) != null);
        View row = withText(root, text);
        while (row != null && !(row.getParent() instanceof AbsListView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new AssertionError("no list row shows " + text);
        }
        clickItem((AbsListView) row.getParent(), row);
    }

    /** The first shown text view under root (not a field typed into) whose text holds the given one, or null. */
    protected static TextView withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && !(root instanceof android.widget.EditText) && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
