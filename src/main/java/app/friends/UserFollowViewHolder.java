/*
 * Binds one user row: alias, profile picture, background image, featured badge, description and a
 * row click, then the two follow toggles. Its static helpers are shared with the listener classes.
 * updateFollowButtons decides which single toggle, if any, is visible and checked, and the
 * visibility helpers read the signed-in user's setting from preferences. In bind, buttons are
 * drawn from the user's state before click listeners are attached. Those listeners later call
 * updateFollowButtons again and then the FollowChangeListener.
 */
package app.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;

import app.feed.BandActionClickListener;

import app.click.DispatchingClickListener;

import app.support2.ImageUrls;

import social.FollowClickListener;

import soltator.web.app.R;

import location.LocationUtils;

public class UserFollowViewHolder extends RecyclerView.ViewHolder {

    public static final int NONE = 0;
    public final TextView aliasText;
    public final TextView descriptionText;
    public final ImageView backgroundImage;
    public final ImageView userImage;
    public final ImageView badgeImage;
    public final ToggleButton followButton;
    public final ToggleButton followRequestButton;

    public UserFollowViewHolder(View itemView) {
        super(itemView);

        aliasText = (TextView) itemView.findViewById(R.id.alias);
        descriptionText = (TextView) itemView.findViewById(R.id.description);
        backgroundImage = (ImageView) itemView.findViewById(R.id.background);
        userImage = (ImageView) itemView.findViewById(R.id.user);
        badgeImage = (ImageView) itemView.findViewById(R.id.badge);
        followButton = (ToggleButton) itemView.findViewById(R.id.follow);
        followRequestButton = (ToggleButton) itemView.findViewById(R.id.follow_request);
    }

    /**
     * Returns null for a null user or a failed preference read. For the signed-in user it returns
     * the preference value, and for anyone else the user's stored visibility.
     */
    public static UserVisibility visibilityFor(final User user){

        if (user != null){
            // The signed-in user's visibility comes from the local preference
            if (LocationUtils.isCurrentUser(user)) {
                try {
                    // The stored int is used as an index into the enum's values. The
                    // Integer.MIN_VALUE default is never a valid index, so a missing preference
                    // throws and the catch returns null.
                    return UserVisibility.values()[CoreApplication.instance.getPreferences().getInt("pref_key_activity_visibility", Integer.MIN_VALUE)];
                } catch (Exception ignored) {
                    return null;
                }
            }
            return user.getVisibility();
        }else {
            return null;
        }
    }

    /**
     * Same preference lookup, keyed by id. Unlike visibilityFor, a failed read falls back to the
     * given visibility instead of null.
     */
    public static UserVisibility resolveVisibility( Long userId,  UserVisibility visibility) {

        if ((userId != null) && (userId.equals(CoreApplication.getCurrentUserId()))){

            try {
                return UserVisibility.values()[CoreApplication.instance.getPreferences().getInt("pref_key_activity_visibility", Integer.MIN_VALUE)];
            } catch (Exception ignored) { }
        }

        return visibility;
    }

    /**
     * A null user sends a null id, so updateFollowButtons hides both toggles.
     */
    public static void bindFollowButtons( final User user,  ToggleButton followButton,  ToggleButton followRequestButton) {
        UserFollowViewHolder.updateFollowButtons((user != null) ? user.getId() : null, (user != null) ? UserFollowViewHolder.visibilityFor(user) : null, (user != null) ? user.getUserRelationship() : null, followButton, followRequestButton);
    }

