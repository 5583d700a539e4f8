package app.listeners;

import android.content.Context;

import d.ContextCallback;

public class ContextRefreshListenerB implements ContextCallback {
    public final InjectingSearchActivity owner;

    public ContextRefreshListenerB(InjectingSearchActivity injectingSearchActivity) {
        this.owner = injectingSearchActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
