package app.click;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.Locale;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.database.DaoOpenHelper;
import app.navigation.ActivityNavigator;
import app.support2.ActivitySource;
import app.ui.ViewInflater;
import io.AnalyticsTracker;
import soltator.web.app.R;

/**
 * The top card of a wine page (or of a label without a vintage): name, average rating, the rating
 * hint, the best checkout price with its merchant and buy button, an offer countdown, and the
 * wishlist, share, edit, actions and close buttons. It shows one item once a vintage or a user
 * vintage is known.
 */
public class VintageDetailsPresenter extends AdapterSection<VintageDetailsPresenter.ViewHolder> {

    /** Told when the user dismisses the "where did you get it" hint, and when the card is closed. */
    public interface VintageDetailsListener {
        void onHintDismissed();

        /** Hosts without a close button ignore it. */
        default void onCloseClicked() {
        }
    }

    /** The screen hosting the card. */
    public interface Host {
        VintageDetailsPresenter getPresenter();

        ActivitySource getSource();

        Long getVintageId();

        FragmentActivity getHostActivity();

        PopupMenu getActionsMenu();
    }

    /** The fragment the buy button opens its quantity sheet from. */
    public interface HostFragment {
        String getSourceName();

        ActivitySource getScreen();

        FragmentActivity getActivity();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView ratingText;
        public final TextView hintText;
        public final Button priceButton;
        public final TextView merchantText;
        public final Button buyButton;
        public final View offerContainer;
        /** Checked while the wine is on the wishlist; a tap doesn't flip it, the wishlist listener does. */
        public final CheckedTextView wishlistButton;
        public final View temperatureButton;
        public final View mixedCaseButton;
        public final View actionsButton;
        public final View shareButton;
        public final View editButton;
        public final View closeButton;
        public OfferCountdownTimer offerTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.vintage_name);
            ratingText = itemView.findViewById(R.id.vintage_rating);
            hintText = itemView.findViewById(R.id.vintage_hint);
            priceButton = itemView.findViewById(R.id.vintage_price);
            merchantText = itemView.findViewById(R.id.vintage_merchant);
            buyButton = itemView.findViewById(R.id.vintage_buy);
            offerContainer = itemView.findViewById(R.id.offer_countdown);
            wishlistButton = itemView.findViewById(R.id.vintage_wishlist);
            temperatureButton = itemView.findViewById(R.id.vintage_temperature);
            mixedCaseButton = itemView.findViewById(R.id.vintage_mixed_case);
            actionsButton = itemView.findViewById(R.id.vintage_actions);
            shareButton = itemView.findViewById(R.id.vintage_share);
            editButton = itemView.findViewById(R.id.vintage_edit);
            closeButton = itemView.findViewById(R.id.vintage_close);
        }
    }

    public final AppCompatActivity activity;
    public final VintageDetailsListener callback;
    public final Host screen;
    public final HostFragment hostFragment;
    /** The local label id of the scan the page was opened from; a wishlist add keeps it. */
    public final Long merchantId;
    public final boolean showRatingHint;
    public UserVintage userVintage;
    public Vintage vintage;
    public boolean showHint;

    /** The best checkout price and its merchant, set by the host once prices are loaded. */
    public CheckoutPriceBackend priceBackend;
    public CheckoutPriceBackend checkoutPrice;
    public CheckoutPriceBackend displayedCheckoutPrice;
    public PriceAvailabilityBackend priceAvailability;
    public MerchantBackend merchant;
    public MixedCase mixedCase;
    public boolean temperatureControlled;
    /** When the offer on the price ends (epoch ms), or 0 without an offer. */
    public long offerEndsAt;

    /** What showRating was last told: another vintage's rating and its year, or that the user rated this one. */
    public Float otherRating;
    public String otherRatingYear;
    public boolean ownRating;

    public VintageDetailsPresenter(AdapterConfig config, AppCompatActivity activity, UserVintage userVintage, Vintage vintage,
                                   VintageDetailsListener callback, Host screen, HostFragment hostFragment, Long localLabelId,
                                   boolean showRatingHint) {
        super(config);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.callback = callback;
        this.screen = screen;
        this.hostFragment = hostFragment;
        this.merchantId = localLabelId;
        this.showRatingHint = showRatingHint;
    }

    @Override
    public int getItemCount() {
        return vintage != null || userVintage != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        ViewHolder holder = new ViewHolder(ViewInflater.inflate(parent, R.layout.vintage_details_card, parent, false));
        holder.wishlistButton.setOnClickListener(new WishlistToggleListener(this, 500L, holder));
        holder.temperatureButton.setOnClickListener(new WineDetailClickListener(this, 0));
        holder.mixedCaseButton.setOnClickListener(new WineDetailClickListener(this, 1));
        holder.actionsButton.setOnClickListener(new WineDetailClickListener(this, 2));
        holder.shareButton.setOnClickListener(new WineDetailClickListener(this, 3));
        holder.closeButton.setOnClickListener(new WineDetailClickListener(this, 4));
        holder.hintText.setOnClickListener(v -> callback.onHintDismissed());
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        Vintage shown = vintage != null ? vintage : userVintage.getLocal_vintage();
        holder.nameText.setText(shown != null ? shown.getName() : null);

        VintageStatistics statistics = shown != null ? shown.getLocal_statistics() : null;
        if (!ownRating && otherRating != null) {
            holder.ratingText.setText(otherRatingYear != null
                    ? String.format(Locale.getDefault(), "%.1f (%s)", otherRating, otherRatingYear)
                    : String.format(Locale.getDefault(), "%.1f", otherRating));
        } else if (statistics != null && statistics.getRatings_average() != null) {
            holder.ratingText.setText(String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()));
        } else {
            holder.ratingText.setText(null);
        }
        holder.hintText.setVisibility(showHint && showRatingHint ? View.VISIBLE : View.GONE);

        boolean wishlisted = userVintage != null && userVintage.getWishlisted_at() != null;
        holder.wishlistButton.setChecked(wishlisted);
        holder.wishlistButton.setText(wishlisted ? R.string.wish_listed : R.string.wishlist);
        holder.wishlistButton.setVisibility(shown != null ? View.VISIBLE : View.GONE);

        displayedCheckoutPrice = checkoutPrice != null ? checkoutPrice : priceBackend;
        if (displayedCheckoutPrice != null && shown != null) {
            holder.priceButton.setVisibility(View.VISIBLE);
            holder.priceButton.setText(String.format(Locale.getDefault(), "%.2f %s", displayedCheckoutPrice.amount,
                    displayedCheckoutPrice.currency != null ? displayedCheckoutPrice.currency : ""));
            holder.priceButton.setOnClickListener(new VintagePriceClickListener(this, shown, priceAvailability, 0));
            holder.buyButton.setVisibility(merchant != null ? View.VISIBLE : View.GONE);
            if (merchant != null) {
                holder.buyButton.setOnClickListener(new BuyButtonClickListener(this, priceAvailability, shown, merchant, userVintage));
            }
        } else {
            holder.priceButton.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.GONE);
        }
        if (merchant != null) {
            holder.merchantText.setVisibility(View.VISIBLE);
            holder.merchantText.setText(merchant.getName());
            holder.merchantText.setOnClickListener(new MerchantClickListener(this, merchant, 0));
        } else {
            holder.merchantText.setVisibility(View.GONE);
        }

        if (holder.offerTimer != null) {
            holder.offerTimer.cancel();
            holder.offerTimer = null;
        }
        long left = offerEndsAt - System.currentTimeMillis();
        holder.offerContainer.setVisibility(offerEndsAt > 0 && left > 0 ? View.VISIBLE : View.GONE);
        if (offerEndsAt > 0 && left > 0) {
            View item = holder.itemView;
            holder.offerTimer = new OfferCountdownTimer(this, left, 1000L,
                    item.findViewById(R.id.offer_days), item.findViewById(R.id.offer_hours), item.findViewById(R.id.offer_minutes),
                    item.findViewById(R.id.offer_unit), item.findViewById(R.id.offer_hour_unit), item.findViewById(R.id.offer_minute_unit),
                    holder.offerContainer);
            holder.offerTimer.start();
            OfferCountdownTimer timer = holder.offerTimer;
            activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    timer.cancel();
                }
            });
        }

        holder.temperatureButton.setVisibility(temperatureControlled ? View.VISIBLE : View.GONE);
        holder.mixedCaseButton.setVisibility(mixedCase != null ? View.VISIBLE : View.GONE);
        holder.actionsButton.setVisibility(screen != null ? View.VISIBLE : View.GONE);
        holder.shareButton.setVisibility(screen != null && shown != null ? View.VISIBLE : View.GONE);
        holder.editButton.setVisibility(userVintage != null ? View.VISIBLE : View.GONE);
        if (userVintage != null) {
            holder.editButton.setOnClickListener(new DispatchingClickListener(this, userVintage));
        }
    }

    /**
     * From the review buttons: the rating of another vintage of this wine and its year, or that
     * the user rated this vintage (then the card shows no other rating).
     */
    public void showRating(Float rating, String year, boolean own) {
        otherRating = rating;
        otherRatingYear = year;
        ownRating = own;
        update();
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * The rating button when the user has rated this vintage: opens that review to edit. The
     * vintage id picks the vintage when the card holds none.
     */
    public void addVintage(Long vintageId, boolean track, ActivitySource source) {
        Vintage shown = vintage != null ? vintage
                : vintageId != null ? DaoOpenHelper.getVintageDao().load(vintageId) : null;
        openReview(shown, null, track, source, false);
    }

    /** The rating button otherwise: opens the rating screen, from the given rating if any. */
    public void updateVintage(Float rating, boolean track, ActivitySource source, boolean forcedNewRating) {
        Vintage shown = vintage != null ? vintage : userVintage != null ? userVintage.getLocal_vintage() : null;
        openReview(shown, rating, track, source, forcedNewRating);
    }

    private void openReview(Vintage shown, Float rating, boolean track, ActivitySource source, boolean forcedNewRating) {
        if (track) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SWITCH_RATE,
                    "Source", ActivitySource.getDisplayName(source));
        }
        ActivityNavigator.openReviewWithOptions(activity, userVintage, shown, rating, merchantId, null, forcedNewRating);
    }

    /** A tapped price opens the buying options of that vintage, on the tapped offer. */
    public void onPriceClicked(Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.BuyingOptionsActivity");
        intent.putExtra("VINTAGE_ID", vintage.getId());
        if (priceAvailability != null && priceAvailability.vintage != null) {
            intent.putExtra("price_vintage_id", priceAvailability.vintage.id);
        }
        activity.startActivity(intent);
    }

    /** A tapped merchant opens the buying options of this vintage at that merchant. */
    public void onMerchantClicked(MerchantBackend merchant) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.BuyingOptionsActivity");
        Vintage shown = vintage != null ? vintage : userVintage.getLocal_vintage();
        if (shown != null) {
            intent.putExtra("VINTAGE_ID", shown.getId());
        }
        intent.putExtra("merchant_id", merchant.getId());
        activity.startActivity(intent);
    }
}
