/*
 * Shows a sort-and-filter list backed by SortAndFilterAdapter and loads its data with
 * SortFilterLoadTask, which starts in onCreate and is cancelled in onDestroy. onCreate fills the
 * adapter's sort section from the sort_options string array and the sortIconIds list. The Done
 * action reads checkedSortIndex, filterType and filterItemName from the adapter, sends an
 * analytics event, saves the sort and filter choice to app preferences and the static
 * SelectedFilters list, and returns RESULT_OK. Every exit goes through finish, which plays a
 * slide-out transition.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.database.SortOrder;
import com.soltator.database.WineListType;
import com.soltator.views.ViewUtils;

import app.search.model.SortAndFilterItem;
import io.AnalyticsTracker;
import app.listeners.SortFilterLoadTask;
import app.filter.SortAndFilterAdapter;
import app.filter.SortSectionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

public class SortAndFilterRecyclerViewActivity extends BaseActivity {
    public ProgressBar progressBar;
    public WineListType wineListType = WineListType.ALL_WINES;
    public SortAndFilterAdapter sortAdapter;
    public RecyclerView recyclerView;
    /**
     * Kept so onDestroy can cancel the load task, with interruption, if the screen closes before
     * loading ends.
     */
    public AsyncTask loadTask;
    public ArrayList<SortAndFilterItem> optionListL;
    public ArrayList<SortAndFilterItem> optionListM;
    public ArrayList<SortAndFilterItem> optionListN;
    public ArrayList<SortAndFilterItem> optionListO;
    public ArrayList<SortAndFilterItem> optionListP;
    public List<String> sortOptionNames;
    public ArrayList<SortAndFilterItem> optionListK;
    /**
     * Runs parallel to sortOptionNames: entry i is the icon for sort option i.
     */
    public List<Integer> sortIconIds = Arrays.asList(2131233018, 2131233021, 2131233020, 2131233019, 2131233016, 2131233015, 2131233017, 2131233022);

    @Override
    public void finish() {
        super.finish();
        // Done and home both leave through finish, so both play this exit animation.
        overridePendingTransition(R.anim.steady_animation,R.anim.out_from_bottom);
    }

    /**
     * This list is static and shared by every instance in the process. Done clears it and, when a
     * filter is chosen, adds that filter's id.
     */
    public static class SelectedFilters {
        /**
         * The list object itself is final and never replaced; only its contents change. After Done
         * it holds either zero ids or one.
         */
        public static final List<Integer> selectedFilterIds = new ArrayList<Integer>();

        static {
            new ArrayList<>();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sort_and_filter_recycler_layout);

        app.analytics2.AnalyticsTracker tracker = app.analytics2.AnalyticsTracker.getInstance2();
        tracker.trackScreen("Android - My Wines - List");

        // Writes the flag into this activity's own Intent object, so later getIntent calls in this
        // instance see it as true.
        getIntent().putExtra("AlreadyStartedFromWineList", true);

        ViewUtils.setActionBarTypeface(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Without a "type" extra, the list type keeps its ALL_WINES default.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            wineListType = (WineListType) getIntent().getSerializableExtra("type");
        }
        sortOptionNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_options)));

        // The adapter is built from wineListType before the load task starts, and the task is
        // given this activity.
        sortAdapter = new SortAndFilterAdapter(this, wineListType);
        loadTask = new SortFilterLoadTask(this).execute();

        recyclerView.setAdapter(sortAdapter);

        // Fill the sort section with the sort options and their icons
        sortAdapter.rows.clear();
        SortSectionItem sortSection = (SortSectionItem) sortAdapter.sections.get(SortAndFilterAdapter.SectionType.SORT);
        int checkedIndex = sortAdapter.checkedSortIndex;
        sortSection.names.addAll(sortOptionNames);
        sortSection.iconIds.addAll(sortIconIds);
        // The sort section starts with the same checked index that the adapter holds.
        sortSection.checkedIndex = checkedIndex;
        // The full list is shown only when there are three or fewer names. With eight names,
        // showAll is false, and the next step marks the SORT section as expandable.
        sortSection.showAll = sortSection.names.size() <= 3;
        sortSection.refresh();
        if (!((SortSectionItem) sortAdapter.sections.get(SortAndFilterAdapter.SectionType.SORT)).showAll) {
            sortAdapter.expandState.expandableSections.add(SortAndFilterAdapter.SectionType.SORT);
        }

        sortOptionNames.size();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sort_and_filter, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_done: {
                // checkedSortIndex must be a valid SortOrder index, or values()[...] throws
                // ArrayIndexOutOfBoundsException. Because ordinal equals that index, the switch
                // maps the index straight to an analytics label. Indices with no case send no
                // event.
                SortOrder sortType = SortOrder.values()[sortAdapter.checkedSortIndex];
                switch (sortType.ordinal()) {
                    case 0: {
                        trackSortOrder("latest");
                        break;
                    }
                    case 1: {
                        trackSortOrder("lowest_price");
                        break;
                    }
                    case 2: {
                        trackSortOrder("highest_price");
                        break;
                    }
                    case 3: {
                        trackSortOrder("best_rates");
                        break;
                    }
                    case 5: {
                        trackSortOrder("alphabetical");
                        break;
                    }
                    case 6: {
                        trackSortOrder("when_to_drink");
                        break;
                    }
                    case 7: {
                        trackSortOrder("year");
                        break;
                    }
                }

                // The sort order is stored as its ordinal under a single key, whatever
                // wineListType this screen was opened with.
                CoreApplication.instance.getPreferences().edit().putInt("all_wines_sorting_type", sortType.ordinal()).apply();

                // TextUtils.isEmpty treats both null and "" as no filter. In that case the static
                // list is emptied and both saved filter keys are removed.
                if (TextUtils.isEmpty(sortAdapter.filterItemName)) {
                    SelectedFilters.selectedFilterIds.clear();
                    CoreApplication.instance.getPreferences()
                            .edit()
                            .remove("all_wines_last_filter_item_name")
                            .remove("all_wines_last_filter_type")
                            .apply();
                } else {
                    // With a filter chosen, the static list ends up holding exactly filterType.
                    // The type and the name are then saved in two separate edits, each applied on
                    // its own.
                    SelectedFilters.selectedFilterIds.clear();
                    SelectedFilters.selectedFilterIds.add(sortAdapter.filterType);
                    CoreApplication.instance.getPreferences().edit().putInt("all_wines_last_filter_type", sortAdapter.filterType).apply();
                    CoreApplication.instance.getPreferences().edit().putString("all_wines_last_filter_item_name", sortAdapter.filterItemName).apply();
                }
                // Only Done sets RESULT_OK. The home case finishes without setting a result, so
                // the caller receives the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                return true;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any exception from the tracker is caught and logged. This lets a tracking failure leave Done
     * free to go on and save the preferences and finish.
     */
    public final void trackSortOrder(String order) {
        try {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MY_WINES_SWITCH_SORT_ORDER, "new order", order);
        } catch (Exception e) {
            final String TAG = SortAndFilterRecyclerViewActivity.class.getSimpleName();
            Log.e(TAG, "error", e);
        }
    }
}
