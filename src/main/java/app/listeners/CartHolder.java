/*
 * Waits for the host activity's context, then has that same activity inject its dependencies.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the host's members once its context becomes available.
 */
public class CartHolder implements OnContextAvailableListener {
    public final BaseFollowersActivity activity;

    public CartHolder(BaseFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Runs on each event; this listener keeps no flag against injecting twice.
        activity.injectDependencies();
    }
}
