/*
 * Sends RESULT_OK with the given intent back to the screen that started the report screen, then
 * finishes it. The result is set before finishing so that the caller receives it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.ReportInfoActivity;

public class ReportResultRunnable
        implements Runnable {

    public final ReportInfoActivity activity;

    public final Intent intent;

    public ReportResultRunnable(
            ReportInfoActivity activity,
            Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK, intent);
        activity.supportFinishAfterTransition();
    }
}
