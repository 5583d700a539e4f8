package app.listeners;

import android.content.Context;

public class ContextAvailableListener implements d.b_2 {

  public final MagicLinkBaseActivity activity;

  public ContextAvailableListener(MagicLinkBaseActivity activity) {
      this.activity = activity;
  }

  @Override
  public void a(Context context) {
    // Dependency injection runs each time this callback fires.
    activity.injectDependencies();
  }
}
