/*
 * Shows grape filter rows: each row gets the shared check, cellar and click behaviour from
 * FilterAdapter, then the grape name, its count and the same grape icon for every row. Selecting a
 * row reports CATEGORYTYPE_GRAPE with the row's SortAndFilterItem.
 */
package app.filter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.search.model.SortAndFilterItem;

import com.soltator.database.CategoryType;

import soltator.web.app.R;

public class GrapeFilterAdapter extends FilterAdapter {
    public static final String TAG = DorvoTroFilterAdapter.class.getSimpleName();

    public GrapeFilterAdapter(AdapterConfig config, SelectionListener listener, String categoryName) {
        super(config, listener, categoryName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GrapeHolder instances.
        GrapeHolder cbh = (GrapeHolder) holder;
        SortAndFilterItem item = items.get(position);
        cbh.bind(item,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GrapeHolder(parent);
    }

    public class GrapeHolder extends FilterItemHolder {
        public GrapeHolder(ViewGroup parent) {
            super(parent, CategoryType.CATEGORYTYPE_GRAPE);
        }

        @Override
        public void bind(final SortAndFilterItem filterItem, int position) {
            // The base bind runs before the name and count are set; it also installs the click
            // handler that reports this row.
            super.bind(filterItem, position);
            String string = GrapeFilterAdapter.TAG;
            String str2 = GrapeFilterAdapter.TAG;
            nameView.setText(filterItem.getGrapeName());
            countView.setText(String.valueOf(filterItem.getGrapeNameCount()));
            iconView.setImageResource(R.drawable.icon_grape);
        }
    }
}
