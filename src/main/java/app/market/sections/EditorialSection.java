/*
 * Shows editorial top lists as a band of rows, each with its own horizontal wine list. handleError
 * fetches the editorial lists for the user's country and state and passes them to the listener
 * inside a TopListsPayload, or reports an error. onBindViewHolder fills a row's text and image,
 * then builds the wine adapter from topListCache. On a cache miss it enqueues a request, and
 * TopListLoadCallback fills the cache and sets the adapter later. TopListScrollListener writes
 * into positions and loadMoreState, which later binds and scrolls read.
 */
package app.market.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;

import app.feed.BandAdapter;
import listeners.EventListener;
import app.listeners.MultiTouchListener;
import app.nortador.MarketSettingsHelper;
import app.support2.ActivitySource;
import app.support2.VintageHelper;
import app.ixdatix.binders.MarketBand;
import cache.TimedLruCache;
import io.AnalyticsTracker;
import updates.ListUpdater;
import market.MarketContext;
import app.model.SectionType;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EditorialSection extends MarketBand {
    /**
     * Items of each top list keyed by list id. Because the field is static, every section instance
     * shares it; TopListLoadCallback fills it and onBindViewHolder reads it. The last argument is
     * one day in milliseconds (86,400,000).
     */
    public static TimedLruCache<Long, List<TopListItem>> topListCache = new TimedLruCache<>(3, 500, TimeUnit.DAYS.toMillis(1));
    public int pendingCount;
    /**
     * Maps a row position to the first visible index of that row's wine list.
     * TopListScrollListener saves it when scrolling stops, and onBindViewHolder uses it to restore
     * the scroll on rebind.
     */
    public Map<Integer, Integer> positions = new HashMap<>();
    public int maxVisible = 5;
    /**
     * Used here and by TopListLoadCallback to build adapters and reach the support fragment
     * manager.
     */
    public FragmentActivity activity;
    /**
     * End-of-list stage for TopListScrollListener: 0 before the end is reached, 1 after the first
     * ScrollEndEvent, 2 after the second. One field serves all rows.
     */
    public int loadMoreState = 0;
    public boolean loading;

    public EditorialSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.EDITORIAL_TOP_LISTS;
    }

    /**
     * execute() blocks the calling thread until the response arrives, and synchronized keeps two
     * calls on one section from overlapping. The country preference falls back to "us" and the
     * state to null.
     */
    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        Response<List<TopListBackend>> response = SoltatorSession.getInstance().getRestInterface().getTopLists(CoreApplication.getUserId(), "editorial", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getPreferences().getString("pref_key_state", null), false).execute();
        if (response.isSuccessful()) {
            List<TopListBackend> topLists = response.body();
            // One slot per top list; every entry starts as null.
            DialogFragment[] fragments = new DialogFragment[topLists.size()];
            topLists.size();
            // An empty result goes to onError, the same as an unsuccessful response.
            if (topLists.size() > 0) {
                listener.onResult(new TopListsPayload(topLists, fragments));
            } else {
                listener.onError();
            }
        } else {
            listener.onError();
        }
    }

    /**
     * A recycled holder still carries the listeners, image and adapter of an earlier row, so each
     * of them is replaced here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TopListViewHolder holder = (TopListViewHolder) viewHolder;
        final TopListsPayload topListsPayload = (TopListsPayload) getItem(position);
        if (!topListsPayload.topLists.isEmpty()) {
            TopListBackend topList = topListsPayload.topLists.get(position);
            trackBandShown(position, "Name", topList.getName());

            holder.title.setText(topList.getName());
            holder.description.setText(topList.getDescription());
            // Without an image URL, the pending Picasso request is cancelled and the drawable
            // cleared. A recycled holder then shows neither the previous row's image nor a late
            // arrival of it.
            if (VintageHelper.getImageUrl(topList.image.variations) != null) {
                RequestCreator load = Picasso.get().load(VintageHelper.getImageUrl(topList.image.variations));
                load.noFade();
                load.into(holder.image, null);
            } else {
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
            }
            holder.wines.setOnTouchListener(new MultiTouchListener(this, holder));
            holder.readMore.setOnClickListener(new ReadMoreClickListener(this, topList, position, topListsPayload));
            // Old listeners are removed first; otherwise a reused holder would keep listeners that
            // save scroll positions under an earlier row's position.
            holder.wines.clearOnScrollListeners();
            holder.wines.addOnScrollListener(new TopListScrollListener(this, holder, position));
            // On a cache hit the adapter is built at once; a null or empty cached list yields an
            // empty adapter.
            if (topListCache.containsKey(topList.getId())) {
                List<TopListItem> topLists = topListCache.get(topList.getId());
                ArrayList<Vintage> vintages = new ArrayList<>();
                if (topLists != null && !topLists.isEmpty()) {
                    for (TopListItem topListItem : topLists) {
                        vintages.add(topListItem.getVintage());
                    }
                }
                BandAdapter adapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_EDITORIAL, false, activity.getSupportFragmentManager(), getBandType());
                adapter.dealsOnly = MarketSettingsHelper.isDealsOnly();
                adapter.offset = getOffset();
                adapter.embedded = true;
                ListUpdater.update(adapter, vintages);
                holder.wines.setAdapter(adapter);
            } else {
                // On a cache miss the request runs asynchronously, and TopListLoadCallback sets
                // the adapter on this holder when it succeeds.
                SoltatorSession.getInstance().getRestInterface().getTopList(topList.getId().toString()).enqueue(new TopListLoadCallback(this, holder));
            }
            // Returns the wine list to the first item that was visible when it last stopped
            // scrolling at this position.
            Integer positionInList = positions.get(position);
            if (positionInList != null) {
                holder.wines.getLayoutManager().scrollToPosition(positionInList);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopListViewHolder(createView(R.layout.market_editorial_top_list, parent));
    }

    @Override
    public String getTrackingName() {
        return "Editorial";
    }

    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout descriptionGroup;
        public TextView title;
        public TextView description;
        public ImageView image;
        public Button readMore;
        public RecyclerView wines;

        public TopListViewHolder(View itemView) {
            super(itemView);
            descriptionGroup = (LinearLayout) itemView.findViewById(R.id.description_group);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            image = (ImageView) itemView.findViewById(R.id.image);
            readMore = (Button) itemView.findViewById(R.id.read_more);
            wines = (RecyclerView) itemView.findViewById(R.id.wines);

        }

    }

    /**
     * Holds the fetched lists and a fragments array of the same length.
     */
    public static class TopListsPayload {
        public final List<TopListBackend> topLists;
        public final DialogFragment[] fragments;

        public TopListsPayload(List<TopListBackend> topLists, DialogFragment[] fragments) {
            this.topLists = topLists;
            this.fragments = fragments;
        }
    }
}
