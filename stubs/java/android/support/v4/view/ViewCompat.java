// Stand-in for the Android Support Library's android.support.v4.view.ViewCompat (support-v4 is not served), not the real one; the swipe layout of feed comments uses it. It calls the platform's View methods.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
