package app.listeners;

import android.content.Context;

import d.b_2;

public class AltReloadCallback implements b_2 {

  public final InjectableWineListActivity2 owner;

  public AltReloadCallback(InjectableWineListActivity2 onboardingActivity) {
    this.owner = onboardingActivity;
  }

  /**
   * The context is ignored; every call re-runs injection on the owner.
   */
  @Override public void a(Context context) {
    owner.injectDependencies();
  }

}
