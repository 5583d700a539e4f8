package app.listeners;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

public class FriendsListCallback implements sz.d_2<List<UserBackend>> {
    public final FriendsListActivity activity;

    public FriendsListCallback(FriendsListActivity friendsListActivity) {
        this.activity = friendsListActivity;
    }

    @Override
    public void a(sz.b_2<List<UserBackend>> call, sz.y_2<List<UserBackend>> response) {
        if (response.a()) {
            List<UserBackend> userBackends = response.b;
            // Exactly 50 or more results means another page may exist. Fewer marks the end of the
            // list.
            activity.hasMoreFriends = userBackends.size() >= 50;
            FriendsListActivity.showFriends(activity, userBackends, true);
        } else {
            // Both a false response.a() and the failure path b show flipper child 3.
            this.activity.viewFlipper.setDisplayedChild(3);
        }
    }

    @Override
    public void b(sz.b_2<List<UserBackend>> call, Throwable th) {
        this.activity.viewFlipper.setDisplayedChild(3);
    }
}
