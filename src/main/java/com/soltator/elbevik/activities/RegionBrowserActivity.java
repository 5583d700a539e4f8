/*
 * Lets the user browse and search wine regions grouped by country, reading countries and regions
 * straight from the local database through daoSession. On start it shows one row per country with
 * its region count, built by buildRegionItems. Typing a query replaces that list with countries
 * followed by their regions whose names start with the query, each region carrying the user's own
 * rating where the adapter has one. Clearing the query rebuilds the country list and applies the
 * change through DiffUtil. An adapter data observer swaps between the list and a no-results
 * message, and onRatingClicked, the StyleClickListener callback, opens a style detail screen.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.elbevik.WineRatingInfo;

import app.listeners.MenuItemActionListener;

import app.callbacks.DispatchRunnable;
import app.callbacks.InjectableRegionBrowserActivity;

import app.explore.RegionAdapter;
import app.explore.StyleBrowserAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.nortador.UserPreferenceQueries;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.database.DaoOpenHelper;

public class RegionBrowserActivity extends InjectableRegionBrowserActivity
    implements StyleBrowserAdapter.StyleClickListener {

    public static final int NO_FLAGS = 0;
    public SoltatorSearchView2 searchView;
    public RecyclerView recyclerView;
    public RegionAdapter adapter;
    public Group noResultsGroup;
    public TextView subtitleView;
    /**
     * Raw SQL in buildRegionItems and in the search path runs on its database, so it must be set
     * before onCreate builds the list.
     */
    public DaoOpenHelper daoSession;

    @Override
    public void onRatingClicked(WineRatingInfo ratingInfo, long wineId) {
        // A null ratingInfo opens StylePageDetailActivity and any other value opens
        // StyleDetailActivity; both get wineId under object_id.
        Intent intent = ratingInfo == null
            ? new Intent(this, StylePageDetailActivity.class)
            : new Intent(this, StyleDetailActivity.class);
        intent.putExtra("object_id", wineId);
        // The launch is posted to the recycler view with a 200 ms delay instead of being started
        // at once.
        recyclerView.postDelayed(new DispatchRunnable(this, intent), 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        findViewById(R.id.all_wine_styles).setVisibility(android.view.View.GONE); // the style browser's row

        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION,
                                                "Action", "See all",
                                                "Tab", "Regions");

        searchView = findViewById(R.id.taste_profile_search);
        recyclerView = findViewById(R.id.recycler_view);
        searchView.setQueryHint(getString(R.string.search_regions));
        noResultsGroup = findViewById(R.id.no_results_group);
        subtitleView = findViewById(R.id.subtitle);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setElevation(0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu()
               .findItem(R.id.action_done)
               .setOnMenuItemClickListener(new MenuItemActionListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);

        // The search path later reads ratings back from adapter.regionsById by region id.
        adapter = new RegionAdapter(this, UserPreferenceQueries
            .listRatedRegions(CoreApplication.getUserId()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration
            (this, 1);
        Drawable divider = androidx.core.content.ContextCompat.getDrawable(this,
            R.drawable.glass_backdrop_divider);
        dividerItemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(dividerItemDecoration);

        List<RegionAdapter.RegionRow> items =
            buildRegionItems();
        // This first fill happens before the observer below is registered, so it does not run the
        // empty-state check.
        adapter.replaceItems(items);
        adapter.notifyDataSetChanged();

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                // A zero count, such as a query that matches no region, hides the list and puts
                // the query text into the no-results subtitle.
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(
                        getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                AnimationUtils.showView(recyclerView);
                AnimationUtils.hideView(noResultsGroup);
            }
        });

        searchView.setOnQueryTextListener(new
                                              SearchView.OnQueryTextListener() {
                                                  @Override
                                                  public boolean onQueryTextSubmit(String
                                                                                       query) {
                                                      // Submit is consumed without further action, since
                                                      // the list already follows every keystroke.
                                                      return true;
                                                  }

                                                  @Override
                                                  public boolean onQueryTextChange(String query) {
                                                      // An empty query restores the full country list.
                                                      if (TextUtils.isEmpty(query)) {
                                                          List<RegionAdapter.RegionRow> allItems =
                                                              buildRegionItems();
                                                          androidx.recyclerview.widget.DiffUtil.DiffResult
                                                              diffResult =
                                                              androidx.recyclerview.widget.DiffUtil.calculateDiff
                                                                  (new RegionAdapter.RegionDiffCallback
                                                                      (allItems,
                                                                          adapter.items), true);
                                                          // The adapter must hold the new list before updates
                                                          // are dispatched, so rows bound during dispatch read
                                                          // the new data.
                                                          adapter.replaceItems(allItems);
                                                          diffResult.dispatchUpdatesTo(new androidx.recyclerview
                                                              .widget.AdapterListUpdateCallback(adapter));

                                                      } else {
                                                          // A non-empty query lists countries with those of
                                                          // their regions whose names start with the query.
                                                          List<RegionAdapter.RegionRow> items =
                                                              new ArrayList<>(100);

                                                          // Regions whose name starts with the query, grouped by country
                                                          Map<Country, Collection<Region>>
                                                              refinedLookup = new LinkedHashMap<>();
                                                          // SELECT C.*, R.* puts all country columns first and
                                                          // the region columns after them, and both readEntity
                                                          // calls below depend on that. Ordering by country
                                                          // name keeps the countries in name order.
                                                          String sql = new StringBuilder(
                                                              "SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.")
                                                              .append(CountryDao.Properties.Code.columnName)
                                                              .append(" = R.")
                                                              .append(RegionDao.Properties.Country.columnName)
                                                              .append(" WHERE lower(R.name) like ?")
                                                              .append(" ORDER BY C.")
                                                              .append(CountryDao.Properties.Name.columnName)
                                                              .toString();
                                                          Cursor cursor = null;
                                                          try {
                                                              cursor = daoSession.database.rawQuery(sql,
                                                                  new String[]{query + "%"});
                                                              if (cursor != null) {
                                                                  while (cursor.moveToNext()) {
                                                                      // Rows are grouped in the LinkedHashMap under their
                                                                      // Country key, and its insertion order keeps the
                                                                      // countries in the SQL's name order.
                                                                      Country country = DaoOpenHelper
                                                                          .getCountryDao().readEntity(cursor, 0);
                                                                      // Region columns begin right after the country
                                                                      // columns, so the offset is the country column
                                                                      // count; with 5 country columns the region is read
                                                                      // from index 5.
                                                                      Region region = DaoOpenHelper
                                                                          .getRegionDao().readEntity(cursor,
                                                                              DaoOpenHelper.getCountryDao()
                                                                                  .getAllColumns().length);
                                                                      // The first region of a country creates its list;
                                                                      // later ones are appended to it.
                                                                      Collection<Region> regions =
                                                                          refinedLookup.get(country);
                                                                      if (regions == null) {
                                                                          regions = new ArrayList<>();
                                                                          refinedLookup.put(country, regions);
                                                                      }
                                                                      regions.add(region);
                                                                  }
                                                              }
                                                          } catch (Exception e) {
                                                              // a failed query leaves the lookup as far as it got
                                                          } finally {
                                                              // The cursor is closed whether the loop finished or
                                                              // threw.
                                                              if (cursor != null) {
                                                                  cursor.close();
                                                              }
                                                          }

                                                          // listIndex is both the insertion position and part
                                                          // of each region row's id, counting every row added
                                                          // so far.
                                                          int listIndex = 0;
                                                          for (Map.Entry<Country, Collection<Region>> entry : refinedLookup.entrySet()) {
                                                              Country country = entry.getKey();
                                                              // Country rows carry no rating: 0.0, zero ratings
                                                              // and a null last argument.
                                                              WineRatingInfo wineRatingInfo = new
                                                                  WineRatingInfo(country.getId(),
                                                                  country.getName(), 0.0F,
                                                                  0, TypeOf.INFERRED, country
                                                                  .getCode(), null);
                                                              // Country rows use type 1 and an id of country id
                                                              // times 10000, so country 7 gets 70000. This is the
                                                              // same formula as in buildRegionItems, so a country
                                                              // row has one id in both lists.
                                                              RegionAdapter.RegionRow countryRow =
                                                                  new
                                                                      RegionAdapter.RegionRow(1
                                                                      , country.getId() * 10000,
                                                                      null, country.getRegions_count(),
                                                                      wineRatingInfo);
                                                              items.add(listIndex++, countryRow);
                                                              for (Region region : entry.getValue()) {

                                                                  // The user's rating for this region if the adapter
                                                                  // has one; otherwise the row shows 0.0 and zero
                                                                  // ratings.
                                                                  WineRatingInfo ratingInfo =
                                                                      adapter.regionsById.get
                                                                          (region.getId());

                                                                  WineRatingInfo regionRatingInfo = new
                                                                      WineRatingInfo(region
                                                                      .getId(), region.getName(),
                                                                      ratingInfo != null ?
                                                                          ratingInfo.rating :
                                                                          0.0F,
                                                                      ratingInfo != null ?
                                                                          ratingInfo
                                                                              .ratingsCount :
                                                                          0,
                                                                      TypeOf.INFERRED,
                                                                      country.getCode(),
                                                                      region.getId());
                                                                  // Region rows use type 2 and point to their country
                                                                  // row as parent. Their id is the country info's
                                                                  // wineId plus listIndex + 1: with the country row at
                                                                  // index 0, listIndex is 1, so the first region adds
                                                                  // 2 and the next adds 3.
                                                                  RegionAdapter.RegionRow
                                                                      regionRow
                                                                      = new RegionAdapter.
                                                                      RegionRow
                                                                      (2, wineRatingInfo.wineId +
                                                                          (listIndex + 1),
                                                                          countryRow,
                                                                          region
                                                                              .getSub_regions_count(),
                                                                          regionRatingInfo);
                                                                  items.add(listIndex++, regionRow);

                                                              }
                                                          }
                                                          // A full notifyDataSetChanged here, not a diff, lets
                                                          // the observer's onChanged choose between the list
                                                          // and the no-results view.
                                                          adapter.replaceItems(items);
                                                          adapter.notifyDataSetChanged();
                                                      }
                                                      return true;
                                                  }
                                              }
        );
    }

    /**
     * Returns one row per country that has at least one region, in country-name order; the inner
     * join drops countries without regions. The list comes back empty if the query fails before
     * its first row.
     */
    public final List<RegionAdapter.RegionRow> buildRegionItems() {
        List<RegionAdapter.RegionRow> items = new ArrayList<>(61);

        // Countries with their region count, ordered by country name
        Map<Country, Integer> countries = new LinkedHashMap<>(61);
        // Grouping by the region's country column gives one row per country, with COUNT(*) as its
        // number of regions. The country columns come first, so readEntity starts at 0.
        String sql = new StringBuilder(
            "SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C.")
            .append(CountryDao.Properties.Code.columnName).append(" = R.")
            .append(RegionDao.Properties.Country.columnName).append(" GROUP BY ")
            .append(RegionDao.Properties.Country.columnName).append(" ORDER BY C.")
            .append(CountryDao.Properties.Name.columnName).append(", R.")
            .append(RegionDao.Properties.Name.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = daoSession.database.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    countries.put(DaoOpenHelper.getCountryDao().readEntity(cursor, 0),
                        cursor.getInt(cursor.getColumnIndex("REGION_COUNT")));
                }
            }
        } catch (Exception e) {
            // a failed query leaves the map as far as it got
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Map.Entry<Country, Integer> entry : countries.entrySet()) {
            Country country = entry.getKey();
            int regionCount = entry.getValue();
            WineRatingInfo wineRatingInfo = new WineRatingInfo(country.getId(),
                country.getName(), 0.0F, 0, TypeOf.INFERRED, country
                .getCode(), null);
            // Uses the same type and id scheme as country rows in search results. The count comes
            // from the SQL here, while search rows use the country's stored regions count.
            RegionAdapter.RegionRow countryRow = new RegionAdapter.RegionRow(1,
                country.getId() * 10000, null, regionCount,
                wineRatingInfo);
            items.add(countryRow);
        }
        return items;
    }
}
