package com.soltator.wineexplorer.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.wineexplorer.R;

import app.adventure.ui.ClickHandler;
import explore.FilterMode;

/**
 * The full filter list of the wine explorer: the search it opens with ("search" extra, else the
 * one saved last) with its price range; "find wines" applies and saves them and opens the results.
 */
public class MoreFiltersActivity extends AppCompatActivity {

    public static int filtersRequestCode = 4714;

    static final String PREF_FILTERS = "more_filters";

    public WineExplorerSearch searchFilter;

    public FilterMode mainFilter;

    public EditText priceMinView;

    public EditText priceMaxView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_filters);
        searchFilter = (WineExplorerSearch) getIntent().getSerializableExtra("search");
        if (searchFilter == null) {
            String saved = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_FILTERS, null);
            searchFilter = saved != null ? new Gson().fromJson(saved, WineExplorerSearch.class) : new WineExplorerSearch();
        }
        mainFilter = (FilterMode) getIntent().getSerializableExtra("main_filter");
        priceMinView = findViewById(R.id.filter_price_min);
        priceMaxView = findViewById(R.id.filter_price_max);
        if (searchFilter.getPrice_range_minimum() != null) {
            priceMinView.setText(String.valueOf(searchFilter.getPrice_range_minimum()));
        }
        if (searchFilter.getPrice_range_maximum() != null) {
            priceMaxView.setText(String.valueOf(searchFilter.getPrice_range_maximum()));
        }
        findViewById(R.id.filter_find_wines).setOnClickListener(new ClickHandler(this));
    }

    /** Takes the price range on screen into the search; an empty or unreadable field keeps the search's value. */
    public void applyFilters() {
        if (!TextUtils.isEmpty(priceMinView.getText())) {
            try {
                searchFilter.setPrice_range_minimum(Float.valueOf(priceMinView.getText().toString()));
            } catch (NumberFormatException ignored) {
            }
        }
        if (!TextUtils.isEmpty(priceMaxView.getText())) {
            try {
                searchFilter.setPrice_range_maximum(Float.valueOf(priceMaxView.getText().toString()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** Keeps the search for the next time the filters open. */
    public void saveFilters() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PREF_FILTERS, new Gson().toJson(searchFilter)).apply();
    }
}
