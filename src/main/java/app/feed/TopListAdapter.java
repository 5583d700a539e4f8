/*
 * Forwards row creation, view type and enabled state to each TopListViewItem. It starts with an
 * empty list that callers fill through the ArrayAdapter add methods.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import toplists.TopListViewItem;

/**
 * Adapter for the toplists.
 */
public class TopListAdapter extends ArrayAdapter<TopListViewItem> {

    public LayoutInflater inflater;

    public TopListAdapter(Context context) {
        // The superclass requires this layout id, but getView below never inflates it.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<TopListViewItem>());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public View getView(int position, View view, ViewGroup parent) {
        return getItem(position).getView(inflater, view, parent);
    }

    public int getViewTypeCount() {
        // The type count is the length of the returned values array, so every item's view type
        // must be below that length.
        return androidx.compose.runtime.IntEnums.com$soltator$listviewModels$toplists$TopListViewItem$Type$s$values().length;
    }

    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
