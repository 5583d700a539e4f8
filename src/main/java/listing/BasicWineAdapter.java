/*
 * Shows search hits as bare name rows, reusing the base row layout and click handling.
 */
package listing;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.adapter.AdapterConfig;
import search.SearchResult;
import searchitems.SearchItem;

/**
 * The search hits in the basic mode: the wine names only.
 */
public class BasicWineAdapter extends WineListAdapter {

    public BasicWineAdapter(AdapterConfig host, AppCompatActivity activity, List<SearchItem> items, String query, boolean collapsible) {
        super(host, activity, items, query, collapsible);
    }

    @Override
    public void bindDetails(SearchResult row) {
        // Does not call the superclass, so no picture is ever loaded; hiding the view also drops
        // its space from the row.
        row.labelImage.setVisibility(View.GONE);
    }
}
