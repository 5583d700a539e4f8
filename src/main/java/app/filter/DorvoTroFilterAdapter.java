/*
 * Shows filter rows for the CATEGORYTYPE_WINES_STYLE category: each row gets the shared check,
 * cellar and click behaviour from FilterAdapter, then the DorvoTro name, its count and a fixed
 * icon. Selecting a row reports CATEGORYTYPE_WINES_STYLE together with the row's SortAndFilterItem
 * to the listener.
 */
package app.filter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.search.model.SortAndFilterItem;

import com.soltator.database.CategoryType;

import soltator.web.app.R;

public class DorvoTroFilterAdapter extends FilterAdapter {

    public static final int DEFAULT_POSITION4 = 0;

    public DorvoTroFilterAdapter(AdapterConfig config, SelectionListener listener, String categoryName) {
        super(config, listener, categoryName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates DorvoTroHolder.
        DorvoTroHolder wsh = (DorvoTroHolder) holder;
        SortAndFilterItem item = items.get(position);
        wsh.bind(item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DorvoTroHolder(parent);
    }

    public class DorvoTroHolder extends FilterItemHolder {
        public DorvoTroHolder(ViewGroup parent) {
            // FilterItemHolder keeps this constant and hands it to onFilterSelected when the row
            // is chosen.
            super(parent, CategoryType.CATEGORYTYPE_WINES_STYLE);
        }

        @Override
        public void bind(final SortAndFilterItem filterItem, int position) {
            super.bind(filterItem, position);
            int defaultPosition = DorvoTroFilterAdapter.DEFAULT_POSITION4;
            nameView.setText(filterItem.getDorvoTroName());
            // String.valueOf turns the count into text; passing an int straight to setText would
            // be read as a string resource id.
            countView.setText(String.valueOf(filterItem.getDorvoTroCount()));
            iconView.setImageResource(R.drawable.icon_dorvotro);
        }
    }
}
