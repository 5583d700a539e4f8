/*
 * Builds the extra rows of a review screen: a place row, a price row, an optional delete row, then
 * one share row each for Facebook, Twitter and Instagram. getItemViewType, shareRowIndex and
 * getItemCount must agree on this layout: positions 0 and 1 are place and price, position 2 is
 * delete when hasDeleteRow is set, and the share rows follow. The state of each share toggle lives
 * in shareStates, and setShareEnabled stores a change and rebinds only that row. Choosing a
 * suggested place reports the place id to the fragment callbacks and logs an analytics event.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.views.TextUtils;
import com.soltator.views.databinding.ItemDeleteReviewBinding;
import com.soltator.views.databinding.ItemPlacePriceBinding;
import com.soltator.views.databinding.ItemSocialMediaBinding;

import app.database.DaoOpenHelper;
import app.listeners.DispatchingClickListener;
import io.AnalyticsTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public class ReviewExtrasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ReviewActionsFragment.Callback callbacks;
    /**
     * A target with no entry reads as not enabled.
     */
    public final Map<ShareTarget, Boolean> shareStates = new HashMap<>();
    public final ReviewPlaceListener listener;
    public Price price;
    public Place place;
    /**
     * Shifts every share row down by one and turns position 2 into the delete row.
     */
    public boolean hasDeleteRow;
    /**
     * True only while a share row's switch is being set in onBindViewHolder.
     */
    public boolean bindingSocial;
    /**
     * Applies only to the Facebook switch; the other share switches are always enabled.
     */
    public boolean postSwitchEnabled = true;
    public boolean showPlaceRows = true;
    /**
     * Ids of suggested places, of which the first two are loaded from the place DAO when no place
     * is chosen.
     */
    public List<Long> recommendedPlaceIds = Collections.emptyList();

    /**
     * Each target carries its row title, its icon and a plain label string.
     */
    public enum ShareTarget {
        FACEBOOK(R.string.share_on_facebook, R.drawable.ic_facebook_24, "Share on Facebook"),
        TWITTER(R.string.share_on_twitter, R.drawable.ic_twitter_selected_24dp, "Share on Twitter"),
        INSTAGRAM(R.string.share_on_instagram, com.soltator.views.R.drawable.ic_instagram_selected_24dp, "Share on Instagram");

        public final int titleRes;
        public final int iconRes;
        public String label;

        ShareTarget(int titleRes, int iconRes, String property) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.label = property;
        }
    }

    public ReviewExtrasAdapter(ReviewActionsFragment.Callback callbacks, ReviewPlaceListener listener) {
        this.callbacks = callbacks;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position > 1) {
            if (hasDeleteRow && position == 2) {
                // Delete review
                viewType = 1;
            } else {
                // Social media
                viewType = 2;
            }
        } else {
            // Place/Price
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            PlaceViewHolder mainRowViewHolder = new PlaceViewHolder(ItemPlacePriceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            viewHolder = mainRowViewHolder;
            // Listeners are set once per holder here, not on bind, so a recycled holder keeps
            // them.
            mainRowViewHolder.itemView.setOnClickListener(new RowClickListener(this, mainRowViewHolder));
            mainRowViewHolder.placeBinding.remove.setOnClickListener(new DispatchingClickListener(this, parent, mainRowViewHolder));
            mainRowViewHolder.placeBinding.recommendation1.setOnClickListener(new ClickHandler(this, 0));
            mainRowViewHolder.placeBinding.recommendation2.setOnClickListener(new ClickHandler(this, 1));
        } else if (viewType == 1) {
            DeleteReviewViewHolder deleteReviewViewHolder = new DeleteReviewViewHolder(ItemDeleteReviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            viewHolder = deleteReviewViewHolder;
            // The delete row is clickable as a whole through a ClickHandler built with index 2,
            // while the two suggestion buttons use 0 and 1.
            viewHolder.itemView.setOnClickListener(new ClickHandler(this, 2));
        } else {
            SocialViewHolder social = new SocialViewHolder(ItemSocialMediaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            viewHolder = social;
            social.socialBinding.getRoot().setOnClickListener(new app.span.ClickHandler(social));
            // The switch listener is attached once per holder; setChecked during binding also
            // fires it whenever the state changes.
            social.socialBinding.postSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, social));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // Place
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            // Only positions 0 and 1 have type 0, so there is no default branch.
            switch (position) {
                case 0:
                    if (place == null) {
                        placeViewHolder.placeBinding.icon.setImageResource(R.drawable.ic_location_24dp);
                        placeViewHolder.placeBinding.information.setText(R.string.review_add_place);
                        placeViewHolder.placeBinding.remove.setVisibility(View.GONE);
                        // With no chosen place, the first suggestion is loaded by id and shown;
                        // the second is shown only when there are at least two ids, and otherwise
                        // becomes INVISIBLE, keeping its space.
                        if(!recommendedPlaceIds.isEmpty()){
                            final Place place1 = DaoOpenHelper.getPlaceDao().load(recommendedPlaceIds.get(0));
                            placeViewHolder.placeBinding.recommendationsScrollview.setVisibility(View.VISIBLE);
                            placeViewHolder.placeBinding.recommendation1.setText(place1.getName());
                            placeViewHolder.placeBinding.recommendation1.setVisibility(View.VISIBLE);
                            if(recommendedPlaceIds.size() > 1){
                                final Place place2 = DaoOpenHelper.getPlaceDao().load(recommendedPlaceIds.get(1));
                                placeViewHolder.placeBinding.recommendation2.setText(place2.getName());
                                placeViewHolder.placeBinding.recommendation2.setVisibility(View.VISIBLE);
                            }else{
                                placeViewHolder.placeBinding.recommendation2.setVisibility(View.INVISIBLE);
                            }
                        }else{
                            placeViewHolder.placeBinding.recommendationsScrollview.setVisibility(View.GONE);
                        }
                    } else {
                        // A chosen place shows the filled icon, its name and the remove button,
                        // and hides all suggestions.
                        placeViewHolder.placeBinding.icon.setImageResource(R.drawable.ic_location_fill_24);
                        placeViewHolder.placeBinding.information.setText(place.getName());
                        placeViewHolder.placeBinding.remove.setVisibility(View.VISIBLE);
                        placeViewHolder.placeBinding.recommendationsScrollview.setVisibility(View.GONE);
                        placeViewHolder.placeBinding.recommendation1.setVisibility(View.GONE);
                        placeViewHolder.placeBinding.recommendation2.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // The price row shares the place layout, so suggestions are hidden here in
                    // case the holder was last used as the place row.
                    placeViewHolder.placeBinding.recommendationsScrollview.setVisibility(View.GONE);
                    // Price
                    if (price == null) {
                        placeViewHolder.placeBinding.icon.setImageResource(R.drawable.ic_payment_24);
                        placeViewHolder.placeBinding.information.setText(R.string.review_add_price);
                        placeViewHolder.placeBinding.remove.setVisibility(View.GONE);
                    } else {
                        placeViewHolder.placeBinding.icon.setImageResource(R.drawable.ic_payment_fill_24);
                        // The amount is formatted with the app locale and the bottle volume name
                        // is loaded by bottle_type_id; the text includes the local location's name
                        // only when one is set.
                        String avgPrice = TextUtils.avgPriceFormatter(price.getAmount(), price.getCurrency(), CoreApplication.locale);
                        String volumeName = DaoOpenHelper.getVolumeDao().load(price.getBottle_type_id()).getName();
                        if (price.getLocal_location() != null) {
                            placeViewHolder.placeBinding.information.setText(placeViewHolder.placeBinding.information.getContext().getString(R.string.decimal_review_place_with_location, avgPrice, price.getBottle_quantity(), volumeName, price.getLocal_location().getName()));
                        } else {
                            placeViewHolder.placeBinding.information.setText(placeViewHolder.placeBinding.information.getContext().getString(R.string.decimal_review_place, avgPrice, price.getBottle_quantity(), volumeName));
                        }
                        placeViewHolder.placeBinding.remove.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else if (viewType == 2) {
            // Set before setChecked below so that code can tell a bind from a user toggle.
            bindingSocial = true;
            SocialViewHolder socialViewHolder = (SocialViewHolder) viewHolder;
            // A position that matches no share row gives null and the bind stops.
            ShareTarget type = shareTypeAt(position);
            if (type == null) {
                return;
            }
            if (type == ShareTarget.FACEBOOK) {
                socialViewHolder.socialBinding.postSwitch.setEnabled(postSwitchEnabled);
            } else {
                socialViewHolder.socialBinding.postSwitch.setEnabled(true);
            }
            socialViewHolder.socialBinding.socialMediaImage.setImageResource(type.iconRes);
            socialViewHolder.socialBinding.sharOnSocialMedia.setText(type.titleRes);
            socialViewHolder.socialBinding.postSwitch.setChecked(isShareEnabled(type));
            bindingSocial = false;
        }
    }

    @Override
    public int getItemCount() {
        int itemRows = 0;
        // Five rows are place, price and three share rows; without place rows the count drops to
        // two. Example: showPlaceRows and hasDeleteRow both true give 6.
        itemRows += showPlaceRows ? 5 : 2;
        if (hasDeleteRow) {
            itemRows += 1;
        }
        return itemRows;
    }

    /**
     * Finds the target whose computed row equals index; example with no delete row: index 3 gives
     * TWITTER and index 0 gives null.
     */
    public final ShareTarget shareTypeAt(int index) {
        final ShareTarget[] shareTypes = new ShareTarget[]{ ShareTarget.FACEBOOK, ShareTarget.TWITTER, ShareTarget.INSTAGRAM };
        for (ShareTarget type : shareTypes) {
            if (shareRowIndex(type) == index) {
                return type;
            }
        }
        return null;
    }

    public final int shareRowIndex(ShareTarget type) {
        // Social rows follow the place/price rows and the optional delete row
        int base = hasDeleteRow ? 1 : 0;
        switch (type) {
            case FACEBOOK:
                return base + 2;
            case TWITTER:
                return base + 3;
            case INSTAGRAM:
                return base + 4;
        }
        return -1;
    }

    public boolean isShareEnabled(ShareTarget type) {
        // A missing entry counts as false, so every share starts off until set.
        return shareStates.containsKey(type) ? shareStates.get(type) : false;
    }

    public void setShareEnabled(ShareTarget type, boolean isChecked) {
        // Skips unchanged values, which avoids rebinding the row and setting its switch again.
        if (isShareEnabled(type) == isChecked) {
            return;
        }
        shareStates.put(type, isChecked);
        // Only the target's own row is rebound, at the index shareRowIndex gives for the current
        // delete-row setting.
        notifyItemChanged(shareRowIndex(type));
    }

    /**
     * Forwards the chosen place id to the fragment callbacks, then records a rating-action
     * analytics event with a fixed type label.
     */
    public final void onPlaceSuggestionSelected(Long placeId) {
        callbacks.onPlaceSelected(placeId);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Place suggestion selected");
    }

    /**
     * Declares no methods; the adapter only keeps the instance it is given.
     */
    public interface ReviewPlaceListener {
    }

    /**
     * Keeps the place/price binding so binds and listeners reach its views without lookups.
     */
    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        public final ItemPlacePriceBinding placeBinding;

        public PlaceViewHolder(ItemPlacePriceBinding placeBinding) {
            super(placeBinding.getRoot());
            this.placeBinding = placeBinding;
        }
    }

    public static class DeleteReviewViewHolder extends RecyclerView.ViewHolder {

        public DeleteReviewViewHolder(ItemDeleteReviewBinding deleteReviewBinding) {
            super(deleteReviewBinding.getRoot());
        }
    }

    /**
     * Keeps the share-row binding used for its icon, title and switch.
     */
    public static class SocialViewHolder extends RecyclerView.ViewHolder {

        public final ItemSocialMediaBinding socialBinding;

        public SocialViewHolder(ItemSocialMediaBinding socialBinding) {
            super(socialBinding.getRoot());
            this.socialBinding = socialBinding;
        }

    }
}
