/*
 * Handles a click on one user's follow toggle. With no active session it hands off to the session
 * helper and flips the button back. Otherwise it flips the relationship's followed flag, moves the
 * follower count by one, and redraws both buttons from the new state. It then records an analytics
 * event, queues the follow or unfollow action for the worker, and calls the listener if there is
 * one.
 */
package social;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import app.friends.UserFollowViewHolder;
import app.listeners.SessionHelper;
import io.AnalyticsTracker;

/**
 * Click on a user's follow toggle: follows or unfollows the user, keeps the relationship and the
 * follower count in step, and tells the listener.
 */
public final class FollowClickListener implements View.OnClickListener {

    public final ToggleButton followButton;
    public final Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton followRequestButton;
    public final UserStatistics statistics;
    public final UserFollowViewHolder.FollowChangeListener listener;

    public FollowClickListener(ToggleButton followButton, Long userId, UserRelationship relationship, UserVisibility visibility,
                               ToggleButton followRequestButton, UserStatistics statistics, UserFollowViewHolder.FollowChangeListener listener) {
        this.followButton = followButton;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.followRequestButton = followRequestButton;
        this.statistics = statistics;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            // A ToggleButton has already switched its checked state when onClick runs, so this
            // undoes that change while no session exists.
            followButton.setChecked(!followButton.isChecked());
            return;
        }
        // Without a user id or a relationship the click changes no data, and the button's own
        // toggle is left as it is.
        if (userId == null || relationship == null) {
            return;
        }
        // A null flag counts as not followed, so the click becomes a follow; true becomes an
        // unfollow.
        boolean follow = !Boolean.TRUE.equals(relationship.getIs_followed_by_me());
        relationship.setIs_followed_by_me(follow);
        if (statistics != null) {
            // A null count is read as 0, and max keeps the result at 0 or above: 0 followers and
            // an unfollow gives 0, not -1.
            int followers = statistics.getFollowers_count() != null ? statistics.getFollowers_count() : 0;
            statistics.setFollowers_count(Math.max(0, followers + (follow ? 1 : -1)));
        }
        // The buttons are redrawn from the updated relationship, so they follow the model rather
        // than the toggle's own state.
        UserFollowViewHolder.updateFollowButtons(userId, visibility, relationship, followButton, followRequestButton);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", follow ? "Follow" : "Unfollow");
        // The action is only queued here, after the local model has already changed, so the model
        // shows the new state before any send is done.
        SendFriendActionWorker.enqueueAction(userId, follow ? SendFriendActionWorker.FriendAction.FOLLOW : SendFriendActionWorker.FriendAction.UNFOLLOW);
        if (listener != null) {
            // Called last, once the model and the buttons reflect the new state.
            listener.onFollowChanged();
        }
    }
}
