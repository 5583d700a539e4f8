/*
 * Binds a merchandizing campaign row: a background and a foreground image loaded with Picasso,
 * plus a horizontal wine list once the campaign's vintages are loaded. The wine adapter and the
 * band-shown event get the same params, so both carry the campaign id under "Id".
 */
package app.market.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import app.feed.BandAdapter;
import app.support2.ActivitySource;
import app.ixdatix.binders.MarketBand;
import io.AnalyticsTracker;
import updates.ListUpdater;
import market.MarketContext;
import app.model.SectionType;

public class MerchandizingBandSection extends MarketBand {
    public final FragmentActivity activity;

    public MerchandizingBandSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.EXPLORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandizingBandViewHolder viewHolder = (MerchandizingBandViewHolder) holder;
        MerchandizingCampaign data = (MerchandizingCampaign) getItem(position);
        // fit() resizes the image to the target view, deferring the load until the view has been
        // measured; noFade skips the fade-in.
        RequestCreator backgroundRequest = Picasso.get().load(data.cardBackgroundImage);
        backgroundRequest.noFade();
        backgroundRequest.fit();
        backgroundRequest.into(viewHolder.background, null);
        RequestCreator foregroundRequest = Picasso.get().load(data.cardForegroundImage);
        foregroundRequest.noFade();
        foregroundRequest.fit();
        foregroundRequest.into(viewHolder.foreground, null);
        // When loadedVintages is null, this call sets no adapter and tracks no band-shown event.
        if (data.loadedVintages != null) {
            Serializable[] params = new Serializable[]{"Id", data.config.campaignId};
            // The list name joins a fixed prefix and the campaign id, so campaign 42 gives
            // "merch-wine-band-42". The fragment manager argument is null here, unlike in the
            // editorial band.
            BandAdapter adapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MERCH_WINE_BAND, false, null, params, "merch-wine-band-" + data.config.campaignId, getBandType());
            adapter.trackingName = getTrackingName();
            adapter.setItems(data.loadedVintages);
            adapter.offset = getOffset();
            adapter.embedded = true;
            ListUpdater.update(adapter, data.loadedVintages);
            viewHolder.wines.setAdapter(adapter);
            trackBandShown(position, params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_band, parent, false);
        return new MerchandizingBandViewHolder(view);
    }

    @Override
    public String getTrackingName() {
        return "Merchandizing wine band";
    }

    /**
     * Keeps the two image views and the wine list found in the explore_band layout.
     */
    public static class MerchandizingBandViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public MerchandizingBandViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.background);
            foreground = view.findViewById(R.id.foreground);
            wines = view.findViewById(R.id.wines);
        }
    }
}
