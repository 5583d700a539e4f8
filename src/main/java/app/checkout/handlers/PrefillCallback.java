/*
 * Receives the prefill request's result and always goes on to load the address format. A
 * successful response passes its body, while an unsuccessful response or a failure passes null.
 * Loading is hidden first in both paths.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.Prefill;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrefillCallback implements Callback<Prefill> {
	public final OrderSummaryBaseActivity activity;
	public PrefillCallback(OrderSummaryBaseActivity outerInstance) { this.activity = outerInstance; }

	@Override
	public void onResponse(Call<Prefill> call, Response<Prefill> response) { activity.hideLoading(); Prefill prefill = null; if (response.isSuccessful()) { prefill = response.body(); } OrderSummaryBaseActivity.loadAddressFormat(activity, prefill); }

	@Override
	public void onFailure(Call<Prefill> call, Throwable error) { activity.hideLoading(); OrderSummaryBaseActivity.loadAddressFormat(activity, null); }

}
