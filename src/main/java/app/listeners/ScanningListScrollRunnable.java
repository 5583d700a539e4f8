/*
 * Scrolls the activity's list smoothly until the item at index 3, the fourth row, is in view when
 * run.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public class ScanningListScrollRunnable implements Runnable
{
    public final ScanningWineListImageActivity activity;

    public ScanningListScrollRunnable(ScanningWineListImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.listView.smoothScrollToPosition(3);
    }
}
