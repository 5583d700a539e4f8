/*
 * Lists user search results, one row per entry in users, and unlike the other sections its item
 * count follows that list and ignores the collapsed flag. Binding fills each row from a UserItem.
 * The subtitle shows either a private-profile notice or a ratings and followers summary.
 * Follow-button state and click handling are handed to the static helpers of UserFollowViewHolder.
 */
package app.discovery;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import app.adapter.AdapterConfig;
import app.friends.UserFollowViewHolder;
import app.listeners.DispatchingListener;
import app.listeners.VintageActionListener;
import app.ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class SearchUserAdapter extends CollapsibleSectionAdapter {

    /**
     * The owner fills or replaces this list, and getItemCount reads its size directly, so it must
     * never be set to null.
     */
    public List<UserItem> users = new ArrayList<>();

    public SearchUserAdapter(AdapterConfig config, FragmentActivity activity) {
        // Uses the constructor that starts collapsed, which has no effect on the row count here.
        super(config, activity);
    }

    /**
     * Common interface for displaying in the search adapter.
     */
    public interface UserItem {

        String getTitle();

        int getRatingsCount();

        int getFollowersCount();

        UserVisibility getVisibility();

        UserRelationship getRelationship();

        UserStatistics getStatistics();

        WineImage getWineImage();

        /**
         * May be null, and UserDiffCallback then treats the item as matching no other.
         */
        Long getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchUserViewHolder vh = (SearchUserViewHolder) holder;
        final UserItem user = users.get(position);

        vh.nameView.setText(user.getTitle());

        Resources res = activity.getResources();
        // The count is passed both as the plural quantity, which picks the resource's form for the
        // current locale, and as the text argument printed in it.
        String ratings = res.getQuantityString(R.plurals.ratings_plural, user.getRatingsCount(), Integer.toString(user.getRatingsCount()));
        String followers = activity.getResources().getQuantityString(R.plurals.followers_plural, user.getFollowersCount(), Integer.toString(user.getFollowersCount()));

        UserVisibility visibility = user.getVisibility();
        UserRelationship relationship = user.getRelationship();
        // A null relationship counts as no pending request.
        boolean followRequested = relationship != null && relationship.getFollow_requested();

        // A pending follow request or an authorized visibility shows the private profile message.
        boolean privateProfile = followRequested || UserVisibility.authorized.equals(visibility);
        // For example, no relationship with authorized visibility gives true, while no
        // relationship with any other visibility gives false and shows the counts.
        if (privateProfile) {
            vh.subtitleView.setText(R.string.private_profile);
            vh.followRequestButton.setBackgroundResource(R.drawable.follow_request_button_shape);
            vh.followRequestButton.setTextColor(androidx.core.content.ContextCompat.getColor(vh.followRequestButton.getContext(), R.color.smoke_light));

        } else {
            vh.subtitleView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.smoke_backdrop));
            vh.subtitleView.setText(ratings + ", " + followers);
            // Both branches set the request button's background and text colour, so a recycled
            // holder never keeps the other branch's button styling.
            vh.followRequestButton.setBackgroundResource(R.drawable.friends_toggle_selector);
            vh.followRequestButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(activity, R.color.follow_button));
        }

        UserFollowViewHolder.loadProfileImage(user.getWineImage(), vh.userImage);
        // The row's click listener receives the item together with the privateProfile flag
        // computed above.
        vh.itemView.setOnClickListener(new VintageActionListener(this, user, privateProfile));

        // The id, visibility and relationship are read again from the item and handed to the
        // shared helpers that set up both toggle buttons.
        UserFollowViewHolder.updateFollowButtons(user.getId(), user.getVisibility(), user.getRelationship(),
                vh.followButton, vh.followRequestButton);

        UserFollowViewHolder.setFollowClickListeners(
                user.getId(), user.getVisibility(), user.getRelationship(), user.getStatistics(),
                new DispatchingListener(this),
                vh.followButton, vh.followRequestButton);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.search_user_item, parent, false);
        return new SearchUserViewHolder(v);
    }

    public static class SearchUserViewHolder extends RecyclerView.ViewHolder {

        public final ImageView userImage;
        public final TextView nameView;
        public final TextView subtitleView;
        public final ToggleButton followButton;
        public final ToggleButton followRequestButton;

        public SearchUserViewHolder(View v) {
            super(v);

            userImage = (ImageView) v.findViewById(R.id.user_image);
            nameView = (TextView) v.findViewById(R.id.title);
            subtitleView = (TextView) v.findViewById(R.id.sub_title);
            followButton = (ToggleButton) v.findViewById(R.id.follow);
            followRequestButton = (ToggleButton) v.findViewById(R.id.follow_request);
        }
    }

}
