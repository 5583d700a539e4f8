/*
 * Row for an earlier editorial list with two click targets, the header and the item body. Both
 * carry the same top list as their tag and both report to the fragment, so either tap reaches one
 * handler with the list attached. Name and description are rebound each time, because a recycled
 * convertView still holds the previous row's text.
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

/** An earlier editorial top list: its header and its row both open the list. */
public class RecentTopListSection implements TopListViewItem {
    public final TopListsFragment fragment;
    public final TopList topList;

    public RecentTopListSection(TopListsFragment fragment, TopList topList) {
        this.fragment = fragment;
        this.topList = topList;
    }

    @Override
    public int getViewType() {
        return Type.RECENT_TOP_LIST.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.toplist_recent_item, parent, false);
        // Each target is tagged on its own because the fragment receives the tapped view itself,
        // not the row, so the list must sit on the view that was clicked.
        View header = view.findViewById(R.id.llForFeaturedEntryHeader);
        header.setTag(topList);
        header.setOnClickListener(fragment);
        View item = view.findViewById(R.id.rlForMoreTopListsItem);
        item.setTag(topList);
        item.setOnClickListener(fragment);
        ((TextView) view.findViewById(R.id.txtName)).setText(topList.getName());
        ((TextView) view.findViewById(R.id.txtDescription)).setText(topList.getShort_description());
        return view;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
