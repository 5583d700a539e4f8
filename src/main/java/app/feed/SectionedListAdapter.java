/*
 * Flattens an ordered set of named sections into one ListView list, where each section contributes
 * a header row followed by its child adapter's rows. Item, view type and view lookups all walk the
 * sections in insertion order. They subtract each section's size plus one until the position falls
 * inside a section. Header titles and counts live in parallel lists that addSection keeps in the
 * same order as the sections.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import soltator.web.app.R;

public class SectionedListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    public final static String TAG = SectionedAdapter.class.getSimpleName();

    /**
     * LinkedHashMap keeps insertion order, which is the order sections appear in, and putting an
     * existing key again keeps its place.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
    public ArrayList<String> sectionCounts = new ArrayList<String>();
    public final SectionHeaderAdapter titleAdapter = new SectionHeaderAdapter();
    public final SectionHeaderAdapter countAdapter = new SectionHeaderAdapter();
    public Context context;
    public LayoutInflater inflater;
    public String sourceScreen = "";

    // Header view res id.
    public int headerLayoutResId = R.layout.list_seperator;

    public SectionedListAdapter(final AppCompatActivity activity) {
        context = activity.getBaseContext();
        inflater = activity.getLayoutInflater();
        Map<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    }

    /**
     * The titles, counts and section lists are meant to grow together. A header's index in titles
     * is its section's index in map order. A duplicate name updates its existing count in place.
     */
    public void addSection(String section, String sectionCount, Adapter adapter) {
        if (this.sections.containsKey(section)) {
            // The header's index is found by name, then the count and adapter are swapped in
            // place; the title itself stays as it was.
            int index = this.titleAdapter.titles.indexOf(section);
            this.countAdapter.titles.set(index, sectionCount);
            this.countAdapter.notifyDataSetChanged();
            this.sectionCounts.set(index, sectionCount);
            this.sections.put(section, adapter);
            return;
        }
        this.titleAdapter.titles.add(section);
        this.titleAdapter.notifyDataSetChanged();
        this.countAdapter.titles.add(sectionCount);
        this.countAdapter.notifyDataSetChanged();
        this.sectionCounts.add(sectionCount);
        this.sections.put(section, adapter);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public Object getItem(int position) {
        // Example with section A of 2 rows and B of 3: positions 0 and 3 are headers and 1-2 map
        // to A.getItem(0..1). Position 4 becomes 1 after subtracting A's size of 3, giving
        // B.getItem(0).
        for(Object section : this.sections.keySet()) {
            Adapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if(position == 0) {
                // Header positions return the section name rather than a child item.
                return section;
            }
            if(position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for(Adapter adapter : this.sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : this.sections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        try {
            for(Object section : this.sections.keySet()) {
                Adapter adapter = this.sections.get(section);
                int size = adapter.getCount() + 1;

                // check if position inside this section
                if(position == 0) return 0;
                // With A having one view type and B two, A's rows get type 1 and B's rows types 2
                // and 3, which matches a type count of 4.
                if(position < size) return type + adapter.getItemViewType(position - 1);

                // otherwise jump into next section
                position -= size;
                type += adapter.getViewTypeCount();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        // Reached for positions past the end or when a child adapter throws.
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        try {
            for(Object section : this.sections.keySet()) {
                Adapter adapter = this.sections.get(section);

                int size = adapter.getCount() + 1;

                // check if position inside this section
                if(position == 0) return titleAdapter.getView(sectionnum, convertView, parent);
                if(position < size) return adapter.getView(position - 1, convertView, parent);

                // otherwise jump into next section
                position -= size;
                sectionnum++;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        // Falls back to the recycled view when the position is out of range or a child adapter
        // throws.
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // Section indexing reports no sections and maps every position to section 0, so fast
        // scroll gets no index.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        return 0;
    }

    /**
     * Holds one string per section; the same class serves for both header titles and header
     * counts.
     */
    public class SectionHeaderAdapter extends BaseAdapter {
        public ArrayList<String> titles = new ArrayList<String>();

        public SectionHeaderAdapter()
        {
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            if (titles.isEmpty()) {
                return new Object();
            }
            // Out-of-range positions are clamped to the last title, e.g. position 5 with two
            // titles returns the second one.
            while(position >= titles.size())
            {
                position--;
            }

            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, final View convertView, final ViewGroup parent) {
            if (titles.isEmpty()) {
                return convertView;
            } else {
                View toRet = null;
                // An empty title produces a blank view, hiding that section's header.
                if ("".equals(getItem(position).toString())) {
                    toRet = new View(context);

                } else {
                    // Every header is inflated anew; the recycled convertView is not reused.
                    toRet = inflater.inflate(headerLayoutResId, null);
                    TextView tv = (TextView) toRet.findViewById(R.id.txtListSeparator);
                    TextView txtCount = (TextView) toRet.findViewById(R.id.txtCount);
                    String text = getItem(position).toString();
                    // On the rank screen, a title with an apostrophe gets a left-to-right mark
                    // before its first word and a right-to-left mark after it. For example, "Top
                    // 'Reds'" becomes LRM + "Top" + RLM + " 'Reds'". With no space, substring(0,
                    // -1) throws and the title is shown unchanged.
                    if (text.indexOf("'") > -1 && !TextUtils.isEmpty(sourceScreen) && "RankActivity".equalsIgnoreCase(sourceScreen)) {
                        try {
                            final String beforeAndAfter = text.substring(text.indexOf(" ")+1);
                            final String beforeFirstQuote = text.substring(0, text.indexOf(" "));
                            text = "\u200E" + beforeFirstQuote + "\u200F "+beforeAndAfter;
                        } catch (Exception e) {
                            Log.e(TAG, "Exception: ",  e);
                        }
                    }
                    tv.setText(text);
                    if (sectionCounts != null && sectionCounts.size() > 0) {
                        // Counts are read from the outer sectionCounts list at the header's
                        // position; the count view keeps its text when that list is empty.
                        txtCount.setText(sectionCounts.get(position).toString());
                    }
                }
                return toRet;
            }
        }
    }
}
