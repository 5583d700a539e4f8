package app.listeners;

import android.content.Context;

import app.contextaware.ContextCallback;

/**
 * Runs member injection on the host once its context becomes available.
 */
public class HostActivityBCallback implements ContextCallback {
    public final HostActivityB host;

    public HostActivityBCallback(HostActivityB host) {
        this.host = host;
    }

    /**
     * Called once the context is available.
     *
     * @param context the context
     */
    @Override
    public void onStart(Context context) {
        host.injectMembers();
    }
}
