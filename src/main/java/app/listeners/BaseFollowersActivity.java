/*
 * Runs one-time dependency injection for a FollowersActivity: the constructor registers a
 * CartHolder context listener, and injectDependencies hands this activity to the generated
 * component at most once, guarded by the injected flag.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FollowersActivity;

public abstract class BaseFollowersActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public BaseFollowersActivity() {
        addOnContextAvailableListener(new CartHolder(this));
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            injected = true;
            ((FollowersCallback) generatedComponent()).onFollowers((FollowersActivity) this);
        }
    }
}
