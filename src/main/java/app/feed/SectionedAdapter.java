/*
 * Merges several adapters into one list with a header row before each section. Each section takes
 * 1 + its adapter's count positions, in the order sections were added. That order is kept both by
 * the LinkedHashMap and by headerAdapter's header list, which getView indexes by section number.
 * View types put headers at 0 and offset each section's own types after those of earlier sections.
 * Header rows count as disabled.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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

public class SectionedAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    public static final String TAG = SectionedAdapter.class.getSimpleName();

    /**
     * LinkedHashMap keeps insertion order, which the position walks in getCount, getItem,
     * getItemViewType and getView depend on.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    public int textSize = 12;
    public final HeaderAdapter headerAdapter;
    public Context context;
    public LayoutInflater inflater;
    public HashMap<String, Integer> sectionPositions;
    /**
     * When this equals "RankActivity", apostrophe-containing headers get direction marks in
     * HeaderAdapter.getView.
     */
    public String sourceName;
    public int separatorLayout;

    public SectionedAdapter(AppCompatActivity activity)
    {
        sourceName = "";
        separatorLayout = R.layout.list_seperator;
        headerAdapter = new HeaderAdapter();
        context = activity.getBaseContext();
        inflater = activity.getLayoutInflater();
        this.sectionPositions = new HashMap<>();
    }

    /**
     * The header and the adapter are appended in the same call, keeping header index and section
     * order aligned.
     */
    public void addSection(String section, Adapter adapter) {
        headerAdapter.headers.add(section);
        headerAdapter.notifyDataSetChanged();
        sections.put(section, adapter);
    }

    /**
     * Exceptions while clearing are logged rather than thrown.
     */
    public void clearSections() {
        try {
            headerAdapter.headers.clear();
            sections.clear();
            if (sectionPositions != null) {
                sectionPositions.clear();
            }
            notifyDataSetInvalidated();
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

    }

    /**
     * The match ignores case; when several keys match, the last one wins, and null is returned
     * when none do.
     */
    public Adapter getSectionAdapter(String sectionName) {

        Adapter adapter = null;

        for (Map.Entry<String, Adapter> entry : sections.entrySet()) {

            if (entry.getKey().equalsIgnoreCase(sectionName)) {
                adapter = entry.getValue();
            }
        }

        return adapter;
    }

    @Override
    public int getCount() {

        // For example, sections with 2 and 3 items give (2+1) + (3+1) = 7 rows.
        int count = 0;
        for (Adapter adapter : sections.values()) {
            //+1 because the headers on the list
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {

        // Walks the sections, subtracting each one's size. For example, with sizes 3 and 4,
        // position 4 becomes 1 in the second section and returns that adapter's item 0. Position 3
        // becomes 0 there and returns the second key. Positions past the end return null.
        for (String key : sections.keySet()) {

            //Get adapter and size of subsection
            Adapter adapter = sections.get(key);
            int size = adapter.getCount() + 1;

            //If it's the first item in a section return the sectionname
            if (position == 0)
            {
                return key;
            }

            //If position is inside next adapters size return the item that is on current position
            if (position < size)
            {
                position--;
                return adapter.getItem(position);
            }
            //Else decrease the position with the size of the current adapter
            //so we can search for the index within the next adapter
            else {
                position -= size;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        try
        {
            // Offsets keep types distinct. For example, if section A has 1 type and B has 2,
            // headers are 0, A's rows are 1 and B's rows are 2 or 3.
            int type = 1;
            for (String key : sections.keySet())
            {
                Adapter adapter = sections.get(key);
                int size = adapter.getCount() + 1;
                if (position == 0)
                {
                    return 0;
                }
                if (position < size)
                {
                    return type + adapter.getItemViewType(position - 1);
                }
                position -= size;
                type += adapter.getViewTypeCount();
            }
        }
        catch (Exception e)
        {
            // On an exception the method falls through to 0, so the row is treated as a disabled
            // header.
            Log.e(TAG, "Exception: ", e);
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Counts the sections passed so the matching header can be fetched by index.
        int sectionnum = 0;

        for (String key : sections.keySet())
        {
            Adapter adapter = sections.get(key);

            int size = adapter.getCount() + 1;

            /*
             * If it's the first item in a section use headerAdapter to fetch item.
             */
            if (position == 0) {
                return headerAdapter.getView(sectionnum, convertView, parent);
            }

            /*
             * If position is inside next adapters size return the item that is on current position.
             */
            if (position < size)
            {
                convertView = adapter.getView(position - 1, convertView, parent);
                return convertView;
            }
            else
            {
                /*
                 * Else decrease the position with the size of the current adapter so we can search
                 * for the index within the next adapter.
                 */
                position -= size;
                sectionnum++;
            }
        }
        // A position past the last section returns convertView unchanged.
        return convertView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewTypeCount()
    {

        // assume that headers count as one, then total all sections
        int total = 1;
        // Must match the offsets in getItemViewType: one header type plus the sum of every
        // section's types.
        for (Adapter adapter : sections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public boolean isEnabled(int position)
    {

        // Only headers have type 0, so headers are not clickable.
        return (getItemViewType(position) != 0);
    }

    /**
     * SectionedAdapter uses headers to mark sections.
     */
    public class HeaderAdapter extends BaseAdapter {

        /** List of headers. */
        public final ArrayList<String> headers;

        public HeaderAdapter() {
            headers = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return headers.size();
        }

        @Override
        public Object getItem(int sectionNum)
        {

            if (headers.isEmpty())
            {
                return new Object();
            }

            // Clamps an out-of-range index to the last header. For example, with 2 headers, index
            // 5 becomes 1.
            while (sectionNum >= headers.size())
            {
                sectionNum--;
            }

            return headers.get(sectionNum);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns a separator view as a header.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            if (headers.isEmpty())
            {
                return view;
            }

            String header = getItem(position).toString();

            // An empty header text yields a blank View instead of a separator.
            if (!"".equals(header)) {
                // A new separator is inflated on every call, so the passed-in view is not reused.
                view = inflater.inflate(separatorLayout, null);

                TextView sectionView = view.findViewById(R.id.txtListSeparator);
                // textSize is in sp and defaults to 12.
                sectionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                TextView countView = view.findViewById(R.id.txtCount);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                String headerText = getItem(position).toString();
                //Headers with an apostrophe get direction marks around their first word
                if (headerText.contains("'") && !TextUtils.isEmpty(sourceName) && "RankActivity".equalsIgnoreCase(sourceName)) {
                    // Puts a left-to-right mark before the first word and a right-to-left mark
                    // after it. With no space, substring throws, the exception is logged and the
                    // text stays unchanged.
                    try {
                        StringBuilder builder = new StringBuilder();
                        builder.append('\u200E').append(headerText.substring(0, headerText.indexOf(" ")))
                                .append('\u200F').append(' ').append(headerText.substring(headerText.indexOf(" ")+1));
                        headerText = builder.toString();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                }

                boolean shouldSplitText = !TextUtils.isEmpty(headerText) && headerText.contains("*");

                //Text after "*", without its last character, is the count shown next to the header
                if (shouldSplitText) {
                    try {
                        // Drops the last character after "*". For example, "Red*12)" shows "Red"
                        // with count "12". A trailing "*" makes substring throw, which leaves the
                        // text unsplit and the count unset.
                        String count = headerText.substring(headerText.indexOf("*") + 1, headerText.length() - 1);
                        headerText = headerText.substring(0, headerText.indexOf("*"));

                        //We show count next to the header
                        countView.setText(count);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                }

                sectionView.setText(headerText);
            }
            else {
                view = new View(context);
            }
            return view;
        }
    }

    @Override
    public Filter getFilter() {
        // No filtering is provided.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // The section index methods report a single position and section 0, with no section
        // objects.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }
}
