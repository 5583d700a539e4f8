/*
 * Calls the activity's injectDependencies as soon as the activity reports that a context is
 * available.
 */
package app.listeners;

import android.content.Context;

public class ContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {

  public final MagicLinkBaseActivity activity;

  public ContextAvailableListener(MagicLinkBaseActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.injectDependencies();
  }
}
