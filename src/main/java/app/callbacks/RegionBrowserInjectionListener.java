package app.callbacks;

import android.content.Context;

import d.b_2;

/**
 * Runs when the context becomes available and only forwards to injectIfNeeded, which ignores
 * repeat calls.
 */
public class RegionBrowserInjectionListener implements b_2 {
    public final InjectableRegionBrowserActivity activity;

    public RegionBrowserInjectionListener(InjectableRegionBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.injectIfNeeded();
    }
}
