package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the owner's dependencies once the context is ready. The context argument itself is not
 * used.
 */
public class ContextReadyListener implements OnContextAvailableListener {
    public final InjectableWineListActivity owner;

    public ContextReadyListener(InjectableWineListActivity injectableWineListActivity) {
        this.owner = injectableWineListActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
