/*
 * Context-available listener that calls injectDependencies on the wrapped InjectableBaseActivity
 * each time androidx reports a context, ignoring the Context itself.
 */
package app.listeners;

import android.content.Context;

public class SplashContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableBaseActivity component;

    public SplashContextListener(InjectableBaseActivity component) {
        this.component = component;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.component.injectDependencies();
    }
}
