/*
 * Base screen for wine lists, which subclasses specialise through getListId, getListType and
 * isFilterEnabled and through overridable defaults. onCreate builds or reuses a
 * SearchListViewModel from the intent extras, then wires the list fragment, the filter chip row,
 * pull-to-refresh and the sort-and-filter button. View model observers push sort order and filter
 * changes into the fragment. Typed search text goes through a Debouncer to Callback, which hands
 * the query to the fragment. The sort-and-filter screen's result is written back into the view
 * model and the saved sort preference. viewModel must be set before updateEmptyState or any
 * observer runs.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.database.SortOrder;
import com.soltator.database.WineListType;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.search.SearchFilter;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.listeners.BaseWineListCallbacks;
import app.listeners.InjectableWineListActivity;

import app.feed.SearchFilterAdapter;

import app.about.SearchListViewModel;
import app.about.SearchFilterViewModelFactory;

import utils.Debouncer;

import callbacks.VisibilityListener;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.wine.FilterCategory;

import org.json.JSONObject;

import app.support2.ActionCallback;

import support.BlurHelper;

import soltator.web.app.R;

/**
 * Abstract, so only concrete subclasses are meant to be started as activities, and the lint
 * warning about the manifest entry is suppressed here.
 */
@SuppressLint("Registered")
public abstract class BaseWineListActivity extends InjectableWineListActivity
		implements SearchFilterAdapter.FilterSelectionListener, VisibilityListener {
	/**
	 * Fragment showing the wine list.
	 */
    public BaseWineListFragment wineListFragment;

	/**
	 * Query or string used to filter the wine list.
	 */
	public String searchQuery = null;

	/**
	 * Row holding the sort-and-filter button; onShow and onHide toggle it.
	 */
	public ViewGroup sortAndFilterContainer;

	public View divider;

	public TextView sortAndFilterView;

	/**
	 * Horizontal chips for the active filters; hidden together with divider when there are none.
	 */
	public RecyclerView filterPicker;

	public SearchFilterAdapter filterAdapter;

    /**
     * Collects search text changes so that Callback runs only once typing pauses for 600 ms.
     */
    public Debouncer searchDebouncer;

	public boolean showSortAndFilter = true;

    public SearchListViewModel viewModel;

    public com.birbit.android.jobqueue.JobManager jobQueue;

	/**
	 * Fallback sort ordinal used when no sort has been saved for a list, so SortOrder.values()[0]
	 * is reported.
	 */
	public static final int DEFAULT_POSITION = 0;

	public SoltatorSwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Whether setActionBarTitle may change the action bar title.
	 */
	public boolean showActionBarTitle = true;

    public com.birbit.android.jobqueue.JobManager helper = com.soltator.CoreApplication.jobManager;

	public SearchView searchView;

	public ViewGroup rootView;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_wine_list);

		// Kept so onResume can clear any blur applied to the whole window.
		rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
		Resources resources = this.getResources();
		// getListSource, getListId and getDefaultWineFilter are called while the base onCreate is
		// still running, so subclass overrides must not rely on state the subclass sets up after
		// super.onCreate.
		SearchFilterViewModelFactory factory = new SearchFilterViewModelFactory(
				resources, getListSource(), getListId(), getDefaultWineFilter());

		// Look up the view model under the default key, creating it when missing
		ViewModelStore viewModelStore = getViewModelStore();
		String canonicalName = SearchListViewModel.class.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// Uses the same key format as ViewModelProvider's default get, so this instance is the one
		// any ViewModelProvider(this).get(SearchListViewModel.class) returns and it survives
		// configuration changes through the store.
		String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
		ViewModel model = viewModelStore.get(key);
		if (SearchListViewModel.class.isInstance(model)) {
			// A reused model lets a requery-aware factory refresh it. The Object cast lets the
			// instanceof compile whatever the factory's declared type is.
			if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
				((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
			}
		} else {
			model = factory.create(SearchListViewModel.class);
			viewModelStore.put(key, model);
		}
		viewModel = (SearchListViewModel) model;
		// Subclass hook, run once viewModel is set and before the fragment and views are wired.
		this.onViewModelCreated();

		ViewCompat.setTransitionName(findViewById(R.id.fab), "FAB");

		// Set up the action bar and its title typeface
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			ViewUtils.setActionBarTypeface(this);
		}

		//Finds and assigns the filter results fragment.
		wineListFragment = (BaseWineListFragment) getSupportFragmentManager().findFragmentById(R.id.wine_list_fragment);

		// The fragment must already be in new_wine_list; its query and list type are set before
		// the empty-state layout is attached to it.
		wineListFragment.listConfig.activeFilterQuery = getDefaultQuery();
		wineListFragment.listConfig.wineListType = getListType();
		// attachToRoot is true, so the subclass's empty-state layout becomes a child of the
		// fragment's empty container.
		LayoutInflater.from(wineListFragment.getContext())
				.inflate(getEmptyStateLayout(), wineListFragment.emptyViewContainer, true);
		// Starts null so Callback does nothing until the user types.
		searchQuery = null;

		// Debounce search queries to limit refresh frequency (in ms).
		searchDebouncer = new Debouncer(600L, new Callback());
		sortAndFilterContainer = (ViewGroup) findViewById(R.id.sort_and_filter_container);
		sortAndFilterView = (TextView) findViewById(R.id.sort_and_filter);
		divider = findViewById(R.id.divider);
		filterPicker = (RecyclerView) findViewById(R.id.filter_picker);
		swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

		//Set up the adapter and click listeners for the search and filter widgets.
		filterAdapter = new SearchFilterAdapter(this, new ArrayList<>(), this);
		filterPicker.setAdapter(filterAdapter);
		// The adapter starts with an empty list, so visibility here comes only from the view
		// model's current filters.
		updateEmptyState();

		// Hides the keyboard first, so the pull gesture does not leave it covering the list.
		swipeRefreshLayout.setOnRefreshListener(() -> {
			ViewUtils.hideKeyboard(BaseWineListActivity.this);
			// the wines changed elsewhere are synced; the sync's end reloads the list and stops the spinner
			new BaseWineListCallbacks(BaseWineListActivity.this, 0).onRefresh();
		});

		sortAndFilterView.setOnClickListener(this::showFilterPage);

		// The emitted value is ignored; the fragment always gets getListType() again.
		viewModel.wineListType.observe(this, discoveryMode ->
				wineListFragment.setWineListType(getListType()));

		// The list's ORDER BY and filter WHERE follow the view model, before the list reloads below.
		viewModel.getSortOrder().observe(this, new app.listeners.WineListChangeObserver(this, 0));
		// Two observers on searchResults, called in the order they were registered: the change
		// observer first, then the fragment update.
		viewModel.searchResults.observe(this, new app.listeners.WineListChangeObserver(this, 1));
		viewModel.searchResults.observe(this, filters ->
				SearchListViewModel.updateWineListFragment(wineListFragment, viewModel));
	}


	/**
	 * Gets the layout used when no wines found, defaults to the my wines one.
	 */
	public int getEmptyStateLayout() {
		return R.layout.no_wines_my_wines;
	}

	/**
	 * SQL clause matching each user vintage to its latest review, or to the latest
	 * user vintage when it has no review.
	 */
	public String buildLatestReviewClause(){
		// Starts with " AND " so it can be appended to an existing WHERE. The surrounding query
		// must define aliases UV and LATEST with columns latest_review_id and latest_user_vintage.
		// A row whose review id equals LATEST.latest_review_id matches. When latest_review_id is
		// null, only the row whose id equals latest_user_vintage matches.
		return " AND ((UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND  UV." +
				UserVintageDao.Properties.Review_id.columnName + " = LATEST.latest_review_id) OR ( LATEST.latest_review_id IS NULL AND UV." +
				UserVintageDao.Properties.Id.columnName +
				" = LATEST.latest_user_vintage))";
	}

	/** The extras the list was opened with (the view model reads its starting filters from them). */
	public Bundle getListSource() {
		Bundle extras = getIntent().getExtras();
		// Never returns null, so the factory always receives a Bundle.
		return extras != null ? extras : new Bundle();
	}

	public WineListType getDefaultWineFilter() {
		return WineListType.ALL_WINES;
	}

	public abstract String getListId();

	public abstract String getListType();

	public String getDefaultQuery() {
		return "";
	}

	public void onViewModelCreated() {}

	public abstract boolean isFilterEnabled();

	/** Whether a row stands for a wine with all its vintages rather than for one vintage. */
	public boolean isGroupedByWine() {
		return false;
	}

	/**
	 * When showActionBarTitle is false, calls are ignored and the current title stays.
	 */
	public void setActionBarTitle(String title) {
		if (showActionBarTitle) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(title);
			}
		}
	}

	/**
	 * Reads viewModel, so it works only after onCreate has assigned it.
	 */
	public final void updateEmptyState() {
		if (viewModel.getCurrentSearchResults().isEmpty()) {
			filterPicker.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			filterPicker.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemSelected(SearchFilter filter) {
		// Analytics are sent only when the selection matched a shown filter, but the list
		// refreshes in every case.
		boolean changed = false;
		List<SearchFilter> filters = viewModel.searchResults.getValue();
		if (filters != null) {
			// Find the shown filter matching the selected one
			SearchFilter match = null;
			for (SearchFilter candidate : filters) {
				// Filters match by type and value. Objects.equals lets two null values match.
				if (filter.type == candidate.type && Objects.equals(filter.value, candidate.value)) {
					match = candidate;
					break;
				}
			}
			if (match != null) {
				match.negated = filter.negated;
				// Re-post the same list so observers are notified
				viewModel.searchResults.setValue(viewModel.searchResults.getValue());
				changed = true;
			}
		}
		if (changed) {
			AnalyticsTracker.getInstance().track(
					AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER,
					"List", this.getListId(), "Action", filter.negated ? "Bubble-activate" : "Bubble-deactivate",
					"Filter", SearchFilterAdapter.getFilterTitle(filter, getResources())
			);
		}
		wineListFragment.refreshList();
	}

	@Override
	public void onSelectionsReplaced(List<SearchFilter> filters) {

	}

	/**
	 * The list id tells the sort-and-filter screen which list it edits; request code 700 is the
	 * one onActivityResult handles.
	 */
	private void showFilterPage(View v) {
		Intent sortAndFilterIntent = new Intent(this, SortAndFilterActivity.class);
		sortAndFilterIntent.putExtra(SortAndFilterActivity.WINE_LIST_TYPE_TAG, this.getListId());


		startActivityForResult(sortAndFilterIntent, 700);
	}

	@Override
	public void onShow() {
		if (showSortAndFilter) {
			sortAndFilterContainer.setVisibility(View.VISIBLE);
		} else {
			sortAndFilterContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onJsonResponse(JSONObject data, boolean recommendFridge) {

	}

	@Override
	public void onHide() {
		// The container stays visible while any filter or search text is active, so the user can
		// still reach it.
		if (viewModel.getCurrentSearchResults().isEmpty() && TextUtils.isEmpty(searchQuery)) {
			sortAndFilterContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Only an OK result for request 700 is handled; other results leave the view model unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//Returning from sort and filter.
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == 700) {
				// The blended flag changes only when the extra is present, and it is copied into
				// the fragment's config so both agree.
				if (data.hasExtra("blended")) {
					this.viewModel.blendedEnabled = data.getBooleanExtra("blended", true);
					wineListFragment.listConfig.blendedAllowed = this.viewModel.blendedEnabled;
				}

				try {
					// An extra of the wrong type raises ClassCastException, and the selection is
					// then cleared with an empty map.
					HashMap selections = (HashMap) data.getSerializableExtra("selection");
					this.viewModel.setSortAndFilterSelection(selections);
				}
				catch (ClassCastException ignored){
					this.viewModel.setSortAndFilterSelection(new HashMap<>());
				}

				if(this.viewModel.sortAndFilterSelection.containsKey(FilterCategory.SORT)) {
					try {
						SortOrder sortOrder = this.viewModel.getSortDatabaseType();
						// Key is the fixed prefix plus the list id, so each list keeps its own
						// sort. Storing ordinal() means reordering SortOrder changes what saved
						// values mean. A failed save is ignored.
						String storageKey = "wine_list_sort_type" + getListId();
						CoreApplication.instance.getPreferences().edit().putInt(storageKey, sortOrder.ordinal()).apply();
					}
					catch (Exception ignored) {
						//Saving the sort order failed; it is not required.
					}
				}

				 // Whitespace runs in each filter title become underscores, so "Red  wine" is
				 // reported as "Red_wine".
				 List<String> adjectives= new ArrayList<>();
				 for(SearchFilter filter: this.viewModel.getCurrentSearchResults()){
					 String adjective = SearchFilterAdapter.getFilterTitle(filter, getResources());
					 adjective = adjective.replaceAll("\\s+","_");
					 adjectives.add(adjective);
				 }

				// Sorting is read back from preferences rather than the view model, so it falls
				// back to ordinal 0 if nothing was saved.
				AnalyticsTracker.getInstance().track(
						AnalyticsTracker.AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
						"List", this.getListId(), "Sorting", SortOrder.values()[CoreApplication.instance.getPreferences().getInt("wine_list_sort_type" + getListId(), DEFAULT_POSITION)].label, "Filters", adjectives.toString(),
						"Number of filters", this.viewModel.getCurrentSearchResults().size()
				);
			}
		}
	}

	/**
	 * Re-request shelf data based on search query input
	 */
	protected class Callback implements Runnable {
		/**
		 * Runs after the debounce delay. A null query is skipped, but an empty string is still
		 * sent, which passes a cleared search to the fragment.
		 */
		@Override
		public void run() {
			if (searchQuery != null) {
				wineListFragment.setQuery(searchQuery);
				wineListFragment.reRequest(false);
			}
		}
	}

	/**
	 * Inflates the search action and sets up its SearchView. Text changes and submits both record
	 * searchQuery before scheduling, because Callback reads the field rather than the scheduled
	 * text.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);

		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView =
				(SearchView ) menu.findItem(R.id.search_action).getActionView();
		//Sets the text color of the search views' main queryField.
		((SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setTextColor(getResources().getColor(R.color.glass_bright_247));


		searchView.setQueryHint(getString(R.string.search_for_it));
		// Assumes current activity is the searchable activity
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				searchQuery = newText;
				searchDebouncer.schedule(newText, false);
				return true;
			}
			@Override
			public boolean onQueryTextSubmit(String query) {
				searchQuery = query;
				searchDebouncer.schedule(query, true);
				// Clearing focus on submit drops the keyboard so the refreshed results are
				// visible.
				searchView.clearFocus();
				return true;
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The search item focuses the already expanded SearchView and toggles the soft keyboard.
		// Other items go to the superclass.
		switch (item.getItemId()) {
			case R.id.search_action:
				onSearchRequested();
				searchView.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
				break;

			default: {
				return super.onOptionsItemSelected(item);
			}

		}
		return true;
	}

	/**
	 * Removes the blur that may remain on the window when returning to this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (rootView != null) {
			BlurHelper.clearBlur(rootView);
		}
	}

}
