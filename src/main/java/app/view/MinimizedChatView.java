package app.view;

import android.view.View;
import android.widget.TextView;

import chatmodel.ChatState;

/**
 * The minimized chat bubble: a container with a title and an unread-count badge.
 */
public class MinimizedChatView implements ChatView {

    /** Counts above this are shown as "9+". */
    public static final Integer MAX_UNREAD_COUNT = 9;

    public final View container;

    public final TextView titleText;

    public final TextView unreadCountText;

    public Integer unreadCount = 0;

    public ChatState state;

    public MinimizedChatView(View container, TextView titleText, TextView unreadCountText) {
        this.container = container;
        this.titleText = titleText;
        this.unreadCountText = unreadCountText;
    }

    public void setState(ChatState state) {
        this.state = state;
    }

    public void setMinimized(boolean minimized) {
        container.setVisibility(minimized ? View.VISIBLE : View.GONE);
    }

    /** Shows the badge only while there are unread messages. */
    public void refreshUnreadBadge() {
        unreadCountText.setVisibility(unreadCount != null && unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
