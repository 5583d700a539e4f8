/*
 * Feeds a grape list to a list view, marks the rows the listener reports as checked, and provides
 * an alphabetical fast-scroll index. The constructor builds the index once from the first letter
 * of each name, so the index is not rebuilt if the list changes. getView asks the listener for the
 * checked state on every bind.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import soltator.web.app.R;

public class GrapeAdapter extends BaseAdapter implements SectionIndexer {

    public List<Grape> grapes;
    public LayoutInflater inflater;

    /**
     * Maps each upper-cased first letter to the position of the first grape with that letter, in
     * list order.
     */
    public HashMap<String, Integer> sectionIndex;
    /**
     * The keys of sectionIndex sorted in String order; a section number is an index into this
     * array.
     */
    public String[] sections;

    public GrapeSelectionListener listener;

    public interface GrapeSelectionListener {
        public boolean isGrapeChecked(Grape grape);
        public void onGrapeClicked(Grape grape);
        public ArrayList<Grape> getFilteredGrapes(GrapeFragment.GrapeListType listType);
    }

    public static class GrapeViewHolder {
        public TextView nameView;
        public View topDivider;
        public View bottomDivider;
    }

    public GrapeAdapter(Context context, List<Grape> grapes, GrapeSelectionListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.grapes = grapes;
        this.listener = listener;

        sectionIndex = new HashMap<String, Integer>();
        // Example: the names Merlot, malbec and Syrah give M→0 and S→2, because malbec's letter is
        // already recorded. An empty name makes substring throw.
        for (int i = 0, size = this.grapes.size(); i < size; i++) {
            Grape grape = this.grapes.get(i);
            String name = grape.getName();
            String zeroChar = name.substring(0, 1).toUpperCase();

            if (!sectionIndex.containsKey(zeroChar)) {
                sectionIndex.put(zeroChar, i);
            }
        }
        Set<String> sectionLetters = sectionIndex.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        // Sorting keeps the sections alphabetical, since HashMap returns its keys in no set order.
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
    }

    /**
     * Looks up the first position for the section's letter; with sections [M, S], section 1
     * returns 2. A section outside the array throws.
     */
    public int getPositionForSection(int section) {
        return sectionIndex.get(sections[section]);
    }

    public int getSectionForPosition(int position) {
        return 0;
    }

    public Object[] getSections() {
        return sections;
    }

    public int getCount() {
        return grapes.size();
    }

    public Object getItem(int position) {
        return grapes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        GrapeViewHolder holder = null;
        if (view != null && view.getTag() != null) {
            holder = (GrapeViewHolder) view.getTag();
        }

        if (holder == null) {
            view = inflater.inflate(R.layout.select_grapes_item, null);
            holder = new GrapeViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.txtgrapetype);
            holder.topDivider = view.findViewById(R.id.divider1);
            holder.bottomDivider = view.findViewById(R.id.divider2);
            view.setTag(holder);
        }

        Grape grape = grapes.get(position);
        String name = grape.getName();
        holder.nameView.setText(name);
        // Checked grapes get a checkmark at the right edge. Other grapes have it cleared so a
        // recycled row does not keep a stale mark.
        if (listener.isGrapeChecked(grape)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The last row shows only the bottom divider, and every other row shows only the top one.
        if(position == grapes.size() - 1) {
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        return view;
    }
}
