/*
 * One click callback class serves four call sites, with a type tag chosen by the constructor. Type
 * 0 opens the cart merchant's terms URL through LegalTermsHelper. Types 1 to 3 pass the adapter's
 * source and the user's id to onUserClicked on a story feed adapter, a user-rated feed adapter or
 * an order history fragment. target and argument are stored as Object and cast back in onClick
 * according to type.
 */
package checkout3;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.CartBackend;

import callbacks.LoaderHost;
import callbacks.OnClickCallback;

import feed.BaseFeedAdapter;
import feed.OrderHistoryFragment;
import feed.StoryFeedAdapter;
import feed.UserRatedFeedAdapter;

public final class LegalClickListener implements OnClickCallback {

  /**
   * Set only by the constructors, to 0 through 3; the default branch handles 3.
   */
  public final int type;

  public final Object target;
  public final Object argument;

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        // tos_url is read from the cart at click time, not when the listener is built.
        LegalTermsHelper.openTermsPage((LoaderHost) target, ((CartBackend) argument).merchant.tos_url);
        return;
      case 1: {
        BaseFeedAdapter feedAdapter = (StoryFeedAdapter) target;
        User user = (User) argument;
        feedAdapter.onUserClicked(feedAdapter.source, user.getId());
        return;
      }
      case 2: {
        BaseFeedAdapter feedAdapter = (UserRatedFeedAdapter) target;
        User user = (User) argument;
        feedAdapter.onUserClicked(feedAdapter.source, user.getId());
        return;
      }
      default: {
        // The cast works because OrderHistoryFragment is a BaseFeedAdapter; a wrong target type
        // would fail here with ClassCastException.
        BaseFeedAdapter feedAdapter = (OrderHistoryFragment) target;
        User user = (User) argument;
        feedAdapter.onUserClicked(feedAdapter.source, user.getId());
        return;
      }
    }
  }

  public LegalClickListener(LoaderHost host, CartBackend cart) {
    this.type = 0;
    this.target = host;
    this.argument = cart;
  }

  public LegalClickListener(StoryFeedAdapter feedAdapter, User user) {
    this.type = 1;
    this.target = feedAdapter;
    this.argument = user;
  }

  public LegalClickListener(UserRatedFeedAdapter feedAdapter, User user) {
    this.type = 2;
    this.target = feedAdapter;
    this.argument = user;
  }

  public LegalClickListener(OrderHistoryFragment orderHistoryFragment, User user) {
    this.type = 3;
    this.target = orderHistoryFragment;
    this.argument = user;
  }
}
