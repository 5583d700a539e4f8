/*
 * Forwards the host activity's context-available event to its injectDependencies, keeping the
 * activity only for that call.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the host's members once its context becomes available.
 */
public class WineryDetailsContextListener implements OnContextAvailableListener {
    public final BaseWineryDetailsActivity activity;

    public WineryDetailsContextListener(BaseWineryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Runs on each event; any guard against repeat injection is not here.
        activity.injectDependencies();
    }
}
