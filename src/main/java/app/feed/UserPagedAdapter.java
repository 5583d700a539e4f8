/*
 * Pages users into a RecyclerView and appends one loading row while the load state is RUNNING. The
 * item count and view types come from the differ plus that extra row; type 1 creates a user row
 * and any other type creates the loading layout.
 */
package app.feed;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.featured.NetworkState;
import app.friends.UserFollowViewHolder;
import app.listeners.DispatchingListener;
import app.ui.ViewInflater;
import paging.PagedAdapter;
import paging.PagedDiffer;
import paging.PagedItems;

import soltator.web.app.R;

public class UserPagedAdapter extends PagedAdapter<User, RecyclerView.ViewHolder> {

    /**
     * Two rows are the same user when their ids are equal, and unchanged when the whole objects
     * are equal; a null id throws.
     */
    public static final DiffUtil.ItemCallback<User> diffCallback = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(User oldItem, User newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(User oldItem, User newItem) {
            return oldItem.equals(newItem);
        }
    };
    public final FragmentActivity activity;
    /**
     * Compared with equals against RUNNING, so null counts as not running.
     */
    public NetworkState loadState;

    public UserPagedAdapter(FragmentActivity activity) {
        super(diffCallback);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Example: 20 loaded users while RUNNING gives 21, and the last row is the loading
        // indicator.
        return differ.getItemCount() + ((NetworkState.RUNNING.equals(loadState)) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the loading row, which can only be the last position while RUNNING; every
        // user row is type 1.
        return (NetworkState.RUNNING.equals(loadState) && position == getItemCount() - 1) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row's holder is not a UserFollowViewHolder, so it is skipped and needs no
        // binding.
        if (holder instanceof UserFollowViewHolder) {
            // Read the item from the current list, or from the snapshot while no list is set
            PagedDiffer<User> pagedDiffer = differ;
            PagedItems<User> pagedList = pagedDiffer.pagedList;
            Object item;
            if (pagedList == null) {
                PagedItems<User> snapshot = pagedDiffer.snapshot;
                if (snapshot == null) {
                    // With neither a list nor a snapshot there are no items, so any position is
                    // invalid.
                    throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
                }
                item = snapshot.storage.get(position);
                if (item != null) {
                    snapshot.lastItem = item;
                }
            } else {
                pagedList.loadAround(position);
                PagedItems<User> currentList = pagedDiffer.pagedList;
                item = currentList.storage.get(position);
                if (item != null) {
                    currentList.lastItem = item;
                }
            }
            User user = (User) item;
            // A null item is left unbound, so the holder keeps whatever it showed before.
            if (user != null) {
                ((UserFollowViewHolder) holder).bind(activity, new DispatchingListener(this), user, user.getBio());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new UserFollowViewHolder(ViewInflater.inflate(parent, R.layout.find_friend_user_item_full_width, parent, false));
        } else {
            return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.explore_results_loading, parent, false)) {
            };
        }
    }

}
