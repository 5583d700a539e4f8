/*
 * List adapter over the US states string array that also implements SectionIndexer for fast
 * scrolling by first letter. The constructor maps each distinct uppercase first letter to the
 * index of the first entry that starts with it, then sorts those letters into sections.
 * getPositionForSection looks a letter up in that map, so jumping to a section lands on its first
 * row. Rows are recycled through a CountryHolder tag, and the divider and padding styling is
 * recomputed on every getView.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import soltator.web.app.R;

public class StateIndexAdapter extends BaseAdapter implements SectionIndexer {

    public LayoutInflater inflater;
    public Context context;
    public String[] sections;
    public String[] countries;
    /**
     * Holds only the first index seen for each letter; for entries "Alabama", "Alaska",
     * "California", A maps to 0 and C to 2.
     */
    public HashMap<String, Integer> sectionIndexMap;
    public int bottomPadding;
    public int horizontalMargin;

    public StateIndexAdapter(Context context) {
        this.context = context;
        countries = this.context.getResources().getStringArray(R.array.us_states);
        inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        bottomPadding = (int) ViewUtils.dipToPixelNew(this.context, 1);
        horizontalMargin = (int) ViewUtils.dipToPixelNew(this.context, 15);

        sectionIndexMap = new HashMap<String, Integer>();

        String firstLetter;

        for (int i = 0; i < countries.length; i++) {
            // Every entry must be non-empty, since substring(0, 1) needs at least one character.
            firstLetter = countries[i].substring(0, 1).toUpperCase();
            if (!sectionIndexMap.containsKey(firstLetter)) {
                sectionIndexMap.put(firstLetter, i);
            }
        }
        Set<String> sectionLetters = sectionIndexMap.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        // Sorting puts the sections in alphabetical order, independent of HashMap key order, so a
        // section index means the same letter here and in getSections.
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];

        sectionList.toArray(sections);
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public Object getItem(int position) {
        return countries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // If sections is [A, C], section 1 is "C" and returns the first index stored for C.
        return sectionIndexMap.get(sections[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // This is ignored
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryHolder holder;
        // A recycled view without a holder tag is inflated afresh, as if no view had been given.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.select_country_item, null);
            holder = new CountryHolder();
            holder.countryView = (TextView) convertView.findViewById(R.id.txtCountry);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }

        holder.divider.setVisibility(View.GONE);
        String item = countries[position];
        holder.countryView.setText(item);

        holder.divider.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        // Every row first gets a divider inset by 15 dp on each side and no padding, so styling
        // from a recycled last row does not leak into other rows. Only the last row then gets a
        // full-width divider and 1 dp bottom padding.
        dividerParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        convertView.setPadding(0, 0, 0, 0);
        if (position == (countries.length - 1)) {
            convertView.setPadding(0, 0, 0, bottomPadding);
            dividerParams.setMargins(0, 0, 0, 0);
        }

        return convertView;
    }

    public static class CountryHolder {
        public TextView countryView;
        public View divider;
    }

}
