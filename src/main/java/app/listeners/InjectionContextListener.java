/*
 * Forwards the context-available event of an AllWinesStylesBaseActivity to that activity's
 * injectDependencies. Injection therefore runs once the activity has a context, and the context
 * argument is unused.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class InjectionContextListener implements OnContextAvailableListener {
    public final AllWinesStylesBaseActivity owner;

    public InjectionContextListener(AllWinesStylesBaseActivity allWinesStylesBaseActivity) {
        this.owner = allWinesStylesBaseActivity;
    }

    @Override // app.context.ContextCallback
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
