/*
 * Dispatches clicks on the order summary. Kind 0 prepares the order and then places it; any other
 * kind opens the payment options.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class OrderSummaryClickListener implements View.OnClickListener {
	public final int kind;
	public final OrderSummaryBaseActivity activity;

	@Override public final void onClick(View view) {
		switch(kind) {
			case 0:
				activity.prepareOrder();
				activity.placeOrder();
				return;
			default:
				activity.showPaymentOptions();
				return;
		}
	}

	public OrderSummaryClickListener(OrderSummaryBaseActivity outerInstance, int kind) { this.kind = kind; this.activity = outerInstance; }
}
