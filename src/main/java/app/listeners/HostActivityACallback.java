package app.listeners;

import android.content.Context;

import app.contextaware.ContextCallback;

/**
 * Runs member injection on the host once its context becomes available.
 */
public class HostActivityACallback implements ContextCallback {
    public final HostActivityA host;

    public HostActivityACallback(HostActivityA host) {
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
