/*
 * Retrofit callback that marks the vintage details screen as temperature controlled and redraws
 * its displayed data when the fetched departure matches the shown merchant. Failures are ignored.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageDetailsMerchantCallback implements Callback<TemperatureControlDeparture>
{
    public final VintageDetailsActivity activity;

    public VintageDetailsMerchantCallback(VintageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<TemperatureControlDeparture> call, Throwable throwable)
    {}

    @Override
    public void onResponse(Call<TemperatureControlDeparture> call, Response<TemperatureControlDeparture> response)
    {
        // Only refresh when the departure belongs to the merchant currently shown
        if (response.isSuccessful() && response.body() != null && response.body().merchant_id != null && response.body().merchant_id.longValue() == this.activity.merchantInfo.first.getId())
        {
            // Example: a body with merchant_id 42 while merchantInfo.first has id 42 takes this
            // path. A failed response, a null body, a null merchant_id or id 43 leaves the screen
            // unchanged.
            this.activity.temperatureControlled = true;
            this.activity.refresh(this.activity.displayedData);
        }
    }
}
