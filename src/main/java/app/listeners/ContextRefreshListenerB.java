/*
 * Calls injectDependencies on its owning InjectingSearchActivity each time a context is reported
 * available; the Context argument itself is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextRefreshListenerB implements OnContextAvailableListener {
    public final InjectingSearchActivity owner;

    public ContextRefreshListenerB(InjectingSearchActivity injectingSearchActivity) {
        this.owner = injectingSearchActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
