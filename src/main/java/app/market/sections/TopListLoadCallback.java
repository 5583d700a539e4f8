/*
 * Handles the asynchronous top list request that EditorialSection starts on a cache miss. A
 * successful response is saved with its items and cached in topListCache, so later binds of that
 * list skip the request. It is then turned into a BandAdapter and set on the holder, while a
 * background WineIdsPrefetchTask refreshes the adapter after prefetching. Unsuccessful responses
 * and failures leave the holder unchanged.
 */
package app.market.sections;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import app.nortador.MarketSettingsHelper;
import app.support2.ActivitySource;
import app.support2.TopListStore;
import app.support2.VintageHelper;
import io.AnalyticsTracker;
import updates.ListUpdater;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopListLoadCallback implements Callback<TopListBackend> {
    public final EditorialSection.TopListViewHolder holder;
    public final EditorialSection section;

    public TopListLoadCallback(EditorialSection section, EditorialSection.TopListViewHolder holder) {
        this.section = section;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<TopListBackend> apiCall, Response<TopListBackend> response) {
        if (response.isSuccessful()) {
            TopListBackend topList = response.body();
            TopListStore.saveTopList(topList);
            ArrayList<Vintage> vintages = new ArrayList<>();
            // The finally block makes endTransaction run even if a save throws, and
            // markTransactionSuccessful is reached only when every save has completed.
            DaoOpenHelper.beginTransactionChecked();
            try {
                TopListStore.saveTopListItems(topList.items, topList.getId());
                // Only non-empty lists are cached, so an empty list is requested again on the next
                // bind.
                if (topList.items != null && !topList.items.isEmpty()) {
                    EditorialSection.topListCache.put(topList.getId(), topList.items);
                    for (TopListItem listItem : topList.items) {
                        VintageHelper.saveVintage(listItem.getVintage(), false);
                        vintages.add(listItem.getVintage());
                    }
                }
                DaoOpenHelper.markTransactionSuccessful();
            } finally {
                DaoOpenHelper.endTransaction();
            }
            BandAdapter adapter = new BandAdapter(section.activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_EDITORIAL, false, section.activity.getSupportFragmentManager(), section.getBandType());
            adapter.dealsOnly = MarketSettingsHelper.isDealsOnly();
            adapter.offset = section.getOffset();
            ListUpdater.update(adapter, vintages);
            RecyclerView recyclerView = this.holder.wines;
            // Ids are read from the adapter after ListUpdater has filled it; a null item list
            // gives an empty id list.
            List<Long> wineIds = new ArrayList<>();
            List<Vintage> adapterVintages = adapter.getItems();
            if (adapterVintages != null) {
                for (Vintage vintage : adapterVintages) {
                    wineIds.add(vintage.getId());
                }
            }
            WineIdsPrefetchTask wineIdsPrefetchTask = new WineIdsPrefetchTask(wineIds, recyclerView, adapter);
            // The prefetch runs on its own thread so the callback thread is not blocked. The
            // adapter is set right after and is refreshed when the prefetch posts back.
            new Thread(wineIdsPrefetchTask).start();
            this.holder.wines.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(Call<TopListBackend> apiCall, Throwable t) {

    }
}
