/*
 * Shows users in a RecyclerView using the find-friend row layout, binding each one through a
 * follow view holder. Callers fill the users list directly and must notify the adapter themselves,
 * because nothing here does.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.friends.UserFollowViewHolder;
import app.listeners.DispatchingListener;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class FindFriendsAdapter extends RecyclerView.Adapter<UserFollowViewHolder> {

    public final List<User> users = new ArrayList<>();
    /**
     * Read only when a holder is created, so changing it affects rows inflated afterwards but not
     * rows that already exist.
     */
    public int layoutId = R.layout.find_friend_user_item;
    public FragmentActivity activity;

    public FindFriendsAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public void onBindViewHolder(UserFollowViewHolder holder, int position) {
        User user = users.get(position);
        // A new listener wrapping this adapter is created on every bind, and the user's bio is
        // passed in with the user.
        holder.bind(activity, new DispatchingListener(this), user, user.getBio());
    }

    @Override
    public UserFollowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new UserFollowViewHolder(itemView);
    }
}
