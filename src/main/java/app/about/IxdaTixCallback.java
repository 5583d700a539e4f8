/*
 * Handles the wine club list response. An empty or missing list clears the cached club id, bottle
 * count and subscription flag from preferences. Otherwise the first club's id and default bottle
 * count are stored, and a request for the user's subscriptions is queued; its callback sets the
 * subscription flag. Unsuccessful responses and failures leave preferences unchanged.
 */
package app.about;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import checkout3.IxdaTixUtils;
import com.soltator.retrofit.SoltatorSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixCallback implements Callback<List<IxdaTix>> {

  public final MainViewModel viewModel;

  public IxdaTixCallback(MainViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
    if (response.isSuccessful()) {
      var ixdaTix = response.body();
      if (ixdaTix == null || ixdaTix.isEmpty()) {
        CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
        CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
        CoreApplication.instance.getPreferences().edit().remove("WINE_CLUB_SUBSCRIBED").apply();
        return;
      }
      // Only the first club in the list is used, and any further entries are ignored.
      var club = ixdaTix.get(0);
      CoreApplication.instance.getPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();
      CoreApplication.instance.getPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixUtils.getDefaultBottleCount(club)).apply();

      // The subscription check is queued only after a club has been cached, so the flag is never
      // written when the club keys were just cleared.
      SoltatorSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().enqueue(new IxdaTixSubscriptionCallback(viewModel));
    }
  }

  @Override
  public void onFailure(Call<List<IxdaTix>> call, Throwable t) {

  }
}
