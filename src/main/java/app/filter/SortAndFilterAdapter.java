package app.filter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterSection;
import app.adapter.CompositeAdapter;
import app.search.model.SortAndFilterItem;

import com.soltator.CoreApplication;
import com.soltator.database.CategoryType;
import com.soltator.database.WineListType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import soltator.web.app.R;

/**
 * The list of the sort-and-filter screen of a wine list: a title, the sort options, then one
 * section per filter (wine type, countries, grapes, regional styles, food, places), messages for
 * the filters without entries and "show all" rows for the long ones. One filter item can be picked;
 * it is kept as its type code and id (0 places, 1 countries, 2 grapes, 3 food, 4 wine type,
 * 5 regions), as the screen saves it, and the saved one is picked again when the screen opens.
 */
public class SortAndFilterAdapter extends CompositeAdapter {

    public enum SectionType { SORT }

    public enum FilterType { REGIONAL_FILTER, GRAPE_FILTER, PLACES_FILTER, COUNTRIES_FILTER, FOOD_FILTER, WINE_TYPE_FILTER }

    /** The sections that show a "show all" row until they are expanded. */
    public static class ExpandState {
        public final Set<SectionType> expandableSections = EnumSet.noneOf(SectionType.class);
    }

    public final Activity hostActivity;
    public final String typeName;
    /** Which section shows each list position; cleared whenever the sections change. */
    public final Map<Integer, AdapterSection> cache = new HashMap<>();
    public final Map<Integer, AdapterSection> rows = cache;
    public final Map<SectionType, AdapterSection> sections = new EnumMap<>(SectionType.class);
    public final ExpandState expandState = new ExpandState();
    public final HeaderAdapter headerAdapter;
    public final FilterAdapter wineTypeFilter;
    public final FilterAdapter countriesFilter;
    public final FilterAdapter grapeFilter;
    public final FilterAdapter regionalFilter;
    public final FilterAdapter foodFilter;
    public final FilterAdapter placesFilter;
    public final EmptyFilterAdapter emptyMessages;
    public final ShowAllRows showAllAdapter;
    public int checkedSortIndex;
    /** The filter saved when the screen was last closed with Done (type code and id), or null. */
    public Integer selectedFilterType;
    public String selectedValue;
    /** The filter picked now: its type code and id, empty when none. */
    public int filterType;
    public String filterItemName;

    public SortAndFilterAdapter(Activity activity, WineListType wineListType) {
        this.hostActivity = activity;
        this.context = activity;
        this.typeName = String.valueOf(wineListType);
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        checkedSortIndex = preferences.getInt("all_wines_sorting_type", 0);
        if (preferences.contains("all_wines_last_filter_type")) {
            selectedFilterType = preferences.getInt("all_wines_last_filter_type", 0);
            selectedValue = preferences.getString("all_wines_last_filter_item_name", null);
            filterType = selectedFilterType;
            filterItemName = selectedValue;
        }
        Pick pick = new Pick();
        headerAdapter = new HeaderAdapter(this);
        SortSectionItem sortSection = new SortSectionItem(this);
        sections.put(SectionType.SORT, sortSection);
        wineTypeFilter = new WineTypeFilterAdapter(this, pick, activity.getString(R.string.filter_type));
        countriesFilter = new CountryFilterAdapter(this, pick, activity.getString(R.string.country));
        grapeFilter = new GrapeFilterAdapter(this, pick, activity.getString(R.string.filter_grape));
        regionalFilter = new DorvoTroFilterAdapter(this, pick, activity.getString(R.string.regional_styles));
        foodFilter = new FoodFilterAdapter(this, pick, activity.getString(R.string.food));
        placesFilter = new PlaceFilterAdapter(this, pick, activity.getString(R.string.place));
        emptyMessages = new EmptyFilterAdapter(this);
        showAllAdapter = new ShowAllRows();
        adapters.add(headerAdapter);
        adapters.add(sortSection);
        adapters.add(wineTypeFilter);
        adapters.add(countriesFilter);
        adapters.add(grapeFilter);
        adapters.add(regionalFilter);
        adapters.add(foodFilter);
        adapters.add(placesFilter);
        adapters.add(emptyMessages);
        adapters.add(showAllAdapter);
    }

    @Override
    public AdapterSection getItem(int adapterPosition) {
        AdapterSection section = cache.get(adapterPosition);
        if (section == null) {
            section = super.getItem(adapterPosition);
            cache.put(adapterPosition, section);
        }
        return section;
    }

    FilterAdapter filterOf(FilterType type) {
        switch (type) {
            case REGIONAL_FILTER: return regionalFilter;
            case GRAPE_FILTER: return grapeFilter;
            case PLACES_FILTER: return placesFilter;
            case COUNTRIES_FILTER: return countriesFilter;
            case FOOD_FILTER: return foodFilter;
            default: return wineTypeFilter;
        }
    }

    /** Keeps the picked row of the filter sections as the screen's filter; a null category clears it. */
    public class Pick extends SearchFilterFragment {
        @Override
        public void onFilterSelected(CategoryType category, SortAndFilterItem item) {
            super.onFilterSelected(category, item);
            if (category == null) {
                filterItemName = null;
                return;
            }
            switch (category) {
                case CATEGORYTYPE_PLACE: filterType = 0; filterItemName = String.valueOf(item.getLocationId()); break;
                case CATEGORYTYPE_COUNTRY: filterType = 1; filterItemName = item.getCountryCode(); break;
                case CATEGORYTYPE_GRAPE: filterType = 2; filterItemName = String.valueOf(item.getGrapeId()); break;
                case CATEGORYTYPE_FOOD: filterType = 3; filterItemName = String.valueOf(item.getFoodPairingId()); break;
                case CATEGORYTYPE_WINES_TYPE: filterType = 4; filterItemName = item.getWineTypeId(); break;
                default: filterType = 5; filterItemName = String.valueOf(item.getDorvoTroId());
            }
            // one pick for the whole screen: the other sections drop theirs
            for (SortAndFilterAdapter.FilterType type : SortAndFilterAdapter.FilterType.values()) {
                FilterAdapter filter = filterOf(type);
                if (!filter.items.contains(item)) {
                    filter.selectedPosition = null;
                }
            }
            cache.clear();
            notifyDataSetChanged();
        }
    }

    /** The wine types of the list's wines. */
    public class WineTypeFilterAdapter extends FilterAdapter {
        public WineTypeFilterAdapter(SortAndFilterAdapter config, SelectionListener listener, String categoryName) {
            super(config, listener, categoryName);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new FilterItemHolder(parent, CategoryType.CATEGORYTYPE_WINES_TYPE) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterItemHolder row = (FilterItemHolder) holder;
            SortAndFilterItem item = items.get(position);
            row.bind(item, position);
            row.nameView.setText(item.getWineTypeLocalizedName());
            row.countView.setText(String.valueOf(item.getWineTypeNameCount()));
        }
    }

    /** A "show all" row for each filter that shows only its first rows; tapping it shows them all. */
    public class ShowAllRows extends AdapterSection<RecyclerView.ViewHolder> {
        public final List<FilterType> items = new ArrayList<>();

        ShowAllRows() {
            super(SortAndFilterAdapter.this);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ShowAllFilterAdapter.ShowAllHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FilterType type = items.get(position);
            ((ShowAllFilterAdapter.ShowAllHolder) holder).showAllButton.setOnClickListener(v -> {
                items.remove(type);
                filterOf(type).collapsed = true;
                filterOf(type).showingAll = true;
                cache.clear();
                SortAndFilterAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
