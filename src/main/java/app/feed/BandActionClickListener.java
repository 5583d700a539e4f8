package app.feed;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.workers.SendFriendActionWorker;

import app.friends.UserFollowViewHolder;
import app.listeners.SessionHelper;
import io.AnalyticsTracker;

/**
 * Click on the follow-request toggle of a Facebook friend's row: sends a follow request, or takes
 * back the pending one, and shows the new state on both toggles.
 */
public final class BandActionClickListener implements View.OnClickListener {

    public final ToggleButton requestButton;
    public final Long userId;
    public final UsersFbFriends friend;
    public final ToggleButton followButton;

    public BandActionClickListener(ToggleButton requestButton, Long userId, UsersFbFriends friend, ToggleButton followButton) {
        this.requestButton = requestButton;
        this.userId = userId;
        this.friend = friend;
        this.followButton = followButton;
    }

    @Override
    public void onClick(View view) {
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            // the toggle goes back, as no request was sent
            requestButton.setChecked(!requestButton.isChecked());
            return;
        }
        if (userId == null) {
            return;
        }
        boolean requested = !RequestStatusType.pending.equals(friend.getRequest_status());
        friend.setRequest_status(requested ? RequestStatusType.pending : RequestStatusType.none);
        UserRelationship relationship = new UserRelationship();
        relationship.setFollow_requested(requested);
        relationship.setIs_followed_by_me(Boolean.TRUE.equals(friend.getIs_following()));
        UserFollowViewHolder.updateFollowButtons(userId, friend.getVisibility(), relationship, followButton, requestButton);
        if (requested) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
            SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.REQUESTED);
        } else {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
            SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.UNREQUEST);
        }
    }
}
