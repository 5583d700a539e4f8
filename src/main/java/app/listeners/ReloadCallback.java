package app.listeners;

import android.content.Context;

import d.b_2;

public class ReloadCallback implements b_2 {

  public final InjectableCaptureCameraActivity owner;

  public ReloadCallback(InjectableCaptureCameraActivity injectableCaptureCameraActivity) {
    this.owner = injectableCaptureCameraActivity;
  }

  /**
   * The context is ignored; every call goes to injectIfNeeded on the owner.
   */
  @Override public void a(Context context) {
    owner.injectIfNeeded();
  }

}
