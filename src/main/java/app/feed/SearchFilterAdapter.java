/*
 * Shows the active search filters as tappable chips in a RecyclerView. Each chip's title comes
 * from a local database lookup chosen by the filter type, and its style depends on the negated
 * flag. itemsByPosition keeps the order of the filters as of the last rebuild. updateFilters
 * either rebuilds that map when the selection changed, or reorders the incoming list to match it,
 * then tells the adapter about size changes and rebinds the old rows. Methods that touch the map
 * synchronize on the adapter. Taps go to DispatchingClickListener along with the adapter, item and
 * holder.
 */
package app.feed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.search.SearchFilter;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.core.content.ContextCompat;
import app.database.DaoOpenHelper;
import app.filters.FilterItem;
import app.listeners.DispatchingClickListener;
import locale.LocaleProvider;
import app.alrovia.WineTypeLabels;

import java.util.List;
import java.util.Locale;

public class SearchFilterAdapter extends RecyclerView.Adapter {

    /**
     * Keys are the positions 0..n-1 from the last rebuildPositionMap call.
     */
    public final SparseArray<SearchFilter> itemsByPosition = new SparseArray<>();
    public List<SearchFilter> filters;
    public final FragmentActivity activity;
    public final FilterSelectionListener listener;

    public SearchFilterAdapter(final FragmentActivity activity,
                               final List<SearchFilter> filters,
                               final FilterSelectionListener listener) {
        this.activity = activity;
        this.filters = filters;
        this.listener = listener;
        rebuildPositionMap(filters);
    }

    /**
     * For each remembered position i, a filter that is still in the list but at another index is
     * moved to i. The list passed in is changed in place. Example: remembered [A, B] and new list
     * [B, A, C]; at i=0, A is moved from index 1 to 0, giving [A, B, C], and B is then already at
     * 1. contains and indexOf match by equals.
     */
    public final synchronized void restoreOrder(List<SearchFilter> filters) {
        if (itemsByPosition.size() > 0) {
            for (int i = 0; i < itemsByPosition.size(); i++) {
                final SearchFilter filter = itemsByPosition.get(i);
                if (filter != null && filters.contains(filter) && filters.indexOf(filter) != i) {
                    filters.add(i,
                            filters.remove(filters.indexOf(filter)));
                }
            }
        }
    }

    public final synchronized void rebuildPositionMap(List<SearchFilter> filters) {
        itemsByPosition.clear();
        for (final SearchFilter filter : filters) {
            // Using the current size as the key keeps the keys dense and in list order.
            itemsByPosition.append(itemsByPosition.size(), filter);
        }
    }

    public synchronized void updateFilters(final List<SearchFilter> filters, boolean selectionChanged) {
        // The old size is taken before the list is replaced, so the range notifications below can
        // be worked out.
        final int oldFilterCount = this.filters != null ? this.filters.size() : 0;
        if (selectionChanged) {
            rebuildPositionMap(filters);
        } else {
            restoreOrder(filters);
        }
        this.filters = filters;
        // Example: going from 3 filters to 5 inserts positions 3 and 4, and then marks rows 0 to 2
        // as changed so they rebind with the reordered items.
        if (oldFilterCount > filters.size()) {
            notifyItemRangeRemoved(filters.size(), oldFilterCount - filters.size());
        } else if (filters.size() > oldFilterCount) {
            notifyItemRangeInserted(oldFilterCount, filters.size() - oldFilterCount);
        }
        if (oldFilterCount > 0) {
            notifyItemRangeChanged(0, oldFilterCount);
        }
    }

    /**
     * Subclasses can override this to inflate a different chip layout.
     */
    public int getItemLayoutId() {
        return R.layout.search_filter_item;
    }

