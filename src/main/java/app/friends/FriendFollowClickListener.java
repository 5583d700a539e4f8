/*
 * Serves as a login-gate callback for one of two follow toggles, picked by which constructor built
 * it. Mode 0 works on a Facebook friend record. It flips its following flag, builds a temporary
 * relationship to redraw the buttons, queues follow or unfollow, adjusts the record's follower
 * count and tells a change listener. Mode 1 flips a pending follow request on a relationship and
 * queues request or unrequest, with no listener. Both modes first undo the tap and stop if the
 * session is inactive.
 */
package app.friends;

import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.workers.SendFriendActionWorker;

import app.listeners.SessionHelper;

import app.support2.LoginGate;

import io.AnalyticsTracker;

public final class FriendFollowClickListener implements LoginGate.LoginCallback {
    public final ToggleButton primaryButton;
    public final Long userId;
    /**
     * Holds a UsersFbFriends in mode 0 and a UserRelationship in mode 1, and onSuccess casts it to
     * match.
     */
    public final Object target;
    // 0: follow toggle for a Facebook friend, 1: follow request toggle
    public final int mode;
    /**
     * Holds the FollowChangeListener in mode 0 and the UserVisibility in mode 1.
     */
    public final Object extra;
    public final ToggleButton secondaryButton;

    /**
     * Relationship form, which selects mode 1 for the follow-request toggle.
     */
    public FriendFollowClickListener(final ToggleButton primaryButton, final Long userId, final UserRelationship target, final UserVisibility extra, final ToggleButton secondaryButton) {
        mode = 1;
        this.primaryButton = primaryButton;
        this.userId = userId;
        this.target = target;
        this.extra = extra;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Facebook friend form, which selects mode 0 and keeps the change listener in extra.
     */
    public FriendFollowClickListener(ToggleButton primaryButton, Long userId, UsersFbFriends target, ToggleButton secondaryButton, UserFollowViewHolder.FollowChangeListener listener) {
        mode = 0;
        this.primaryButton = primaryButton;
        this.userId = userId;
        this.target = target;
        this.secondaryButton = secondaryButton;
        this.extra = listener;
    }


    @Override
    public void onSuccess() {
        // The default arm handles mode 1. Each cast matches what the corresponding constructor
        // stored.
        switch (mode){
            case 0:
                FriendFollowClickListener.toggleFollow(primaryButton, userId, (UsersFbFriends) target, secondaryButton, (UserFollowViewHolder.FollowChangeListener) extra);
                break;
            default:
                FriendFollowClickListener.toggleFollowRequest(primaryButton, userId, (UserRelationship) target, (UserVisibility) extra, secondaryButton);
                break;
            }
    }

    private static void toggleFollow(final ToggleButton primaryButton, final Long userId, final UsersFbFriends target, final ToggleButton secondaryButton, final UserFollowViewHolder.FollowChangeListener listener) {
        // An inactive session reverts the toggle's checked state and changes nothing else.
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            primaryButton.setChecked(!primaryButton.isChecked());
            return;
        }

        // A null user id leaves the record and buttons untouched, and the listener is not called.
        if (userId != null) {
            target.setIs_following(!target.getIs_following());
            // This relationship is built only to drive updateFollowButtons and is not stored. Its
            // requested flag is true only when the record's request status is pending.
            UserRelationship following = new UserRelationship();
            following.setFollow_requested(RequestStatusType.pending.equals(target.getRequest_status()));
            following.setIs_followed_by_me(target.getIs_following());
            UserFollowViewHolder.updateFollowButtons(userId, target.getVisibility(), following, primaryButton, secondaryButton);
            if (following.getIs_followed_by_me()) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.FOLLOW);
                // A null follower count counts as zero. On follow, null becomes 1 and 4 becomes 5.
                // On unfollow, null becomes 0 and 5 becomes 4.
                target.setNo_of_followers(target.getNo_of_followers() != null ? target.getNo_of_followers() + 1 : 1);
            } else {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.UNFOLLOW);
                target.setNo_of_followers(target.getNo_of_followers() != null ? target.getNo_of_followers() - 1 : 0);
            }

            // Only this mode tells a change listener, since toggleFollowRequest has none.
            listener.onFollowChanged();
        }
    }

    private static void toggleFollowRequest(final ToggleButton primaryButton, final Long userId, final UserRelationship target, final UserVisibility extra, final ToggleButton secondaryButton) {
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            primaryButton.setChecked(!primaryButton.isChecked());
            return;
        }

        // When the user ignored my follow request, the tap changes nothing after the session
        // check.
        if ((userId != null) && (target != null) && !target.getIgnored_my_follow_request()) {

            target.setFollow_requested(!target.getFollow_requested());
            // The buttons are passed in swapped order: secondaryButton goes in as the follow
            // button and primaryButton as the request button, so here the primary is the request
            // toggle.
            UserFollowViewHolder.updateFollowButtons(userId, extra, target, secondaryButton, primaryButton);

            // The branch tests the flag after the flip, so true means a request was just made.
            if (target.getFollow_requested()) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
                SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.REQUESTED);
            } else {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
                SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.UNREQUEST);
            }
        }
    }
}
