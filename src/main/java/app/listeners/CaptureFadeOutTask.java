/*
 * Hides CaptureCameraActivity's dummyView: run() fades the view to transparent over 5 ms, and when
 * that animation ends a listener marks the view GONE.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivity;

public class CaptureFadeOutTask implements Runnable {

    public final CaptureCameraActivity activity;

    public CaptureFadeOutTask(CaptureCameraActivity captureCameraActivity) {
        this.activity = captureCameraActivity;
    }

    @Override
    public void run() {
        // Fading alone would leave the view in the layout; the end callback removes it, and only
        // once the fade has finished.
        activity.dummyView.animate().alpha(0.0f).setDuration(5L).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                activity.dummyView.setVisibility(View.GONE);
            }
        });
    }
}
