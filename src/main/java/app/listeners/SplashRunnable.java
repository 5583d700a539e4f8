/*
 * Finishes the splash screen in two steps chosen by mode. Mode 0 vacuums the database if it was
 * upgraded and then queues mode 1 on the UI thread. Mode 1 builds the MainActivity intent,
 * carrying over any scan_mode, and lets SplashActivity.launchMain work with the intent list. It
 * then starts the intents now or after a delay while the splash view is visible, and may start an
 * analytics task on its own single-thread executor.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SplashActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout.handlers.AnalyticsTask;
import crash.CrashReporter;
import app.database.DaoOpenHelper;
import app.datetime.DateHelper;
import app.dispatch.DispatchRunnable;

public final class SplashRunnable implements Runnable {
    /**
     * 0 runs the database step; any other value starts the main screen.
     */
    public final int mode;
    public final SplashActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int requestCode = SplashActivity.requestCode;
                // VACUUM runs only after a database upgrade, with its start and end logged to the
                // crash reporter.
                if (DaoOpenHelper.databaseUpgraded) {
                    CrashReporter.getInstance().log("Vacuuming DB");
                    DaoOpenHelper.getInstance();
                    DaoOpenHelper.execSql("VACUUM");
                    CrashReporter.getInstance().log("Done");
                }
                // Mode 1 always follows mode 0, after any vacuum has finished.
                activity.runOnUiThread(new SplashRunnable(activity, 1));
                break;
            }
            default: {
                int requestCode = SplashActivity.requestCode;
                Intent mainIntent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the stack
                // instead of creating another.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                String scanMode = activity.getIntent().getStringExtra("scan_mode");
                if (scanMode != null) {
                    mainIntent.putExtra("scan_mode", scanMode);
                }

                // Pass the current launch state on to the intents to start
                ArrayList<Intent> intents = new ArrayList<>();
                intents.add(mainIntent);
                // The list starts with mainIntent; whatever it holds after launchMain is what gets
                // started, in order.
                SplashActivity.launchMain(activity, mainIntent, intents, activity.launchState);

                // With the splash view visible, the intents start 1000 ms later through a
                // DispatchRunnable posted on it; otherwise they start now and the splash finishes
                // at once.
                if (activity.splashView.getVisibility() == View.VISIBLE) {
                    // Start the activities after a delay
                    activity.splashView.postDelayed(new DispatchRunnable(activity, intents), 1000);
                } else {
                    for (Intent intent3 : intents) {
                        activity.startActivity(intent3);
                    }
                    activity.finish();
                }

                // A missing key reads as true, so the analytics task runs only when
                // downloading_user_wine_data is stored as false.
                if (!CoreApplication.session.getPreferences().getBoolean("downloading_user_wine_data", true)) {
                    long appOpenStart = CoreApplication.getCurrentTime();
                    DateFormat format = DateHelper.timeFormat;
                    ExecutorService analyticsExecutor = Executors.newSingleThreadExecutor();
                    analyticsExecutor.execute(new AnalyticsTask(appOpenStart, 1));
                    // shutdown lets the queued task still run and then lets the thread end.
                    analyticsExecutor.shutdown();
                }

                break;
            }
        }
    }

    public SplashRunnable(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
