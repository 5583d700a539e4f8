package app.listeners;

import android.content.Context;

import contextaware.ContextCallback;

public class AllReviewContextListener implements ContextCallback {
    public final AllReviewInjectionActivity activity;

    public AllReviewContextListener(AllReviewInjectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}
