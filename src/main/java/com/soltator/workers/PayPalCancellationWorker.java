/*
 * Cancels a PayPal purchase order on the server in the background. enqueueCancellation packs the
 * order id and cancellation token into work input under the keys that doWork reads back. It names
 * the work per order, so a newer request for the same order replaces a pending one. doWork sends
 * the status update and then posts a StatusResult with the Cancelled status on the EventBus; only
 * an IOException leads to a retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.listeners.WorkDataFactory;

import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.retrofit.SoltatorSession;


import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.models.StatusResult;

public class PayPalCancellationWorker extends ConnectedWorker {
    public PayPalCancellationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueCancellation(String purchaseOrderId, String cancellationToken){
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("purchase_order_id", purchaseOrderId);
        parameters.put("cancellation_token", cancellationToken);

        Data data = WorkDataFactory.createWorkData(parameters);

        String uniqueWorkName = "PayPalCancellationWorker" + purchaseOrderId;
        // REPLACE with a name built from the order id: calling this twice for order "42" leaves
        // only the second request under "PayPalCancellationWorker42".
        ConnectedWorker.enqueueUniqueWork(uniqueWorkName, data, PayPalCancellationWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");
        String cancellationToken = getInputData().getString("cancellation_token");

        try {
            PurchaseOrderCancelBody cancelBody = new PurchaseOrderCancelBody();
            Status status = cancelBody.status = Status.Cancelled;
            cancelBody.cancellation_type_id = 5;

            // The response status is not checked, so the Cancelled event below follows any call
            // that completes.
            SoltatorSession.getInstance().getRestInterface().updatePurchaseOrder(purchaseOrderId, cancellationToken, cancelBody).execute();

            StatusResult result = new StatusResult(purchaseOrderId, status);
            org.greenrobot.eventbus.EventBus.getDefault().post(result);
        } catch (IOException e){
            Log.e("PayPalCancellationWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
