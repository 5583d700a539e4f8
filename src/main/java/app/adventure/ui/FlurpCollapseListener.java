/*
 * When the collapse animation ends, it derives the flurp activity's dismiss threshold from the
 * scroll view's top padding. It then runs the completion callback and lets touches reach the
 * scroll view again.
 */
package app.adventure.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tasks.CompletionCallback;

import com.soltator.wine_adventure.activities.FlurpActivity;

/** Sets the dismiss threshold and releases the scroll view's touch handling once the animation ends */
public class FlurpCollapseListener extends AnimatorListenerAdapter {

    public final FlurpActivity  activity;
    public final CompletionCallback finishCallback;

    @Override
    public void onAnimationEnd(Animator animation) {
        FlurpActivity flurpActivity = this.activity;
        // Integer division by 4: a top padding of 400 gives a threshold of 100, and a padding of 3
        // gives 0, which the scroll listener treats as no threshold.
        flurpActivity.dismissScrollThreshold = flurpActivity.scrollView.getPaddingTop() / 4;
        this.finishCallback.onComplete();
        // Clearing the listener removes whatever touch handler the scroll view had, so it handles
        // touches normally from here on.
        this.activity.scrollView.setOnTouchListener(null);
    }

    public FlurpCollapseListener(FlurpActivity flurpActivity, CompletionCallback callback) {
        super();
        this.activity = flurpActivity;
        this.finishCallback = callback;
    }
}
