/*
 * Binds merchandizing campaign cards. Each row loads a background image and a foreground image
 * with Picasso. Once the campaign's vintages have loaded, the row fills a nested wine list with a
 * new adapter and logs the band as shown. Rows are inflated from the explore band layout, and the
 * view holder keeps the two images and the nested list so they are looked up only once.
 */
package app.market.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.BandAdapter;
import app.ixdatix.binders.MarketBand;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import io.AnalyticsTracker;
import market.MarketContext;
import updates.ListUpdater;
import app.model.SectionType;
import app.support2.ActivitySource;

public class MerchandizingBandBinder extends MarketBand {

    public final FragmentActivity activity;

    public MerchandizingBandBinder(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.VINTAGE_LIST;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MerchandizingBandViewHolder holder = (MerchandizingBandViewHolder) vh;
        MerchandizingCampaign item = (MerchandizingCampaign) getItem(position);

        RequestCreator backgroundRequest = Picasso.get()
                .load(item.cardBackgroundImage);
        // With noFade the image appears without Picasso's fade-in, and fit resizes the request to
        // the ImageView's measured size.
        backgroundRequest.noFade();
        backgroundRequest.fit();
        backgroundRequest.into(holder.backgroundImage, null);

        RequestCreator foregroundRequest = Picasso.get()
                .load(item.cardForegroundImage);
        foregroundRequest.noFade();
        foregroundRequest.fit();
        foregroundRequest.into(holder.foregroundImage, null);

        // Until the vintages arrive, only the images are bound: a recycled holder keeps whatever
        // adapter its list already had, and no shown event is logged.
        if (item.loadedVintages != null) {

            // Tracking extras are key/value pairs, here the campaign id under "Id". The same array
            // goes to the adapter and to the shown event, so both report the same campaign.
            Serializable[] extras = {
                    "Id", item.config.campaignId
            };

            // Each bind builds a fresh adapter whose string key carries the campaign id; for
            // example, campaign 42 gives "merch-wine-band-42".
            BandAdapter wineListAdapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MERCH_WINE_BAND, false, null, extras, "merch-wine-band-" + item.config.campaignId, SectionType.VINTAGE_LIST);
            wineListAdapter.title = "Merchandizing wine band";
            wineListAdapter.setItems(item.loadedVintages);
            // The offset and fixed size are set before the list goes to the updater and is
            // attached to the RecyclerView.
            wineListAdapter.offset = getOffset();
            wineListAdapter.fixedSize = true;
            ListUpdater.update(wineListAdapter, item.loadedVintages);
            
            holder.wineList.setAdapter(wineListAdapter);

            trackBandShown(position, extras);
        }
    }

    @Override
    public String getTrackingName() {
        return "Merchandizing wine band";
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new MerchandizingBandViewHolder(createView(R.layout.explore_band, parent));
    }

    public static class MerchandizingBandViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundImage;
        public final ImageView foregroundImage;
        public final RecyclerView wineList;

        public MerchandizingBandViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so rebinding reuses these references.
            backgroundImage = itemView.findViewById(R.id.background);
            foregroundImage = itemView.findViewById(R.id.foreground);
            wineList = itemView.findViewById(R.id.wines);
        }
    }
}
