package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

/**
 * Applies a temperature-control departure result to the vintage screen. Failures are ignored, so
 * the screen keeps its current state.
 */
public class VintageDetailsMerchantCallback implements ApiCallback<TemperatureControlDeparture>
{
    public final VintageDetailsActivity activity;

    public VintageDetailsMerchantCallback(VintageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiCall<TemperatureControlDeparture> call, Throwable throwable)
    {}

    @Override
    public void onResponse(ApiCall<TemperatureControlDeparture> call, ApiResponse<TemperatureControlDeparture> response)
    {
        // Only refresh when the departure belongs to the merchant currently shown
        if (response.isSuccessful() && response.body != null && response.body.merchant_id != null && response.body.merchant_id.longValue() == this.activity.merchantInfo.first.getId())
        {
            this.activity.temperatureControlled = true;
            // Re-renders the data already on screen so the flag set above takes effect.
            this.activity.refresh(this.activity.displayedData);
        }
    }
}
