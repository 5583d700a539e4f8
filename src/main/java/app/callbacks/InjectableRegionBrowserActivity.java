/*
 * Base for the region browser whose constructor registers a listener that calls injectIfNeeded
 * once a context is available.
 */
package app.callbacks;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;

public abstract class InjectableRegionBrowserActivity extends BaseActivity {
    public boolean injected = false;

    public InjectableRegionBrowserActivity() {
        addOnContextAvailableListener(new RegionBrowserInjectionListener(this));
    }

    @Override
    public void injectIfNeeded() {
        // The injected flag limits the component call to one per instance, and this must be a
        // RegionBrowserActivity or the cast fails.
        if (!injected) {
            injected = true;
            ((RegionBrowserListener) generatedComponent()).onRegionSelected((RegionBrowserActivity) this);
        }
    }
}
