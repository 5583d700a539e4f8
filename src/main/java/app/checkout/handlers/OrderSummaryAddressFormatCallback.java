/*
 * Receives the address format for the order summary and merges it with a prefill fetched earlier.
 * On success it attaches the prefill to the format and copies delivery instructions, the billing
 * customer, and the shipping and billing addresses into the activity's address data. It then
 * updates the payment list and summary and steps the payment flow, C then U. Both outcomes hide
 * loading and end with onPaymentStepL.
 */
package app.checkout.handlers;

import android.text.TextUtils;

import addressform.AddressFormValues;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummaryAddressFormatCallback implements Callback<AddressFormat> {
	public final OrderSummaryBaseActivity activity;
	/**
	 * prefill may be null and is attached to the format as given.
	 */
	public OrderSummaryAddressFormatCallback(OrderSummaryBaseActivity outerInstance, Prefill prefill) { this.activity = outerInstance; this.prefill = prefill; }

	public final Prefill prefill;

	@Override
	public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
			activity.hideLoading();
			if(response.isSuccessful()) {
				OrderSummaryBaseActivity activityRef = activity;
				AddressFormat newFormat = response.body();
				activityRef.addressFormat = newFormat;
				if(newFormat != null) {
					// This replaces the format's prefill with the one passed in, and every read
					// below uses it. A null body skips this step and leaves addressFormat null, so
					// the copies below are skipped too.
					newFormat.prefill = prefill;
				}

				// Stored instructions are copied only when the cart backend exists, supports them,
				// and has a non-empty name.
				if(activityRef.getCartBackend() != null && activityRef.getCartBackend().supportsDeliveryInstructions()) {
					com.soltator.restmanager.vivinomodels.OptionBackend instructions = activityRef.getCartBackend().getPreviouslyStoredDeliveryInstructions();
					if(instructions != null && !TextUtils.isEmpty(instructions.name)) {
						activityRef.addressIntentData.deliveryInstructions = instructions.name;
					}
				}

				OrderSummaryBaseActivity activity = activityRef;
				if(activity.addressFormat != null && activity.addressFormat.prefill != null && activity.addressFormat.prefill.billing != null && activity.addressFormat.prefill.billing.customer != null) {
					// A billing customer with an empty last4 is not copied, which leaves any
					// earlier billingCustomer in place.
					if (!TextUtils.isEmpty(activityRef.addressFormat.prefill.billing.customer.last4)) {
						activityRef.addressIntentData.billingCustomer = activityRef.addressFormat.prefill.billing.customer;
					}
				}
				activityRef.pendingFlag = true;
				activityRef.onPaymentStepC();
				// The adapter gets the format before the list update is posted, so the queued
				// runnable sees it.
				activityRef.paymentMethodsAdapter.addressFormat = activityRef.addressFormat;
				// post() queues the update on the view's message queue, so it runs only after this
				// callback returns.
				activityRef.paymentMethodsList.post(new PaymentListUpdateRunnable(this));
				AddressFormat addressFormat = activityRef.addressFormat;
				AddressFormValues values = activityRef.addressIntentData;
				if(values != null && addressFormat != null) {
					Prefill prefillx = addressFormat.prefill;
					if(prefillx != null) {
						PrefillBase prefillBase = prefillx.shipping;
						if(prefillBase != null) {
							// A present shipping prefill replaces shippingAddress even when its
							// address is null; the billing block below behaves the same way.
							values.shippingAddress = prefillBase.address;
						}
					}
				}

				if(values != null && addressFormat != null) {
					Prefill prefillx = addressFormat.prefill;
					if(prefillx != null) {
						PrefillBase prefillBase = prefillx.billing;
						if(prefillBase != null) {
							values.billingAddress = prefillBase.address;
						}
					}
				}

				activityRef.refreshOrderSummary();
				activity.onPaymentStepU();
			}

			// This runs after a successful response and after an unsuccessful one alike.
			activity.onPaymentStepL();
	}

	@Override
	public void onFailure(Call<AddressFormat> call, Throwable error) {
		activity.hideLoading();
		activity.onPaymentStepL();
	}

}
