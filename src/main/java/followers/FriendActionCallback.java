/*
 * Runs a friend action once LoginGate reports a logged-in user: it updates the row's local user,
 * queues the matching action for the server and saves the record. Kind 1 allows a follow request
 * and refreshes the list, kind 0 toggles a follow request, and any other kind toggles following.
 */
package followers;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.workers.SendFriendActionWorker;

import app.database.DaoOpenHelper;
import app.support2.LoginGate;

public final class FriendActionCallback implements LoginGate.LoginCallback {
    public final int kind;
    public final FollowersAdapter friend;

    public FriendActionCallback (FollowersAdapter friend, int kind){
        this.friend = friend;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        SendFriendActionWorker.FriendAction action;
        FollowersAdapter friend;
        // The default label comes before case 0 but ends in break. So only kind 0 reaches case 0,
        // and other kinds never fall into it.
        switch (kind){
            case 1:
                friend = this.friend;
                friend.user.setIs_following(friend.user.getIs_following());
                friend.user.setFollower_request_status(false);
                SendFriendActionWorker.enqueueAction(friend.user.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.ALLOW);
                // Each branch sets screen to 2 before insertOrReplace writes the record into the
                // local friends table.
                friend.user.setScreen(2);
                DaoOpenHelper.getUsersFbFriendsDao().insertOrReplace(friend.user);
                friend.listener.onRefresh();
                break;
            default:
                friend = this.friend;
                action = SendFriendActionWorker.FriendAction.UNFOLLOW;
                // Boolean.TRUE.equals treats null as not following, so a null flag becomes
                // following and sends FOLLOWING.
                if (Boolean.TRUE.equals(friend.user.getIs_following())) {
                    friend.user.setIs_following(false);
                } else {
                    friend.user.setIs_following(true);
                    action = SendFriendActionWorker.FriendAction.FOLLOWING;
                }
                SendFriendActionWorker.enqueueAction(friend.user.getFriend_soltatorId(), action);
                friend.user.setScreen(2);
                DaoOpenHelper.getUsersFbFriendsDao().insertOrReplace(friend.user);
                break;
            case 0:
                friend = this.friend;
                // Authorized users without a pending request get a pending request;
                // everyone else gets status none and an UNREQUEST action.
                if (UserVisibility.authorized.equals(friend.user.getVisibility())
                        && !RequestStatusType.pending.equals(friend.user.getRequest_status())) {
                    // For example, an authorized user with status none becomes pending and sends
                    // REQUESTED. A pending user, or one without authorized visibility, is reset to
                    // none and sends UNREQUEST.
                    friend.user.setRequest_status(RequestStatusType.pending);
                    action = SendFriendActionWorker.FriendAction.REQUESTED;
                }
                else {
                    friend.user.setRequest_status(RequestStatusType.none);
                    action = SendFriendActionWorker.FriendAction.UNREQUEST;
                }
                SendFriendActionWorker.enqueueAction(friend.user.getFriend_soltatorId(), action);
                friend.user.setScreen(2);
                DaoOpenHelper.getUsersFbFriendsDao().insertOrReplace(friend.user);
        }
    }
}
