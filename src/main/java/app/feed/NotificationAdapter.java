/*
 * Shows grouped notifications in one section of a larger adapter. Each row is bound from the first
 * notification of its group. A read row is faded to 0.6 alpha. The click handler gets that first
 * notification, the whole group and the holder.
 */
package app.feed;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.friends.ActivityViewHolder;
import app.support2.ActivitySource;
import app.ui.ViewInflater;
import soltator.web.app.R;

/**
 * The notification center's list: one row a group of notifications, shown by its first one,
 * unread groups highlighted. A tap marks the group read and opens what it is about.
 */
public class NotificationAdapter extends AdapterSection<ActivityViewHolder> {

    public final FragmentActivity activity;
    public final ActivitySource source;
    public final List<List<UserNotification>> notifications;

    public NotificationAdapter(AdapterConfig parent, FragmentActivity activity, ActivitySource source, List<List<UserNotification>> notifications) {
        super(parent);
        this.activity = activity;
        this.source = source;
        // A null list becomes an empty one, so the section then shows no rows.
        this.notifications = notifications != null ? notifications : new ArrayList<>();
    }

    /** Shows the group at position as read. */
    public void markGroupRead(int position) {
        // Positions outside the list are ignored. This only redraws the row: the read look comes
        // from the notification's status when the row is bound again.
        if (position >= 0 && position < notifications.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new ActivityViewHolder(ViewInflater.inflate(parent, R.layout.item_notification, parent, false));
    }

    @Override
    public void bindViewHolder(ActivityViewHolder holder, int position) {
        List<UserNotification> group = notifications.get(position);
        // Each group must hold at least one notification, or get(0) throws.
        UserNotification first = group.get(0);
        holder.messageText.setText(first.getMessage());
        // A missing status, or a read flag that is null or false, counts as unread.
        boolean read = first.getNotificationStatus() != null && Boolean.TRUE.equals(first.getNotificationStatus().getRead());
        holder.itemView.setAlpha(read ? 0.6f : 1f);
        holder.itemView.setOnClickListener(new OffersSubscribeHelper(this, first, group, holder));
    }
}
