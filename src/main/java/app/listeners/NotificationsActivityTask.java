/*
 * Runnable that performs one of three UI updates on a NotificationsActivity, chosen by kind: 0
 * shows the progress container, 1 puts the adapter's header into its loading state, and any other
 * value hides the progress container.
 */
package app.listeners;

import com.soltator.activities.NotificationsActivity;
import com.soltator.views.AnimationUtils;

import app.feed.SearchListAdapterGroup;

public final class NotificationsActivityTask implements Runnable {
    public final int kind;
    public final NotificationsActivity activity;

    public NotificationsActivityTask(NotificationsActivity notificationsActivity, int i) {
        this.kind = i;
        this.activity = notificationsActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnimationUtils.showView(this.activity.progressContainer);
                return;
            case 1:
                SearchListAdapterGroup searchListAdapterGroup = this.activity.adapter;
                // Locks the adapter group while setting the header's loading flag, so the change
                // cannot interleave with other code synchronized on the same group.
                synchronized (searchListAdapterGroup) {
                    searchListAdapterGroup.headerAdapter.setLoading(true);
                }
                return;
            default:
                AnimationUtils.hideView(this.activity.progressContainer);
                return;
        }
    }
}
