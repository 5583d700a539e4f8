/*
 * Loads and shows a market band for one editorial top list. handleError picks a random top list
 * from the server, saves its vintages locally and keeps only those with a positive price. It feeds
 * them into a horizontal wine adapter that the band creates once and reuses for every holder. The
 * loaded TopList goes to the listener and is read back through getItem when the holder is bound,
 * to set the list image. scrollState is shared with TopBandScrollListener, which moves it through
 * its three values as the user reaches the end of the wine list.
 */
package app.market.sections;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import app.nortador.MarketSettingsHelper;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.TopListStore;
import app.support2.VintageHelper;
import app.ixdatix.binders.MarketBand;
import app.model.SectionType;
import listeners.EventListener;
import io.AnalyticsTracker;
import updates.ListUpdater;
import market.MarketContext;
import retrofit2.Response;

public class TopBand extends MarketBand {

    /**
     * Equals RecyclerView's idle scroll state, 0, so the scroll listener can compare it with the
     * new state directly. It is also the starting value of scrollState.
     */
    public static final int IDLE_STATE = 0;
    /**
     * Set by handleError and read by createViewHolder for the title and subtitle. It stays null
     * until a load finds a list.
     */
    public TopList topList;

    // 0: idle, 1: end of the list reached once, 2: end reached again
    public int scrollState = 0;

    public final BandAdapter adapter;

    public TopBand(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);

        adapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_TOP_BAND,
                false, activity.getSupportFragmentManager(), SectionType.TOP_BAND);
        adapter.trackingName = "Top band";
        // The deals-only setting is read once here, so a later change to it does not reach this
        // adapter.
        adapter.dealsOnly = MarketSettingsHelper.isDealsOnly();
    }

    @Override
    public String getTrackingName() {
        return "Top band";
    }

    @Override
    public SectionType getBandType() {
        return SectionType.TOP_BAND;
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        String userCountry = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        String userState = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        // Runs synchronously. An IOException from execute is not caught here and propagates to the
        // caller. The country defaults to an empty string, while the state defaults to null.
        Response<List<TopListBackend>> response = SoltatorSession.getInstance().getRestInterface().getTopLists(CoreApplication.getUserId(), "editorial_marketing", userCountry, userState, true).execute();
        if (response.isSuccessful()) {
            List<TopListBackend> topLists = response.body();
            if (topLists != null && !topLists.isEmpty()) {
                // Example: with four lists, nextInt(4) returns 0 to 3, so any one of them may be
                // chosen on each load.
                TopListBackend topListBackend = topLists.get(new Random().nextInt(topLists.size()));
                topList = TopListStore.fromBackend(topListBackend);
                final ArrayList<Long> vintageIds = new ArrayList<>(50);
                // All vintages are saved in one transaction. It is marked successful only after
                // every save returns, and finally ends it even when a save throws.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    for (TopListItem topListItem : topListBackend.items) {
                        VintageHelper.saveVintage(topListItem.getVintage(), false);
                        vintageIds.add(topListItem.getVintage().getId());
                    }
                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }
                PriceAvailabilityResponse pdl = ExploreResultMapper.fetchPriceAvailability(vintageIds);

                // Only vintages of this list that have a price are shown.
                ArrayList<Vintage> cleanVintages = new ArrayList<>();
                // When the price lookup returns null, cleanVintages stays empty and the load fails
                // below.
                if (pdl != null) {
                    for (Map.Entry<Long, PriceAvailabilityBackend> entry : pdl.vintages.entrySet()) {
                        if (entry.getValue() != null && ExploreResultMapper.getPrice(entry.getValue()) > 0) {
                            final long vintageId = entry.getValue().vintage.id;
                            // Only vintages that belong to the chosen list and exist in the local
                            // database after the save above are kept. Their order follows the
                            // price map's iteration order.
                            if (vintageIds.contains(vintageId)) {
                                Vintage v = DaoOpenHelper.getVintageDao().load(vintageId);
                                if (v != null) {
                                    cleanVintages.add(v);
                                }
                            }
                        }
                    }
                }
                // At least two priced vintages are needed, so a list with just one priced wine is
                // reported as an error.
                if (cleanVintages.size() > 1) {
                    adapter.pricesLoaded = true;
                    ListUpdater.prepare(cleanVintages);
                    // New vintages are appended to what the adapter already holds. A repeated load
                    // on the same band adds them after the earlier ones.
                    if (adapter.vintages != null) {
                        adapter.vintages.addAll(cleanVintages);
                        adapter.notifyVintagesChanged();
                    }
                    eventListener.onLoaded(topList);
                    return;
                }
            }
        }
        eventListener.onError();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TopBandViewHolder holder = new TopBandViewHolder(createView(R.layout.market_top_band, parent));

        // The same adapter instance is attached to every holder this band creates.
        adapter.offset = getOffset();
        holder.wines.setAdapter(adapter);
        holder.wines.addOnScrollListener(new TopBandScrollListener(this, holder));

        // Title and subtitle come from the topList field as it is when the holder is created, not
        // from the item bound later.
        holder.title.setText(topList != null ? topList.getName() : "");
        holder.subtitle.setText(topList != null && topList.getShort_description() != null && !TextUtils.isEmpty(topList.getShort_description()) ? topList.getShort_description() : "");

        holder.wines.setNestedScrollingEnabled(false);
        holder.wines.setHasFixedSize(true);

        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopBandViewHolder h = (TopBandViewHolder) holder;
        TopList topList = (TopList) getItem(position);

        if (topList.getWineImage() != null) {
            Uri imageUri = VintageHelper.getImageUri(topList.getWineImage());
            String wineImage = null;

            // The image URI from VintageHelper is preferred. The image's stored location is used
            // only when that URI is null or empty, and nothing is loaded when both are missing.
            if (imageUri != null && !TextUtils.isEmpty(imageUri.toString())) {
                wineImage = imageUri.toString();
            } else if (!TextUtils.isEmpty(topList.getWineImage().getLocation())) {
                wineImage = topList.getWineImage().getLocation();
            }

            if (wineImage != null) {
                RequestCreator creator = Picasso.get().load(wineImage);
                creator.noFade();
                // fit() scales the image to the ImageView's size, and noFade shows it without
                // Picasso's fade-in.
                creator.fit();
                creator.into(h.image, null);
            }
        }

        trackBandShown(position,
                "Name", topList.getName(),
                "Layout", "Perfect Bottles"
        );
    }

    public static class TopBandViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public RecyclerView wines;
        public ImageView image;

        public TopBandViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            wines = (RecyclerView) v.findViewById(R.id.wines);
            image = (ImageView) v.findViewById(R.id.image);
        }
    }

}