    /**
     * Shows at most one toggle. The precedence is: ignored request, pending request, already
     * followed, then visibility.
     */
    public static void updateFollowButtons( final Long userId,  UserVisibility visibility,  final UserRelationship relationship,  ToggleButton followButton,  ToggleButton followRequestButton) {

        boolean isFollowRequested;
        boolean isFollowedByMe;
        boolean ignoredMyRequest;

        // Both are hidden first, because recycled rows keep old visibility, and every early return
        // below relies on this.
        followButton.setVisibility(View.GONE);
        followRequestButton.setVisibility(View.GONE);

        if (userId == null){

            return ;
        }

        // A null relationship makes all three flags false.
        ignoredMyRequest = relationship != null && relationship.getIgnored_my_follow_request();
        isFollowRequested = relationship != null && relationship.getFollow_requested();
        isFollowedByMe = relationship != null && relationship.getIs_followed_by_me();

        // No follow buttons on the signed-in user's own entry
        if (userId.longValue() == CoreApplication.getCurrentUserId()){

            return ;
        }

        // An ignored request looks the same as a pending one: a checked request toggle.
        if (ignoredMyRequest) {

            followRequestButton.setChecked(true);
            followRequestButton.setVisibility(View.VISIBLE);

        } else if (isFollowRequested) {

            followRequestButton.setChecked(true);
            followRequestButton.setVisibility(View.VISIBLE);

        } else if (isFollowedByMe) {

            followButton.setChecked(true);
            followButton.setVisibility(View.VISIBLE);

        } else if ((visibility == null) || (visibility.equals(UserVisibility.authorized))) {

            followRequestButton.setChecked(false);
            followRequestButton.setVisibility(View.VISIBLE);

        } else {

            followButton.setChecked(false);
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires a Facebook friend row, using the friend's id from the record as the user id.
     */
    public static void setFriendClickListeners( final UsersFbFriends item,  UserFollowViewHolder.FollowChangeListener listener,  ToggleButton followButton,  ToggleButton followRequestButton) {

        Long userId = item.getFriend_soltatorId();

        followButton.setOnClickListener(new FollowButtonClickListener(followButton, userId, item, followRequestButton, listener));
        followRequestButton.setOnClickListener(new BandActionClickListener(followRequestButton, userId, item, followButton));
    }

    /**
     * Only the follow toggle's listener gets the statistics and the change listener. Each listener
     * receives its own button first and the other button second.
     */
    public static void setFollowClickListeners( final Long userId,  UserVisibility visibility,  final UserRelationship relationship,  final UserStatistics statistics,  UserFollowViewHolder.FollowChangeListener listener,  final ToggleButton followButton,  ToggleButton followRequestButton) {

        followButton.setOnClickListener(new FollowClickListener(followButton, userId, relationship, visibility, followRequestButton, statistics, listener));
        followRequestButton.setOnClickListener(new FollowButtonClickListener(followRequestButton, userId, relationship, visibility, followButton));

    }

    /**
     * Passes the user's stored visibility, not the preference-based value that bindFollowButtons
     * uses. A null item passes nulls throughout.
     */
    public static void setUserClickListeners( final UserFollowViewHolder.FollowChangeListener listener, final User item,  ToggleButton followButton,  ToggleButton followRequestButton) {

        UserFollowViewHolder.setFollowClickListeners((item != null) ? item.getId() : null, (item != null) ? item.getVisibility() : null, (item != null) ? item.getUserRelationship() : null, (item != null) ? item.getUserStatistics() : null, listener, followButton, followRequestButton);
    }



    /**
     * The placeholder is set first, so it stays when there is no image and shows while a load
     * runs. The large variation is preferred over the location.
     */
    public static void loadProfileImage( WineImage image,  ImageView userImage) {
        userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        if( image != null) {

            com.squareup.picasso.RequestCreator  req ;
            if( image.getVariation_large() != null) {

                req = Picasso.get().load(image.getVariation_large());
                req.noFade();
                req.fit();
                req.transform(PicassoHelper.borderedProfileImageTransformation);
                req.into(userImage,  null);


            } else if (image.getLocation() != null) {

                // The location is resolved into a loadable URL through ImageUrls before loading.
                req = Picasso.get().load(ImageUrls.resolve(image.getLocation()));
                req.noFade();
                req.fit();
                req.transform(PicassoHelper.borderedProfileImageTransformation);
                req.into(userImage,  null);
            }
        }
    }

    /**
     * Alias, background and badge are reset first. A null item returns right after, leaving the
     * profile picture, description, buttons and listeners as the recycled row had them.
     */
    public void bind( final FragmentActivity activity,  final UserFollowViewHolder.FollowChangeListener listener,  final User item,  String description) {

        aliasText.setText("");
        backgroundImage.setImageDrawable(null);
        badgeImage.setVisibility(View.GONE);

        if (item == null){

            return ;
        }

        aliasText.setText(item.getAlias());
        UserFollowViewHolder.loadProfileImage(item.getWineImage(), userImage);

        // Loaded only when an id is present. Otherwise the background stays cleared from the reset
        // above.
        if (item.getBackground_image_id() != null) {

            com.squareup.picasso.RequestCreator req = Picasso.get().load(ImageUrls.resolve(item.getBackground_image_id()));
            req.noFade();
            req.fit();
            req.into(backgroundImage,  null);
        }

        if (item.getIs_featured()){

            badgeImage.setVisibility(View.VISIBLE);
            badgeImage.setImageResource(R.drawable.ic_star);
        }

        descriptionText.setText(description);
        itemView.setOnClickListener(new DispatchingClickListener(activity, item));
        // Buttons are drawn before listeners are attached, so the first tap starts from the state
        // shown here.
        UserFollowViewHolder.bindFollowButtons(item, followButton, followRequestButton);
        UserFollowViewHolder.setUserClickListeners(listener, item, followButton, followRequestButton);
    }

    /**
     * Called after a follow toggle finishes, by FollowUpdateListener and by mode 0 of
     * FriendFollowClickListener.
     */
    public interface FollowChangeListener {
        public void onFollowChanged();
    }
}
