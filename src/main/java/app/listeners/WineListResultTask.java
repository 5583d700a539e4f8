/*
 * Runnable that performs one of three steps on WineListResultActivity, chosen by mode. Mode 0
 * shows the list, then schedules a mode-2 task on actionButton 500 ms later. Mode 2, like any
 * other unlisted mode, simulates a tap on that button. Mode 1 restores the list's background file
 * and selected position.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineListResultActivity;
import com.soltator.views.WineListView;

public final class WineListResultTask implements Runnable {
    public final int mode;
    public final WineListResultActivity activity;

    public WineListResultTask(WineListResultActivity arg1, int n) {
        mode = n;
        activity = arg1;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                activity.wineListView.setVisibility(View.VISIBLE);
                activity.setListVisible(true);
                // Posting through actionButton queues the delayed click on the UI thread, where
                // View methods must run.
                activity.actionButton.postDelayed(new WineListResultTask(activity, 2), 500L);
                break;
            }
            case 1: {
                WineListResultActivity wineListActivity = activity;
                WineListView wineListView = wineListActivity.wineListView;
                // Without a list view, this mode does nothing.
                if (wineListView != null) {
                    wineListView.setBackgroundFile(wineListActivity.backgroundFile);
                    activity.wineListView.setVisibility(View.VISIBLE);
                    WineListView wineListView2 = activity.wineListView;
                    wineListView2.setSelection(wineListActivity.selectedPosition);
                    return;
                }

                return;
            }
            default: {
                activity.actionButton.performClick();
                break;
            }
        }
    }
}
