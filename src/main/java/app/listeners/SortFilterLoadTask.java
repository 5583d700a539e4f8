/*
 * Loads the option lists for a sort and filter screen and hands them to its adapter. onPreExecute
 * shows the progress bar. doInBackground builds six lists off the main thread and stores them in
 * the activity's optionListK to optionListP fields. Back on the main thread, onPostExecute fades
 * the progress bar, fills the six filter adapters, restores the preselected entry, adds
 * empty-state messages and show-all entries, and refreshes the header. The activity fields carry
 * the data between the two phases, so nothing should read them before onPostExecute runs.
 */
package app.listeners;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.soltator.activities.SortAndFilterRecyclerViewActivity;

import app.filter.FilterAdapter;
import app.filter.HeaderAdapter;
import app.filter.SortAndFilterAdapter;
import app.search.model.SortAndFilterItem;
import app.stats.BandFactory;

import java.util.ArrayList;

import soltator.web.app.R;

public class SortFilterLoadTask extends AsyncTask<Void, Void, Void> {

  public final SortAndFilterRecyclerViewActivity activity;

  public SortFilterLoadTask(SortAndFilterRecyclerViewActivity sortAndFilterRecyclerViewActivity) {
    this.activity = sortAndFilterRecyclerViewActivity;
  }

