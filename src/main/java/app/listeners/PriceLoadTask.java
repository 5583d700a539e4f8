/*
 * Runs one of two price jobs chosen by constructor. Mode 0 pushes already loaded vintages, prices
 * and market currency into an ExploreResultsActivity adapter and refreshes it. Mode 1 works on a
 * blocking thread: it fetches exclusive checkout prices and their merchant, makes sure the first
 * exclusive vintage is stored locally, then loads the merchant checkout prices for a wine and
 * saves their merchants. It then puts the exclusive entry at the front and posts the result, or a
 * failure runnable, to ExploreResultMapper.handler.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.checkout.handlers.DispatchRunnable;
import app.database.DaoOpenHelper;
import app.support2.ExploreResultMapper;
import app.support2.MerchantSaver;
import app.support2.VintageHelper;
import retrofit2.Response;

public final class PriceLoadTask implements Runnable {
    /**
     * These four untyped slots are reused by both modes with different types; run() casts them
     * back according to mode.
     */
    public final Object first;
    public final Object second;
    public final Object resources;
    public final Object callback;
    public final int mode;
    /**
     * The checkout price id in mode 0 and the merchant wine id in mode 1.
     */
    public final long id;

    public PriceLoadTask(ExploreResultsActivity activity, MarketBackend market, List vintages, androidx.collection.LongSparseArray priceAvailabilities, long checkoutPriceId) {
        mode = 0;
        first = activity;
        second = market;
        resources = vintages;
        callback = priceAvailabilities;
        id = checkoutPriceId;
    }

    /**
     * checkoutPriceId is stored in first and is later sent as the second argument of
     * getExclusiveCheckoutPrices.
     */
    public PriceLoadTask(String checkoutPriceId, Long merchantId, long merchantWineId, Resources resources, ExploreResultMapper.PricesListener callback) {
        mode = 1;
        first = checkoutPriceId;
        second = merchantId;
        id = merchantWineId;
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final ExploreResultsActivity activity = (ExploreResultsActivity) first;
                final MarketBackend market = (MarketBackend) second;
                final List vintages = (List) resources;
                final androidx.collection.LongSparseArray priceAvailabilities = (androidx.collection.LongSparseArray) callback;
                final long checkoutPriceId = id;

                // With a null market the adapter keeps the currency it already had.
                if (market != null) {
                    activity.adapter.currency = market.currency;
                }
                activity.adapter.addVintages(vintages);
                // Replaces the adapter's price map rather than merging into it.
                activity.adapter.prices = priceAvailabilities;
                activity.refreshResults();

                // onResultsLoaded(1, 1) is called only when checkoutPriceId is 0 and at least one
                // vintage was given.
                if (checkoutPriceId == 0 && !vintages.isEmpty()) {
                    for (Vintage vintage : (List<Vintage>) vintages) {
                        if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null &&
                                vintage.getPriceAvailability().getMarketPrice().getDiscounted_from() > 0f) {
                            break;
                        }
                    }

                    activity.onResultsLoaded(1, 1);
                }

                // Facets are copied from the activity after the refresh, and then the tab alpha is
                // updated to match.
                activity.adapter.facets = activity.facets;
                activity.adapter.updateTabsAlpha();
                break;

            default:
                final String imageBase = (String) first;
                final Long merchantId = (Long) second;
                final long merchantWineId = id;
                final Resources resources = (Resources) this.resources;
                final ExploreResultMapper.PricesListener callback = (ExploreResultMapper.PricesListener) this.callback;
                ExclusiveCheckoutPricesAndAvailability exclusive = null;
                MerchantBackend merchant = null;
                try {
                    // If either value is null, the exclusive lookup is skipped, so exclusive and
                    // merchant stay null and nothing is prepended later.
                    if (imageBase != null && merchantId != null) {
                        Response response = SoltatorSession.getInstance().getRestInterface().getExclusiveCheckoutPrices(merchantId, imageBase).execute();
                        if (response.isSuccessful()) {
                            exclusive = (ExclusiveCheckoutPricesAndAvailability) response.body();
                            // The merchant is requested only after the exclusive prices succeed; a
                            // failed merchant call leaves merchant null.
                            response = SoltatorSession.getInstance().getRestInterface().getMerchant(merchantId.toString()).execute();
                            if (response.isSuccessful()) {
                                merchant = (MerchantBackend) response.body();
                            }
                            // Only the first exclusive price's vintage is checked against the
                            // local store.
                            if (exclusive != null && exclusive.prices != null && !exclusive.prices.isEmpty() && exclusive.prices.get(0) != null) {
                                CheckoutPriceBackend price = exclusive.prices.get(0);
                                // Checks the local DAO first and calls the network only on a miss,
                                // saving the fetched vintage so later loads can find it locally.
                                Vintage vintage = DaoOpenHelper.getVintageDao().load(price.vintage_id);
                                if (vintage == null) {
                                    try {
                                        response = SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(price.vintage_id), true, TopListInclude.reference, true, null, null, SoltatorSession.getStateCode(), true).execute();
                                        if (response.isSuccessful()) {
                                            VintageHelper.saveVintage((VintageBackend) response.body(), false);
                                        }
                                    } catch (IOException ignored) {
                                        // the prices are still loaded without the vintage details
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // An IOException in the exclusive lookup is only logged, and the main price
                    // request below still runs.
                    Log.e("p2", "IOException: " + e);
                }

                try {
                    // Country defaults to null here, and state is mapped through
                    // Address.getStateCode using the given Resources.
                    final Response response = SoltatorSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(
                            merchantWineId,
                            CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                            Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), resources)).execute();
                    if (response.isSuccessful()) {
                        final MerchantCheckoutPricesAndAvailability merchantPrices = (MerchantCheckoutPricesAndAvailability) response.body();
                        Long preByPassId = null;

                        // Availability is stored for merchantWineId before the listener is
                        // notified.
                        ExploreResultMapper.storeAvailability(merchantWineId, merchantPrices.availability, merchantPrices.market);

                        if (merchantPrices.merchants_with_prices != null) {
                            for (MerchantWithCheckoutPrices entry : merchantPrices.merchants_with_prices) {
                                MerchantSaver.saveMerchant(entry.merchant);
                            }
                        }

                        // The exclusive entry needs both a merchant and prices. For example, 3
                        // merchants returned plus an exclusive entry give a list of 4 with the
                        // exclusive one at index 0, and preByPassId becomes the id of its first
                        // price.
                        if (merchant != null && exclusive != null && exclusive.prices != null && !exclusive.prices.isEmpty()) {
                            // add exclusive price item to the beginning of the list
                            MerchantWithCheckoutPrices merchantWithCheckoutPrices = new MerchantWithCheckoutPrices();
                            merchantWithCheckoutPrices.merchant = merchant;
                            merchantWithCheckoutPrices.prices = exclusive.prices;
                            if (merchantPrices.merchants_with_prices == null) {
                                merchantPrices.merchants_with_prices = new ArrayList();
                            }
                            merchantPrices.merchants_with_prices.add(0, merchantWithCheckoutPrices);
                            preByPassId = merchantWithCheckoutPrices.prices.get(0).id;
                        }

                        // dispatch price response back to the listener
                        final Long finalPreByPassId = preByPassId;
                        // The listener always runs on the handler's thread; the final copy is
                        // needed because the lambda cannot capture the reassigned preByPassId.
                        ExploreResultMapper.handler.post(() -> callback.onPricesLoaded(merchantPrices, finalPreByPassId));
                    } else {
                        // An unsuccessful response gives the listener a DispatchRunnable instead
                        // of prices.
                        ExploreResultMapper.handler.post(new DispatchRunnable(callback));
                    }
                } catch (IOException e) {
                    // On an IOException the listener receives a DispatchRunnable instead, as it
                    // does when the response is unsuccessful without an exception.
                    Log.e("p2", "IOException: " + e);
                    ExploreResultMapper.handler.post(new DispatchRunnable(callback));
                }
                break;
        }
    }
}
