/*
 * Calls injectIfNeeded on the owning camera capture activity once its context becomes available;
 * the Context argument itself is unused.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ReloadCallback implements OnContextAvailableListener {

  public final InjectableCaptureCameraActivity owner;

  public ReloadCallback(InjectableCaptureCameraActivity injectableCaptureCameraActivity) {
    this.owner = injectableCaptureCameraActivity;
  }

  @Override public void onContextAvailable(Context context) {
    owner.injectIfNeeded();
  }

}
