/*
 * Row for a local top list. It stores the list under the R.id.top key of the item view's tags,
 * makes the fragment the item's click listener, and fills in the name and description. lastItem is
 * the only mutable field, so the code building the list can mark the final row after creating it,
 * and getView then hides that row's divider.
 */
package cn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

import soltator.web.app.R;
import toplists.TopListViewItem;

/**
 * A local top list row. The list is kept under the R.id.top tag, which the fragment's click
 * handler reads; the last row hides its divider.
 */
public class TopListItemSection implements TopListViewItem {
    public final TopListsFragment fragment;
    public final boolean featured;
    public final TopList topList;
    public boolean lastItem;

    public TopListItemSection(TopListsFragment fragment, boolean featured, TopList topList) {
        this.fragment = fragment;
        this.featured = featured;
        this.topList = topList;
    }

    @Override
    public int getViewType() {
        return Type.TOP_LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.toplist_item, parent, false);
        View item = view.findViewById(R.id.llForTopChartsItem);
        // This is a keyed tag, unlike the plain setTag in the other sections, so a handler reading
        // this list must call getTag(R.id.top).
        item.setTag(R.id.top, topList);
        item.setOnClickListener(fragment);
        ((TextView) view.findViewById(R.id.txtName)).setText(topList.getName());
        ((TextView) view.findViewById(R.id.txtDescription)).setText(topList.getShort_description());
        // Both branches are set explicitly because a recycled view may come from the last row with
        // its divider already gone.
        view.findViewById(R.id.divider).setVisibility(lastItem ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
