/*
 * Base activity that registers a HostActivityBCallback when its context becomes available. On the
 * first injectMembers call it hands itself to the generated component, cast to
 * DorvoTroRankCallback, and the injected flag stops later calls from doing this again.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.DorvoTroRankActivity;

public abstract class DorvoTroRankActivityBase extends BaseFragmentActivity {
    public boolean injected = false;

    public DorvoTroRankActivityBase() {
        addOnContextAvailableListener(new HostActivityBCallback(this));
    }

    @Override
    public void injectMembers() {
        if (!injected) {
            injected = true;
            ((DorvoTroRankCallback) generatedComponent()).onStyleRanked((DorvoTroRankActivity) this);
        }
    }
}
