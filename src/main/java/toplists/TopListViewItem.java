package toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of the top lists screen. TopListAdapter asks each row for its type, its view and
 * whether it can be tapped.
 */
public interface TopListViewItem {

    /** Row kinds; the adapter gives ListView one view type per value. */
    enum Type {
        LOCATION_HEADER,
        TOP_LIST_ITEM,
        SECTION_HEADER,
        FEATURED_TOP_LIST,
        RECENT_TOP_LIST,
        MORE_TOP_LISTS
    }

    int getViewType();

    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

    boolean isEnabled();
}
