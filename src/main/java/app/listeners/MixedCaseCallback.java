/*
 * Adds a mixed-case offer to the vintage page when the lookup returns one. The first case is
 * stored on the activity's vintageDetails, and the details are rebound so the page shows it.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MixedCases;

import app.nortador.MixedCaseUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.AnalyticsTracker;

public class MixedCaseCallback implements Callback<MixedCases> {

    public final VintageDetailsActivity activity;

    public MixedCaseCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MixedCases> call, Response<MixedCases> response) {
        if (response.isSuccessful()) {
            var mc = MixedCaseUtils.getFirstCase(response.body());
            // The banner analytics event is sent only when a case exists. Failures and empty
            // results leave the page unchanged.
            if (mc != null) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_wine_page");
                this.activity.vintageDetails.mixedCase = mc;
                this.activity.bindVintageDetails(this.activity.vintageDetails);
            }
        }
    }

    @Override
    public void onFailure(Call<MixedCases> call, Throwable t) {

    }
}
