/*
 * Non-selectable header row that joins state and country into one line of text. Both are public
 * fields with no constructor, so they must be set before getView runs.
 */
package cn;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soltator.web.app.R;
import toplists.TopListViewItem;

/**
 * Header above the local top lists. Shows "state, country" when known; with neither set (the
 * placeholder list) the text stays empty.
 */
public class LocationHeaderSection implements TopListViewItem {
    public String state;
    public String country;

    @Override
    public int getViewType() {
        return Type.LOCATION_HEADER.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.toplist_location_header, parent, false);
        TextView locationView = (TextView) view.findViewById(R.id.txtLocation);
        // Worked: state "CA" with country "us" gives "CA, " followed by the country's name; state
        // alone gives "CA"; country alone gives just the name with no leading comma, since the
        // separator is added only when text is already there.
        StringBuilder location = new StringBuilder();
        if (!TextUtils.isEmpty(state)) {
            location.append(state);
        }
        if (!TextUtils.isEmpty(country)) {
            if (location.length() > 0) {
                location.append(", ");
            }
            location.append(app.support2.CountryRepository.getCountryName(country)); // its name, not its code
        }
        locationView.setText(location.toString());
        return view;
    }

    @Override
    public boolean isEnabled() {
        // False keeps the header from acting as a selectable list row.
        return false;
    }
}
