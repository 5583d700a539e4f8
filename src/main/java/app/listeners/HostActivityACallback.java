/*
 * Defers member injection of a FacebookFriendsActivityBase until its context becomes available, by
 * calling injectMembers from onContextAvailable; the context passed in is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class HostActivityACallback implements OnContextAvailableListener {
    public final FacebookFriendsActivityBase host;

    public HostActivityACallback(FacebookFriendsActivityBase host) {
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
