/*
 * Asks the server to confirm a PayPal payment for the purchase order id in the work input, then
 * posts the resulting order status as a StatusResult. A successful reply carries the status from
 * the returned order body; an HTTP error is logged and posted as Status.Unknown. Only an
 * IOException makes the work retry, and reading the error body can also throw one.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import retrofit2.Response;

import app.models.StatusResult;

public class PayPalConfirmationWorker extends ConnectedWorker {
    public PayPalConfirmationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");

        try {
            Response result = SoltatorSession.getInstance().getRestInterface().confirmPayPalPayment(purchaseOrderId, new Object()).execute();
            if (result.isSuccessful()) {
                // The raw Response type makes this cast necessary; the body is taken to be a
                // PurchaseOrderFull.
                PurchaseOrderFull purchaseOrder = (PurchaseOrderFull) result.body();
                postEvent(new StatusResult(purchaseOrderId, purchaseOrder.status));
            } else {
                Log.e("PayPalConfirmationWorker", result.errorBody().string());
                postEvent(new StatusResult(purchaseOrderId, Status.Unknown));
            }
        } catch (IOException e){
            Log.e("PayPalConfirmationWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
