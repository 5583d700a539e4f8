/*
 * Shows wine search results either across all of Soltator, when the host supplies no merchant, or
 * within one merchant's catalogue. A query arrives through onQueryTextChange and is matched by
 * exact name against locally stored regional styles, grapes and countries. Free text is paged
 * through loadNextPage: a VintageSearcher presenter in all-Soltator mode, or a Retrofit explore
 * call in merchant mode. An exact match in all-Soltator mode queues an ExploreWinesJob instead,
 * and its answer returns over EventBus as a VintageGroup or TypeHolder event, delivered only
 * between onStart and onStop. The four result areas (list, no-results, offline screen, progress)
 * are switched through setLayoutState.
 */
package com.soltator.fragments;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.jobqueue.ExploreWinesJob;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.search.SearchResultsAdapter;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.SendSignalWorker;

import app.database.DaoOpenHelper;
import app.explorer.ExplorerCardAdapter;
import app.explorer.SearchSuggestionsSection;
import app.listeners.DispatchTask;
import app.callbacks3.CountryFetchCallback;
import app.callbacks3.GrapeDeepdiveCallback;
import app.callbacks3.SearchResultCallback;
import app.callbacks3.SearchToggleRunnable;
import app.callbacks3.SearchViewClickListener;
import app.models.TypeHolder;
import app.models.VintageGroup;
import app.support2.ExploreResultMapper;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.VintageHelper;
import app.tasks2.DroppedEventsRecorder;

import callbacks.SearchQueryListener;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vintagesearch.VintageSearchItem;
import vintagesearch.VintageSearcher;

import searchitems.SearchItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import network.NetworkStatus;

import soltator.web.app.R;

/**
 * PagingScrollHelper calls loadNextPage as the list scrolls, and the host's search view calls
 * onQueryTextChange through SearchQueryListener. The hosting activity must implement SearchHost.
 */
public class SearchAllSoltatorFragment extends Fragment implements PagingScrollHelper.Callbacks, SearchQueryListener {
    /**
     * Page number of the first page. Several branches show the progress state or record search
     * history only for this page.
     */
    public static final int INITIAL_OFFSET = 0;
    /**
     * Taken from the host in onCreateView. Null selects all-Soltator mode, and non-null routes
     * paging to the merchant explore call.
     */
    public Merchant merchant;
    /**
     * Name of a SearchResultsAdapter.DisplayMode constant. It is re-read from shared preferences
     * in showResults, where a missing value becomes "BASIC".
     */
    public String presentationType;
    /**
     * Holds the merchant explore call that is in flight. While it is non-null, no new call for a
     * later page is started, and a first-page request cancels and replaces it. Success, an error
     * body or a failure clears it, and onDestroy cancels it.
     */
    public retrofit2.Call<ExploreResult> pendingCall = null;
    public TextView errorMessageText;
    public PagingScrollHelper pagingHelper;
    public RecyclerView resultsList;
    public ViewGroup offlineScreen;
    public RelativeLayout noResultWrapper;
    public TextView noWineFoundMerchantText;
    public TextView noWineFoundText;
    public TextView noWineMatchText;
    public ProgressBar loadingProgress;
    public RelativeLayout topLayout;
    public TextView tryAgainText;
    public TextView tryNewSearchText;
    public TextView searchAllSoltatorText;
    /**
     * Set together with queryText in onQueryTextChange. This one is sent to the merchant explore
     * call and shown in the no-results message.
     */
    public String query;
    /**
     * Cleared here only when the presenter delivers results for offset 0.
     */
    public boolean refreshing;
    public SearchHost host;
    /**
     * Last page passed to loadNextPage. A request for the same non-zero page is ignored, and
     * showResults uses it to tell a first page from a later one.
     */
    public long currentPage = 0;
    public SearchResultsAdapter resultsAdapter;
    /**
     * Makes onQueryTextChange run a free-text search even when no text branch applies.
     * loadNextPage clears it once it reaches the online/offline choice.
     */
    public boolean forceReload;
    /**
     * Written only by showMerchantNoResults.
     */
    public String lastQuery = "";
    /**
     * Text given to the presenter search, to vintage matching, to search history and to analytics.
     */
    public String queryText;
    /**
     * The three selections below hold local rows whose name equals the query, ignoring case.
     * onQueryTextChange resets them on every call, and a null-vintages event clears them.
     */
    public DorvoTro selectedDorvoTro;
    public Grape selectedGrape;
    public Country selectedCountry;
    /**
     * True while an ExploreWinesJob queued from here is unanswered, so a repeated query does not
     * queue a second job. A matching VintageGroup or TypeHolder event, or onStop, clears it.
     */
    public boolean searchPending;

