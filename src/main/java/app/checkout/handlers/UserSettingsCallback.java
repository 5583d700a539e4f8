/*
 * Callback for the user-settings update sent after age confirmation. Both outcomes are ignored,
 * and the activity passed to the constructor is not stored.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSettingsCallback implements Callback<UserBackend> {

	public UserSettingsCallback(OrderSummaryBaseActivity outerInstance) {  }

	@Override
	public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
	}

	@Override
	public void onFailure(Call<UserBackend> call, Throwable error) {
	}

}
