/*
 * Forwards the androidx context-available callback to the wrapped component's injectDependencies
 * and ignores the Context argument, so injection runs once the activity has a context.
 */
package app.listeners;

import android.content.Context;

public class AllWinesStylesContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity component;

    public AllWinesStylesContextListener(InjectableActivity component) {
        this.component = component;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.component.injectDependencies();
    }
}
