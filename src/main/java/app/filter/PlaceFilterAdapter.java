/*
 * Shows location filter rows: each row gets the shared check, cellar and click behaviour from
 * FilterAdapter, then the location name, its count and an icon chosen by the location type.
 * Selecting a row reports CATEGORYTYPE_PLACE with the row's item.
 */
package app.filter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.search.model.SortAndFilterItem;

import com.soltator.database.CategoryType;

public class PlaceFilterAdapter extends FilterAdapter {

    public static final int DEFAULT_POSITION3 = 0;

    public PlaceFilterAdapter(AdapterConfig config, SelectionListener listener, String categoryName) {
        super(config, listener, categoryName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns PlaceHolder instances.
        PlaceHolder cbh = (PlaceHolder) holder;
        SortAndFilterItem item = items.get(position);
        cbh.bind(item,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PlaceHolder(parent);
    }

    public class PlaceHolder extends FilterItemHolder {
        public PlaceHolder(ViewGroup parent) {
            super(parent, CategoryType.CATEGORYTYPE_PLACE);
        }

        @Override
        public void bind(final SortAndFilterItem filterItem, int position) {
            super.bind(filterItem, position);
            int defaultPosition = PlaceFilterAdapter.DEFAULT_POSITION3;
            nameView.setText(filterItem.getLocationName());
            countView.setText(String.valueOf(filterItem.getLocationNameCount()));
            // Online and offline places use different icons
            if ("online".equals(filterItem.getLocationType())) {
                iconView.setImageResource(2131232550);
            } else {
                iconView.setImageResource(2131232501);
            }
        }
    }
}