    public void updateItemStyle(FilterViewHolder viewHolder, SearchFilter item) {
        // Negated filters use the selected background and bright text. All other filters use the
        // plain background and smoke text.
        if (item.negated) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.glass_bright));
            viewHolder.titleView.setBackgroundResource(R.drawable.search_filter_item_selected_background);
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.smoke));
            viewHolder.titleView.setBackgroundResource(R.drawable.search_filter_item_background);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(getItemLayoutId(), parent, false);

        return new FilterViewHolder(view);
    }

    public static String getFilterTitle(final SearchFilter filter, final Resources resources) {
        // A null filter, type or value, or the literal value "null", gives the error string. So
        // does any case below whose lookup finds nothing and breaks out.
        if (filter != null && !"null".equals(filter.value) && filter.value != null && filter.type != null) {

            // Cases are the ordinals of the filter type
            switch (filter.type.ordinal()) {
                case 2:
                    // Long.valueOf throws NumberFormatException for a value that is not numeric,
                    // and nothing here catches it. The same holds for every id lookup below.
                    final Grape grape = DaoOpenHelper.getGrapeDao().load(Long.valueOf(filter.value));
                    if (grape != null && grape.getName() != null) {
                        return grape.getName();
                    }
                    break;
                case 0:
                    final Place place = DaoOpenHelper.getPlaceDao().load(Long.valueOf(filter.value));
                    if (place != null && place.getName() != null) {
                        return place.getName();
                    }
                    break;
                case 1:
                    // Here the value is used as a country code, and the country name is shown in
                    // the app's language. An empty display name falls through to the error string.
                    final String language = LocaleProvider.getInstance().getLanguage();
                    final Locale l = new Locale(language, filter.value);
                    final String country = l.getDisplayCountry(new Locale(language));
                    if (!TextUtils.isEmpty(country)) {
                        return country;
                    }
                    break;
                case 6:
                    final Region region = DaoOpenHelper.getRegionDao().load(Long.valueOf(filter.value));
                    if (region != null && region.getName() != null) {
                        return region.getName();
                    }
                    break;
                case 5:
                    final DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(Long.valueOf(filter.value));
                    if (dorvoTro != null && dorvoTro.getName() != null) {
                        return dorvoTro.getName();
                    }
                    break;
                case 4:
                    final WineType wineTypeModel = DaoOpenHelper.getWineTypeDao().load(Long.valueOf(filter.value));
                    if (wineTypeModel != null && wineTypeModel.getId() != null) {
                        // The stored wine type's id is mapped to the othermodels WineType, whose
                        // label text comes from WineTypeLabels.
                        return WineTypeLabels.getLabel(com.soltator.databasemanager.othermodels.WineType.get(wineTypeModel.getId().intValue()), resources);
                    }
                    break;
                case 3:
                    final Food food = DaoOpenHelper.getFoodDao().load(Long.valueOf(filter.value));
                    if (food != null && food.getName() != null) {
                        return food.getName();
                    }
                    break;
                case 7:
                    final Volume volume = DaoOpenHelper.getVolumeDao().load(Long.valueOf(filter.value));
                    if (volume != null && volume.getName() != null) {
                        return volume.getName();
                    }
                    break;
                case 8:
                    // Building the title also sets the filter's group to TASTE.
                    filter.group = FilterItem.TASTE;
                    if (filter.value != null) {
                        return filter.value;
                    }
                    break;
                case 9:
                    if (filter.value != null) {
                        return filter.value;
                    }
                    break;
                case 10:
                    // Types 10 and 12 ignore the value. Type 11 adds the value after the same
                    // label.
                    return resources.getString(R.string.filter_wsa);
                case 11:
                    return resources.getString(R.string.filter_wsa) + " " + filter.value;
                case 12:
                    return resources.getString(R.string.filter_natural);
                default:
                    break;
            }
        }

        return resources.getString(R.string.error);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        SearchFilter item = filters.get(position);

        viewHolder.titleView.setText(getFilterTitle(item, activity.getResources()));
        // A new listener is made on each bind, so it carries the item and holder for this
        // position.
        viewHolder.titleView.setOnClickListener( new DispatchingClickListener(this, item, viewHolder));

        updateItemStyle(viewHolder, item);

    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public final View container;
        public final ImageView imageView;
        public final SpannableTextView titleView;

        public FilterViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            imageView = (ImageView) view.findViewById(R.id.image_view_left);
            titleView = (SpannableTextView) view.findViewById(R.id.title);
        }
    }

    /**
     * Filter changes are reported through this callback, for one item or for a whole replaced
     * selection.
     */
    public interface FilterSelectionListener {
        void onItemSelected(SearchFilter item);
        void onSelectionsReplaced(List<SearchFilter> filters);
    }
}
