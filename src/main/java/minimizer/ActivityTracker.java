/*
 * As application lifecycle callbacks, it holds the resumed activity in current and clears it on
 * pause. Only the resume and pause events touch it.
 */
package minimizer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front, so a minimized view can be shown over it.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public Activity current;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check stops a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
