/*
 * Shows a wine's vintages as snapping pages, one page for each available sort order, with a tab
 * layout linked to the pager. onCreate needs a positive "ARG_WINE_ID": it builds the page adapter
 * and queues a background price job, keeping that job's id as requestKey. While started, the
 * activity is registered on EventBus; a VintageAvailabilityMap whose market equals requestKey
 * supplies the price map, after which the adapter is rebuilt so every page reloads its vintages
 * with prices. Each page holds its own inner RecyclerView filled through VintageListUtils, which
 * reads the selected vintage and the prices back through the VintageListHost methods.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.WineIndexPricesJob;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.views.CustomTabLayout;
import com.soltator.views.ViewUtils;

import app.models.VintageAvailabilityMap;
import app.support2.VintageListUtils;
import app.ui.ViewInflater;
import fenrerex.TitleProvider;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class VintageComparisonActivity extends BaseActivity implements VintageListUtils.VintageListHost {

    public CustomTabLayout tabLayout;
    public RecyclerView recyclerView;
    /**
     * Id of the queued price job, matched against incoming payloads so that other responses are
     * ignored.
     */
    public String requestKey;

    /**
     * Null until the matching event arrives, so pages bound earlier load their vintages without
     * prices.
     */
    public Map<Long, MerchantCheckoutPricesAndAvailability> prices;

    public long wineId;

    @Override
    public long getSelectedVintageId() {
        // 0 when the extra is absent.
        return getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0L);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vintage_comparison_activity);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ViewUtils.setActionBarTypeface(this);
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // Makes the pager settle on one page per fling instead of scrolling freely.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        wineId = getIntent().getLongExtra("ARG_WINE_ID", 0L);
        // A zero or missing wine id closes the screen without loading anything.
        if (wineId > 0) {
            recyclerView.setAdapter(new VintageComparisonAdapter(wineId, VintageListUtils.availableSorts(this)));
            tabLayout.setSelectedTabIndex(getIntent().getIntExtra("ARG_SELECTED_TAB", 0));
            tabLayout.setRecyclerView(recyclerView);

            final WineIndexPricesJob job = new WineIndexPricesJob(wineId);
            requestKey = job.getId();
            CoreApplication.jobManager.addJobInBackground(job);

        } else {

            supportFinishAfterTransition();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageAvailabilityMap payload) {
        // The null check covers events that arrive when no job was queued.
        if (requestKey != null && requestKey.equals(payload.market)) {
            prices = payload.availabilityByVintage;
            // A new adapter, rather than a change notification, forces every page to rebind with
            // the new prices, and the tab layout is linked again to match.
            recyclerView.setAdapter(new VintageComparisonAdapter(wineId, VintageListUtils.availableSorts(this)));

            tabLayout.setRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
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

    public class VintageComparisonAdapter extends RecyclerView.Adapter implements TitleProvider {

        public List<VintageListUtils.SortOrder> vintages;

        public long wineId;

        public VintageComparisonAdapter(long wineId, List<VintageListUtils.SortOrder> vintages) {
            this.vintages = vintages;
            this.wineId = wineId;
        }

        @Override
        public int getItemCount() {
            // Null and empty lists both give no pages.
            return vintages != null && !vintages.isEmpty() ? vintages.size() : 0;
        }

        @Override
        public int getTitle(final Integer position) {
            // Integer.MIN_VALUE stands for no title when there are no sort orders.
            return vintages != null && !vintages.isEmpty() ?
                   VintageListUtils.sortLabelRes(vintages.get(position.intValue())) :
                   Integer.MIN_VALUE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VintageViewHolder h = (VintageViewHolder) holder;
            // Each bind builds a fresh inner adapter from the current prices, which are null
            // before the event arrives.
            h.recyclerView.setAdapter(new VintageListUtils.VintageAdapter(VintageListUtils.loadVintages(wineId, getSelectedVintageId(), vintages.get(position), prices, null)));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View inflate = ViewInflater.inflate(parent, R.layout.vintage_comparison_activity_item, parent, false);

            return new VintageViewHolder(inflate);
        }

        public class VintageViewHolder extends RecyclerView.ViewHolder {

            public final RecyclerView recyclerView;

            public VintageViewHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.recycler_view);
            }
        }
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getPriceMap() {
        return prices;
    }
}
