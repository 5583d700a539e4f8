/*
 * Row of the top lists screen for the featured list. getViewType reports the FEATURED_TOP_LIST
 * ordinal so the adapter only recycles rows of the same kind into it, and getView fills in the
 * name and description and makes the card open the list through the fragment.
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

/** The featured (newest editorial) top list, shown as a card holding its image. */
public class FeaturedTopListSection implements TopListViewItem {
    public final TopListsFragment fragment;
    public final TopList topList;

    public FeaturedTopListSection(TopListsFragment fragment, TopList topList) {
        this.fragment = fragment;
        this.topList = topList;
    }

    @Override
    public int getViewType() {
        return Type.FEATURED_TOP_LIST.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A recycled view is reused as is and only rebound, so every field set below has to be set
        // on each call.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.toplist_featured, parent, false);
        View card = view.findViewById(R.id.rlForFeatured);
        // The top list rides on the card's plain tag; the fragment, as the click listener,
        // receives the card as the clicked view and can read the list from it.
        card.setTag(topList);
        card.setOnClickListener(fragment);
        ((TextView) view.findViewById(R.id.txtName)).setText(topList.getName());
        ((TextView) view.findViewById(R.id.txtDescription)).setText(topList.getShort_description());
        return view;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
