/*
 * Handles clicks on the controls of one follower row and picks the action from the mode the row
 * renderer gave it. Mode 0 reports the row's user to the list listener. Mode 1 ignores a follow
 * request right away for a logged-in user. Modes 2, 3 and any other value go through LoginGate
 * with a FriendActionCallback.
 */
package followers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltator.workers.SendFriendActionWorker;

import app.database.DaoOpenHelper;
import app.support2.LoginGate;

import location.LocationUtils;

import soltator.web.app.R;

public final class FollowerActionListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. FollowersAdapter passes 0 for the row body, 1 for ignore, 2 for
     * allow, 3 for the follow toggle and 4 for the follow-request toggle.
     */
    public final int mode;
    public final FollowersAdapter adapter;

    public FollowerActionListener (FollowersAdapter adapter, int mode){
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View paramView){
        switch (this.mode) {
            case 0:
                FollowersAdapter adapter = this.adapter;
                adapter.listener.onFriendSelected(adapter.user);
                return;
            case 1:
                adapter = this.adapter;
                Context context = adapter.context;
                if (LocationUtils.isLoggedIn()) {
                    TextView ignoreView = paramView.findViewById(R.id.txtIgnore);
                    // Clears the request flag, queues IGNORE for the server and deletes the local
                    // friend record. It then hides the clicked view and asks the list to refresh.
                    adapter.user.setFollower_request_status(false);
                    SendFriendActionWorker.enqueueAction(adapter.user.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.IGNORE);
                    DaoOpenHelper.getUsersFbFriendsDao().delete(adapter.user);
                    paramView.setVisibility(View.GONE);
                    ignoreView.setPadding(adapter.padding, 0, adapter.padding, 0);
                    adapter.listener.onRefresh();
                }
                else {
                    // A logged-out user is sent to the registration screen instead, which is named
                    // by a class string.
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.soltator.activities.RegisterActivity");
                    context.startActivity(intent);
                }
                return;
            case 2:
                // Mode 2 becomes kind 1 (allow), mode 3 becomes kind 2 and any other mode becomes
                // kind 0.
                LoginGate.requireLoginThen(this.adapter.context, new FriendActionCallback(this.adapter, 1));
                return;
            case 3:
                LoginGate.requireLoginThen(this.adapter.context, new FriendActionCallback(this.adapter, 2));
                return;
            default:
                LoginGate.requireLoginThen(this.adapter.context, new FriendActionCallback(this.adapter, 0));
        }
    }
}
