/*
 * Completes the tap-to-next animation: when it ends, the next button reappears, the animated view
 * is hidden and loses its click listener, and the tap is replayed on the next button.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public class IxdaTixSignupAnimatorListener extends AnimatorListenerAdapter {
    public final IxdaTixPresentationActivity activity;

    public final View view;

    public IxdaTixSignupAnimatorListener(IxdaTixPresentationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((KenBurnsButton) activity.binding.nextButton).setVisibility(View.VISIBLE);
        // INVISIBLE keeps the view's space in the layout, and clearing its listener stops a second
        // tap from starting the animation again.
        view.setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
        ((KenBurnsButton) activity.binding.nextButton).performClick();
    }
}
