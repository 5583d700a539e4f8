/*
 * Renders a list of likes as rows that show the liker's name, avatar, an optional featured badge,
 * how long ago the like was made, and a follow button. The button's label, colours and action
 * depend on the liked user's visibility and on the relationship with the viewer. The constructor
 * reads two preferences once: a logo URI used as the avatar on the current user's own row, and a
 * flag that forces the featured badge on that row. getView reuses row views through a ViewHolder
 * kept in the view tag and resets each field before filling it, because rows are recycled. Follow
 * taps go through FollowClickListener, which passes the view and itself to
 * LoginGate.requireLoginThen.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Date;

import app.dispatch.PlaceholderUtils;
import app.dispatch3.MultiTaskCallback;
import app.support2.LoginGate;
import app.support2.AppConstants;

import soltator.web.app.R;

public class LikesAdapter extends ArrayAdapter<LikeBasic> {
    /**
     * Horizontal padding of the follow button in pixels, converted once from 15 dp so every bind
     * reuses the same value.
     */
    public final int paddingPx;
    /**
     * Id used only to pick the row labelled "you"; follow-button visibility is decided separately
     * against CoreApplication.getUserId().
     */
    public long currentUserId;
    /**
     * Avatar for the current user's row; stays null when the preference is empty, and that row
     * then shows the user placeholder.
     */
    public Uri logoUri;
    /**
     * When true, the current user's row shows the featured badge even if the user itself is not
     * marked featured.
     */
    public boolean featuredEnabled;

    public LikesAdapter(Context context, ArrayList<LikeBasic> items, long currentUserId) {
        // ArrayAdapter inflates find_by_emails_item and writes each item's toString into
        // txtFUserName; getView later overwrites that text with the alias.
        super(context, R.layout.find_by_emails_item, R.id.txtFUserName, items);
        this.currentUserId = currentUserId;
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        String whiteLogoPref = preferences.getString("pref_key_logo", "");
        if (!TextUtils.isEmpty(whiteLogoPref)) {
            logoUri = Uri.parse(whiteLogoPref);
        }
        featuredEnabled = CoreApplication.instance.getPreferences().getBoolean("pref_key_featured", false);
        String dipValueString = AppConstants.value;
        paddingPx = (int) ViewUtils.dipToPixelNew(context, 15);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // super.getView inflates a new row or reuses convertView, so the holder lookup below must
        // handle both fresh and recycled rows.
        convertView = super.getView(position, convertView, parent);
        ViewHolder viewHolder;
        // A row without a tag is fresh: its child views are found once, its progress bar is
        // hidden, and the holder is cached in the tag for later binds.
        if ((viewHolder = (ViewHolder) convertView.getTag()) == null) {
            viewHolder = new ViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.txtFUserName);
            viewHolder.descriptionView = convertView.findViewById(R.id.txtDiscription);
            viewHolder.followButton = convertView.findViewById(R.id.btnFollow);
            viewHolder.photoView = convertView.findViewById(R.id.imgUserPhoto);
            viewHolder.featuredBadge = convertView.findViewById(R.id.featured_ImageView);
            convertView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        }

        // Fill view with content
        final LikeBasic likeItem = getItem(position);

        // Null entries are left unbound and returned as the row super produced.
        if (likeItem == null) {
            return convertView;
        }

        // Hide follow button for users without visibility and for the logged-in user
        if (likeItem.user != null && !UserVisibility.none.equals(likeItem.user.getVisibility()) && CoreApplication.getUserId() != likeItem.user.getId()) {

            // Only show follow button if there is a relationship
            if (likeItem.user.relationship != null) {
                viewHolder.followButton.setTag(position);
                viewHolder.followButton.setVisibility(View.VISIBLE);

                // Both visibility levels show "Following" or "Requested…" the same way; they
                // differ only in the unfollowed label, "Follow" for all and "Request" for
                // authorized, and any other visibility hides the button.
                if (UserVisibility.all.equals(likeItem.user.getVisibility())) {
                    if (likeItem.user.relationship.getIs_followed_by_me()) {
                        viewHolder.followButton.setText(R.string.following);
                        viewHolder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));
                        viewHolder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        viewHolder.followButton.setOnClickListener(new FollowClickListener(likeItem));

                        // setBackgroundResource can replace the view padding with the drawable's
                        // padding, so padding is set again after each background change to keep
                        // the same inset.
                        viewHolder.followButton.setPadding(paddingPx, 0, paddingPx, 0);
                    } else if (likeItem.user.relationship.getFollow_requested()) {
                        // A pending request gets no listener, and clearing it also removes any
                        // listener a recycled row still held.
                        viewHolder.followButton.setOnClickListener(null);
                        viewHolder.followButton.setText(R.string.requested_with_ellipsis);
                        viewHolder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        viewHolder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));

                        viewHolder.followButton.setPadding(paddingPx, 0, paddingPx, 0);
                    } else {
                        viewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);

                        viewHolder.followButton.setText(R.string.follow);
                        viewHolder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.cash));
                        viewHolder.followButton.setOnClickListener(new FollowClickListener(likeItem));

                        viewHolder.followButton.setPadding(paddingPx, 0, paddingPx, 0);
                    }
                } else if (UserVisibility.authorized.equals(likeItem.user.getVisibility())) {
                    if (likeItem.user.relationship.getIs_followed_by_me()) {
                        viewHolder.followButton.setText(R.string.following);
                        viewHolder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));
                        viewHolder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        viewHolder.followButton.setOnClickListener(new FollowClickListener(likeItem));

                        viewHolder.followButton.setPadding(paddingPx, 0, paddingPx, 0);
                    } else if (likeItem.user.relationship.getFollow_requested()) {
                        viewHolder.followButton.setOnClickListener(null);
                        viewHolder.followButton.setText(R.string.requested_with_ellipsis);
                        viewHolder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        viewHolder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));

                        viewHolder.followButton.setPadding(paddingPx, 0, paddingPx, 0);
                    } else {
                        viewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);

                        viewHolder.followButton.setText(R.string.request);
                        viewHolder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.cash));
                        viewHolder.followButton.setOnClickListener(new FollowClickListener(likeItem));

                        viewHolder.followButton.setPadding(paddingPx, 0, paddingPx, 0);
                    }
                } else {
                    viewHolder.followButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.followButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.followButton.setVisibility(View.GONE);
        }

        // Every field is reset first because a recycled row still carries the previous item's
        // name, image, badge and time.
        viewHolder.nameView.setText("");
        viewHolder.descriptionView.setText("");
        viewHolder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        viewHolder.featuredBadge.setVisibility(View.GONE);

        String alias = null;
        Uri url = null;
        boolean current = false;

        // The current user's row is labelled with the "you" string, uses logoUri as its avatar,
        // and is marked current for the badge check below.
        if (likeItem.user != null && currentUserId == likeItem.user.getId()) {
            alias = getContext().getString(R.string.you);
            url = logoUri;
            current = true;
        } else if (likeItem.user != null) {
            alias = likeItem.user.getAlias();

            // The small_square variation is used only when both image and variations exist;
            // otherwise url stays null and the placeholder is shown.
            if (likeItem.user.image != null && likeItem.user.image.variations != null) {
                url = likeItem.user.image.variations.small_square;
            }
        }

        if (!TextUtils.isEmpty(alias)) {
            viewHolder.nameView.setText(alias);
        } else {
            viewHolder.nameView.setText("");
        }

        if (url != null) {
            // Picasso resizes the image to the view bounds, uses the user placeholder while
            // loading, applies the profile transformation and loads into the photo view with no
            // callback.
            RequestCreator creator = Picasso.get().load(url);
            creator.fit();
            PlaceholderUtils.applyUserPlaceholder(creator);
            creator.transform(PicassoHelper.profileImageTransformation);
            creator.into(viewHolder.photoView, null);
        } else {
            viewHolder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }

        // Example: the current user is not featured but pref_key_featured is true, so current is
        // true and the badge is shown; for other users only getIs_featured counts.
        if ((likeItem.user != null && likeItem.user.getIs_featured()) || (featuredEnabled & current)) {
            viewHolder.featuredBadge.setVisibility(View.VISIBLE);
            viewHolder.featuredBadge.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
        }

        if (likeItem.created_at != null) {
            // The like time is formatted by TextUtils.getTime using the app locale; without it the
            // view becomes INVISIBLE and keeps its layout space instead of collapsing.
            viewHolder.descriptionView.setText(com.soltator.views.TextUtils.getTime(likeItem.created_at, CoreApplication.locale, CoreApplication.instance));
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descriptionView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the liked item for one row; onClick sends the listener and the tapped view into a
     * MultiTaskCallback and gives it to LoginGate.requireLoginThen.
     */
    public class FollowClickListener implements View.OnClickListener {
        /**
         * Exposes the enclosing adapter to code that receives this listener.
         */
        public final LikesAdapter adapter = LikesAdapter.this;
        public final LikeBasic likeItem;

        public FollowClickListener(LikeBasic likeItem) {
            this.likeItem = likeItem;
        }

        @Override
        public void onClick(final View v) {
            LoginGate.requireLoginThen(v.getContext(), new MultiTaskCallback(this, v));
        }
    };

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public Button followButton;
        public ImageView photoView;
        public ImageView featuredBadge;
    }
}
