/*
 * Placeholder row of the top lists screen. The row itself is not selectable, and only its
 * txtLetsDoIt button forwards clicks to the fragment, which receives that button as the clicked
 * view.
 */
package cn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.fragments.TopListsFragment;

import soltator.web.app.R;
import toplists.TopListViewItem;

/** Placeholder row shown before the profile is set up; its button leads to sign-up. */
public class MoreTopListsSection implements TopListViewItem {
    public final TopListsFragment fragment;

    public MoreTopListsSection(TopListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewType() {
        return Type.MORE_TOP_LISTS.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // The listener is set again on every bind, so a recycled row keeps working.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.toplist_more, parent, false);
        view.findViewById(R.id.txtLetsDoIt).setOnClickListener(fragment);
        return view;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
