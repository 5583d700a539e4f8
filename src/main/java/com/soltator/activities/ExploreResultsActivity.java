/*
 * Reads the filter extras into fields, builds an ExploreResultsAdapter over a RecyclerView and
 * starts the first search at once. Searches run as ActionRunnable tasks on a single background
 * executor, so pages are fetched one at a time in the order they were asked for. Results come back
 * through refreshResults and onResultsLoaded, which moves page forward. A reload sets page to 0
 * and empties the adapter's vintages before a new search is queued, and the executor is shut down
 * together with the activity.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.search.SearchFilter;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.explore.ExploreResultsAdapter;
import app.explorer.SearchParams;
import app.listeners.ActionRunnable;
import app.listeners.AppBarOffsetListener;
import soltator.web.app.R;

/**
 * The wines found for an explore search: the filters come in the intent extras (styles, grapes,
 * regions, prices, a merchant's storefront...), the search runs page by page at the backend and
 * the found vintages are listed with their prices.
 */
public class ExploreResultsActivity extends BaseFragmentActivity {
    public static int requestCode = 4001;

    /** The count of wines found, set from the search thread. */
    public static class ResultCountView extends AppCompatTextView {
        public ResultCountView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * post puts setText on the view's message queue, so this can be called from the search
         * thread while the text is still set on the main thread.
         */
        public void setDto(final int count) {
            post(() -> setText(String.valueOf(count)));
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With one worker thread, queued searches never overlap and run in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;
    public boolean appBarExpanded = true;
    public ResultCountView resultCountView;
    public SwipeRefreshLayout refreshLayout;
    public ExploreResultsAdapter adapter;
    public ExploreResultsAdapter resultsAdapter;
    public SearchParams searchParams;
    public Facets facets;
    public int totalResults;
    public int page;
    public boolean showAllWines;
    public Long wineId;
    public Long regionId;
    public String sortKey;
    public String searchQuery;
    public MerchantBackend merchantStorefront;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_results);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        resultCountView = findViewById(R.id.result_count);
        refreshLayout = findViewById(R.id.refresh_layout);
        ((AppBarLayout) findViewById(R.id.appBar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // A missing bundle is swapped for an empty one and placed on the intent, so none of the
        // reads below meets null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
            getIntent().putExtras(extras);
        }
        showAllWines = extras.getBoolean("show_all_wines", false);
        // getLong returns 0 for a missing key, so containsKey is what separates an absent id
        // (null) from an id of 0.
        wineId = extras.containsKey("wine_id") ? extras.getLong("wine_id") : null;
        regionId = extras.containsKey("region_id") ? extras.getLong("region_id") : null;
        sortKey = extras.getString("sort_key");
        // Only the id is set on the storefront object; the adapter gets that id, or null when
        // there is no merchant.
        if (extras.containsKey("merchant_id")) {
            merchantStorefront = new MerchantBackend();
            merchantStorefront.setId(extras.getLong("merchant_id"));
        }

        adapter = new ExploreResultsAdapter(this, getSupportFragmentManager(), null);
        adapter.extras = extras;
        adapter.merchantId = merchantStorefront != null ? merchantStorefront.getId() : null;
        resultsAdapter = adapter;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull to refresh starts over from the first page and keeps the spinner showing.
        refreshLayout.setOnRefreshListener(() -> reloadResults(true));
        // The first load starts without the refresh spinner.
        loadResults(false);
    }

    /** Runs the search for the next page on the search thread. */
    public void loadResults(boolean refreshing) {
        // The spinner is set before the task is queued, so it shows while the search waits behind
        // an earlier one.
        setRefreshing(refreshing);
        // page is read when the task is queued: if page is 2 here, the task asks for page 2, even
        // if page changes before the task runs.
        executor.execute(new ActionRunnable(this, page));
    }

    /** Starts the search over from the first page, with the filters now in the intent. */
    public void reloadResults(boolean refreshing) {
        // Resetting page and clearing the rows before loading keeps the new first page from mixing
        // with rows of the old search.
        page = 0;
        adapter.vintages.clear();
        adapter.notifyDataSetChanged();
        loadResults(refreshing);
    }

    public void refreshResults() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    public void onResultsLoaded(int loadedPages, int totalPages) {
        // The next request starts after the pages loaded so far: from page 0, with loadedPages 1,
        // the next loadResults asks for page 1.
        page += loadedPages;
        // This sets the text directly and not through setDto, so it has to be called on the main
        // thread.
        resultCountView.setText(String.valueOf(totalResults));
    }

    public void onFilterClicked(SearchFilter filter) {
        reloadResults(false);
    }

    public void onFiltersChanged(List<SearchFilter> filters) {
        reloadResults(false);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops the queued searches and tries to interrupt the one that is running.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
