package app.about;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import checkout3.IxdaTixUtils;
import com.soltator.retrofit.SoltatorSession;
import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Handles the wine club list response. It stores the first club in preferences, then requests the
 * user's subscriptions.
 */
public class IxdaTixCallback implements d_2<List<IxdaTix>> {

  public final IxdaTixViewModel2 viewModel;

  public IxdaTixCallback(IxdaTixViewModel2 viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void a(b_2<List<IxdaTix>> call, y_2<List<IxdaTix>> response) {
    if (response.a()) {
      var ixdaTix = response.b;
      // With no club available, all three keys are removed so old club and subscription state does
      // not stay behind.
      if (ixdaTix == null || ixdaTix.isEmpty()) {
        CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
        CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
        CoreApplication.instance.getPreferences().edit().remove("WINE_CLUB_SUBSCRIBED").apply();
        return;
      }
      var club = ixdaTix.get(0);
      CoreApplication.instance.getPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();
      CoreApplication.instance.getPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixUtils.getDefaultBottleCount(club)).apply();

      // Subscriptions are requested only after a club id has been stored.
      SoltatorSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().A(new IxdaTixSubscriptionCallback(viewModel));
    }
  }

  /**
   * Failures are ignored, and the stored preferences stay as they were.
   */
  @Override
  public void b(b_2<List<IxdaTix>> call, Throwable t) {

  }
}
