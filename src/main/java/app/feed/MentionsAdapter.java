/*
 * Backs a RecyclerView of users offered as mention suggestions. It switches between a fixed block
 * of 20 placeholder rows while `loading` is set and one row per user otherwise. setLoading and
 * setUsers each compute a DiffUtil diff against the previous state and dispatch it to this
 * adapter. setUsers only stores the list while loading, and the real rows appear when loading is
 * switched off. View type 0 is a placeholder and view type 1 is a user row, whose taps go through
 * RowClickListener.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemMentionBinding;
import com.soltator.views.databinding.ItemMentionInProgressBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.support2.ImageUrls;

public class MentionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<BasicUser> users = new ArrayList<>();
    public boolean loading;
    public final MentionsCallback callback;

    public MentionsAdapter(@NonNull MentionsCallback callback) {
        this.callback = callback;
    }

    /**
     * Acts only on a real change. `loading` is already updated when the diff callback runs, so the
     * sizes are read from the new state. Example: turning loading on with 3 users gives old size 3
     * and new size 20. Turning it off gives old size 20 and new size users.size().
     */
    public void setLoading(final boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getNewListSize() {
                    return loading ? 20 : getItemCount();
                }

                @Override
                public int getOldListSize() {
                    return loading ? users.size() : 20;
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // No pair ever matches, so the dispatched diff removes every old row and
                    // inserts every new one, and the row type changes with it.
                    return false;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return false;
                }
            }, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        }
    }

    public void setUsers(final List<BasicUser> users) {
        // A copy is taken before clearing, because the diff needs the old contents to compare
        // against the new ones.
        final List<BasicUser> previousUsers = new ArrayList<>(this.users);
        this.users.clear();

        if (users != null) {
            this.users.addAll(users);
        }

        // While loading, the 20 placeholders stay on screen unchanged. The stored users appear
        // through the diff that setLoading(false) dispatches.
        if (!loading) {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    final BasicUser previousItem = previousUsers.get(oldItemPosition);
                    final BasicUser newItem = MentionsAdapter.this.users.get(newItemPosition);

                    // Rows count as unchanged when the alias matches and either neither user has
                    // an image location or both locations are equal.
                    if (Objects.equals(previousItem.alias, newItem.alias)) {
                        if ((previousItem.image == null || previousItem.image.getLocation() == null) && (newItem.image == null || newItem.image.getLocation() == null)) {
                            return true;
                        } else if (!previousItem.image.getLocation().equals(newItem.image.getLocation())) {

                            return false;
                        } else {
                            return true;
                        }
                    } else {

                        return false;
                    }
                }

                @Override
                public int getOldListSize() {
                    return previousUsers.size();
                }

                @Override
                public int getNewListSize() {
                    return MentionsAdapter.this.users.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // This compares references, so a new list holding equal but separate BasicUser
                    // objects counts every row as a new item.
                    return previousUsers.get(oldItemPosition) == MentionsAdapter.this.users.get(newItemPosition);
                }
            }, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the loading flag, so all rows shown at one time share the same
        // type.
        return loading ? 0 : 1;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new InProgressViewHolder(ItemMentionInProgressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            final MentionViewHolder holder = new MentionViewHolder(ItemMentionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            // The listener is attached once, when the holder is created, and is given the holder
            // so it can resolve the row later.
            holder.itemView.setOnClickListener(new RowClickListener(this, holder));

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind.
        if (holder.getItemViewType() == 1) {
            MentionViewHolder mentionViewHolder = (MentionViewHolder) holder;

            final BasicUser user = users.get(position);

            mentionViewHolder.binding.alias.setText(user.alias);

            // With no image or no location, the row shows the round placeholder drawable.
            // Otherwise Picasso loads the built URL, fits and center-crops it, and applies the
            // bordered profile transformation.
            final String imageLocation = user.image != null ? user.image.getLocation() : null;
            if (imageLocation == null) {
                mentionViewHolder.binding.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
            } else {
                final RequestCreator request = Picasso.get().load(ImageUrls.buildImageUrl(user.image.getLocation()));
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(mentionViewHolder.binding.userImage, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // While loading, the count is 20 whatever the size of users.
        return loading ? 20 : users.size();
    }

    public interface MentionsCallback {
        void onUserSelected(BasicUser user);
    }

    public static class MentionViewHolder extends RecyclerView.ViewHolder {
        public final ItemMentionBinding binding;

        public MentionViewHolder(@NonNull ItemMentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class InProgressViewHolder extends RecyclerView.ViewHolder {
        public InProgressViewHolder(@NonNull ItemMentionInProgressBinding binding) {
            super(binding.getRoot());
        }
    }
}
