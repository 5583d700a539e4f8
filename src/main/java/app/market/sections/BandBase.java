package app.market.sections;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.feed.OffersSubscribeHelper;
import app.ixdatix.binders.MarketBand;
import app.market.holders.WineReviewViewHolder;
import app.model.SectionType;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import listeners.EventListener;
import market.MarketContext;
import retrofit2.Response;

/**
 * A super card band of the market: the cards of its type from the one super card request, which
 * all super card bands share (loaded by the first band that asks, kept until a refresh clears
 * it). Each card shows the band's title and headline and the card's wine.
 */
public abstract class BandBase extends MarketBand<BandBase.CardHolder, RecyclerView.ViewHolder> {

    /** The super cards last loaded, null until loaded and after a refresh. */
    public static SuperCardResponse cachedState;
    /** The cards of each band type from the last load. */
    public static final Map<SectionType, List<CardHolder>> stateCache = new HashMap<>();
    /** The list position each card (by id) was shown at. */
    public static final Map<String, Integer> positionCache = new HashMap<>();
    /** Runs of blank lines in a review note, shown as one line break on a card. */
    public static final Pattern NOTE_PATTERN = Pattern.compile("(\\n)\\n+");

    public final FragmentActivity activity;

    public BandBase(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    public abstract SectionType getType();

    public abstract String getHeadline();

    public abstract String getTitle();

    @Override
    public SectionType getBandType() {
        return getType();
    }

    @Override
    public String getTrackingName() {
        return getTrackingSource();
    }

    public String getTrackingSource() {
        return "Today-supercard " + getBandType().name().toLowerCase(Locale.US);
    }

    public int getSize() {
        return getItemCount();
    }

    public boolean isFeatureEnabled(FeatureFlag flag) {
        return RemoteConfigManager.getInstance().getIntTweak(flag) > 0;
    }

    /** The time left until an offer ends, e.g. "2 days 03:12:09". */
    public String formatTimeLeft(long endTime) {
        long left = Math.max(0L, endTime - System.currentTimeMillis());
        long days = left / DateUtils.DAY_IN_MILLIS;
        String time = DateUtils.formatElapsedTime((left % DateUtils.DAY_IN_MILLIS) / 1000L);
        if (days > 0) {
            return activity.getResources().getQuantityString(R.plurals.supercard_days_left, (int) days, (int) days) + " " + time;
        }
        return time;
    }

    /**
     * Loads this band again on its adapter's executor: the shared super-card answer is dropped
     * first, so the cards come fresh from the backend.
     */
    public void reload() {
        synchronized (BandBase.class) {
            cachedState = null;
        }
        final app.explore.ElbeVikAdapter adapter = (app.explore.ElbeVikAdapter) context;
        adapter.executor.execute(() -> {
            try {
                handleError(new app.explore.StateCallback(adapter, getBandType()));
            } catch (IOException e) {
                android.util.Log.e("BandBase", "reload", e);
            }
        });
    }

    /** Loads the super cards (once for all bands) and delivers this band's cards. */
    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        List<CardHolder> cards;
        synchronized (BandBase.class) {
            if (cachedState == null) {
                Response<SuperCardResponse> response = SoltatorSession.getInstance().getRestInterface().getSuperCards().execute();
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onError();
                    return;
                }
                cachedState = response.body();
                stateCache.clear();
                if (cachedState.cards != null) {
                    for (Card card : cachedState.cards) {
                        if (card.cardType == null || card.vintage == null) {
                            continue;
                        }
                        List<CardHolder> ofType = stateCache.get(card.cardType);
                        if (ofType == null) {
                            ofType = new ArrayList<>();
                            stateCache.put(card.cardType, ofType);
                        }
                        ofType.add(new CardHolder(card));
                    }
                }
            }
            cards = stateCache.get(getBandType());
        }
        if (cards == null || cards.isEmpty()) {
            listener.onError();
            return;
        }
        listener.deliver(cards.toArray());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new WineReviewViewHolder(createView(R.layout.market_super_card, parent));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineReviewViewHolder holder = (WineReviewViewHolder) viewHolder;
        CardHolder card = getItem(position);
        positionCache.put(card.cardId, getOffset());
        holder.title.setText(getTitle());
        holder.headline.setText(getHeadline());
        VintageBackend vintage = card.vintage;
        if (vintage.wine != null) {
            holder.wineName.setText(vintage.wine.getName());
            holder.wineryName.setText(vintage.wine.winery != null ? vintage.wine.winery.getName() : null);
        }
        boolean offer = card.metadata != null && card.metadata.checkout_price != null
                && card.metadata.checkout_price.deal != null
                && card.metadata.checkout_price.deal.promo_page_information != null
                && card.metadata.checkout_price.deal.promo_page_information.offer_end_date != null;
        holder.timerGroup.setVisibility(offer ? View.VISIBLE : View.GONE);
        if (offer) {
            long end = card.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime();
            holder.offerTimer.setText(formatTimeLeft(end));
            new OfferCountdownTimer(this, end - System.currentTimeMillis(), 1000L, holder, card).start();
        }
        holder.wineImage.setOnClickListener(new OffersSubscribeHelper(this, card, holder.wineImage,
                card.priceAvailability != null && card.priceAvailability.vintages != null
                        ? card.priceAvailability.vintages.get(vintage.getId()) : null));
        holder.signal.setOnClickListener(new OffersSubscribeHelper(this, card, vintage, holder.wineImage));
    }

    /** One super card: its wine, prices and what the card says about them. */
    public static class CardHolder implements Serializable {
        public final String cardId;
        public final SectionType cardType;
        public final VintageBackend vintage;
        public final PriceAvailabilityResponse priceAvailability;
        public final Card.Metadata metadata;

        public CardHolder(Card card) {
            this.cardType = card.cardType;
            this.vintage = card.vintage;
            this.priceAvailability = card.price;
            this.metadata = card.metadata;
            this.cardId = card.cardType.name() + ":" + card.vintage.getId();
        }
    }
}
