/*
 * Runs after a login gate passes and flips the current user's follow state on a relationship. It
 * then saves the relationship, redraws both follow toggles through
 * UserFollowViewHolder.updateFollowButtons, records an analytics event and queues a follow or
 * unfollow action. It also moves the optional follower count by one. The constructor takes typed
 * arguments but stores them as Object, and onSuccess casts each one back. The change listener is
 * told last, only after the relationship, buttons and count are updated.
 */
package app.friends;

import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import app.listeners.SessionHelper;

import app.support2.LoginGate;

import io.AnalyticsTracker;

public final class FollowUpdateListener implements LoginGate.LoginCallback {
    /**
     * Each Object field is cast back in onSuccess to the type its constructor parameter had, so
     * the fields must only be set through that constructor.
     */
    public final Object primaryButton;
    public final Object userId;
    public final Object relationship;
    public final Object visibility;
    public final Object secondaryButton;
    public final Object statistics;
    public final Object listener;

    public FollowUpdateListener(ToggleButton primaryButton, Long userId, UserRelationship relationship, UserVisibility visibility, ToggleButton secondaryButton, UserStatistics statistics, UserFollowViewHolder.FollowChangeListener listener) {
        this.primaryButton = primaryButton;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.secondaryButton = secondaryButton;
        this.statistics = statistics;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {

        // With no active session, nothing is changed and the primary toggle's checked state is
        // flipped back, so it does not show a change that was not made.
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            ((ToggleButton) primaryButton).setChecked(!((ToggleButton) primaryButton).isChecked());
            return;
        }

        // A null user id or relationship makes the whole callback a no-op, and the change listener
        // is not called.
        if ((userId != null) && (relationship != null)) {

            ((UserRelationship) relationship).setIs_followed_by_me(!((UserRelationship) relationship).getIs_followed_by_me());
            // A failed save is ignored. The toggled in-memory value still drives the buttons and
            // the analytics branch below.
            try {

                ((UserRelationship) relationship).update();

            } catch (Exception ignored) {
            }

            // Buttons are redrawn from the already-toggled relationship, so they show the new
            // state before any action is queued.
            UserFollowViewHolder.updateFollowButtons((Long) userId, (UserVisibility) visibility, (UserRelationship) relationship, (ToggleButton) primaryButton, (ToggleButton) secondaryButton);
            // The branch tests the value after the flip, so true means this tap has just followed.
            if (((UserRelationship) relationship).getIs_followed_by_me()) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                SendFriendActionWorker.enqueueAction((Long) userId, SendFriendActionWorker.FriendAction.FOLLOW);

                // Statistics are optional. For example, a count of 10 becomes 11 and is then
                // saved.
                if (statistics != null) {

                    ((UserStatistics) statistics).setFollowers_count(((UserStatistics) statistics).getFollowers_count() + 1);
                    // The statistics are saved after the follower count changes. Any
                    // failure is ignored.
                    try {

                        ((UserStatistics) statistics).update();

                    } catch (Exception ignored) {
                    }
                }
            } else {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                SendFriendActionWorker.enqueueAction((Long) userId, SendFriendActionWorker.FriendAction.UNFOLLOW);

                if (statistics != null) {

                    ((UserStatistics) statistics).setFollowers_count(((UserStatistics) statistics).getFollowers_count() - 1);
                    // On unfollow the count drops by one, for example from 11 to 10, and is not
                    // clamped at zero before the save.
                    try {

                        ((UserStatistics) statistics).update();

                    } catch (Exception ignored) {
                    }
                }
            }

            ((UserFollowViewHolder.FollowChangeListener) listener).onFollowChanged();
        }
    }
}
