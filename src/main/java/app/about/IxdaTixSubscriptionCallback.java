/*
 * After a successful subscriptions response, stores in preferences whether any of the user's wine
 * club subscriptions is active. Failures and unsuccessful responses leave the flag as it was.
 */
package app.about;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixSubscription;

import java.util.List;

import checkout3.IxdaTixUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixSubscriptionCallback implements Callback<List<IxdaTixSubscription>> {

  public IxdaTixSubscriptionCallback(MainViewModel ixdaTixViewModel2) {
  }

  @Override
  public void onResponse(Call<List<IxdaTixSubscription>> call, Response<List<IxdaTixSubscription>> response) {
    if (response.isSuccessful()) {
      var subscriptions = response.body();
      // The flag is overwritten on each successful response, so an earlier true becomes false once
      // no subscription is active.
      CoreApplication.instance.getPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixUtils.isAnySubscriptionActive(subscriptions)).apply();
    }
  }

  @Override
  public void onFailure(Call<List<IxdaTixSubscription>> call, Throwable t) {

  }
}
