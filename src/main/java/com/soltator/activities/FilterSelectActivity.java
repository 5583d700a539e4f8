package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import app.listeners.FilterActionClickListener;
import soltator.web.app.R;

/**
 * The filters of an explore search ("search", a WineExplorerSearch; "search_context" names where
 * the search runs): one row a filter group with how many values are chosen in it, reset (all but
 * the group being edited), close, and done, which hands the search back as "search" with
 * RESULT_OK. "filter_item" opens the screen on one group.
 */
public class FilterSelectActivity extends BaseActivity {
    public static final Random random = new Random();

    public WineExplorerSearch search;
    public String searchContext;
    public Button doneButton;
    public app.filters.FilterItem selectedFilter;
    public FilterAdapter adapter;

    /** A value offered in a filter group. */
    public static class Option {
        public final String id;
        public final String value;

        public Option(String id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    /** A chosen row of a filter list; a List value opens into its sub-options. */
    public static class Selection {
        public final String label;
        public final Object value;

        public Selection(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }

    /** One stored item (country, grape, style, region, bottle size, year or food) in a filter list. */
    public static class FilterEntry {
        public final Object item;
        public boolean selected;

        public FilterEntry(Object item, boolean selected) {
            this.item = item;
            this.selected = selected;
        }
    }

    /** A row of the screen: a filter group with its title. */
    public static class FilterItem {
        public final app.filters.FilterItem filterType;
        public final String title;

        public FilterItem(app.filters.FilterItem filterType, String title) {
            this.filterType = filterType;
            this.title = title;
        }
    }

    /** Builds the rows of the filter groups into a container. */
    public static class FilterAdapter {
        public final FilterSelectActivity activity;
        public final List<FilterItem> items = new ArrayList<>();

        public FilterAdapter(FilterSelectActivity activity) {
            this.activity = activity;
        }

        public void fill(ViewGroup parent) {
            parent.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                inflateItem(this, parent, i, null);
            }
        }

        /** Adds the row of items[position] to parent: the group title and its count of chosen values. */
        public static void inflateItem(FilterAdapter adapter, ViewGroup parent, int position, Object data) {
            FilterItem item = adapter.items.get(position);
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_select_item, parent, false);
            ((TextView) row.findViewById(R.id.filter_select_item_title)).setText(item.title);
            int count = adapter.activity.countSelected(item.filterType);
            ((TextView) row.findViewById(R.id.filter_select_item_count)).setText(count > 0 ? String.valueOf(count) : "");
            row.setOnClickListener(v -> adapter.activity.selectedFilter = item.filterType);
            parent.addView(row);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_select);
        search = (WineExplorerSearch) getIntent().getSerializableExtra("search");
        if (search == null) {
            search = new WineExplorerSearch();
        }
        searchContext = getIntent().getStringExtra("search_context");
        selectedFilter = (app.filters.FilterItem) getIntent().getSerializableExtra("filter_item");

        adapter = new FilterAdapter(this);
        adapter.items.add(new FilterItem(app.filters.FilterItem.TYPE, getString(R.string.filter_type)));
        adapter.items.add(new FilterItem(app.filters.FilterItem.COUNTRY, getString(R.string.country)));
        adapter.items.add(new FilterItem(app.filters.FilterItem.GRAPE, getString(R.string.filter_grape)));
        adapter.items.add(new FilterItem(app.filters.FilterItem.STYLE, getString(R.string.regional_styles)));
        adapter.items.add(new FilterItem(app.filters.FilterItem.REGION, getString(R.string.region)));
        adapter.items.add(new FilterItem(app.filters.FilterItem.PAIRING, getString(R.string.food)));
        adapter.fill((LinearLayout) findViewById(R.id.filter_select_list));

        doneButton = findViewById(R.id.filter_select_done);
        doneButton.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("search", search));
            finish();
        });
        findViewById(R.id.filter_select_reset).setOnClickListener(new FilterActionClickListener(this, 0));
        findViewById(R.id.filter_select_close).setOnClickListener(new FilterActionClickListener(this, 1));
    }

    public app.filters.FilterItem getSelectedFilter() {
        return selectedFilter;
    }

    /** How many values of a group the search holds. */
    public int countSelected(app.filters.FilterItem filterType) {
        switch (filterType) {
            case TYPE:
                return size(search.getWine_types());
            case COUNTRY:
                return size(search.getCountry_codes());
            case GRAPE:
                return size(search.getGrape_ids());
            case STYLE:
                return size(search.getWine_style_ids());
            case REGION:
                return size(search.getRegion_ids());
            case PAIRING:
                return size(search.getFood_pairing_ids());
            case BOTTLE_SIZE:
                return size(search.getBottle_size_ids());
            case VINTAGE:
                return size(search.getWine_years());
            default:
                return 0;
        }
    }

    private static int size(Collection<?> values) {
        return values == null ? 0 : values.size();
    }
}
