/*
 * Click handler for two signal screens that send wine feedback through SendSignalWorker. The
 * constructor picks the mode and stores its arguments in untyped fields. id, time, payload, item
 * and extra mean different things in each mode and are cast back in onClick. Mode 0 sends a
 * negative match-for-you signal and opens NegativeSignalActivity for a result. Mode 1 sends a
 * positive signal, records it in RecommendationStore, posts it on EventBus and closes the screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.workers.SendSignalWorker;

import org.greenrobot.eventbus.EventBus;

import app.market.sections.BandBase;
import app.nortador.RecommendationStore;
import app.models.SignalEntry;
import app.support2.ExploreResultMapper;
import io.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public final class SignalClickListener implements View.OnClickListener {
    public SignalClickListener(final ExplainMatchForYouActivity activity,
                               long wineId,
                               Map jsonObj,
                               long vintageId,
                               CheckoutPrice checkoutPrice,
                               final MatchPercentage matchForYou) {
        // Mode 0 field mapping: id is the wine id, time the vintage id, payload the signal's JSON
        // map, item the checkout price and extra the match percentage.
        mode = 0;
        this.activity = activity;
        this.id = wineId;
        this.payload = jsonObj;
        this.time = vintageId;
        this.item = checkoutPrice;
        this.extra = matchForYou;
    }
    public SignalClickListener(final SignalsActivity activity,
                               String bandName,
                               final BandBase.CardHolder cardHolder,
                               long wineId,
                               long vintageId,
                               String appData) {
        // Mode 1 field mapping: payload is the band name, item the card holder, id and time the
        // two long ids, and extra the fallback lookup id.
        mode = 1;
        this.activity = activity;
        this.payload = bandName;
        this.item = cardHolder;
        this.id = wineId;
        this.time = vintageId;
        this.extra = appData;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final ExplainMatchForYouActivity activity = (ExplainMatchForYouActivity) this.activity;
                long wineId = id;
                final Map jsonObj = (Map) payload;
                long vintageId = time;
                final CheckoutPrice checkoutPrice = (CheckoutPrice) item;
                final MatchPercentage matchForYou = (MatchPercentage) extra;
                // The negative signal is queued first, whatever the user then does on the next
                // screen.
                SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.MFY_WINE_NEG, wineId, jsonObj));
                final Intent intent = new Intent(activity, NegativeSignalActivity.class);
                intent.putExtra("VINTAGE_ID", vintageId);
                intent.putExtra("wine_id", wineId);
                intent.putExtra("checkout_price", checkoutPrice);
                intent.putExtra("alternate version", true);
                intent.putExtra("BAND_TYPE", "Match for you");
                // The result returns to this activity's onActivityResult under request code 9003.
                // matchForYou must be non-null for the tracking call that follows.
                activity.startActivityForResult(intent, 9003);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative Match feedback", "Match percentage", matchForYou.matchPercentage);
            }
            // Mode 0 falls through into default, which only breaks.
            default:
                break;
            case 1: {
                final SignalsActivity signalsActivity = (SignalsActivity) this.activity;
                String bandName = (String) payload;
                BandBase.CardHolder holder = (BandBase.CardHolder) item;
                long wineId = id;
                long vintageId;
                vintageId = time;

                String lookupId = (String) extra;

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", bandName, "Action", "Signal-given", "Signal", SignalType.Name.UWP_WINE_POS);


                // params stays null unless a price id is found. With full price data, the card's
                // own vintage price is used if present; otherwise the first entry the map's
                // iterator returns is used. The price is kept only if its type is in
                // supportedPriceTypes.
                Map<String, Object> params = null;
                if (holder != null && holder.priceAvailability != null &&
                        holder.priceAvailability.market != null && holder.priceAvailability.market.currency != null &&
                        holder.priceAvailability.vintages != null && !holder.priceAvailability.vintages.isEmpty())
                {
                    PriceAvailabilityBackend price;
                    if (holder.priceAvailability.vintages.containsKey(holder.vintage.getId())) {
                        price = holder.priceAvailability.vintages.get(holder.vintage.getId());
                    } else {
                        price = holder.priceAvailability.vintages.get(holder.priceAvailability.vintages.keySet().iterator().next());
                    }
                    if (price != null && price.price != null) {
                        if (ExploreResultMapper.supportedPriceTypes.contains(price.price.type)) {
                            params = new HashMap<>();
                            params.put("price_id", price.price.id);
                        }
                    }
                } else if (wineId != -1) {
                    params = new HashMap();
                    params.put("price_id", wineId);
                }
                // The signal id is the card's wine id when a holder exists. Otherwise it falls
                // back to the screen's "wine_id" extra (wineId here holds the price id).
                SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_POS, holder != null ? holder.vintage.getWine_id() : signalsActivity.getIntent().getLongExtra("wine_id", -1L), params);
                SendSignalWorker.enqueueSignal(signalInput);
                // The lookup key is the card id when a holder exists, and the stored extra string
                // otherwise.
                lookupId = holder != null ? holder.cardId : lookupId;
                // The store and the sticky event both carry the positive signal. postSticky keeps
                // the latest SignalEntry, so subscribers that register later still receive it.
                RecommendationStore.getInstance().signals.put(lookupId, SignalType.Name.UWP_WINE_POS);
                EventBus.getDefault().postSticky(new SignalEntry(lookupId, signalInput.type_name));
                // supportFinishAfterTransition runs any shared-element return transition before
                // the activity finishes.
                signalsActivity.supportFinishAfterTransition();
                break;
            }
        }
    }
    public final int mode;
    public final long id;
    public final Object activity;
    public final Object payload;
    public final Object extra;
    public final Object item;
    public final long time;
}
