package com.soltator;

import android.util.Log;

/**
 * The application base under the injecting HiltApplication: CoreApplication sets up the statics,
 * the preferences and the job queue; this class then starts what the app runs beside its screens.
 */
public class BaseApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        onDarkModeChanged();
        Log.i(TAG, "started, user " + getUserId() + ", locale " + locale);
    }
}
