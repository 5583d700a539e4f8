/*
 * Runs one of two actions on a merchandizing fragment, chosen by the type given at construction.
 * Type 0 wipes the adapter and the shared band caches under the adapter's lock, replaces its
 * executor, shows loading, reloads market content and turns the refresh indicator on. Any other
 * type turns the refresh indicator off.
 */
package app.elbevik;

import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import executors.SerialExecutor;
import app.explore.ElbeVikAdapter;
import app.market.sections.BandBase;

import java.util.HashMap;

public final class MerchandizingRefreshRunnable implements Runnable {
    public final int type;
    public final MerchandizingFragment fragment;

    public MerchandizingRefreshRunnable(MerchandizingFragment merchandizingFragment, int i2) {
        this.type = i2;
        this.fragment = merchandizingFragment;
    }

    @Override public final void run() {
        switch(this.type) {
            case 0:
                MerchandizingFragment fragment = this.fragment;
                ElbeVikAdapter adapter = fragment.adapter;
                // Holding the adapter's monitor keeps other code that synchronizes on the adapter
                // from seeing the partly reset state.
                synchronized (adapter) {
                    adapter.offerBand.clubChecked = false;
                    adapter.exploreBand.fetched = false;
                    adapter.tastingBand.loadStarted = false;
                    adapter.pendingCampaigns.clear();
                    // cachedState, stateCache and positionCache are static on BandBase, so
                    // clearing them affects every band, not just this adapter's.
                    BandBase.cachedState = null;
                    ((HashMap) BandBase.stateCache).clear();
                    ((HashMap) BandBase.positionCache).clear();
                    // The count is taken before clearItems so that notifyItemRangeRemoved reports
                    // the items actually removed. For example, 12 items gives a removal of
                    // positions 0 to 11.
                    int itemCount = adapter.getItemCount();
                    adapter.clearItems();
                    adapter.notifyItemRangeRemoved(0, itemCount);
                    adapter.orderedTypes = adapter.buildViewTypeOrder(adapter.initialType);
                    // shutdownNow tries to interrupt running tasks and drops queued ones. A fresh
                    // SerialExecutor(4) takes its place because a shut-down executor accepts no
                    // new work.
                    adapter.executor.executor.shutdownNow();
                    adapter.executor = new SerialExecutor(4);
                    adapter.showLoading();
                }
                fragment.loadMarketContent();
                SoltatorSwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                if(refreshLayout != null) {
                    refreshLayout.setInRefreshState(true);
                    return;
                }
                break;
            default:
                this.fragment.swipeRefreshLayout.setInRefreshState(false);
                return;
        }
    }

}
