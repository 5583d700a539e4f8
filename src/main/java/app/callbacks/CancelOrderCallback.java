/*
 * Handles the result of an order cancellation request for the order history screen. A successful
 * response tracks the cancellation, passes the returned order to onOrderLoaded, hides the progress
 * container and shows a confirmation dialog. An unsuccessful status and a transport failure both
 * end in showCancelFailed.
 */
package app.callbacks;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.views.AnimationUtils;

import io.AnalyticsTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelOrderCallback implements Callback<PurchaseOrder> {

    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public CancelOrderCallback(OrderHistoryParent source, PurchaseOrder purchaseOrder) {
        parent = source;
        order = purchaseOrder;
    }

    @Override
    public void onResponse(Call<PurchaseOrder> apiCall, Response<PurchaseOrder> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // The tracked id comes from the order held by this callback, not from the response
            // body.
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", order.id);
            parent.onOrderLoaded(apiResponse.body());
            AnimationUtils.hideView(parent.progressContainer);
            NotificationDialogFragment.newInstance(parent.getString(R.string.order_cancelled),
                    parent.getString(R.string.order_cancelled_confirmation), 0)
                    .show(parent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelFailed(parent);
        }
    }

    @Override
    public void onFailure(Call<PurchaseOrder> apiCall, Throwable throwable) {
        OrderHistoryParent.showCancelFailed(parent);
    }
}
