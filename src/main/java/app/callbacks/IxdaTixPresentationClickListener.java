/*
 * Handles taps on the club presentation screen by type: type 0 animates the tapped view onto the
 * next button and then hands the click to that button, and other types close the screen with
 * RESULT_OK. Both paths log the signup action event with the club id.
 */
package app.callbacks;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

import io.AnalyticsTracker;

public final class IxdaTixPresentationClickListener implements View.OnClickListener {
    public final IxdaTixPresentationActivity activity;

    public final int type;

    public IxdaTixPresentationClickListener(IxdaTixPresentationActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
        switch (type) {
            case 0:
                final IxdaTixPresentationActivity activity = this.activity;
                // Without a recycler view in the binding, nothing happens, not even tracking.
                if (activity.binding.recyclerView != null) {
                    // Moves and stretches the tapped view onto the next button before handing the click over.
                    final ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationX", 0.0f, ((KenBurnsButton) activity.binding.nextButton).getX() + ((KenBurnsButton) activity.binding.nextButton).getWidth() / 2.0f - (view.getX() + view.getWidth() / 2.0f)), PropertyValuesHolder.ofFloat("translationY", 0.0f, ((KenBurnsButton) activity.binding.nextButton).getY() - view.getY()), PropertyValuesHolder.ofFloat("scaleX", 1.0f, (float) ((KenBurnsButton) activity.binding.nextButton).getWidth() / view.getWidth()));
                    ofPropertyValuesHolder.setDuration(250L);
                    ofPropertyValuesHolder.start();
                    // This listener completes the handover when the 250 ms animation ends.
                    ofPropertyValuesHolder.addListener(new IxdaTixSignupAnimatorListener(activity, view));
                    AnalyticsTracker.getInstance().track(event, "Club ID", activity.ixdaTixId, "Type", "Signup", "Page", "Get to know the basics", "Action", "Next USP");
                    return;
                }
                return;
            default:
                final IxdaTixPresentationActivity activity2 = this.activity;
                AnalyticsTracker.getInstance().track(event, "Club ID", activity2.ixdaTixId, "Type", "Signup", "Page", "You’re in control", "Action", "Preview");
                // The result is set before finish so the caller receives RESULT_OK.
                activity2.setResult(Activity.RESULT_OK);
                activity2.finish();
        }
    }
}
