package app.listeners;

import android.content.Context;

import contextaware.ContextCallback;

public class RankContextListener implements ContextCallback {
    public final RankInjectionActivity activity;

    public RankContextListener(RankInjectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}
