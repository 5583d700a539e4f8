package app.callbacks;

import androidx.lifecycle.Observer;

import com.soltator.elbevik.activities.OrderHistoryParent;

/** When the network comes back, the order screen loads what it could not load offline. */
public final class NetworkRetryObserver implements Observer<Boolean> {
    public final OrderHistoryParent activity;

    public NetworkRetryObserver(OrderHistoryParent activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean connected) {
        if (Boolean.TRUE.equals(connected)) {
            activity.retryLoad();
        }
    }
}
