/*
 * Base activity that registers a HostActivityACallback when its context becomes available. On the
 * first injectMembers call it passes itself to the generated component, cast to
 * FacebookFriendsCallback, and the injected flag keeps this to a single call.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FacebookFriendsActivity;

public abstract class FacebookFriendsActivityBase extends BaseFragmentActivity {
    public boolean injected = false;

    public FacebookFriendsActivityBase() {
        addOnContextAvailableListener(new HostActivityACallback(this));
    }

    @Override
    public void injectMembers() {
        if (!injected) {
            injected = true;
            ((FacebookFriendsCallback) generatedComponent()).onFriendsResult((FacebookFriendsActivity) this);
        }
    }
}
