/*
 * Single-method interface through which a region browser activity is handed to a listener.
 */
package app.callbacks;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public abstract interface RegionBrowserListener {
    public abstract void onRegionSelected(RegionBrowserActivity regionBrowserActivity);
}
