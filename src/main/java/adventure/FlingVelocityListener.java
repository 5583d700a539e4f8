/*
 * Reports a fling to the gesture detector as handled only when its vertical speed exceeds 2500
 * pixels per second downward, whatever the horizontal speed.
 */
package adventure;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingVelocityListener extends GestureDetector.SimpleOnGestureListener {

   public FlingVelocityListener(FlurpController owner) {
   }

   @Override
   public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      int offset = FlurpController.offset;
      // only a fast downward fling counts
      return velocityY > 2500.0F;
   }
}
