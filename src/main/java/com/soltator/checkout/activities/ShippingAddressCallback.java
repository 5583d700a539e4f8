/*
 * Second step of shipping-address validation. Once the address format for the cart's country
 * loads, it builds a cart update from the entered country, state and zip and sends it, with
 * CartUpdateCallback handling the reply. The fields keep the activity and ValidationCallback that
 * CartUpdateCallback later reads.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import retrofit2.Call;
import app.support2.CartBackendCache;
import app.support2.ErrorLogger;
import app.support2.LoadingOverlay;

public class ShippingAddressCallback implements CartBackendCache.AddressFormatCallback {
	public final OrderSummaryActivity activity;
	public final OrderSummaryActivity.ValidationCallback callback;
	public final String stateInput;
	public final String zipInput;
	public final String countryInput;

	public ShippingAddressCallback(OrderSummaryActivity activity,
		final String country, final String state, final String zip,
		final OrderSummaryActivity.ValidationCallback callback) {

		this.activity = activity;
		this.countryInput = country;
		this.stateInput = state;
		this.zipInput = zip;
		this.callback = callback;
	}

	@Override
	public void onLoaded(AddressFormat addressFormat) {
		final ShipTo shipTo = (addressFormat != null) ? addressFormat.ship_to : null;
		String zip = activity.cart.shipping_zip;
		String state = activity.cart.shipping_state;
		String country = activity.cart.shipping_country;

		// Entered zip and state replace the cart's values only when the format marks the field as
		// required and the entry is non-empty. For example, an entered zip for a format that does
		// not require one still sends the cart's stored zip.
		if (LoadingOverlay.requiresZip(shipTo)) {
			if (!TextUtils.isEmpty(zipInput)) {
				zip = zipInput;
			}
		}

		if (LoadingOverlay.requiresState(shipTo)) {
			if (!TextUtils.isEmpty(stateInput)) {
				state = stateInput;
			}
		}

		// Country needs no format check: any non-empty entry wins.
		if (!TextUtils.isEmpty(countryInput)) {
			country = countryInput;
		}

		Coupon coupon = activity.cart.coupon_discount;
		// The coupon code and ice pack are carried over from the cart, while the carrier service
		// and pickup location are sent as null.
		PutCartBody body = new PutCartBody(
			(coupon != null) ? coupon.code : null,
			country,
			state,
			activity.cart.ice_pack,
			zip,
			null,
			null);
		Call<CartBackend> call2 = SoltatorSession.getInstance().getRestInterface()
			.updateCart(activity.cart.id, body);
		call2.enqueue(new CartUpdateCallback(this));
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		// A failed format load ends loading and reports the address as invalid without updating
		// the cart.
		activity.hideLoading();
		ErrorLogger.showMessage(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
		callback.onValidated(false);
	}
}
