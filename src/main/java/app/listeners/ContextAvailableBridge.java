/*
 * Forwards an activity's context-available event to the owner's ensureInjected, so injection runs
 * once a context exists. The passed context itself is ignored.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextAvailableBridge implements OnContextAvailableListener {
  public final InjectableBaseFragmentActivity owner;

  public ContextAvailableBridge(InjectableBaseFragmentActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    owner.ensureInjected();
  }
}
