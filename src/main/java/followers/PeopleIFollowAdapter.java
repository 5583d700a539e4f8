/*
 * Renders one row of the people-I-follow list for a single friend record and opens that user's
 * profile when the row body is tapped. getView reuses a tagged row or inflates one and caches its
 * views in a PeopleViewHolder. It then fills in the name, badge, featured icon, counts and avatar.
 * The follow and follow-request toggles are handed to UserFollowViewHolder together with a
 * UserRelationship built from the friend record and the change listener. The renderer is also the
 * row's click listener, and its onClick needs the listener field to be a FollowingsActivity.
 */
package followers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.BadgeView;
import com.soltator.views.PicassoHelper;

import app.dispatch.PlaceholderUtils;
import app.friends.UserFollowViewHolder;
import app.navigation.ActivityNavigator;
import app.support2.ImageUrls;

import callbacks.EditorialSection;

import soltator.web.app.R;

import dorvotro.ViewRenderer;

/**
 * Renders a row for a user in the people-I-follow list.
 */
public class PeopleIFollowAdapter implements ViewRenderer, View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    public UsersFbFriends user;
    /**
     * Set by the caller; getView shows or hides the badge from this value, not from the user's
     * new-friend flag.
     */
    public boolean showBadge;
    public UserFollowViewHolder.FollowChangeListener callback;
    public EditorialSection listener;

    /**
     * Creates the renderer for a single user.
     *
     * @param context Context
     * @param user    User to render
     */
    public PeopleIFollowAdapter(Context context, UsersFbFriends user, boolean showBadge,
                                EditorialSection listener, UserFollowViewHolder.FollowChangeListener callback) {
        this.context = context;
        this.user = user;
        // Stamps the passed user with the current user's ID, so constructing the renderer changes
        // the caller's object.
        user.setUser_id(CoreApplication.getUserId());
        this.listener = listener;
        this.callback = callback;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showBadge = showBadge;

        context.getResources();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public View getView(LayoutInflater inflater, View paramView,
                        ViewGroup parent) {

        PeopleIFollowAdapter.PeopleViewHolder holder;

        // A view without a holder tag is handled like a missing view, and a fresh row is inflated
        // with the constructor's inflater.
        if (paramView == null || paramView.getTag() == null) {
            paramView = this.inflater.inflate(R.layout.people_i_follow_item, parent, false);
            holder = new PeopleViewHolder();

            holder.typeIcon = (ImageView) paramView.findViewById(R.id.userType_ImageView);
            holder.nameView = (TextView) paramView.findViewById(R.id.txtUserName);
            holder.badge = new BadgeView(context, holder.nameView);
            holder.badge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
            holder.badge.setTextColor(Color.WHITE);
            holder.badge.setBadgePosition(2);
            holder.badge.setText(context.getString(R.string.newTxt));
            holder.scansView = (TextView) paramView.findViewById(R.id.txtScans);
            holder.photoView = (ImageView) paramView.findViewById(R.id.imgUserPhoto);
            holder.followToggle = (ToggleButton) paramView.findViewById(R.id.follow);
            holder.followRequestToggle = (ToggleButton) paramView.findViewById(R.id.follow_request);

            holder.leftLayout = (RelativeLayout) paramView.findViewById(R.id.leftlayout);

            paramView.setTag(holder);
        } else {
            holder = (PeopleIFollowAdapter.PeopleViewHolder) paramView.getTag();
        }

        // Only the row body gets this listener, and onClick ignores views with any other ID.
        holder.leftLayout.setOnClickListener(this);

        if (showBadge) {
            holder.badge.show();
        } else {
            holder.badge.hide();
        }

        UsersFbFriends wineUser = user;
        final ImageView typeIcon = holder.typeIcon;
        typeIcon.setVisibility(View.GONE);
        if (wineUser.getFeatured()) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
        }

        final TextView nameView = holder.nameView;
        final TextView scanView = holder.scansView;

        String userName = wineUser.getAlias();
        nameView.setText(userName);

        // Any exception from the getter leaves the count at 0.
        int follower = 0;
        try {
            follower = wineUser.getNo_of_followers();
        } catch (Exception e) {

        }
        int ratings = 0;
        try {
            ratings = wineUser.getWine_rating();
        } catch (Exception e) {

        }
        String ratingsString = null;
        // Picks singular or plural wording, with 0 counted as plural. For example, 0 ratings and 1
        // follower gives wine_ratings_follower, and 1 rating and 1 follower gives
        // wine_rating_follower.
        if ((ratings > 1 || ratings == 0) && (follower > 1 || follower == 0)) {
            ratingsString = String.format(context.getString(R.string.wine_ratings_followers),
                                          ratings, follower);
        }
        else if (ratings == 1 && (follower > 1 || follower == 0)) {
            ratingsString = String.format(context.getString(R.string.wine_rating_followers),
                                          ratings, follower);
        }
        else if ((ratings > 1 || ratings == 0) && follower == 1) {
            ratingsString = String.format(context.getString(R.string.wine_ratings_follower),
                                          ratings, follower);
        }
        else if (ratings == 1 && follower == 1) {
            ratingsString = String.format(context.getString(R.string.wine_rating_follower),
                                          ratings, follower);
        }
        // A negative count matches no branch, so ratingsString stays null and a reused row keeps
        // its earlier text.
        if (ratingsString != null) {
            scanView.setText(ratingsString);
        }

        holder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());

        // The avatar load starts without checking whether the icon URL is empty; that case is left
        // to ImageUrls.resolve and Picasso.
        final String userAvatarUrl = wineUser.getIcon_url();
        final RequestCreator avatarRequest = Picasso.get().load(ImageUrls.resolve(userAvatarUrl));
        avatarRequest.noFade();
        PlaceholderUtils.applyUserPlaceholder(avatarRequest);
        avatarRequest.transform(PicassoHelper.profileImageTransformation);
        avatarRequest.into(holder.photoView, null);

        // Update ToggleButtons
        {
            // Convert to UserRelationship object
            UserRelationship relationship = new UserRelationship();
            // Only a pending request counts as requested here; an ignored request maps to false.
            relationship.setFollow_requested(RequestStatusType.pending.equals(wineUser.getRequest_status()));
            relationship.setIs_followed_by_me(wineUser.getIs_following());
            UserFollowViewHolder.updateFollowButtons(wineUser.getFriend_soltatorId(), wineUser.getVisibility(), relationship, holder.followToggle, holder.followRequestToggle);
            // The toggles get their click handlers from UserFollowViewHolder and report changes to
            // the callback field, not through FollowerActionListener.
            UserFollowViewHolder.setFriendClickListeners(wineUser, callback, holder.followToggle, holder.followRequestToggle);
        }
        return paramView;
    }

    @Override
    public void onClick(View paramView) {
        if (paramView.getId() == R.id.leftlayout) {
            UsersFbFriends item = user;
            // The listener is cast to FollowingsActivity, so a listener of any other type throws
            // ClassCastException here.
            FollowingsActivity activity = (FollowingsActivity) this.listener;
            activity.clickedUser = item;
            // Records the tapped user on the activity and in the static BaseFragmentActivity cache
            // before navigating.
            BaseFragmentActivity.cachedFbFriends = item;
            // A friend ID of 0 opens nothing; any other ID opens the profile for a result with
            // request code 2.
            if (item.getFriend_soltatorId() != 0){
                ActivityNavigator.openUserProfileForResult(activity, item.getFriend_soltatorId(), 2, false);
            }
        }
    }

    // Used for caching
    public static class PeopleViewHolder {
        public TextView nameView;
        public BadgeView badge;
        public TextView scansView;
        public ImageView photoView;
        public ToggleButton followToggle;
        public ToggleButton followRequestToggle;
        public ImageView typeIcon;
        public RelativeLayout leftLayout;
    }
}
