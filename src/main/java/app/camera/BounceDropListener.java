/*
 * Starts a second, bouncing drop of the fragment's bouncingView once the animation this listener
 * is attached to ends. Each listener detaches itself when its animation ends.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.BounceInterpolator;

import com.soltator.camera.CameraFragment;

public class BounceDropListener extends AnimatorListenerAdapter {
    public final CameraFragment fragment;
    public final float bounceDistance;

    public BounceDropListener(CameraFragment fragment, float bounceDistance) {
        this.fragment = fragment;
        this.bounceDistance = bounceDistance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Listeners are removed before cancel so that the cancel cannot notify this listener a
        // second time.
        animation.removeAllListeners();
        animation.cancel();
        // translationYBy moves the view relative to where it is now, so each call shifts it by a
        // further bounceDistance pixels over 300 ms.
        fragment.bouncingView.animate().translationYBy(bounceDistance).setDuration(300).setInterpolator(new BounceInterpolator()).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeAllListeners();
                        animation.cancel();
                    }
                }).start();
    }
}
