/*
 * Non-selectable divider row whose title is a string resource id given at construction. getView
 * inflates the header layout only when no view is recycled, and sets the text from that id on
 * every call.
 */
package cn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soltator.web.app.R;
import toplists.TopListViewItem;

/** A titled divider between groups of top lists; the title is a string resource. */
public class SectionHeaderSection implements TopListViewItem {
    /**
     * Resolved through TextView.setText(int), so a value that is not a string resource id makes
     * the bind throw.
     */
    public final int titleRes;

    public SectionHeaderSection(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public int getViewType() {
        return Type.SECTION_HEADER.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.toplist_section_header, parent, false);
        ((TextView) view.findViewById(R.id.txtHeader)).setText(titleRes);
        return view;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
