package app.listeners;

import android.content.Context;

import context.ContextCallback;

/**
 * Injects the owner's dependencies once the context is ready. The context argument itself is not
 * used.
 */
public class ContextReadyListener implements ContextCallback {
    public final InjectableWineListActivity owner;

    public ContextReadyListener(InjectableWineListActivity injectableWineListActivity) {
        this.owner = injectableWineListActivity;
    }

    @Override
    public void onContextReady(Context context) {
        this.owner.injectDependencies();
    }
}
