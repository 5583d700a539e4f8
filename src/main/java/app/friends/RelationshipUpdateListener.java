/*
 * Runs after a login gate passes for a user in search results and applies one of four follow
 * actions chosen by mode. Each action flips one flag on the relationship. Analytics and the queued
 * friend action follow only when the flip lands in the direction that action expects. Follower
 * counts change in memory only: nothing is saved and no buttons are redrawn here. The item
 * supplies the user id sent with the action and the optional statistics.
 */
package app.friends;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import app.discovery.SearchUserAdapter;

import app.support2.LoginGate;

import io.AnalyticsTracker;

public final class RelationshipUpdateListener implements LoginGate.LoginCallback {
    public final UserRelationship relationship;
    // 0: request to follow, 1: follow, 2: cancel request, otherwise: unfollow
    public final int mode;
    /**
     * Supplies the id for the queued action and the statistics whose follower count is adjusted.
     */
    public final SearchUserAdapter.UserItem item;

    public RelationshipUpdateListener(final UserRelationship relationship, final SearchUserAdapter.UserItem item, final int mode) {
        this.mode = mode;
        this.relationship = relationship;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        // Any mode other than 0, 1 or 2, such as 3 or -1, falls through to unfollow.
        switch (mode){
            case 0:
                RelationshipUpdateListener.requestFollow(relationship, item);
                break;
            case 1:
                RelationshipUpdateListener.follow(relationship, item);
                break;
            case 2:
                RelationshipUpdateListener.cancelRequest(relationship, item);
                break;
            default:
                RelationshipUpdateListener.unfollow(relationship, item);
                break;
            }
    }

    private static void requestFollow(final UserRelationship relationship, final SearchUserAdapter.UserItem item) {
        // A null relationship makes the action a no-op.
        if ( relationship != null) {


            // The flag is flipped unconditionally. If it was already true, it becomes false and
            // nothing is tracked or queued.
            relationship.setFollow_requested(!relationship.getFollow_requested());
            if (relationship.getFollow_requested()) {

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
                SendFriendActionWorker.enqueueAction(item.getId(), SendFriendActionWorker.FriendAction.REQUESTED);
            }
        }
    }

    private static void follow(final UserRelationship relationship, final SearchUserAdapter.UserItem item) {
        if ( relationship != null) {

            relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
            // Statistics may be null, and then only the relationship flag changes.
            final UserStatistics statistics = item.getStatistics();
            // Only a flip from false to true reports a follow. A flip the other way changes the
            // flag silently.
            if (relationship.getIs_followed_by_me()) {

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                SendFriendActionWorker.enqueueAction(item.getId(), SendFriendActionWorker.FriendAction.FOLLOW);

                if (statistics != null) {

                    // In memory only, for example 7 becomes 8. No update call persists it.
                    statistics.setFollowers_count(statistics.getFollowers_count() + 1);

                }
            }
        }
    }

    private static void cancelRequest(final UserRelationship relationship, final SearchUserAdapter.UserItem item) {
        if (relationship != null) {

            // If no request was pending, the flip sets the flag to true and nothing is tracked or
            // queued.
            relationship.setFollow_requested(!relationship.getFollow_requested());
            if (!relationship.getFollow_requested()) {

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
                SendFriendActionWorker.enqueueAction(item.getId(), SendFriendActionWorker.FriendAction.UNREQUEST);
            }
        }
    }

    private static void unfollow(final UserRelationship relationship, final SearchUserAdapter.UserItem item) {
        if ( relationship != null){

            relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
            final UserStatistics statistics = item.getStatistics();

            // Only a flip that ends unfollowed is reported. If the user was not followed, the flag
            // becomes true silently.
            if (!relationship.getIs_followed_by_me()) {

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                SendFriendActionWorker.enqueueAction(item.getId(), SendFriendActionWorker.FriendAction.UNFOLLOW);

                if (statistics != null) {

                    // In memory only, for example 8 becomes 7.
                    statistics.setFollowers_count(statistics.getFollowers_count() - 1);

                }
            }
        }
    }
}
