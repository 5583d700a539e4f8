/*
 * Forwards the context-available notification to the owning activity by calling its
 * injectDependencies; the passed Context is ignored.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AltReloadCallback implements OnContextAvailableListener {

  public final InjectableChangeWineActivity owner;

  public AltReloadCallback(InjectableChangeWineActivity onboardingActivity) {
    this.owner = onboardingActivity;
  }

  @Override public void onContextAvailable(Context context) {
    owner.injectDependencies();
  }

}
