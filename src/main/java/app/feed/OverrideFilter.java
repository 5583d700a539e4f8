/*
 * Filters the feature flag override list. Filtering builds a new list of the flags whose text
 * contains the query. Publishing swaps that list into the adapter and dispatches a computed diff,
 * so only the affected rows update.
 */
package app.feed;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.support2.FeatureFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverrideFilter extends Filter {
    public final OverrideTweaksAdapter adapter;

    public OverrideFilter(OverrideTweaksAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();

        // An empty or null query restores every flag, in the adapter's name-sorted array order.
        if (TextUtils.isEmpty(charSequence)) {
            filterResults.values = Arrays.asList(adapter.items);
            filterResults.count = adapter.items.length;
        }

        else {
            List<FeatureFlag> filtered = new ArrayList<FeatureFlag>();
            FeatureFlag[] items = adapter.items;

            final int length = items.length;

            for (int index = 0; index < length; index++) {
                FeatureFlag item = items[index];
                // Case-insensitive substring match: the query "Cache" keeps a flag whose text is
                // "image_cache_size". Matches keep the array's order.
                String text = item.toString().toLowerCase();
                String pattern = charSequence.toString().toLowerCase();

                if (text.contains(pattern)) {
                    filtered.add(item);
                }
            }

            filterResults.values = filtered;
            filterResults.count = filtered.size();
        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // filtered must be replaced before the diff is dispatched, because the resulting
        // notifications rebind rows from it. Moves are detected as well.
        List<FeatureFlag> oldItems = adapter.filtered;
        List<FeatureFlag> newItems = (List<FeatureFlag>) filterResults.values;
        adapter.filtered = newItems;

        EnumDiffCallback diffResult = new EnumDiffCallback(adapter, oldItems, newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffResult, true);
        result.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
    }
}
