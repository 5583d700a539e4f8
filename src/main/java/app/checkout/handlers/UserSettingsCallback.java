package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

/**
 * Both outcomes are ignored; the age flag was already stored locally before this request went out.
 */
public class UserSettingsCallback implements ApiCallback<UserBackend> {

	public UserSettingsCallback(OrderSummaryBaseActivity outerInstance) {  }

	@Override
	public void onResponse(ApiCall<UserBackend> call, ApiResponse<UserBackend> response) {
	}

	@Override
	public void onFailure(ApiCall<UserBackend> call, Throwable error) {
	}

}
