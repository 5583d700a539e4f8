// Stand-in for Google Play services GCM's GcmTaskService (play-services-gcm is not served), not the real one: a service that runs the task it is bound with.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
