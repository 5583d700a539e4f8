/*
 * Handles a dialog button for the order summary screen, with the action fixed at construction: 0
 * finishes the activity, and any other value opens a support case for the activity's cart id.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryActivity;

import java.util.HashMap;
import java.util.Map;

import app.support.SalesforceSupport;

/**
 * This class implements the Dialog Interface for handling button clicks in dialogs of the order summary activity.
 */
public final class OrderSummaryDialogListener implements DialogInterface.OnClickListener {

    public final int which;
    public final OrderSummaryActivity activity;

    public OrderSummaryDialogListener(OrderSummaryActivity activity, int which){
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Branches on the value stored at construction, not on the clicked button index i.
        switch (which) {
            case 0: // closes the activity
                final OrderSummaryActivity activity = this.activity;
                activity.supportFinishAfterTransition();
                break;
            default:
                final OrderSummaryActivity activity1 = this.activity;
                Map<String, Object> extra = new HashMap<>();
                extra.put("Cart ID", activity1.cartId);
                SalesforceSupport.openCase(null, activity1, activity1.cartId);
                break;
        }
    }
}
