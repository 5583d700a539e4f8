package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.jobqueue.SyncChangedVintagesJob;

import app.dispatch.DispatchRunnable;
import app.support2.Debouncer;

/**
 * One instance serves as both the swipe-refresh and the debounce listener; the kind argument is
 * ignored.
 */
public final class BaseWineListCallbacks implements Debouncer.DebounceListener, SwipeRefreshLayout.OnRefreshListener {
    public final BaseWineListActivity activity;

    @Override
    public void onRefresh() {
        // Refresh only queues a sync job (from the main thread, so in the background); nothing here
        // stops the refresh indicator.
        this.activity.helper.addJobInBackground(new SyncChangedVintagesJob());
    }

    @Override
    public void onTrigger(String query) {
        BaseWineListActivity activity = this.activity;
        int defaultPosition = BaseWineListActivity.DEFAULT_POSITION;
        // The debounced query is handed to the UI thread.
        activity.runOnUiThread(new DispatchRunnable(activity, query));
    }

    public BaseWineListCallbacks(BaseWineListActivity activity, int kind) {
        this.activity = activity;
    }
}
