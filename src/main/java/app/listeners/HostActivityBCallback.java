package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs member injection on the host once its context becomes available.
 */
public class HostActivityBCallback implements OnContextAvailableListener {
    public final DorvoTroRankActivityBase host;

    public HostActivityBCallback(DorvoTroRankActivityBase host) {
        this.host = host;
    }

    /**
     * Called once the context is available.
     *
     * @param context the context
     */
    @Override
    public void onContextAvailable(Context context) {
        host.injectMembers();
    }
}
