package feed;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.feed.NotificationAdapter;
import app.support2.ActivitySource;

/**
 * The notifications screen's list section: the notification groups, added page by page, and
 * marked read all at once.
 */
public class SearchListAdapter extends NotificationAdapter {

    /** Hears about the list's rows (the screen needs no calls of its own). */
    public interface Listener {
    }

    /** Tells the host list about rows added to or taken from one of its sections. */
    public static final class Callbacks {
        public final AdapterConfig host;

        public Callbacks(AdapterConfig host) {
            this.host = host;
        }

        public void onItemRangeInserted(AdapterSection section, int start, int count) {
            host.notifyItemRangeInserted(host.getPosition(section, start), count);
        }

        public void notifyItemRangeRemoved(AdapterSection section, int start, int count) {
            host.notifyItemRangeRemoved(host.getPosition(section, start), count);
        }
    }

    public final List<List<UserNotification>> items;
    public final Listener listener;
    public final Callbacks callbacks;
    public final Callbacks parent;

    public SearchListAdapter(AdapterConfig host, AppCompatActivity activity, List items, Listener listener) {
        super(host, activity, ActivitySource.NOTIFICATION_CENTER, items);
        this.items = notifications;
        this.listener = listener;
        this.callbacks = new Callbacks(host);
        this.parent = callbacks;
    }

    /** Redraws the groups that hold any of the given notifications, now read. */
    public void markRead(List<UserNotification> read) {
        for (int i = 0; i < items.size(); i++) {
            for (UserNotification notification : items.get(i)) {
                if (read.contains(notification)) {
                    markGroupRead(i);
                    break;
                }
            }
        }
    }
}
