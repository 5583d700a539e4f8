/*
 * Activity base that registers a context-available listener in its constructor, so inject runs
 * once the context exists, and only the first time.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class ContextAwareActivity extends BaseActivity {
    public boolean contextApplied = false;

    public ContextAwareActivity() {
        addOnContextAvailableListener(new BaseActivityContextListener(this));
    }

    @Override
    public void inject() {
        // The casts need the generated component to implement FragmentActivityCallback and this
        // object to be a BaseFragmentActivity, or ClassCastException is thrown.
        if (!contextApplied) {
            contextApplied = true;
            ((FragmentActivityCallback) generatedComponent()).onActivity((BaseFragmentActivity) this);
        }
    }
}
