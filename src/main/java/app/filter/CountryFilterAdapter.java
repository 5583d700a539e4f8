/*
 * Shows country filter rows: each row gets the shared check, cellar and click behaviour from
 * FilterAdapter, then the country name, its count and a flag drawable looked up by country code.
 * Selecting a row reports CATEGORYTYPE_COUNTRY with the row's SortAndFilterItem.
 */
package app.filter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.search.model.SortAndFilterItem;

import com.soltator.database.CategoryType;
import com.soltator.views.ViewUtils;

public class CountryFilterAdapter extends FilterAdapter {

    public static final String TAG = PlaceFilterAdapter.class.getSimpleName();

    public CountryFilterAdapter(AdapterConfig config, SelectionListener listener, String categoryName) {
        super(config, listener, categoryName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CountryHolder instances.
        CountryHolder cbh = (CountryHolder) holder;
        SortAndFilterItem item = items.get(position);
        // The position is passed on so the base bind can compare it with selectedPosition and
        // store it when the row is clicked.
        cbh.bind(item,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CountryHolder(parent);
    }

    public class CountryHolder extends FilterItemHolder {

        public CountryHolder(ViewGroup parent) {
            super(parent, CategoryType.CATEGORYTYPE_COUNTRY);
        }

        @Override
        public void bind(final SortAndFilterItem filterItem, int position) {
            // The base bind runs first: it sets the check mark, the cellar count and the click
            // handler before the country text and flag are filled in.
            super.bind(filterItem, position);
            String string = CountryFilterAdapter.TAG;
            String str2 = CountryFilterAdapter.TAG;
            nameView.setText(filterItem.getCountryName());
            countView.setText(String.valueOf(filterItem.getCountryNameCount()));
            iconView.setImageDrawable(ViewUtils.getCountryFlagDrawable(context, filterItem.getCountryCode()));
        }
    }
}
