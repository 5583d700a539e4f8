/*
 * Handles the result of the friends-list request for FriendsListActivity. A successful response
 * updates the activity's hasMoreFriends flag and hands the list to showFriends; every other
 * outcome switches viewFlipper to its error child.
 */
package app.listeners;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

public class FriendsListCallback implements retrofit2.Callback<List<UserBackend>> {
    public final FriendsListActivity activity;

    public FriendsListCallback(FriendsListActivity friendsListActivity) {
        this.activity = friendsListActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<List<UserBackend>> call, retrofit2.Response<List<UserBackend>> response) {
        if (response.isSuccessful()) {
            List<UserBackend> userBackends = response.body();
            // A full page of 50 or more users means more may follow: 50 entries give true, and 49
            // give false.
            activity.hasMoreFriends = userBackends.size() >= 50;
            FriendsListActivity.showFriends(activity, userBackends, true);
        } else {
            // Both a false response.isSuccessful() and the failure path b show flipper child 3.
            this.activity.viewFlipper.setDisplayedChild(3);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<UserBackend>> call, Throwable th) {
        this.activity.viewFlipper.setDisplayedChild(3);
    }
}
