/*
 * Provides the market band for subscribing to offers. It reports itself loaded or failed according
 * to the helper's availability, and wires one shared helper into each view holder it creates. The
 * helper is created once per band, so its setup and its bound flag are shared by every holder of
 * this band.
 */
package app.market.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import java.io.IOException;

import app.support2.OffersSubscribeHelper;
import app.ixdatix.binders.MarketBand;
import app.model.SectionType;
import listeners.EventListener;
import market.MarketContext;

public class OffersSubscribeBand extends MarketBand {

    public final OffersSubscribeHelper subscribeShop;

    public OffersSubscribeBand(MarketContext marketContext) {
        super(marketContext);
        this.subscribeShop = new OffersSubscribeHelper("Offer-subscribe-shop");
    }

    @Override
    public String getTrackingName() {
        return "offers";
    }

    @Override
    public SectionType getBandType() {
        return SectionType.OFFERS_SUBSCRIBE;
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        // Runs while holding the band's lock. It reports loaded with a bare Object when the helper
        // says it is available for a null argument, and reports an error otherwise.
        if (subscribeShop.isAvailable(null)) {
            eventListener.onLoaded(new Object());
        } else {
            eventListener.onError();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        OffersSubscribeHelper.SubscribeViewHolder holder = new OffersSubscribeHelper.SubscribeViewHolder(createView(R.layout.band_offers_subscribe, parent));
        // Every new holder gets its views set up, while the binding below happens only once for
        // the whole band.
        subscribeShop.setUp(holder.titleView, holder.descriptionView, holder.imageView, holder.inputView, holder.subscribeButton);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OffersSubscribeHelper.SubscribeViewHolder subscribeHolder = (OffersSubscribeHelper.SubscribeViewHolder) holder;
        // The subscribe views are bound only once.
        if (!subscribeShop.bound) {
            subscribeShop.bound = true;
            subscribeShop.bind(subscribeHolder.inputView, subscribeHolder.subscribeButton);
        }
        trackBandShown(position);
    }

}
