/*
 * Registers a context listener when the activity is constructed, so the generated component gets
 * the concrete RankActivity once a Context is available.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.RankActivity;

public abstract class RankInjectionActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public RankInjectionActivity() {
        super();
        addOnContextAvailableListener(new RankContextListener(this));
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so later calls do nothing. The cast throws if this
            // instance is not a RankActivity.
            injected = true;
            ((RankActivityCallback) generatedComponent()).onRankReady((RankActivity) this);
        }
    }
}
