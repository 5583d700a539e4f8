/*
 * Activity lifecycle callbacks that act only at creation. They log each activity's simple class
 * name to Crashlytics and then request portrait orientation, except for VideoPlayActivity, which
 * is allowed to follow the sensor. All other callbacks are empty.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.soltator.activities.VideoPlayActivity;

public class OrientationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The log runs before the try, so it is recorded even when the orientation request fails.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName());

        try {
            if (activity instanceof VideoPlayActivity) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }


    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
