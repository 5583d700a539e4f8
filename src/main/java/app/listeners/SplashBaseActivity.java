/*
 * Base class for SplashActivity that registers a context-available listener in its constructor and
 * injects through the generated component, cast to SplashActivityCallback, by passing itself to
 * accept.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SplashActivity;

public abstract class SplashBaseActivity extends BaseFragmentActivity {
    /**
     * Set before accept runs, so injection is attempted at most once.
     */
    public boolean componentInjected;

    public SplashBaseActivity() {
        addOnContextAvailableListener(new SearchInjectionContextListener(this));
    }

    // Injects the activity's dependencies only once.
    @Override
    public void injectDependencies() {
        if (!this.componentInjected) {
            this.componentInjected = true;
            ((SplashActivityCallback) generatedComponent()).accept((SplashActivity) this);
        }
    }
}
