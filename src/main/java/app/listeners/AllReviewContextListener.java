/*
 * Forwards the context-available event to AllReviewInjectionActivity so that injection runs once
 * the activity has a Context.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AllReviewContextListener implements OnContextAvailableListener {
    public final AllReviewInjectionActivity activity;

    public AllReviewContextListener(AllReviewInjectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // injectIfNeeded checks a flag, so a repeated callback does not inject twice.
        activity.injectIfNeeded();
    }
}
