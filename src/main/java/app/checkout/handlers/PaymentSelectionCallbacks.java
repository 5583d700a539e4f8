/*
 * Serves two callbacks for the order summary's payment list. An order result selects the preferred
 * method when available, or position 0 otherwise. Agreeing to the legal terms builds a payment
 * data request from the cart's total, currency and merchant name plus a publishable key string
 * resource, and passes it to GooglePayHelper.
 */
package app.checkout.handlers;

import android.util.Log;

import checkout.CheckoutOrder;
import checkout3.GooglePayHelper;
import checkout3.LegalTermsHelper;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.json.JSONException;

public final class PaymentSelectionCallbacks implements CheckoutOrder.OrderCallback, LegalTermsHelper.AgreementCallback {
	public final OrderSummaryBaseActivity activity;
	public PaymentSelectionCallbacks(OrderSummaryBaseActivity outerInstance, int ignored) { this.activity = outerInstance; }

	@Override
	public void onOrderResult(CheckoutOrder order, boolean available) {
		if (available) {
			// indexOf gives -1 when the preferred method is not in the list, and the selection
			// then stays unchanged.
			int index = activity.paymentMethodsAdapter.items.indexOf(activity.preferredPaymentMethod);
			if (index >= 0) {
				activity.paymentMethodsAdapter.setSelectedPosition(index);
			}
		} else {
			activity.paymentMethodsAdapter.setSelectedPosition(0);
		}
		// The list is redrawn after either branch.
		activity.paymentMethodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess() {
		try {
			CartBackend backend = activity.getCartBackend();
			String publishableKey = activity.getString(R.string.STRIPE_PUBLISHABLE_KEY);
			GooglePayHelper.loadPaymentData(activity, GooglePayHelper.createPaymentDataRequest(backend.total_amount, backend.currency, backend.merchant.getName(), publishableKey));
		} catch (JSONException e) {
			Log.e("OrderSummaryBaseActivity", "JSONException", e);
		}
	}

}
