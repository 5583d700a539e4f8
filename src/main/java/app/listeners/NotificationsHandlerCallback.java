/*
 * Handles any message on a Handler for the notifications screen by posting a kind-2 task to its
 * list view and calling loadNextPage with 0. It returns true, so every message counts as handled
 * whatever it contains.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsHandlerCallback implements Handler.Callback {
    public final NotificationsActivity activity;

    @Override
    public final boolean handleMessage(Message message) {
        NotificationsActivity activity = this.activity;
        activity.recyclerView.post(new NotificationsActivityTask(activity, 2));
        activity.loadNextPage(0L);
        return true;
    }

    public NotificationsHandlerCallback(NotificationsActivity activity) {
        this.activity = activity;
    }
}
