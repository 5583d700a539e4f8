/*
 * Implements the three animator callbacks, but only the end callback acts: it sets the activity's
 * checkFab to GONE, so the button also stops taking space.
 */
package animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.soltator.wineexplorer.activities.FilterSelectCountryActivity;

/** Takes the done button out of the layout once it has shrunk away. */
public class FabHideListener implements ViewPropertyAnimatorListener {
    public final FilterSelectCountryActivity activity;

    public FabHideListener(FilterSelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // checkFab is read when the animation ends, not when the listener is built.
        activity.checkFab.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
