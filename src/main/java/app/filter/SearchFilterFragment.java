package app.filter;

import androidx.fragment.app.Fragment;

import app.search.model.SortAndFilterItem;

import com.soltator.database.CategoryType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The filter list: one section of rows per filter type. It keeps the row picked in each category.
 */
public class SearchFilterFragment extends Fragment implements FilterAdapter.SelectionListener, ShowAllFilterAdapter.FilterHost {

    public enum FilterType {
        WINE_TYPE_FILTER, FOOD_FILTER, COUNTRIES_FILTER, PLACES_FILTER, GRAPE_FILTER, REGIONAL_FILTER, SORT
    }

    public final Map<CategoryType, SortAndFilterItem> selectedItems = new LinkedHashMap<>();
    public ShowAllFilterAdapter showAllAdapter;
    public FilterAdapter wineTypeAdapter;
    public FilterAdapter foodAdapter;
    public FilterAdapter countriesAdapter;
    public FilterAdapter placesAdapter;
    public FilterAdapter grapeAdapter;
    public FilterAdapter regionalAdapter;
    public SortFilterAdapter sortAdapter;

    /**
     * A null category clears every pick; otherwise the item becomes that category's pick.
     */
    public void onFilterSelected(CategoryType category, SortAndFilterItem item) {
        if (category == null) {
            selectedItems.clear();
        } else {
            selectedItems.put(category, item);
        }
    }
}
