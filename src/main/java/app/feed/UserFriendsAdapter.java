/*
 * Lists backend users with a photo, alias, rating count and a follow button whose label and style
 * depend on the relationship and profile visibility. getView tags the row area, follow area and
 * button with the row position. onClick reads that tag back to act on the right user: the follow
 * area goes through a login check, and the left area reports the user to the listener. The
 * listener must be an activity, because its application context supplies the inflater, strings and
 * colors.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import app.dispatch.PlaceholderUtils;
import app.dispatch3.MultiTaskCallback;
import app.support2.LoginGate;
import callbacks.UserListCallback;
import collection.SizedContainer;

import soltator.web.app.R;

public class UserFriendsAdapter extends BaseAdapter implements View.OnClickListener {

    public LayoutInflater inflater;
    public ArrayList<UserBackend> users;
    public UserListCallback listener;
    public Context context;

    public static int sharedCount = 0;
    public int padding = 0;

    /**
     * The listener is cast to AppCompatActivity, so any other callback type throws
     * ClassCastException. Only the application context is kept.
     */
    public UserFriendsAdapter(UserListCallback listener, ArrayList<UserBackend> wines) {
        users = wines;
        this.listener = listener;
        context = ((AppCompatActivity) listener).getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Converts 10 dp to pixels once; this is the horizontal padding given to the follow button
        // in every state.
        this.padding = (int) ViewUtils.dipToPixelNew(context, 10.0F);
    }

    public SizedContainer<Integer> followedIds = new SizedContainer<>(10);

    public static class UserViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public ImageView photoView;
        public  ImageView featuredView;
        public Button followButton;
        public LinearLayout followLayout;
        public RelativeLayout layout;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserViewHolder holder = null;
        // A passed view without a holder tag is not reused, and a new row is inflated instead.
        if (view != null && view.getTag() != null) {
            holder = (UserViewHolder) view.getTag();
        }

        if (holder == null) {
            view = inflater.inflate(R.layout.socialmedia_friends_item, parent, false);
            holder = new UserViewHolder();
            holder.layout = (RelativeLayout) view.findViewById(R.id.leftlayout);
            holder.nameView = (TextView) view.findViewById(R.id.txtFUserName);
            holder.followButton = (Button) view.findViewById(R.id.btnFollow);
            holder.descriptionView = (TextView) view.findViewById(R.id.txtDiscription);
            holder.photoView = (ImageView) view.findViewById(R.id.imgUserPhoto);
            holder.featuredView = (ImageView) view.findViewById(R.id.featured_ImageView);
            holder.followLayout = (LinearLayout) view.findViewById(R.id.followLayout);

            // The left area's listener is set only once per inflated row, since no branch below
            // removes it.
            holder.layout.setOnClickListener(this);

            view.setTag(holder);
        }
        // The default follow styling is applied first because a recycled row may still show
        // another user's following or requested look.
        holder.followButton.setEnabled(true);
        holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
        holder.followButton.setText(context.getString(R.string.follow));
        holder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
        holder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        holder.featuredView.setVisibility(View.GONE);
        // Reattached on every bind because the requested branch below clears it, and a reused row
        // would otherwise stay unclickable.
        holder.followLayout.setOnClickListener(this);
        UserBackend user = users.get(position);
        // The row position is stored under R.id.position on each clickable view so onClick can
        // find the user from the clicked view alone.
        holder.layout.setTag(R.id.position, position);
        holder.followLayout.setTag(R.id.position, position);
        holder.followButton.setTag(R.id.position, position);
        holder.featuredView.setVisibility(View.GONE);

        if (user.getIs_featured()) {
            holder.featuredView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        holder.descriptionView.setGravity(Gravity.LEFT | Gravity.TOP);

        holder.nameView.setText(user.getAlias());
        holder.descriptionView.setText("");
        holder.descriptionView.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
        // Exactly one rating picks the singular string. Any other count uses the plural string,
        // including 0 when statistics are missing; for example, 12 is formatted with the plural.
        if (user.statistics != null && user.statistics.getRatings_count() == 1) {
            holder.descriptionView.setText(String.format(
                    context.getString(R.string.wine_rating),
                    user.statistics.getRatings_count()
            ));
        } else {
            holder.descriptionView.setText(String.format(
                    context.getString(R.string.wine_ratings),
                    user.statistics != null ? user.statistics.getRatings_count() : 0
            ));
        }

        WineImageBackend imageBackend = user.image;
        // Uses the small square variation when both the image and its variations exist, and null
        // otherwise; the placeholder drawable set above is already in the view.
        Uri imageUri = imageBackend != null && imageBackend.variations != null
                ? imageBackend.variations.small_square
                : null;

        RequestCreator request = Picasso.get().load(imageUri);
        request.fit();
        PlaceholderUtils.applyUserPlaceholder(request);
        request.transform(PicassoHelper.profileImageTransformation);
        request.into(holder.photoView, null);

        // Follow styling is applied only when visibility is set, and relationship is then read
        // without a null check, so it must be present. Without visibility, the default follow look
        // stays.
        if (user.getVisibility() != null) {
            // A user already followed gets the filled following button.
            if (user.relationship.getIs_followed_by_me()) {
                holder.followButton.setText(context.getString(R.string.following));
                holder.followButton.setTextColor(context.getResources().getColor(R.color.glass_bright));
                holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                holder.followButton.setPadding(
                        padding, 0, padding, 0
                );
            } else {
                // A pending request removes both click listeners and the background. A user with
                // authorized visibility also gets the private-profile label in place of the rating
                // count.
                if (user.relationship.getFollow_requested()) {
                    holder.followButton.setOnClickListener(null);
                    holder.followLayout.setOnClickListener(null);
                    holder.followButton.setText(context.getString(R.string.requested_with_ellipsis));
                    holder.followButton.setBackgroundResource(0);
                    holder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                    holder.followButton.setPadding(
                            padding, 0, padding, 0
                    );
                    if (user.getVisibility() == UserVisibility.authorized) {
                        holder.descriptionView.setTextColor(context.getResources().getColor(R.color.cash));
                        holder.descriptionView.setText(context.getResources().getString(R.string.private_profile));
                    }
                } else {
                    // Neither followed nor requested: authorized visibility offers a request and
                    // labels the profile private, and any other visibility offers a plain follow.
                    if (user.getVisibility() == UserVisibility.authorized) {
                        holder.followButton.setText(context.getString(R.string.request));
                        holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                        holder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                        holder.followButton.setPadding(
                                padding, 0, padding, 0
                        );
                        holder.descriptionView.setTextColor(context.getResources().getColor(R.color.cash));
                        holder.descriptionView.setText(context.getResources().getString(R.string.private_profile));
                    } else {
                        holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                        holder.followButton.setText(context.getString(R.string.follow));
                        holder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
                        holder.followButton.setPadding(
                                padding, 0, padding, 0
                        );
                    }
                }
            }
        }
        // The button ends up enabled whichever branch ran.
        holder.followButton.setEnabled(true);

        return view;
    }

    public void onClick(View view) {
        // The follow area id and the button id both lead to the login check. The clicked view is
        // passed along, and its position tag identifies the row.
        switch (view.getId()) {
            case R.id.followLayout:
            case R.id.btnFollow:
                LoginGate.requireLoginThen(context, new MultiTaskCallback(this, view));
                break;
            case R.id.leftlayout:
                // The tag is stored as a boxed Integer, so a view without it would fail here when
                // unboxed.
                int position = (int) view.getTag(R.id.position);
                UserBackend user = users.get(position);
                listener.onUserLoaded(user);
                break;
        }
    }
}
