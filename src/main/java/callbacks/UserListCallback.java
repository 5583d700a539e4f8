/*
 * Callbacks for a user list: a friend was picked, a backend user loaded, a follow or unfollow by
 * id, a refresh request, or a tab change.
 */
package callbacks;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

public interface UserListCallback {
    void onFriendSelected(UsersFbFriends userFbFriend);

    void onUserLoaded(UserBackend userBackend);

    void onUserFollowed(Long id);

    void onUserUnfollowed(Long id);

    void onRefresh();

    void onTabSelected(int followersTabIndex);
}
