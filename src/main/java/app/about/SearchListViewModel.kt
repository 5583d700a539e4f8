/*
 * Keeps the sort and filter choices of a wine search list and turns them into SearchFilter lists
 * for the screen to observe. The constructor takes the selection map from the extras, or else the
 * sort type WineListPreferences gives for listName, and passes it to setSortAndFilterSelection,
 * which publishes sortOrder and searchResults together. HIDE_BLENDED decides whether the blended
 * option shows, and the list type is published from a coroutine. The companion hands the blend
 * choice to a list fragment and maps category types to filter types.
 */
package app.about

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wine.FilterCategory
import app.support2.WineListPreferences
import com.soltator.database.CategoryType
import com.soltator.database.FilterType
import com.soltator.fragments.BaseWineListFragment
import com.soltator.database.SortOrder
import com.soltator.database.WineListType
import com.soltator.search.SearchFilter
import kotlinx.coroutines.launch

class SearchListViewModel(resources: Resources,
                          extras: Bundle,
                          listName: String,
                          wineListType: WineListType) : ViewModel() {
    // Dynamic values
    val sortOrder = MutableLiveData<SortOrder>()
    @JvmField val wineListType = MutableLiveData<WineListType>()
    @JvmField val searchResults = MutableLiveData<List<SearchFilter>>()

    // helper values
    var currentSearches: List<SearchFilter> = mutableListOf()
    @JvmField var blendedEnabled: Boolean = true
    var blendedOptionVisible: Boolean = true
    @JvmField var sortAndFilterSelection: HashMap<FilterCategory, ArrayList<String>> = hashMapOf()

    init {
        var initialSelections: HashMap<FilterCategory, ArrayList<String>>? = null
        if (extras.containsKey("sort_and_filter_selection")) {
            // A value of another type becomes null through as?, so the default below applies
            // instead of a cast error.
            initialSelections = extras.getSerializable("sort_and_filter_selection") as? HashMap<FilterCategory, ArrayList<String>>
        }

        if (initialSelections == null) {
            // default
            val wineListSortType = WineListPreferences.getWineListSortType(listName)
            // getSortDatabaseType reads this string with toInt, so it has to be a number.
            initialSelections = hashMapOf(FilterCategory.SORT to arrayListOf(wineListSortType.toString()))
        }

        setSortAndFilterSelection(initialSelections)

        if (extras.containsKey("HIDE_BLENDED")) {
            blendedOptionVisible = !extras.getBoolean("HIDE_BLENDED")
            // Hiding the option also switches blended results off; without the key both flags stay
            // true.
            if (!blendedOptionVisible) {
                blendedEnabled = false
            }
        }

        // viewModelScope runs on the main dispatcher, where loadSearches may set LiveData.value.
        viewModelScope.launch {
            loadSearches(wineListType, resources, this@SearchListViewModel)
        }
    }

    fun copySearchResults(): List<SearchFilter> {
        return currentSearches.map { search -> search.clone() as SearchFilter }
    }

    fun getCurrentSearchResults(): List<SearchFilter> = searchResults.value ?: copySearchResults()

    fun getSortDatabaseType(): SortOrder {
        // The first SORT string is read as a SortOrder ordinal, e.g. ["2"] gives values()[2]; a
        // missing SORT entry or an empty list gives LATEST_WINES.
        val sort = sortAndFilterSelection.entries
                .firstOrNull { it.key == FilterCategory.SORT }
                ?.value?.firstOrNull()
                ?.toInt()
                ?: SortOrder.LATEST_WINES.ordinal

        return SortOrder.values()[sort]
    }

    fun setSortAndFilterSelection(value: HashMap<FilterCategory, ArrayList<String>>) {
        sortAndFilterSelection = value
        sortOrder.value = getSortDatabaseType()
        // Each category key yields one SearchFilter per chosen value; SORT and other keys map to
        // NONE and are dropped, as are empty lists. E.g. {SORT:["1"], CATEGORY_FOOD:["a","b"]}
        // gives two FOOD filters.
        val results = sortAndFilterSelection.entries
            .map { (key, values) ->
                val categoryType = when (key) {
                    FilterCategory.CATEGORY_COUNTRY -> CategoryType.CATEGORYTYPE_COUNTRY
                    FilterCategory.CATEGORY_FOOD -> CategoryType.CATEGORYTYPE_FOOD
                    FilterCategory.CATEGORY_PLACE -> CategoryType.CATEGORYTYPE_PLACE
                    FilterCategory.CATEGORY_REGION -> CategoryType.CATEGORYTYPE_REGION
                    FilterCategory.CATEGORY_STYLE -> CategoryType.CATEGORYTYPE_WINES_STYLE
                    FilterCategory.CATEGORY_TYPE -> CategoryType.CATEGORYTYPE_WINES_TYPE
                    FilterCategory.CATEGORY_GRAPE -> CategoryType.CATEGORYTYPE_GRAPE
                    else -> CategoryType.NONE
                }
                categoryType to values
            }
            .filter { (categoryType, filters) -> categoryType != CategoryType.NONE && filters.isNotEmpty() }
            .flatMap { (categoryType, filters) -> filters.map { SearchFilter(filterTypeOf(categoryType), it, true) } }

        val searchFilters = results.toList()
        // With no category filters the screen gets fresh clones of currentSearches, not an empty
        // list.
        searchResults.value = if (searchFilters.isEmpty()) {
            copySearchResults()
        } else {
            searchFilters
        }
    }

    companion object {
        /** Hands the screen's blend choice to the list fragment and loads the list again with the current filters. */
        @JvmStatic
        fun updateWineListFragment(fragment: BaseWineListFragment, viewModel: SearchListViewModel) {
            fragment.listConfig.blendedAllowed = viewModel.blendedEnabled
            fragment.reRequest(false)
        }

        /**
         * Unlisted types, NONE included, become GRAPE; setSortAndFilterSelection drops NONE before
         * calling this.
         */
        private fun filterTypeOf(categoryType: CategoryType): FilterType = when (categoryType) {
            CategoryType.CATEGORYTYPE_COUNTRY -> FilterType.COUNTRY
            CategoryType.CATEGORYTYPE_FOOD -> FilterType.FOOD
            CategoryType.CATEGORYTYPE_PLACE -> FilterType.LOCATION
            CategoryType.CATEGORYTYPE_REGION -> FilterType.REGION
            CategoryType.CATEGORYTYPE_WINES_STYLE -> FilterType.STYLE
            CategoryType.CATEGORYTYPE_WINES_TYPE -> FilterType.WINE_TYPE
            else -> FilterType.GRAPE
        }
    }
}

/** Publishes the list type the searches of this screen run on; the screen observes it to set its fragment's list type. */
fun loadSearches(wineListType: WineListType, resources: Resources, viewModel: SearchListViewModel) {
    viewModel.wineListType.value = wineListType
}
