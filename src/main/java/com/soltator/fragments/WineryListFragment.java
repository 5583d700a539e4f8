/*
 * Lists a winery's wines of one type in an expandable list, with each wine's rated vintages as its
 * children. The type comes from the arguments: 1 keeps red wines, 2 keeps white wines, and any
 * other value keeps wines that are neither. setWines filters the given wines by that type,
 * rebuilds the child lists and refreshes the adapter, and when one or two wines remain the first
 * is expanded. Tapping a wine asks the hosting WineryDetailsActivity to fetch prices for a wine id
 * it has not queued yet. Tapping a vintage opens its details, and tapping a wine with no rated
 * vintages opens its stored yearless vintage if there is one.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.database.DaoOpenHelper;
import app.feed.WineryListAdapter;
import crash.CrashReporter;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;

import com.soltator.CoreApplication;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jobqueue.WineIndexPricesJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import soltator.web.app.R;

public class WineryListFragment extends BaseFragment {
    
    private static final String TAG = WineryListFragment.class.getSimpleName();
    private static String TYPE = "type";
    private static String WINERY_ID = "winery_id";
    /**
     * The filtered wines, one per group. Index i here matches index i of childs once
     * setVintageChilds has run.
     */
    private ArrayList<Wine> wineList = new ArrayList<>();
    private ExpandableListView listView;
    private int wineType;
    private TextView emptyView;
    private View rootView;
    /**
     * For each wine, its vintages that have a year and a positive local ratings count. The list is
     * rebuilt in place so the adapter keeps holding this same object.
     */
    private ArrayList<List<Vintage>> childs = new ArrayList<>();
    /**
     * Vintages without a year, keyed by wine id. A later yearless vintage of the same wine
     * replaces the earlier one.
     */
    private ConcurrentHashMap<Long, Vintage> uvVintages = new ConcurrentHashMap<>();
    private Winery winery;
    public WineryListAdapter adapter;
    
    private int getWineType() {
        if (getArguments() != null && getArguments().containsKey(TYPE)) {
            return getArguments().getInt(TYPE);
        }
        // -1 when the argument is absent, which setWines treats like type 0: wines that are
        // neither red nor white.
        return -1;
    }
    
    private void initView() {
        listView = (ExpandableListView) rootView.findViewById(R.id.listView);
        emptyView = (TextView) rootView.findViewById(R.id.txtNoWine);
        // Types 1, 2 and 0 choose the empty-state text; any other type leaves the layout's text.
        if (wineType == 1) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_red_wines_here));
        } else if (wineType == 2) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_white_wines_here));
        } else if (wineType == 0) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_other_wines_here));
        }
        listView.setEmptyView(emptyView);
        
        setListAdapter();
    }
    
    /**
     * winery must not be null. Only its id is stored in the arguments, and onCreate reloads the
     * winery from the database.
     */
    public static WineryListFragment newInstance(int wineType, Winery winery) {
        Bundle args = new Bundle();
        args.putInt(TYPE, wineType);
        args.putLong(WINERY_ID, winery.getId());
        
        WineryListFragment expandableListFragment = new WineryListFragment();
        expandableListFragment.setArguments(args);
        
        return expandableListFragment;
    }
    
    private void requestWineIndexCheckoutPricesAndAvailability(long wineId) {
        // Only a WineryDetailsActivity host keeps track of requested ids, so other hosts fetch
        // nothing.
        if (getActivity() instanceof WineryDetailsActivity) {
            WineryDetailsActivity wda = (WineryDetailsActivity) getActivity();
            // The activity's wineIds is shared by every fragment in that activity, so a wine id
            // already present is not queued again. The job id is recorded in seoNames.
            if (!wda.wineIds.contains(wineId)) {
                wda.wineIds.add(wineId);
                WineIndexPricesJob wineIndexPricesJob = new WineIndexPricesJob(wineId);
                wda.seoNames.add(wineIndexPricesJob.getId());
                CoreApplication.jobManager.addJobInBackground(wineIndexPricesJob);
            }
        }
    }
    
    private void setListAdapter() {
        setVintageChilds();
        // The adapter receives the same wineList and childs objects, so later in-place changes
        // show after notifyDataSetChanged.
        adapter = new WineryListAdapter(getActivity(), wineList, childs);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            
            @Override
            public boolean onGroupClick(ExpandableListView parentView,
                    View childView, int groupPosition, long id) {
                Object wineOrVintage = adapter.wines.get(groupPosition);
                if (wineOrVintage instanceof Wine) {
                    long wineId = ((Wine) wineOrVintage).getId();
                    requestWineIndexCheckoutPricesAndAvailability(wineId);
                    
                    // An empty child list means the wine has no rated dated vintage. In that case
                    // the stored yearless vintage is opened, and returning true keeps the group
                    // from expanding. Returning false lets the list expand or collapse as usual.
                    List<Vintage> vintages = adapter.vintagesByWine.get(groupPosition);
                    if (vintages.size() == 0) {
                        Vintage uvVintage = uvVintages.get(wineId);
                        if (uvVintage != null) {
                            startVintageActivity(uvVintage);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        
        
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {

                // Children that are not vintages are ignored, but returning true still consumes
                // the click.
                Object vintageOrLoadMore = adapter.vintagesByWine.get(groupPosition).get(childPosition);
                if (vintageOrLoadMore instanceof Vintage) {
                    startVintageActivity((Vintage) vintageOrLoadMore);
                }
                return true;
            }
        });
    }
    
    /**
     * Rebuilds childs from wineList, one list per wine in the same order, so group and child
     * indexes stay aligned. For example, a wine whose vintages are 2015 with 3 ratings, 2016 with
     * 0 ratings and one with an empty year gets a child list holding only 2015, and the yearless
     * vintage goes into uvVintages.
     */
    private void setVintageChilds() {
        childs.clear();
        if (wineList != null) {
            for (Wine wine : wineList) {
                List<Vintage> vintages = wine.getVintageList();
                List<Vintage> vintageChilds = new ArrayList<>();
                
                if (vintages != null) {
                    
                    for (Vintage vintage : vintages) {
                        
                        if (TextUtils.isEmpty(vintage.getYear())) {
                            addUVVintage(wine.getId(), vintage); // vintages without a year are stored by wine id
                            continue;
                        }
                        if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count() != null && vintage.getLocal_statistics().getRatings_count() > 0) {
                            vintageChilds.add(vintage); // REGULAR VINTAGES that have been rated
                        }
                    }
                    
                    
                    // Years compare as strings in descending order, so "2016" comes before "2015".
                    // A pair where either year is null counts as equal.
                    Collections.sort(vintages, new Comparator<Vintage>() {
                        @Override
                        public int compare(Vintage vintage1, Vintage vintage2) {
                            if (vintage1.getYear() != null && vintage2.getYear() != null) {
                                return vintage1.getYear().compareTo(vintage2.getYear()) * -1;
                            }
                            return 0;
                        }
                    });
                }
                childs.add(vintageChilds);
            }
        }
    }
    
    private void setWineList(Wine wine) {
        wineList.add(wine);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineType = getWineType();
        // The winery stays null when no id argument was given.
        if (getArguments() != null && getArguments().containsKey(WINERY_ID)) {
            winery = DaoOpenHelper.getWineryDao().load(getArguments().getLong(WINERY_ID));
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        CrashReporter.getInstance().log(TAG);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.winery_list_fragment_layout,
                container, false);
        
        initView();
        
        // Expands the first group when the list holds one or two wines and requests its prices,
        // since it opens without a tap. This covers wines set before the view existed; setWines
        // handles wines set afterwards.
        if (wineList != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }
        
        return rootView;
    }
    
    /**
     * Replaces the list contents with the wines of this fragment's type; the argument must not be
     * null. For example, with type 1 and wines [red, white, another type] only the red one is
     * kept, while with type 0 or -1 only the other type is kept.
     */
    public void setWines(List<Wine> wineList) {
        this.wineList.clear();
        
        if (wineList.size() > 0) {
            for (int i = 0; i < wineList.size(); i++) {
                
                if (((getWineType() != 1) && (getWineType() != 2))) {
                    if (!(wineList.get(i).getType_id() == WineType.RED) && !(wineList.get(i).getType_id() == WineType.WHITE)) {
                        setWineList(wineList.get(i));
                    }
                } else {
                    
                    if (getWineType() == 1) {
                        if (wineList.get(i).getType_id() == WineType.RED) {
                            setWineList(wineList.get(i));
                        }
                    } else {
                        if (getWineType() == 2 && wineList.get(i).getType_id() == WineType.WHITE) {
                            setWineList(wineList.get(i));
                        }
                    }
                    
                }
            }
        }
        
        // The children are rebuilt from the filtered list before the adapter is told to refresh.
        setVintageChilds();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        
        // listView is null before onCreateView runs; in that case onCreateView does the expansion
        // instead.
        if (listView != null && !this.wineList.isEmpty() && this.wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(this.wineList.get(0).getId());
        }
    }
    
    private void startVintageActivity(Vintage vintage) {
        FragmentActivity activity = getActivity();
        final VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.withVintageId(vintage.getId());
        // Marks the details screen as opened from the winery screen.
        builder.fromScreen = ActivitySource.WINERY;
        builder.launch();
    }
    
    public void addUVVintage(Long wineId, Vintage vintage) {
        uvVintages.put(wineId, vintage);
    }
    
    public void clearCache() {
        if (listView != null) {
            // An empty adapter is set on the list, while the adapter field still points at the
            // previous adapter.
            listView.setAdapter(new WineryListAdapter());
        }
        if (adapter != null) {
            // A failure while refreshing is logged and not rethrown.
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(TAG, "Exception: ", e);
            }
        }
    }
}
