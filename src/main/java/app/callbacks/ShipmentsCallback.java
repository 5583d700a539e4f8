/*
 * Stores a fetched shipments list on the subscription management activity and refreshes its list
 * view. The loading view is hidden on any response, but a failure changes nothing.
 */
package app.callbacks;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ShipmentsCallback implements Callback<Shipments> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public ShipmentsCallback(IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Shipments> call, Response<Shipments> response) {
        this.activity.loadingView.hide();

        if (response.isSuccessful()) {
            // Stored even when a successful body is null, which replaces any earlier shipments.
            this.activity.shipments = response.body();
            // Skips the refresh when hasShipments is false or no adapter is attached yet.
            if (this.activity.hasShipments() && this.activity.recyclerView.getAdapter() != null) {
                this.activity.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<Shipments> call, Throwable t) {

    }
}
