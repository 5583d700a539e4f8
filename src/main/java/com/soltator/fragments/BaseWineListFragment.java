/*
 * Shows the current user's wine list in a RecyclerView backed by a VintageListAdapter. The
 * adapter's query is built from the saved sort type, the search term, the filter value and the
 * user id. onCreate prepares the section header decoration and the stored sort option.
 * onCreateView wires the views, picks the sort order, builds the adapter and adds an observer that
 * switches between the list, the empty view and the no-match view. refreshList re-runs the adapter
 * filter with the current query and is called on resume, from reRequest and on several EventBus
 * events. When scrolling stops, label scans of the visible rows are collected and their ids are
 * passed to CheckQueuedPositionWorker.enqueue.
 */
package com.soltator.fragments;

import org.greenrobot.greendao.query.QueryBuilder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.database.SortOrder;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.CheckQueuedPositionWorker;

import app.feed.VintageListAdapter;
import callbacks.SearchQueryListener;
import callbacks.VisibilityListener;
import app.database.DaoOpenHelper;
import decorations.SectionHeaderDecoration;
import app.models.EmptyHolderFour;
import app.models.EmptyHolderSix;
import app.models.FlaggedId;
import app.models.ScanBatch;
import app.callbacks4.ParserCallback;
import io.AnalyticsTracker;
import app.core.UserVintageQueries;
import app.callbacks3.WineSectionHelper;
import app.wine.FilterCategory;
import app.support2.ActivitySource;
import app.support2.WineListPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class BaseWineListFragment extends Fragment implements SearchQueryListener {

    public RecyclerView recyclerView;
    public ViewGroup emptyView;
    public ViewGroup noMatchView;
    public TextView noMatchQueryView;
    public VintageListAdapter adapter;
    public SectionHeaderDecoration sectionHeaderDecoration;
    public VisibilityListener callback;
    /**
     * The SORT entry holds a single string, a numeric index into SortOrder.values() taken from the
     * saved "My wines" sort type; onCreateView parses it back.
     */
    public HashMap<FilterCategory, ArrayList<String>> sortOptions = new HashMap<>();

    public long currentUserId;
    /**
     * While this is null or empty, an empty list shows the plain empty view rather than the
     * no-match view.
     */
    public String query = null;
    public String filterValue = "";
    public String searchTerm = "";
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Makes the list-shown analytics event fire only on the first resume of this fragment
     * instance.
     */
    public boolean statsSent;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement VisibilityListener leaves callback null, and every
            // use below checks for null.
            callback = (VisibilityListener) context;
        } catch (Exception e) {
            // Silently ignore
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once so that refreshList can remove and re-add this same instance.
        sectionHeaderDecoration = new SectionHeaderDecoration(getResources()
                .getDimensionPixelSize(R.dimen.section_header_top_height), true, new WineSectionHelper(this));

        sortOptions.put(FilterCategory.SORT, new ArrayList<String>(Collections.<String>singletonList(String.valueOf(WineListPreferences.getWineListSortType("My wines")))));

        // Read once at creation and used to build the list query in onCreateView.
        currentUserId = CoreApplication.getCurrentUserId();
    }

    /** What the hosting list screen asks for: its filter query, its list type and whether blends show. */
    public static class ListConfig {
        public String activeFilterQuery;
        public String wineListType;
        public boolean blendedAllowed = true;
    }

    public final ListConfig listConfig = new ListConfig();
    /** Where the host puts its own empty-list view (the empty view of the list). */
    public ViewGroup emptyViewContainer;

    /** Loads the list again; fromSwipe ends the swipe-refresh indicator afterwards. */
    public void reRequest(boolean fromSwipe) {
        // Only a swipe-started reload turns the swipe indicator off here.
        refreshList();
        if (fromSwipe && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setWineListType(String wineListType) {
        listConfig.wineListType = wineListType;
    }

    /** The search text the list is filtered by (applied on the next reRequest). */
    public void setQuery(String query) {
        this.query = query;
        // A null query still leaves searchTerm as an empty string, which is what the list query
        // builder receives.
        this.searchTerm = query != null ? query : "";
    }

    /**
     * This will refresh the adapter in a threadsafe way.
     */
    public synchronized void refreshList() {
        // Removing before adding keeps at most one copy of the decoration; for LATEST_WINES it
        // stays removed, so no section headers show. This needs onCreateView to have run, because
        // recyclerView and adapter are null before that.
        recyclerView.removeItemDecoration(sectionHeaderDecoration);
        if (!SortOrder.LATEST_WINES.equals(adapter.sortOrder)) {
            recyclerView.addItemDecoration(sectionHeaderDecoration);
        }
        adapter.filter.filter(query);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        final View root = inflater.inflate(R.layout.fragment_wine_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.wine_list);
        emptyView = (ViewGroup) root.findViewById(android.R.id.empty);
        // Both fields point to the same view group.
        emptyViewContainer = emptyView;
        noMatchView = (ViewGroup) root.findViewById(R.id.no_match);
        noMatchQueryView = (TextView) root.findViewById(R.id.no_match_query);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(ParserCallback.EMPTY_TAG);

        FragmentActivity activity = getActivity();
        SortOrder sortOrder;

        List<String> sortOptionList = sortOptions.get(FilterCategory.SORT);
        // An empty SORT list is refilled with the saved sort type for later passes, but this pass
        // uses LATEST_WINES.
        if (sortOptionList.isEmpty()) {
            List<String> arrayList = Collections.singletonList(String.valueOf(WineListPreferences.getWineListSortType("My wines")));
            sortOptions.put(FilterCategory.SORT, new ArrayList<String>(arrayList));
            sortOrder = SortOrder.LATEST_WINES;
        } else {
            String sortRaw = sortOptionList.get(0);
            // The stored string is parsed as an index into SortOrder.values(); for example "2"
            // gives the third constant. A non-numeric or out-of-range value throws here.
            int sortInt = Integer.parseInt(sortRaw);
            sortOrder = SortOrder.values()[sortInt];
        }

        // The query is built once with searchTerm and filterValue as they are at this point; later
        // searches go through the adapter filter instead.
        String listQuery = UserVintageQueries.buildUserVintageQuery(sortOrder, searchTerm, filterValue, currentUserId, true);
        adapter = new VintageListAdapter(activity, listQuery, ActivitySource.MY_WINES, "My wines");
        // The adapter gets this fragment's own ListConfig object, so later setWineListType calls
        // are visible to it.
        adapter.listConfig = listConfig;

        //Set up recycler
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Posted so it runs after the first layout, when the visible positions are known; this
        // checks the rows shown before any scrolling happens.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollListener.onScrollStateChanged(recyclerView,RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // With no items, the no-match view shows the query if a search is active;
                // otherwise the empty view shows and the host is told to hide. With items, both
                // views are hidden and the host is told to show.
                if (adapter.getItemCount() == 0) {
                    // Both views are hidden first so that at most one ends up visible.
                    emptyView.setVisibility(View.GONE);
                    noMatchView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(query)) {
                        noMatchView.setVisibility(View.VISIBLE);
                        noMatchQueryView.setText(query);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        if (callback != null) {
                            callback.onHide();
                        }
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    noMatchView.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onShow();
                    }
                }
            }
        });

        // The user id is set on the adapter after it is built; an "order_by" argument, when
        // present, overrides the adapter's orderBy.
        adapter.userId = CoreApplication.getCurrentUserId();
        Bundle d = getArguments();
        if (d != null) {
            String d2 = d.getString("order_by");
            if (d2 != null) {
                adapter.orderBy = d2;
            }
        }
        return root;
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                // This assumes a LinearLayoutManager. For example, if the first visible position
                // is 3 and the last is 7, the ids at positions 3 to 7 are collected, five in all.
                final int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                final int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                final ArrayList<Long> userWineIds = new ArrayList<>(lastVisibleItem - firstVisibleItem + 1);
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // The adapter's item id is taken as the user vintage local id and matched
                    // against Local_id in the query below.
                    final long userVintageId = adapter.getItemId(i);
                    userWineIds.add(userVintageId);
                }
                updateOnScreenUserWineNotificationStatus(userWineIds);
            }
        }
    };

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(final EmptyHolderSix emptyHolderSix) {
        // This event and EmptyHolderFour both reload the list and take the swipe layout out of its
        // refreshing state.
        refreshList();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setInRefreshState(false);
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(final EmptyHolderFour emptyHolderFour) {
        refreshList();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setInRefreshState(false);
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(final ScanBatch batch) {
        // Each scan batch event reloads the list without touching the swipe layout.
        refreshList();
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(final FlaggedId flaggedId) {
        LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(flaggedId.id);
        refreshList();

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-runs the filter, so changes made while the screen was hidden show up.
        refreshList();
        if (!statsSent) {
            // Reports the item count at the moment of the first resume only.
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_LIST_SCREEN_SHOW, "List", "My wines", "Number of wines", adapter.getItemCount());
            statsSent = true;
        }
    }

    /**
     * Used for searching.
     *
     * @param s the text to look for.
     */
    @Override
    public void onQueryTextChange(final String s) {
        // Unlike setQuery, this leaves searchTerm unchanged.
        query = s;
        adapter.filter.filter(query);
    }

    /**
     * Has the queued positions of the label scans of the given user vintages checked.
     *
     * @param userWineIds local ids of the visible user vintages.
     */
    private void updateOnScreenUserWineNotificationStatus(final ArrayList<Long> userWineIds) {
        if (userWineIds.isEmpty()) {
            return;
        }

        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // Keeps only the visible rows that have no vintage id.
        queryBuilder.where(UserVintageDao.Properties.Local_id.in(userWineIds), UserVintageDao.Properties.Vintage_id.isNull());
        List<UserVintage> userVintages = queryBuilder.list();
        if (userVintages == null || userVintages.isEmpty()) {
            return;
        }

        final ArrayList<Long> labelScans = new ArrayList<>();

        for (final UserVintage vintage : userVintages) {
            LabelScan labelScan = vintage.getLabelScan();
            if (labelScan != null) {
                // Scans without an id are skipped, and the worker is enqueued only when at least
                // one id remains.
                if (labelScan.getId() != null) {
                    labelScans.add(vintage.getLabelScan().getId());
                }
            }
        }
        if (!labelScans.isEmpty()) {
            CheckQueuedPositionWorker.enqueue(null, labelScans);
        }
    }
}
