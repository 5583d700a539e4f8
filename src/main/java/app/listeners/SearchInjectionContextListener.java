package app.listeners;

import android.content.Context;

import app.context.ContextCallback;

public class SearchInjectionContextListener implements ContextCallback {
    public final SplashBaseActivity owner;

    public SearchInjectionContextListener(SplashBaseActivity splashBaseActivity) {
        this.owner = splashBaseActivity;
    }

    /**
     * Runs the owner's dependency injection when the context becomes available.
     */
    @Override // app.context.ContextCallback
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