    /**
     * Created lazily by getSearchPresenter. Use that method instead of reading the field.
     */
    public VintageSearcher searchPresenter;

    // state: 1 = results list, 2 = no results, 3 = offline screen, 4 = progress
    public final void setLayoutState(final RelativeLayout layout, int state)
    {
        if (layout != null) {
            layout.findViewById(R.id.listviewWineListActivity).setVisibility(
                    androidx.compose.runtime.IntEnums.equal(1, state) ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.no_result_wrapper).setVisibility(androidx.compose.runtime.IntEnums.equal(2, state) ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.rlOfflineScreen).setVisibility(androidx.compose.runtime.IntEnums.equal(3, state) ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.progress).setVisibility(androidx.compose.runtime.IntEnums.equal(4, state) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the presenter once under the fragment's monitor, so concurrent callers share one
     * instance. Its listener turns results into list items, then starts price loading for them.
     */
    public final synchronized VintageSearcher getSearchPresenter() {
        if (searchPresenter == null) {
            searchPresenter = new VintageSearcher(new VintageSearcher.SearchListener() {
                @Override
                public void onResults(List<VintageSearcher.ResultItem> items, String query, long offset) {
                    // Captured before the lock so that every item in this batch highlights the
                    // same query text.
                    final String currentQuery = queryText;

                    // Holds the fragment lock that showResults also takes, so the building and
                    // handing over of items does not interleave with another delivery.
                    synchronized (SearchAllSoltatorFragment.this) {
                        ArrayList<SearchItem> searchItems = new ArrayList<>();
                        for (VintageSearcher.ResultItem item : items) {
                            searchItems.add(new VintageSearchItem(item, currentQuery,
                                    new SearchResultCallback(SearchAllSoltatorFragment.this, 1)));
                        }
                        showResults(searchItems);
                    }

                    // The host is told about results or an empty state from the raw item count,
                    // independently of what showResults displays.
                    if(items.size() > 0){
                        host.showResultsView();
                    } else {
                        host.showEmptyState();
                    }

                    // Only items whose wine has a vintage matching queryText contribute an id. The
                    // price request can therefore cover fewer vintages than there are items.
                    List<Long> vintageIds = new ArrayList<>();
                    for(VintageSearcher.ResultItem i: items) {
                        Vintage v = VintageSearcher.findVintage(queryText, i.wine.vintages);
                        if (v!=null) {
                            vintageIds.add(v.getId());
                        }
                    }
                    ExploreResultMapper.loadPrices(vintageIds,
                            new DroppedEventsRecorder(SearchAllSoltatorFragment.this, offset, (List) items));

                    // Only the first page ends a refresh. Later pages leave the flag as it is.
                    if(offset == 0){
                        refreshing = false;
                    }

                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showError(SearchAllSoltatorFragment.this, throwable);
                }

                @Override
                public boolean isFinishing() {
                    // Reports finishing when no activity is attached, so the presenter can treat a
                    // detached fragment like a closing one.
                    return getActivity() == null || (getActivity() != null && getActivity().isFinishing());
                }
            });
        }
        return searchPresenter;
    }

    /**
     * Requires noWineFoundMerchantText to be non-null. Without a merchant no name is set. It also
     * records the shown query in lastQuery.
     */
    public final void showMerchantNoResults() {
        // The no-results text below is grey HTML with the quoted query on a second line. For query
        // merlot the markup becomes the grey font tag, the string resource, a line break, then
        // "merlot" in quotes.
        host.showEmptyState();

        setLayoutState(topLayout, 2);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (resultsList != null) {
            resultsList.setVisibility(View.GONE);
        }
        if (noResultWrapper != null) {
            noResultWrapper.setVisibility(View.VISIBLE);
        }

        if (merchant != null) {
            noWineFoundMerchantText.setText(merchant.getName());
        }
        String color = "<font color=#a8a5a3>";
        color += getResources().getString(R.string.we_did_not_find_any_wines_matching);
        color += "<br>\"";
        color += query;
        color += "\"</font>";
        if (noWineMatchText != null) {
            noWineMatchText.setText(Html.fromHtml(color));
        }
        lastQuery = query;
    }

    /**
     * Synchronized on the fragment. An empty or null list, or a missing list view, shows a
     * no-results state for the first page only. A later page that returns nothing just posts
     * SearchToggleRunnable with code 1 and keeps the rows already shown.
     */
    public final synchronized void showResults(List<SearchItem> searchResults) {
        if (searchResults == null || searchResults.size() <= 0 || resultsList == null) {
            if (currentPage > 0) {
                resultsList.post(new SearchToggleRunnable(this, 1));
            } else {
                if (merchant != null) {
                    showMerchantNoResults();
                } else {
                    // Reports a zero-result search with the query length, for example 6 for
                    // "merlot", or 0 for a null query.
                    host.trackSearch("Soltator", 0, query != null ? query.length() : 0);
                    setLayoutState(topLayout, 2);
                    if (merchant != null) {
                        resultsAdapter.setSelectedId(merchant.getId());
                    }
                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                    if (resultsList != null) {
                        resultsList.setVisibility(View.GONE);
                    }
                    if (noResultWrapper != null) {
                        noResultWrapper.setVisibility(View.VISIBLE);
                    }

                    String color = "<font color=#a8a5a3>";
                    color += getResources().getString(R.string.we_did_not_find_any_wines_matching);
                    color += "<br>\"";
                    color += query;
                    color += "\"</font>";
                    if (noWineMatchText != null) {
                        noWineMatchText.setText(Html.fromHtml(color));
                    }
                }
            }
        } else {
            host.showResultsView();
            // The assignment both reads the stored view type and falls back to BASIC when none is
            // stored. The value must name a DisplayMode constant, or valueOf below throws
            // IllegalArgumentException.
            if ((presentationType = CoreApplication.instance.getSharedPrefs().getString("presentation_type", null)) == null) {
                presentationType = "BASIC";
            }
            if (this.merchant == null) {
                host.trackSearch("Soltator", searchResults.size(), query != null ? query.length() : 0);
            }

            setLayoutState(topLayout, 1);

            // A local copy, so the adapter and the posted task see the query as it stood when
            // these results were shown.
            final String query = this.query;
            // An existing SearchResultsAdapter still attached to the list is reused. The items
            // reach it through a task posted to the list's message queue, after this method
            // returns. If the list holds a different adapter (suggestions or explorer cards), a
            // new adapter replaces it.
            if (resultsAdapter != null && resultsList.getAdapter() instanceof SearchResultsAdapter) {
                synchronized (resultsAdapter) {
                    resultsAdapter.query = query;
                }
                resultsList.post(new DispatchTask(this, searchResults));
                // Only a first page scrolls back to the top. Appended pages keep the user's scroll
                // position.
                if (currentPage == 0) {
                    resultsList.smoothScrollToPosition(0);
                }

            } else {
                resultsAdapter = new SearchResultsAdapter((AppCompatActivity) getActivity(),
                        searchResults, query, SearchResultsAdapter.DisplayMode.valueOf(presentationType),
                        merchant != null);
                if (merchant != null) {
                    resultsAdapter.setSelectedId(merchant.getId());
                }
                resultsList.setAdapter(resultsAdapter);
            }
            // ordinal 1 selects the list icon, ordinal 2 the full view icon, anything else the basic one
            int ordinal = SearchResultsAdapter.DisplayMode.valueOf(presentationType).ordinal();
            ImageView imageView = ordinal != 1 ? ordinal != 2 ? host.getBasicViewIcon() : host.getFullViewIcon()
                    : host.getListViewIcon();
            // The icon for the current view mode is passed to the host with false as its second
            // argument.
            host.setIconSelected(imageView, false);

            if (resultsList != null) {
                resultsList.setVisibility(View.VISIBLE);
            }
            if (noResultWrapper != null) {
                noResultWrapper.setVisibility(View.GONE);
            }
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
        // Result counts are tracked only for all-Soltator searches.
        if (merchant == null) {
            trackResultCount(searchResults.size());
        }
        // Tells the paging helper how many items this page added. A null list counts as 0.
        pagingHelper.setAdded(searchResults != null ? searchResults.size() : 0);
    }

    /**
     * Replaces the list adapter with explorer cards for a grape, style or country answer, and
     * enqueues a lookup signal. A grape takes precedence over a style, and a country-only answer
     * sends no signal. grapeResponse may be null.
     */
    public final void showVintages(List<Vintage> vintages, Grape grape, DorvoTro dorvoTro, Country country,
            GrapeDeepdive grapeResponse) {
        if (offlineScreen != null) {
            offlineScreen.setVisibility(View.GONE);
        }
        setLayoutState(topLayout, 1);

        resultsList.setAdapter(new ExplorerCardAdapter((AppCompatActivity) getActivity(),
                getActivity().getSupportFragmentManager(), vintages, grape, dorvoTro, country, merchant, grapeResponse));

        if (grape != null) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, grape.getId()));
        } else if (dorvoTro != null) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, dorvoTro.getId()));
        }
    }

    /**
     * Sends one analytics event with three key/value pairs: result count, current view and
     * queryText.
     */
    public final void trackResultCount(int searchResultsSize) {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SEARCH_BUTTON_SEARCH,
                "Number of results", searchResultsSize,
                "Current view", presentationType,
                "Search query", queryText);
    }

    @Override
    public void loadNextPage(long page) {
        // A null, empty or whitespace-only query resets paging to page 0 and requests nothing.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            currentPage = 0;
            pagingHelper.reset();
            return;
        }

        // Page 0 is always processed, which allows a reload from the top. Any other page is
        // processed only if it differs from currentPage, so a repeated scroll callback for the
        // same page starts nothing.
        if (page == 0 || currentPage != page) {
            // Later pages post SearchToggleRunnable with code 0 to the list before loading, but
            // only when a results adapter exists.
            if (page != 0 && resultsAdapter != null) {
                resultsList.post(new SearchToggleRunnable(this, 0));
            }
            // currentPage advances before the request is made, whether or not a call is actually
            // started below.
            currentPage = page;
            if (merchant != null) {
                forceReload = false;
                if (NetworkStatus.isOnline()) {
                    if (offlineScreen != null) {
                        offlineScreen.setVisibility(View.GONE);
                    }
                    if (page == INITIAL_OFFSET) {
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.VISIBLE);
                        }
                        setLayoutState(topLayout, 4);
                    }
                    retrofit2.Callback<ExploreResult> cb = new retrofit2.Callback<ExploreResult>() {
                        @Override
                        public void onResponse(retrofit2.Call<ExploreResult> call,
                                retrofit2.Response<ExploreResult> searchResults) {
                            // Responses arriving after the activity is gone or finishing are
                            // dropped. In that case pendingCall is not cleared. Responses to a
                            // call that has been replaced are dropped too.
                            if (call == pendingCall && getActivity() != null && !getActivity().isFinishing()) {
                                // From here on the response belongs to the live call, so the
                                // progress indicator is hidden whatever the outcome.
                                if (loadingProgress != null) {
                                    loadingProgress.setVisibility(View.GONE);
                                }
                                // A successful response with a null body leaves pendingCall set
                                // and shows nothing.
                                if (searchResults.isSuccessful()) {
                                    if (searchResults.body() != null) {
                                        // Maps the response into matches and prices. The second
                                        // argument is true only without a merchant, and that is
                                        // never the case in this branch.
                                        ExploreResultMapper.MappedResult r = ExploreResultMapper.mapResult(searchResults.body(), merchant != null ? false :true);
                                        List<Vintage> vintages = VintageHelper.toVintages(r.matches);

                                        // History records the query text only for a first page
                                        // that found at least one vintage. insertOrReplace
                                        // overwrites an existing row with the same key instead of
                                        // failing.
                                        if(page == INITIAL_OFFSET) {
                                            if (!vintages.isEmpty()) {
                                                WineSearchHistory ws = new WineSearchHistory();
                                                ws.setText(queryText);
                                                DaoOpenHelper.getWineSearchHistoryDao().insertOrReplace(ws);
                                            }
                                        }
                                        // Cleared before showResults, so any paging triggered
                                        // while results are displayed can start the next call.
                                        pendingCall = null;

                                        showResults(VintageSearcher.createItems(vintages, r.prices));
                                    }
                                } else if (searchResults.errorBody() != null) {
                                    // The error body is expected to be JSON like
                                    // {"error":{"message":"..."}}, and that message is toasted.
                                    // Any parsing failure, or a missing key, toasts the
                                    // exception's own message instead.
                                    pendingCall = null;
                                    try {
                                        JSONObject responseJson = new JSONObject(searchResults.errorBody().string());
                                        JSONObject errorJson = responseJson.getJSONObject("error");
                                        Toast.makeText(getActivity(), errorJson.getString("message"), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<ExploreResult> call, Throwable t) {
                            // Failures of a replaced or stale call, or ones arriving after the
                            // activity is gone, are ignored. Otherwise the error screen is shown
                            // and the slot is freed.
                            if (call == pendingCall && getActivity() != null && !getActivity().isFinishing()) {
                                showError(SearchAllSoltatorFragment.this, t);
                                pendingCall = null;
                            }
                        }
                    };

                    // Only one explore call runs at a time. currentPage has already advanced, so a
                    // later page requested while a call is pending is not re-requested here. A
                    // first page cancels the pending call so the current query is requested.
                    if (page == INITIAL_OFFSET && pendingCall != null) {
                        pendingCall.cancel();
                        pendingCall = null;
                    }
                    if (pendingCall == null) {
                        // merchant searches are paged by 20 results
                        int offset = (int) (page * 20L);
                        // For example, page 3 requests offset 60 with limit 20. The merchant id
                        // goes in as a single-element list, and the current query goes in as the
                        // text filter.
                        pendingCall = SoltatorSession.getInstance().getRestInterface().explore(offset,
                                20, null, null, null, null,
                                null, null, Collections.singletonList(merchant.getId()), null, null, null,
                                null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null,
                                SearchAllSoltatorFragment.this.query, null, null,
                                false, null, null, null, false, null);
                        // Callbacks arrive asynchronously, and cb compares its call with
                        // pendingCall to ignore calls that were cancelled or replaced.
                        pendingCall.enqueue(cb);
                    }
                } else {
                    // Offline in merchant mode shows the offline screen with the no-connection
                    // texts, and no request is made.
                    setLayoutState(topLayout, 3);
                    if (offlineScreen != null) {
                        offlineScreen.setVisibility(View.VISIBLE);
                        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            } else {
                forceReload = false;
                if (NetworkStatus.isOnline()) {
                    if (offlineScreen != null) {
                        offlineScreen.setVisibility(View.GONE);
                    }
                    // The presenter pages by the helper's page size, 10 from onCreateView. The
                    // progress state is shown only when search returns true for the first page.
                    if (getSearchPresenter().search(page,
                            pagingHelper.getPageSize(), queryText)) {
                        if (page == INITIAL_OFFSET) {
                            if (loadingProgress != null) {
                                loadingProgress.setVisibility(View.VISIBLE);
                            }
                            setLayoutState(topLayout, 4);
                        }
                    }
                } else {
                    setLayoutState(topLayout, 3);
                    if (offlineScreen != null) {
                        offlineScreen.setVisibility(View.VISIBLE);
                        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        host.onHostReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            host = (SearchHost) context;

        } catch(Exception ex) {
            Log.e("SearchAllSoltatorFragment", "Exception", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view looked up below must exist in this layout. The offline texts are searched for
        // inside the offline screen only.
        View v = inflater.inflate(R.layout.merchant_change_winerecyclerview, container, false);

        // The merchant is read once per view. A null merchant selects all-Soltator mode and hides
        // the merchant-specific texts below.
        merchant = host.getMerchant();

        resultsList = v.findViewById(R.id.listviewWineListActivity);

        noWineFoundText = v.findViewById(R.id.no_wine_found_TextView);

        noWineFoundMerchantText = v.findViewById(R.id.no_wine_found_merchant_TextView);

        noWineMatchText = v.findViewById(R.id.no_wine_match_TextView);

        loadingProgress = v.findViewById(R.id.list_loadingProgress);

        offlineScreen = v.findViewById(R.id.rlOfflineScreen);

        errorMessageText = offlineScreen.findViewById(R.id.txtErrorMessage);
        tryAgainText = offlineScreen.findViewById(R.id.txtTryAgain);

        tryNewSearchText = v.findViewById(R.id.try_new_serach_TextView);

        searchAllSoltatorText = v.findViewById(R.id.search_all_of_soltator_TextView);

        noResultWrapper = v.findViewById(R.id.no_result_wrapper);

        topLayout = v.findViewById(R.id.rl_top);

        // This fragment is the paging callback, so scrolling near the end of the list calls
        // loadNextPage.
        pagingHelper = new PagingScrollHelper(this, null);
        // All-Soltator presenter searches request 10 items per page.
        pagingHelper.setPageSize(10);
        resultsList.addOnScrollListener(pagingHelper);

        offlineScreen.setVisibility(View.GONE);

        // In all-Soltator mode the generic "no wines found" text is used, and the merchant name
        // and the "search all" link are hidden.
        if (merchant == null) {
            noWineFoundText.setText(R.string.no_wines_found);
            noWineFoundMerchantText.setVisibility(View.GONE);
            searchAllSoltatorText.setVisibility(View.GONE);
        }

        // The three buttons share one listener class, told apart by code: 0 for retry, 1 for the
        // "search all" text, 2 for "try a new search".
        v.findViewById(R.id.btnRetry).setOnClickListener(new SearchViewClickListener(
                this, 0));

        topLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.transparent));

        searchAllSoltatorText.setOnClickListener(new SearchViewClickListener(
                this, 1));

        tryNewSearchText.setOnClickListener(new SearchViewClickListener(
                this, 2));

        // When the remote flag asks for the price view, FULL is stored in preferences. showResults
        // reads the view type back from there, so the flag takes effect on the next results.
        if ("price_view".equalsIgnoreCase(RemoteConfigManager.getInstance().getStringTweak(FeatureFlag.default_price_view))) {
            presentationType = "FULL";
            CoreApplication.instance.getSharedPrefs().edit().putString("presentation_type", presentationType).apply();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        // Calling getSearchPresenter here creates a presenter if none exists, only to destroy it.
        getSearchPresenter().destroy();

        // Cancelling the in-flight explore call means its callback will not update views that are
        // being torn down.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageGroup group) {
        if (group.type != getClass()) {
            return;
        }

        // Only the first entry of each list is used. The vintageIds list is read as style ids,
        // names as country codes, and wineIds as grape ids.
        List<Vintage> vintages = group.vintages;
        List<Long> styleIds = group.vintageIds;
        List<String> countryCodes = group.names;
        List<Long> grapeIds = group.wineIds;

        Grape grape = null;
        DorvoTro dorvoTro = null;
        Country country = null;
        // Priority runs grape, then style, then country. A style is looked up only if no grape was
        // selected, and a country only if neither a grape nor a style was selected. unique()
        // yields null when no row matches.
        if (!grapeIds.isEmpty()) {
            QueryBuilder grapeQuery = DaoOpenHelper.getGrapeDao().queryBuilder();
            grapeQuery.where(GrapeDao.Properties.Id.eq(grapeIds.get(0)), new WhereCondition[0]);
            grape = (Grape) grapeQuery.unique();
        } else if (selectedGrape == null && !styleIds.isEmpty()) {
            QueryBuilder styleQuery = DaoOpenHelper.getDorvoTroDao().queryBuilder();
            styleQuery.where(DorvoTroDao.Properties.Id.eq(styleIds.get(0)), new WhereCondition[0]);
            dorvoTro = (DorvoTro) styleQuery.unique();
        } else if (selectedGrape == null && selectedDorvoTro == null && !countryCodes.isEmpty()) {
            QueryBuilder countryQuery = DaoOpenHelper.getCountryDao().queryBuilder();
            countryQuery.where(CountryDao.Properties.Code.eq(countryCodes.get(0)), new WhereCondition[0]);
            country = (Country) countryQuery.unique();
        }

        // Cleared before any further request, so the next query change may queue a new job.
        this.searchPending = false;

        if (merchant == null) {
            // The card type comes from the selections, not from the looked-up rows: "Grape" if a
            // grape is selected, else "Regional Style" if a style is, else "Country".
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SEARCH_CARD_SHOW,
                    "Type",
                    selectedGrape != null ? "Grape" : selectedDorvoTro != null ? "Regional Style" : "Country");
        }

        if (vintages != null) {
            // A grape needs its deep-dive fetched first, and a country without a largest region
            // needs its details fetched first. Their callbacks receive the vintages and the
            // lookups. Any other case shows the cards at once without deep-dive data.
            if (grape != null) {
                SoltatorSession.getInstance().getRestInterface()
                        .getGrape(grape.getId())
                        .enqueue(new GrapeDeepdiveCallback(this, vintages, grape, dorvoTro, country));
            } else if (country != null && country.getLargestRegion() == null) {
                SoltatorSession.getInstance().getRestInterface()
                        .getCountry(country.getCode())
                        .enqueue(new CountryFetchCallback(this, vintages, grape, dorvoTro, country));
            } else {
                showVintages(vintages, grape, dorvoTro, country, null);
            }
        } else {
            // A null vintage list falls back to a free-text search. Clearing the selections and
            // setting forceReload makes onQueryTextChange take its loadNextPage branch.
            selectedDorvoTro = null;
            selectedGrape = null;
            selectedCountry = null;
            forceReload = true;
            onQueryTextChange(query);
        }
    }

    @Override
    public void onQueryTextChange(String query) {
        this.query = query;
        if (noResultWrapper !=null) {
            noResultWrapper.setVisibility(View.GONE);
        }
        if (resultsList !=null) {
            resultsList.setVisibility(View.VISIBLE);
        }

        selectedDorvoTro = null;
        selectedGrape = null;
        selectedCountry = null;

        queryText = query;

        if (!TextUtils.isEmpty(query.trim())) {
            // The prefix LIKE fetches candidates whose name or varietal name starts with the
            // query. Only an exact match, ignoring case, becomes the selection. If several rows
            // match exactly, the last one in the list wins.
            QueryBuilder stylesQuery = DaoOpenHelper.getDorvoTroDao().queryBuilder();
            stylesQuery.whereOr(DorvoTroDao.Properties.Name.like(query + "%"),
                    DorvoTroDao.Properties.Varietal_name.like(query + "%"));
            List<DorvoTro> wineStyles = (List<DorvoTro>) stylesQuery.list();

            for (DorvoTro dorvoTro : wineStyles) {
                if (dorvoTro.getName().equalsIgnoreCase(query) || dorvoTro.getVarietal_name().equalsIgnoreCase(query)) {
                    selectedDorvoTro = dorvoTro;
                }
            }

            // For example, "Merlot" may fetch Merlot and longer names starting with it, but only
            // the row named "merlot", in any case, is selected.
            QueryBuilder grapeQuery = DaoOpenHelper.getGrapeDao().queryBuilder();
            grapeQuery.where(GrapeDao.Properties.Name.like(query + "%"), new WhereCondition[0]);

            List<Grape> grapes = (List<Grape>) grapeQuery.list();
            for (Grape grape : grapes) {
                if (grape.getName().equalsIgnoreCase(query)) {
                    selectedGrape = grape;
                }
            }

            QueryBuilder countryQuery = DaoOpenHelper.getCountryDao().queryBuilder();
            countryQuery.where(CountryDao.Properties.Name.like(query + "%"), new WhereCondition[0]);

            List<Country> countries = (List<Country>) countryQuery.list();
            for (Country country : countries) {
                if (country.getName().equalsIgnoreCase(query)) {
                    selectedCountry = country;
                }
            }

        }

        // Runs a free-text search for a non-blank query in merchant mode or with no exact match,
        // or whenever forceReload is set. An exact match in all-Soltator mode queues an explore job
        // instead, and a blank query shows suggestions.
        if ((!TextUtils.isEmpty(query.trim())
                && (merchant != null || (selectedDorvoTro == null && selectedGrape == null && selectedCountry == null)))
                || forceReload) {
            // A new search starts from page 0, and the paging helper is reset so its scroll
            // counting restarts.
            currentPage = 0;
            pagingHelper.reset();
            loadNextPage(0);
        } else if (selectedGrape != null || selectedDorvoTro != null || selectedCountry != null) {
            // An exact match in all-Soltator mode shows the progress state and waits for the
            // VintageGroup or TypeHolder event.
            host.showEmptyState();

            if (resultsList != null) {
                resultsList.setVisibility(View.GONE);
            }

            if (offlineScreen != null) {
                offlineScreen.setVisibility(View.GONE);
            }

            setLayoutState(topLayout, 4);

            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }

            // searchPending stops repeated keystrokes that match the same or another name from
            // queuing more jobs until an answer or onStop clears it.
            if (!searchPending) {
                if (merchant != null) {
                    ExploreWinesJob exploreWinesJob = new ExploreWinesJob(null,
                            null,
                            null,
                            merchant.getId(),
                            getClass());

                    if (selectedGrape != null) {
                        List<Long> grapeIds = Collections.singletonList(selectedGrape.getId().longValue());
                        exploreWinesJob.grapeIds.clear();
                        exploreWinesJob.grapeIds.addAll(grapeIds);
                    } else if (selectedDorvoTro != null) {
                        List<Long> dorvoTroIds = Collections.singletonList(selectedDorvoTro.getId().longValue());
                        exploreWinesJob.styleIds.clear();
                        exploreWinesJob.styleIds.addAll(dorvoTroIds);
                    } else if (selectedCountry != null) {
                        String code = selectedCountry.getCode();
                        exploreWinesJob.countryCodes.clear();
                        exploreWinesJob.countryCodes.add(code);
                    }
                    exploreWinesJob.offset = 0;
                    exploreWinesJob.limit = 5;
                    exploreWinesJob.minResults = 1;
                    exploreWinesJob.availableOnly = false;
                    exploreWinesJob.applyPriceRange = false;
                    CoreApplication.jobManager.addJobInBackground(exploreWinesJob);
                } else {
                    // Only one selection is passed, chosen by priority. For example, a query equal
                    // to both a grape and a country name sends only the grape.
                    CoreApplication.jobManager.addJobInBackground(new ExploreWinesJob(selectedGrape != null ? selectedGrape
                            : null,
                            selectedGrape == null ? selectedDorvoTro : null,
                            selectedGrape == null && selectedDorvoTro == null
                                    ? selectedCountry
                                    : null,
                            getClass()));
                }
                searchPending = true;
            }
        } else {
            // A blank query without forceReload replaces the list with search suggestions.
            resultsList.setAdapter(new SearchSuggestionsSection(new SearchResultCallback(this, 0)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the paging helper keep its state across recreation.
        pagingHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so job answers arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // A job's answer posted while stopped is missed, so a later query may queue a new job.
        searchPending = false;
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeHolder requestFailed) {
        if (getClass().equals(requestFailed.type)) {
            searchPending = false;
            showMerchantNoResults();
        }
    }

    /**
     * Static, taking the fragment explicitly. It records the throwable and its message in
     * Crashlytics, then switches to the offline state. The texts depend on connectivity: online
     * gives the connectivity title and description, offline gives the no-internet pair.
     */
    public static void showError(SearchAllSoltatorFragment fragment, Throwable throwable) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("error", throwable.getMessage());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);

        if (fragment.loadingProgress != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
        }
        fragment.setLayoutState(fragment.topLayout, 3);
        if (fragment.offlineScreen != null) {
            fragment.offlineScreen.setVisibility(View.VISIBLE);
            if (NetworkStatus.isOnline()) {
                fragment.errorMessageText.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
            } else {
                fragment.errorMessageText.setText(fragment.getResources().getString(R.string.no_internet_connection));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    /**
     * Implemented by the activity the fragment attaches to. It supplies the merchant, the
     * view-mode icons and the empty/results switching the fragment drives.
     */
    public interface SearchHost {
        SearchView getSearchView();

        View getToolbarView();

        void showEmptyState();

        Merchant getMerchant();

        void showResultsView();

        void onHostReady();

        ImageView getListViewIcon();

        ImageView getFullViewIcon();

        ImageView getBasicViewIcon();

        void trackEvent(String category, String action);

        void trackSearch(String source, Integer resultCount, Integer queryLength);

        void setIconSelected(ImageView icon, boolean selected);
    }
}
