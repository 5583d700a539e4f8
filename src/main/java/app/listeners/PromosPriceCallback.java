package app.listeners;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;
import app.support2.ExploreResultMapper;

/**
 * Caches every returned vintage price under the response's market, then notifies the landing
 * screen.
 */
public class PromosPriceCallback implements ApiCallback<PriceAvailabilityResponse> {
    public final PromosLandingActivity activity;
    public final long                  promoId;

    public PromosPriceCallback(PromosLandingActivity activity, long promoId) {
        this.activity = activity;
        this.promoId = promoId;
    }

    @Override
    public void onResponse(ApiCall<PriceAvailabilityResponse> call,
                           ApiResponse<PriceAvailabilityResponse> response) {
        if (response.isSuccessful()) {
            PriceAvailabilityResponse res = response.body;
            // A null body or null vintages caches nothing, but onPricesLoaded still runs.
            if (res != null && res.vintages != null) {
                for (var e : res.vintages.entrySet()) {
                    ExploreResultMapper.cachePrice(e.getKey(), e.getValue(), res.market);
                }
            }
        }
        // Called after success and non-success responses alike, and also from onFailure, so the
        // screen is notified in every outcome.
        activity.onPricesLoaded(promoId);
    }

    @Override
    public void onFailure(ApiCall<PriceAvailabilityResponse> call, Throwable t) {
        activity.onPricesLoaded(promoId);
    }
}