  @Override public void onPreExecute() {
    super.onPreExecute();
    if (activity.progressBar != null) {
      activity.progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override public Void doInBackground(Void... params) {
    // A fresh BandFactory instance is built for each list from the same list type and resources;
    // in order, the six fields receive regional, grape, place, country, food and wine type items.
    activity.optionListK =
        BandFactory.create(activity.wineListType, activity.getResources()).getRegionalItems();
    activity.optionListL =
        BandFactory.create(activity.wineListType, activity.getResources()).getGrapeItems();
    activity.optionListM =
        BandFactory.create(activity.wineListType, activity.getResources()).getPlaceItems();
    activity.optionListN =
        BandFactory.create(activity.wineListType, activity.getResources()).getCountryItems();
    activity.optionListO =
        BandFactory.create(activity.wineListType, activity.getResources()).getFoodItems();
    activity.optionListP =
        BandFactory.create(activity.wineListType, activity.getResources()).getWineTypeItems();

    return null;
  }

  @Override public void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);

    if (activity.progressBar != null) {
      activity.progressBar.setAlpha(1f);
      // ViewPropertyAnimator starts on its own without a start call; ProgressFadeListener is given
      // this task to receive the fade's callbacks.
      activity.progressBar.animate()
          .alpha(0f)
          .setListener(new ProgressFadeListener(this));
    }

    SortAndFilterAdapter sortAdapter = activity.sortAdapter;
    ArrayList<SortAndFilterItem> regionalItems = activity.optionListK;
    ArrayList<SortAndFilterItem> grapeItems = activity.optionListL;
    ArrayList<SortAndFilterItem> placeItems = activity.optionListM;
    ArrayList<SortAndFilterItem> countryItems = activity.optionListN;
    ArrayList<SortAndFilterItem> foodItems = activity.optionListO;
    ArrayList<SortAndFilterItem> wineTypeItems = activity.optionListP;

    // The adapter's cache is cleared before and after each filter update so no cached value from
    // the old lists remains; the header title, built from the type name and the expert reviews
    // string, is inserted at position 0.
    sortAdapter.cache.clear();
    HeaderAdapter headerAdapter = sortAdapter.headerAdapter;
    Activity hostActivity = sortAdapter.hostActivity;
    String title = hostActivity.getString(R.string.wines_by_type, sortAdapter.typeName,
        hostActivity.getString(R.string.expert_reviews));
    headerAdapter.items.add(0, title);
    sortAdapter.cache.clear();
    sortAdapter.regionalFilter.setItems(regionalItems);
    sortAdapter.cache.clear();
    sortAdapter.grapeFilter.setItems(grapeItems);
    sortAdapter.cache.clear();
    sortAdapter.placesFilter.setItems(placeItems);
    sortAdapter.cache.clear();
    sortAdapter.countriesFilter.setItems(countryItems);
    sortAdapter.cache.clear();
    sortAdapter.foodFilter.setItems(foodItems);
    sortAdapter.cache.clear();
    sortAdapter.wineTypeFilter.setItems(wineTypeItems);
    sortAdapter.cache.clear();

    // Restore the selection of the preselected filter
    Integer selectedFilterType = sortAdapter.selectedFilterType;
    if (selectedFilterType != null && sortAdapter.selectedValue != null) {
      int filterType = selectedFilterType;
      String selectedValue = sortAdapter.selectedValue;
      if (filterType == 5) {
        FilterAdapter filter = sortAdapter.regionalFilter;
        // The regional search stops at the first match, while the other searches run to the end,
        // so with duplicate ids the last matching item is the one chosen; indexOf still returns
        // the position of the first item equal to it.
        for (SortAndFilterItem item : filter.items) {
          if (String.valueOf(item.getDorvoTroId()).equals(selectedValue)) {
            filter.selectedPosition = filter.items.indexOf(item);
            break;
          }
        }
      }
      if (filterType == 2) {
        FilterAdapter filter = sortAdapter.grapeFilter;
        for (SortAndFilterItem item : filter.items) {
          if (String.valueOf(item.getGrapeId()).equals(selectedValue)) {
            filter.selectedPosition = filter.items.indexOf(item);
          }
        }
      }
      if (filterType == 0) {
        FilterAdapter filter = sortAdapter.placesFilter;
        for (SortAndFilterItem item : filter.items) {
          if (String.valueOf(item.getLocationId()).equals(selectedValue)) {
            filter.selectedPosition = filter.items.indexOf(item);
          }
        }
      }
      if (filterType == 1) {
        FilterAdapter filter = sortAdapter.countriesFilter;
        for (SortAndFilterItem item : filter.items) {
          if (item.getCountryCode().equals(selectedValue)) {
            filter.selectedPosition = filter.items.indexOf(item);
          }
        }
      }
      if (filterType == 3) {
        FilterAdapter filter = sortAdapter.foodFilter;
        for (SortAndFilterItem item : filter.items) {
          if (String.valueOf(item.getFoodPairingId()).equals(selectedValue)) {
            filter.selectedPosition = filter.items.indexOf(item);
          }
        }
      }
      if (filterType == 4) {
        FilterAdapter filter = sortAdapter.wineTypeFilter;
        for (SortAndFilterItem item : filter.items) {
          if (item.getWineTypeId().equals(selectedValue)) {
            filter.selectedPosition = filter.items.indexOf(item);
          }
        }
      }
    }

    // Each empty list adds one empty-state message to the adapter; non-empty lists add nothing.
    if (regionalItems.isEmpty()) {
      sortAdapter.emptyMessages.addMessage(R.string.none_of_your_wines_have_dorvotro_info);
    }
    if (grapeItems.isEmpty()) {
      sortAdapter.emptyMessages.addMessage(R.string.none_of_your_wines_have_grape_info);
    }
    if (placeItems.isEmpty()) {
      sortAdapter.emptyMessages.addMessage(R.string.no_wine);
    }
    if (countryItems.isEmpty()) {
      sortAdapter.emptyMessages.addMessage(R.string.none_of_your_wines_have_grape_info);
    }
    if (foodItems.isEmpty()) {
      sortAdapter.emptyMessages.addMessage(R.string.no_wine_food);
    }
    if (wineTypeItems.isEmpty()) {
      sortAdapter.emptyMessages.addMessage(R.string.no_wine_type);
    }

    // Each filter that is not already showing all of its items gets an entry in the show-all
    // adapter, in the same fixed order as the lists above.
    if (!sortAdapter.regionalFilter.showingAll) {
      sortAdapter.showAllAdapter.items.add(SortAndFilterAdapter.FilterType.REGIONAL_FILTER);
    }
    if (!sortAdapter.grapeFilter.showingAll) {
      sortAdapter.showAllAdapter.items.add(SortAndFilterAdapter.FilterType.GRAPE_FILTER);
    }
    if (!sortAdapter.placesFilter.showingAll) {
      sortAdapter.showAllAdapter.items.add(SortAndFilterAdapter.FilterType.PLACES_FILTER);
    }
    if (!sortAdapter.countriesFilter.showingAll) {
      sortAdapter.showAllAdapter.items.add(SortAndFilterAdapter.FilterType.COUNTRIES_FILTER);
    }
    if (!sortAdapter.foodFilter.showingAll) {
      sortAdapter.showAllAdapter.items.add(SortAndFilterAdapter.FilterType.FOOD_FILTER);
    }
    if (!sortAdapter.wineTypeFilter.showingAll) {
      sortAdapter.showAllAdapter.items.add(SortAndFilterAdapter.FilterType.WINE_TYPE_FILTER);
    }

    sortAdapter.cache.clear();
    // Only the header adapter is notified here; the filter adapters received their new data
    // through setItems.
    sortAdapter.headerAdapter.notifyDataSetChanged();
    sortAdapter.cache.clear();
  }
}
