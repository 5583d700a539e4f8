/*
 * Runnable that smoothly scrolls the scanning activity's listView to position 1 when run.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public class ScanningScrollRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public ScanningScrollRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.smoothScrollToPosition(1);
    }
}
