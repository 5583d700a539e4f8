/*
 * Renders one row of a followers list for a single friend record and wires its buttons to
 * FollowerActionListener instances. getView reuses a recycled row that carries a holder tag;
 * otherwise it inflates a row and caches its child views in a FollowersViewHolder. Each bind
 * resets text, icons, badge and button visibility before filling them from the user, so nothing
 * from a row's previous user stays visible. The click listeners and FriendActionCallback read the
 * user, listener, context and padding fields back when a button is pressed.
 */
package followers;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.BadgeView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.dispatch.PlaceholderUtils;
import app.support2.ImageUrls;

import callbacks.UserListCallback;

import soltator.web.app.R;

import dorvotro.ViewRenderer;

public class FollowersAdapter implements ViewRenderer {
    public Context context;
    public LayoutInflater inflater;
    public UsersFbFriends user;
    public UserListCallback listener;
    /**
     * Ten density-independent pixels converted to device pixels, computed once. The ignore action
     * uses it as the horizontal padding of the ignore view.
     */
    public int padding;

    public FollowersAdapter(Context context, UsersFbFriends user, UserListCallback listener) {
        this.context = context;
        this.user = user;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.padding = (int) ViewUtils.dipToPixelNew(this.context, 10.0F);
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
    public View getView(LayoutInflater inflater, View paramView, ViewGroup parent) {
        FollowersAdapter.FollowersViewHolder holder;

        // A view without a holder tag cannot be rebound, so it is handled like a missing view and
        // a fresh row is inflated. The row is inflated with the inflater built in the constructor,
        // not the one passed in.
        if (paramView == null || paramView.getTag() == null) {
            paramView = this.inflater.inflate(R.layout.followers_item, parent, false);
            holder = new FollowersAdapter. FollowersViewHolder();
            holder.nameView = (TextView) paramView.findViewById(R.id.txtUserName);
            // The badge is attached to the name view once per inflated row; each bind then shows
            // or hides it.
            holder.badge = new BadgeView(context, holder.nameView);
            holder.badge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
            holder.badge.setTextColor(Color.WHITE);
            holder.badge.setBadgePosition(2);
            holder.badge.setText(context.getString(R.string.newTxt));

            holder.scansView = (TextView) paramView.findViewById(R.id.txtScans);
            holder.ignoreButton = (TextView) paramView.findViewById(R.id.txtIgnore);
            holder.allowButton = (TextView) paramView.findViewById(R.id.txtAllow);
            holder.followToggle = (ToggleButton) paramView.findViewById(R.id.follow);
            holder.followRequestToggle = (ToggleButton) paramView.findViewById(R.id.follow_request);

            holder.photoView = (ImageView) paramView.findViewById(R.id.imgUserPhoto);

            holder.typeIcon = (ImageView) paramView.findViewById(R.id.userType_ImageView);

            holder.leftLayout = (RelativeLayout) paramView.findViewById(R.id.leftlayout);
            paramView.setTag(holder);
        } else {
            holder = (FollowersAdapter. FollowersViewHolder) paramView.getTag();
        }
        UsersFbFriends wineUser = user;

        // Listeners are created on every bind, so a recycled row acts on this renderer's user
        // rather than the user it last showed.
        holder.leftLayout.setOnClickListener(new FollowerActionListener(this, 0));

        final TextView nameView = holder.nameView;
        final TextView scanView = holder.scansView;

        nameView.setText("");
        scanView.setText("");

        nameView.setText(wineUser.getAlias());

        // The placeholder is set first, so a recycled image is replaced even when the user has no
        // icon URL and no load starts.
        holder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        if (!TextUtils.isEmpty(wineUser.getIcon_url())) {
            final String userAvatarUrl = wineUser.getIcon_url();
            final RequestCreator avatarRequest = Picasso.get().load(ImageUrls.resolve(userAvatarUrl));
            avatarRequest.noFade();
            PlaceholderUtils.applyUserPlaceholder(avatarRequest);
            avatarRequest.transform(PicassoHelper.profileImageTransformation);
            avatarRequest.into(holder.photoView, null);
        }


        final ImageView typeIcon = holder.typeIcon;
        typeIcon.setVisibility(View.GONE);
        if (wineUser.getFeatured()) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
        }

        // Any exception from the getter leaves the count at 0, and the row still renders.
        int ratings = 0;
        try {
            ratings = wineUser.getWine_rating();
        } catch (Exception e) {

        }

        int followers = 0;
        try {
            followers = wineUser.getNo_of_followers();
        } catch (Exception e) {

        }
        String ratingsString = "";
        // Picks one of four strings by singular or plural, with 0 counted as plural. For example,
        // 1 rating and 3 followers gives wine_rating_followers, and 5 ratings and 1 follower gives
        // wine_ratings_follower. A negative count matches no branch and leaves the text empty.
        if ((ratings > 1 || ratings == 0) && (followers > 1 || followers == 0)) {
            ratingsString = String.format(context.getString(R.string.wine_ratings_followers),
                                          ratings, followers);
        }
        else if (ratings == 1 && (followers > 1 || followers == 0)) {
            ratingsString = String.format(context.getString(R.string.wine_rating_followers),
                                          ratings, followers);
        }
        else if ((ratings > 1 || ratings == 0) && followers == 1) {
            ratingsString = String.format(context.getString(R.string.wine_ratings_follower),
                                          ratings, followers);
        }
        else if (ratings == 1 && followers == 1) {
            ratingsString = String.format(context.getString(R.string.wine_rating_follower),
                                          ratings, followers);
        }
        scanView.setText(ratingsString);

        {
            holder.badge.hide();
            // The badge shows only when the new-friend flag is non-null and true; null counts as
            // not new.
            if (wineUser.getNew_friend() != null && wineUser.getNew_friend()) {
                holder.badge.show();
            }
        }

        // All four action controls start hidden, so only the branch below decides which ones
        // appear.
        holder.ignoreButton.setVisibility(View.GONE);
        holder.allowButton.setVisibility(View.GONE);
        holder.followToggle.setVisibility(View.GONE);
        holder.followRequestToggle.setVisibility(View.GONE);


        holder.ignoreButton.setOnClickListener(new FollowerActionListener(this, 1));
        holder.allowButton.setOnClickListener(new FollowerActionListener(this, 2));
        holder.followToggle.setOnClickListener(new FollowerActionListener(this, 3));
        holder.followRequestToggle.setOnClickListener(new FollowerActionListener(this, 4));

        // Update button visibility
        if (wineUser.getFollower_request_status() != null && wineUser.getFollower_request_status()) {
            // A pending incoming follow request shows ignore and allow and no toggle.
            holder.ignoreButton.setVisibility(View.VISIBLE);
            holder.allowButton.setVisibility(View.VISIBLE);
        } else {
            holder.ignoreButton.setVisibility(View.GONE);

            // Otherwise exactly one toggle shows. Already following gives a checked follow toggle.
            // A pending or ignored request gives a checked request toggle. Authorized visibility
            // gives an unchecked request toggle. Anything else gives an unchecked follow toggle.
            if (wineUser.getIs_following() != null && wineUser.getIs_following()) {
                holder.followToggle.setChecked(true);
                holder.followToggle.setVisibility(View.VISIBLE);
            } else if (RequestStatusType.pending.equals(wineUser.getRequest_status()) || RequestStatusType.ignored.equals(wineUser.getRequest_status())) {
                holder.followRequestToggle.setChecked(true);
                holder.followRequestToggle.setVisibility(View.VISIBLE);
            } else if (UserVisibility.authorized.equals(wineUser.getVisibility())) {
                holder.followRequestToggle.setChecked(false);
                holder.followRequestToggle.setVisibility(View.VISIBLE);
            } else {
                holder.followToggle.setChecked(false);
                holder.followToggle.setVisibility(View.VISIBLE);
            }
        }
        return paramView;
    }

    // Used for caching
    public static class FollowersViewHolder {
        public TextView nameView;
        public BadgeView badge;
        public TextView scansView;
        public ImageView photoView;
        public ImageView typeIcon;

        public TextView allowButton;
        public TextView ignoreButton;
        public ToggleButton followToggle;
        public ToggleButton followRequestToggle;

        public RelativeLayout leftLayout;
    }

}
