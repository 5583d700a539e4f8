/*
 * Fades the retake camera screen's dummyView to fully transparent over 5 ms, then removes it from
 * the layout.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivityForRetake;

public class CaptureRetakeHideRunnable implements Runnable {
  public final CaptureCameraActivityForRetake activity;

  public CaptureRetakeHideRunnable(CaptureCameraActivityForRetake retake) {
    activity = retake;
  }

  @Override
  public void run() {
    activity.dummyView.animate()
     .alpha(0)
     .setDuration(5)
     .setListener(new AnimatorListenerAdapter() {
       @Override
       public void onAnimationEnd(Animator animation) {
         // GONE is set only after the fade ends, so the view stops taking space and input once it
         // is invisible.
         activity.dummyView.setVisibility(View.GONE);
       }
     });
  }
}
