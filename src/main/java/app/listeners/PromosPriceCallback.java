/*
 * Caches price availability for a promo's vintages, then tells the landing screen that prices for
 * that promo are done.
 */
package app.listeners;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support2.ExploreResultMapper;

public class PromosPriceCallback implements Callback<PriceAvailabilityResponse> {
    public final PromosLandingActivity activity;
    public final long                  promoId;

    public PromosPriceCallback(PromosLandingActivity activity, long promoId) {
        this.activity = activity;
        this.promoId = promoId;
    }

    @Override
    public void onResponse(Call<PriceAvailabilityResponse> call,
                           Response<PriceAvailabilityResponse> response) {
        if (response.isSuccessful()) {
            PriceAvailabilityResponse res = response.body();
            // Each vintage id and its price are cached together with the response's market. A null
            // body or a null vintages map caches nothing.
            if (res != null && res.vintages != null) {
                for (var e : res.vintages.entrySet()) {
                    ExploreResultMapper.cachePrice(e.getKey(), e.getValue(), res.market);
                }
            }
        }
        // onPricesLoaded runs whether or not the response succeeded, and onFailure calls it too,
        // so the screen always gets its signal for this promoId.
        activity.onPricesLoaded(promoId);
    }

    @Override
    public void onFailure(Call<PriceAvailabilityResponse> call, Throwable t) {
        activity.onPricesLoaded(promoId);
    }
}
