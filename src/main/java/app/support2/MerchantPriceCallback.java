/*
 * Receives merchant checkout prices for one vintage and counts the merchants that both have status
 * 3 and list at least one price. When that count is positive it is stored in a shared map keyed by
 * vintage id and the adapter row at the callback's position is refreshed. Otherwise, including on
 * error responses and network failures, the vintage's entry is removed from the map.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.feed.PositionedCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class MerchantPriceCallback implements retrofit2.Callback<MerchantCheckoutPricesAndAvailability> {
    /**
     * Raw map shared with the caller; this class only puts counts into it and removes them, keyed
     * by vintage id.
     */
    public final HashMap priceCounts;
    public final Vintage vintage;
    public final CartOps.PricesLoadedListener adapterHolder;

    public MerchantPriceCallback(HashMap pricesHashMap,
                                 Vintage vintage,
                                 CartOps.PricesLoadedListener adapterHolder) {
        super();
        this.priceCounts = pricesHashMap;
        this.vintage = vintage;
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void onResponse(retrofit2.Call<MerchantCheckoutPricesAndAvailability> call, retrofit2.Response<MerchantCheckoutPricesAndAvailability> response) {
        if (response.isSuccessful()) {
            int count = 0;
            MerchantCheckoutPricesAndAvailability priceResponse = response.body();

            if(priceResponse != null && priceResponse.merchants_with_prices != null) {
                ArrayList<CheckoutPriceBackend> prices;
                Merchant merchant;

                for (MerchantWithCheckoutPrices merchantWithPrices: priceResponse.merchants_with_prices) {
                    merchant = merchantWithPrices.merchant;

                    // Example: one merchant with status 3 and two prices, one with status 3 and an
                    // empty list, and one with another status and prices give a count of 1.
                    if(merchant != null && merchant.getStatus() == 3) {
                        prices = merchantWithPrices.prices;

                        if (prices != null && !prices.isEmpty()) {
                            count++;
                        }
                    }
                }
            }

            if (count > 0) {
                priceCounts.put(vintage.getId(), count);
                // The listener must actually be a PositionedCallback, or this cast throws
                // ClassCastException; both switch branches refresh the same row.
                PositionedCallback callback = (PositionedCallback) adapterHolder;
                switch (callback.index) {
                    case 0:
                        callback.owner.notifyItemChanged(callback.position);
                        break;
                    default:
                        callback.owner.notifyItemChanged(callback.position);
                        break;
                }
                return;
            }
        }

        priceCounts.remove(vintage.getId());
    }

    @Override
    public void onFailure(retrofit2.Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        priceCounts.remove(vintage.getId());
    }
}
