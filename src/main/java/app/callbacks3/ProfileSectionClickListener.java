/*
 * Click handler shared by the profile header's avatar and its list sections, with kind choosing
 * the action: 0 is the avatar, 1 ratings, 2 wishlist, 3 cellar, and any other value the order
 * history. Each branch reaches the user and fragment through the view holder's adapter and opens
 * the matching screen. The list branches also log an analytics event, and they do nothing while
 * the adapter has no user. For ratings and wishlist, the viewer's own profile opens the personal
 * screen; another user's profile opens a screen given that user's id.
 */
package app.callbacks3;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.activities.ShowProfileImageActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileHeaderAdapter;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.views.OvalImageView;

import io.AnalyticsTracker;
import location.LocationUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProfileSectionClickListener implements View.OnClickListener {
    public final ProfileHeaderAdapter.ProfileViewHolder holder;
    public final int kind;

    public ProfileSectionClickListener(ProfileHeaderAdapter.ProfileViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ProfileHeaderAdapter.ProfileViewHolder holder;
        // Every list branch logs under this one event. The sections are told apart by the
        // alternating key-value pairs in the array, for example List followed by My ratings.
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM;
        switch (kind) {
            case 0:
                holder = this.holder;

                // The taste-profile route needs all three conditions: a loaded user, that user
                // being the signed-in one, and the stardust view showing. Otherwise a tap on the
                // avatar falls through to the full-size image.
                if ((holder.adapter.user != null) && (CoreApplication.getUserId() == holder.adapter.user.getId())
                        && holder.stardustView.getVisibility() == View.VISIBLE) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION, new Serializable[]{"Band type", "Taste Profile", "Entry point", "Avatar", "Action", "Open Taste Profile"});

                    Intent intent = new Intent(holder.adapter.fragment.getActivity(), UserPreferenceActivity.class);
                    // The avatar is handed to the new screen as a shared element named
                    // shared_profile_image. The target layout must use the same transition name
                    // for the animation to run.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                            holder.adapter.fragment.getActivity(),
                            holder.profileImageView, "shared_profile_image");
                    holder.adapter.fragment.startActivity(intent, options.toBundle());

                } else {

                    // The cast assumes the adapter's callbacks object is a ProfileFragment; any
                    // other implementation throws ClassCastException here and in the count lookups
                    // below.
                    String displayUrl = ((ProfileFragment) holder.adapter.callbacks).getDisplayImageUrl();
                    // A null or empty URL leaves the tap without effect.
                    if (!TextUtils.isEmpty(displayUrl)) {
                        Intent showImage = new Intent(holder.adapter.fragment.getActivity(), ShowProfileImageActivity.class);
                        showImage.putExtra("image_url", displayUrl);
                        ArrayList<androidx.core.util.Pair> viewsToMorph = new ArrayList<>();
                        OvalImageView sourceView = holder.profileImageView;
                        // The avatar is paired with the name EXTRA_IMAGE, which the image screen
                        // must use as its shared-element name.
                        viewsToMorph.add(new androidx.core.util.Pair(sourceView, "EXTRA_IMAGE"));

                        androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(holder.adapter.fragment.getActivity(), viewsToMorph.toArray(new androidx.core.util.Pair[viewsToMorph.size()]));

                        FragmentActivity activity = holder.adapter.fragment.getActivity();
                        Bundle bundle = options.toBundle();
                        androidx.core.content.ContextCompat.startActivity(activity, showImage, bundle);
                    }

                }
                return;
            case 1:
                holder = this.holder;
                if (holder.adapter.user != null) {
                    if (LocationUtils.isCurrentUser(holder.adapter.user)) {
                        AnalyticsTracker.getInstance().track(event, new Serializable[]{"List", "My ratings", "Number of wines", ((ProfileFragment) holder.adapter.callbacks).scanCount});
                        ProfileHeaderAdapter.startActivityWithFabTransition(holder.adapter, new Intent(holder.adapter.fragment.getActivity(), RatingListActivity.class));
                    } else {
                        // When the user has no statistics, the logged count falls back to 0.
                        AnalyticsTracker.getInstance().track(event, new Serializable[]{"List", "User reviews", "Number of wines", holder.adapter.user.getUserStatistics() != null ? holder.adapter.user.getUserStatistics().getRatings_count() : 0});
                        Intent intent = new Intent(holder.adapter.fragment.getActivity(), RatedWinesActivity.class);
                        intent.putExtra("arg_user_id", holder.adapter.user.getId());
                        ProfileHeaderAdapter.startActivityWithFabTransition(holder.adapter, intent);
                    }
                }
                return;
            case 2:
                holder = this.holder;
                if (holder.adapter.user != null) {
                    if (LocationUtils.isCurrentUser(holder.adapter.user)) {
                        AnalyticsTracker.getInstance().track(event, new Serializable[]{"List", "My wishlist", "Number of wines", ((ProfileFragment) holder.adapter.callbacks).wishlistCount});
                        ProfileHeaderAdapter.startActivityWithFabTransition(holder.adapter, new Intent(holder.adapter.fragment.getActivity(), MyWishlistActivity.class));
                    } else {
                        // Another user's wishlist is logged with an empty string as its count.
                        AnalyticsTracker.getInstance().track(event, new Serializable[]{"List", "User wishlist", "Number of wines", ""});
                        Intent intent = new Intent(holder.adapter.fragment.getActivity(), WishListedWinesActivity.class);
                        intent.putExtra("arg_user_id", holder.adapter.user.getId());
                        ProfileHeaderAdapter.startActivityWithFabTransition(holder.adapter, intent);
                    }
                }
                return;
            case 3:
                holder = this.holder;
                // The cellar branch does not check whose profile is shown; it opens the cellar
                // list whenever a user is loaded.
                if (holder.adapter.user != null) {
                    AnalyticsTracker.getInstance().track(event, new Serializable[]{"List", "My cellar", "Number of wines", ((ProfileFragment) holder.adapter.callbacks).tastingCount});
                    ProfileHeaderAdapter.startActivityWithFabTransition(holder.adapter, new Intent(holder.adapter.fragment.getActivity(), CellarListActivity.class));
                }
                return;
            default:
                holder = this.holder;
                if (holder.adapter.user != null) {
                    AnalyticsTracker.getInstance().track(event, new Serializable[]{"List", "My orders", "Number of wines", holder.adapter.user.getPurchase_order_count()});
                    // Unlike the other list branches, the order history is opened with a plain
                    // startActivity, without the fab transition.
                    holder.adapter.fragment.startActivity(new Intent(holder.adapter.fragment.getActivity(), OrderHistoryActivity.class));
                }
        }
    }
}
