// Stand-in for the Android Support Library's android.support.v4.view.GravityCompat (support-v4 is not served), not the real one; the swipe layout of feed comments uses it. It calls the platform's Gravity.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
