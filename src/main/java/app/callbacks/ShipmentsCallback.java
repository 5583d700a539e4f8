package app.callbacks;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

public class ShipmentsCallback implements sz.d_2<Shipments> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public ShipmentsCallback(IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(sz.b_2<Shipments> call, sz.y_2<Shipments> response) {
        this.activity.loadingView.hide();

        if (response.a()) {
            // Stored even when the body is null. The list is refreshed only when hasShipments()
            // holds and an adapter is attached.
            this.activity.shipments = response.b;
            if (this.activity.hasShipments() && this.activity.recyclerView.adapter != null) {
                this.activity.recyclerView.adapter.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures leave shipments untouched.
     */
    @Override
    public void b(sz.b_2<Shipments> call, Throwable t) {

    }
}
