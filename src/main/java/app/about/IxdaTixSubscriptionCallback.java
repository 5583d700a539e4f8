package app.about;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixSubscription;

import java.util.List;

import checkout3.IxdaTixUtils;
import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Stores whether any of the user's wine club subscriptions is active.
 */
public class IxdaTixSubscriptionCallback implements d_2<List<IxdaTixSubscription>> {

  /**
   * The view model argument is not kept.
   */
  public IxdaTixSubscriptionCallback(IxdaTixViewModel2 ixdaTixViewModel2) {
  }

  @Override
  public void a(b_2<List<IxdaTixSubscription>> call, y_2<List<IxdaTixSubscription>> response) {
    if (response.a()) {
      var subscriptions = response.b;
      // Written only on a successful response; otherwise the previous value remains.
      CoreApplication.instance.getPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixUtils.isAnySubscriptionActive(subscriptions)).apply();
    }
  }

  @Override
  public void b(b_2<List<IxdaTixSubscription>> call, Throwable t) {

  }
}
