package com.soltator;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import app.core.HiltApplication;
import app.support2.ActionCallback;

/**
 * The application named in the manifest. HiltApplication injects it (actionCallback, and the job
 * manager into CoreApplication.jobManager) before the start-up of its bases runs.
 */
public class MyApplication extends HiltApplication {

    public static MyApplication instance;
    public static MyApplication current;
    public static MyApplication session;
    public static Context appContext;

    public ActionCallback actionCallback;
    public NotificationManager notificationManager;

    @Override
    public void onCreate() {
        instance = current = session = this;
        appContext = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    /** Called after a sign-in or registration: the signed-in user is the one reports carry. */
    public void updateUserSession() {
        long userId = getUserId();
        crashReporter.setCustomKey("userId", String.valueOf(userId));
        log("session user " + userId);
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }
}
