package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the owner's dependencies once the context is ready. The context argument itself is not
 * used.
 */
public class ContextReadyListenerAlt implements OnContextAvailableListener {
    public final InjectableVintageDetailsActivity owner;

    public ContextReadyListenerAlt(InjectableVintageDetailsActivity injectableVintageDetailsActivity) {
        this.owner = injectableVintageDetailsActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
