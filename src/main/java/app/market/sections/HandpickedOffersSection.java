/*
 * Shows a promo band of handpicked offers, handing loading and view setup to a PromoBandController
 * that the section creates for itself. handleError sets the controller's sort mode from the band
 * offset and its layout type, then starts the country load. Success or error from that load is
 * forwarded to the listener. The adapter it delivers is later set on the holder's wine list, and
 * createHolder lets the controller prepare each new holder.
 */
package app.market.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.explore.ExploreResultsAdapter;
import app.nortador.PromoBandController;
import app.ixdatix.binders.MarketBand;
import market.MarketContext;
import listeners.EventListener;
import app.model.SectionType;

public class HandpickedOffersSection extends MarketBand {

    /**
     * Holds the activity and log tag set in the constructor; both loading and holder creation use
     * it.
     */
    public PromoBandController offers;

    public HandpickedOffersSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.offers = new PromoBandController();
        this.offers.logTag = HandpickedOffersSection.class.getSimpleName();
        this.offers.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.HANDPICKED_SOLTATOR_OFFERS;
    }

    @Override
    public synchronized void handleError(final EventListener eventListener) throws IOException {

        // Both fields are set again before each loadCountry call, so every load uses the band's
        // current offset.
        offers.sortMode = getOffset();
        offers.merchandizingLayout = SectionType.HANDPICKED_SOLTATOR_OFFERS;
        offers.loadCountry(new PromoBandController.PromoLoadCallback() {
            @Override
            public void onLoaded(ExploreResultsAdapter adapter) {
                eventListener.onLoaded(adapter);
            }

            @Override
            public void onError() {
                eventListener.onError();
            }
        });
    }

    @Override
    public String getTrackingName() {
        return "Promo offers";
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder promoHolder, int position) {
        PromoBandController.PromoViewHolder holder = (PromoBandController.PromoViewHolder) promoHolder;
        String logTag = offers.logTag;
        // The item at this position must be the ExploreResultsAdapter passed to onLoaded; another
        // type throws ClassCastException.
        holder.wineList.setAdapter((ExploreResultsAdapter) getItem(position));
        trackBandShown(position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        PromoBandController.PromoViewHolder promoViewHolder = new PromoBandController.PromoViewHolder(createView(R.layout.handpicked_soltator_offers_binder, parent));
        offers.bindViewHolder(promoViewHolder);
        return promoViewHolder;
    }
}
