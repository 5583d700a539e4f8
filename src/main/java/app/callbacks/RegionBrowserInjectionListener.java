/*
 * Forwards the context-available event to the region browser's injectIfNeeded; the context itself
 * is not used, and the activity's flag keeps the injection to one run.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class RegionBrowserInjectionListener implements OnContextAvailableListener {
    public final InjectableRegionBrowserActivity activity;

    public RegionBrowserInjectionListener(InjectableRegionBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}
