/*
 * Fragment-activity base that registers a context-available listener in its constructor, so inject
 * runs once the context exists, and only the first time.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.VerifyAccountActivity;

public abstract class ContextAwareFragmentActivity extends BaseFragmentActivity {
    public boolean contextApplied = false;

    public ContextAwareFragmentActivity() {
        addOnContextAvailableListener(new VerifyAccountContextListener(this));
    }

    @Override
    public void inject() {
        // The casts need the generated component to implement VerifyAccountCallback and this
        // object to be a VerifyAccountActivity, or ClassCastException is thrown.
        if (!contextApplied) {
            contextApplied = true;
            ((VerifyAccountCallback) generatedComponent()).onVerifyAccount((VerifyAccountActivity) this);
        }
    }
}
