package app.listeners;

import android.content.Context;

import context.ContextCallback;

/**
 * Injects the owner's dependencies once the context is ready. The context argument itself is not
 * used.
 */
public class ContextReadyListenerAlt implements ContextCallback {
    public final InjectableVintageDetailsActivity owner;

    public ContextReadyListenerAlt(InjectableVintageDetailsActivity injectableVintageDetailsActivity) {
        this.owner = injectableVintageDetailsActivity;
    }

    @Override
    public void onContextReady(Context context) {
        this.owner.injectDependencies();
    }
}
