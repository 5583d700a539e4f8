/*
 * Handles the reply to the cart update that ShippingAddressCallback sends during address
 * validation, and reports back through that callback's activity and ValidationCallback. On success
 * the activity takes the updated cart, the address field error is cleared and onSuccess fires. An
 * error reply or a network failure goes to showPaymentError, which ends with onValidated(false).
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.ErrorParser;

public class CartUpdateCallback implements Callback<CartBackend> {
	/**
	 * Source of the activity, which owns the views and loading state, and of the
	 * ValidationCallback that gets the outcome.
	 */
	public final ShippingAddressCallback parent;

	public CartUpdateCallback(final ShippingAddressCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(Call<CartBackend> call, final Response<CartBackend> response) {
		// Loading was started in validateShippingAddress before the address-format load, so both
		// reply paths end it first.
		this.parent.activity.hideLoading();
		if (response.isSuccessful()) {
			final CartBackend cart = response.body();
			this.parent.activity.onCartUpdated(cart);
			this.parent.activity.summaryBinding.addressView.getEditText().setError(null);
			this.parent.activity.summaryBinding.addressView.setSmokeColor();
			this.parent.callback.onSuccess();
		} else {
			final ErrorResponse errorResponse = ErrorParser.parseError(response);
			String errorMessage= this.parent.activity.getString(R.string.cart_update_failed);
			// The server's message replaces the generic cart_update_failed text only when the
			// parsed body has an error object with a non-empty message.
			if (errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage())) {
				errorMessage = errorResponse.getError().getMessage();
			}
			OrderSummaryActivity.showPaymentError(this.parent.activity, this.parent.callback, errorMessage);
		}
	}

	@Override
	public void onFailure(Call<CartBackend> call, Throwable t) {
		this.parent.activity.hideLoading();
		OrderSummaryActivity.showPaymentError(this.parent.activity, this.parent.callback,
			this.parent.activity.getString(R.string.cart_update_failed));
	}
}
