/*
 * Calls injectIfNeeded on its owning InjectingWineryActivity each time a context is reported
 * available; the Context argument itself is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextRefreshListenerA implements OnContextAvailableListener {
    public final InjectingWineryActivity owner;

    public ContextRefreshListenerA(InjectingWineryActivity injectingWineryActivity) {
        this.owner = injectingWineryActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.injectIfNeeded();
    }
}
