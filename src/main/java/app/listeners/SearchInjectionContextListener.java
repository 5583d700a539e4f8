/*
 * Forwards the context-available event of a SplashBaseActivity to its injectDependencies, so
 * injection runs once the activity has a context. The context argument is unused.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SearchInjectionContextListener implements OnContextAvailableListener {
    public final SplashBaseActivity owner;

    public SearchInjectionContextListener(SplashBaseActivity splashBaseActivity) {
        this.owner = splashBaseActivity;
    }

    @Override // app.context.ContextCallback
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
