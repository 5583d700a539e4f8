/*
 * Shows the user's recent scans as one profile band: the section contributes a single row when
 * there are vintages, and that row hosts a list with one card per vintage. createViewHolder builds
 * the band view and a new inner adapter, which reads vintages through the enclosing band on every
 * call instead of holding its own copy. Each card binds its label through a LiveData observed with
 * the activity as lifecycle owner, and shows either the user's rating chip or a rate-now button.
 */
package app.feed;

import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.List;

import io.AnalyticsTracker;
import app.livedata.LabelScanLoader;
import livedata.LoaderRegistry;
import app.nortador.SectionBinder;
import app.navigation.ActivityNavigator;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;
import soltator.web.app.R;

/**
 * Profile band listing the user's recently scanned wines.
 */
public class RecentScansBandAdapter extends AdapterSection {

    public final FragmentActivity activity;

    /**
     * Shared by the inner adapter and both click paths, which index it by adapter position; null
     * or empty hides the band.
     */
    public List<UserVintage> vintages;
    /**
     * Set anew by each createViewHolder call, so it refers to the adapter of the most recently
     * created band row.
     */
    public RecentScansAdapter recentScansAdapter;
    /**
     * 55% of the screen width in pixels, computed once in the constructor.
     */
    public final float itemWidth;
    /**
     * True only when itemWidth is below the perfect_bottle_item_width dimension, and cards are
     * then given itemWidth as a fixed width. Example: a screen 1080px wide gives 594px, so a 600px
     * minimum would turn it on.
     */
    public boolean useFixedWidth;


    public RecentScansBandAdapter(final AdapterConfig adapterConfig, List<UserVintage> vintages, final FragmentActivity activity) {
        super(adapterConfig);
        this.vintages = vintages;
        this.activity = activity;
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final float minimumWidth = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);
        itemWidth = displayMetrics.widthPixels * 0.55f;
        if (itemWidth < minimumWidth) {
            useFixedWidth = true;
        }
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final SectionBinder.SectionViewHolder sectionViewHolder = (SectionBinder.SectionViewHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        // At most one row, the band itself, and only when there is something to list.
        return vintages != null && !vintages.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        SectionBinder.SectionViewHolder sectionViewHolder = new SectionBinder.SectionViewHolder(ViewInflater.inflate(viewGroup, R.layout.market_band_base_layout, viewGroup, false));
        sectionViewHolder.title.setText(R.string.recent_scans);
        sectionViewHolder.bubbles.setScheme(BubblesTextureView.Scheme.BARREL);

        // The bubbles and their mask get the same 180dp bottom margin, converted to pixels once.
        // Each view is changed only if its layout params support margins, and setLayoutParams
        // makes the view apply the edit.
        final int pxOffset = (int) ViewUtils.dipToPixelNew(activity, 180f);

        final ViewGroup.LayoutParams bubblesLayoutParams = sectionViewHolder.bubbles.getLayoutParams();
        if (bubblesLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bubblesLayoutParams).bottomMargin = pxOffset;
            sectionViewHolder.bubbles.setLayoutParams(bubblesLayoutParams);
        }


        final ViewGroup.LayoutParams bubbleMaskLayoutParams = sectionViewHolder.bubbleMask.getLayoutParams();
        if (bubbleMaskLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bubbleMaskLayoutParams).bottomMargin = pxOffset;
            sectionViewHolder.bubbleMask.setLayoutParams(bubbleMaskLayoutParams);
        }

        // A fresh inner adapter for each created band view.
        recentScansAdapter = new RecentScansAdapter();
        sectionViewHolder.recyclerView.setAdapter(recentScansAdapter);
        return sectionViewHolder;
    }

    public class RecentScansAdapter extends RecyclerView.Adapter {

        // Enclosing band, for click listeners declared outside this class
        final RecentScansBandAdapter band = RecentScansBandAdapter.this;

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return vintages != null ? vintages.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            final RecentScanViewHolder holder = (RecentScanViewHolder) viewHolder;
            final UserVintage userVintage = vintages.get(position);

            int configValue = LoaderRegistry.Config.value;
            LabelScanLoader loader = LoaderRegistry.labelScanLoader;
            Long labelId = userVintage.getLocal_label_id();
            // Observes with the activity as lifecycle owner; each bind replaces the holder's previous observer.
            if (holder.labelLiveData != null) {
                // Detaching the old observer stops a recycled card from receiving label updates
                // for the vintage it showed before.
                holder.labelLiveData.removeObserver(holder.labelObserver);
            }
            // LoadLiveData is an inner class of the loader, created on each bind for this
            // vintage's local label id.
            holder.labelLiveData = loader.new LoadLiveData(labelId);
            holder.labelObserver = new RecentScanObserver(userVintage, holder);
            holder.labelLiveData.observe(activity, holder.labelObserver);

            final Review userVintageReview = userVintage.getLocal_review();
            // A review counts as rated only with a rating above 0; a zero rating or a missing
            // review shows the rate-now button.
            if (userVintageReview != null && userVintageReview.getRating() > 0f) {
                holder.yourRatingGroup.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the button's space in the layout while the rating group shows;
                // the unrated branch uses GONE for the group, which removes its space.
                holder.rateNowButton.setVisibility(View.INVISIBLE);

                final float rating = userVintageReview.getRating();

                // The chip's icon and its stroke share one tint chosen from the rating value.
                final ColorStateList yourRatingColor = ReviewViewHelper.getIconTintForRating(rating);
                holder.yourRatingChip.setChipIconTint(yourRatingColor);
                holder.yourRatingChip.setChipStrokeColor(yourRatingColor);
                holder.yourRatingChip.setText(TextUtils.getRatingString(rating));
            } else {
                holder.yourRatingGroup.setVisibility(View.GONE);
                holder.rateNowButton.setIcon(ReviewViewHelper.getGradientDecimalIcon(activity));
                holder.rateNowButton.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            final RecentScanViewHolder viewHolder = new RecentScanViewHolder(ViewInflater.inflate(viewGroup, R.layout.recently_scanned_wine_item, viewGroup, false));
            // Only narrow screens override the inflated width; otherwise the layout's own width
            // stands.
            if (useFixedWidth) {
                final ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                layoutParams.width = (int) itemWidth;
                viewHolder.itemView.setLayoutParams(layoutParams);
            }

            // The rate-now button and the rated click area share one handler, which looks up the
            // vintage from the holder's position at tap time.
            viewHolder.rateNowButton.setOnClickListener(v -> onRateNowClicked(RecentScansBandAdapter.this, viewHolder));
            viewHolder.ratedClickArea.setOnClickListener(v -> onRateNowClicked(RecentScansBandAdapter.this, viewHolder));

            viewHolder.itemView.setOnClickListener(new RecentScanClickListener(this, viewHolder));
            return viewHolder;
        }

        public class RecentScanViewHolder extends RecyclerView.ViewHolder {

            public final ImageView wineImage;
            public final TextView wineryName;
            public final TextView wineName;
            public final MaterialButton rateNowButton;
            public final Chip yourRatingChip;
            public final Group yourRatingGroup;
            public final View ratedClickArea;
            /**
             * Current label subscription for this card, replaced on every bind.
             */
            public LabelScanLoader.LoadLiveData labelLiveData;
            public RecentScanObserver labelObserver;

            public RecentScanViewHolder(@NonNull View itemView) {
                super(itemView);

                wineImage = itemView.findViewById(R.id.wine_image);
                wineryName = itemView.findViewById(R.id.winery_name);
                wineName = itemView.findViewById(R.id.wine_name);
                rateNowButton = itemView.findViewById(R.id.rate_it_now);
                yourRatingChip = itemView.findViewById(R.id.your_rating);
                yourRatingGroup = itemView.findViewById(R.id.your_rating_group);
                ratedClickArea = itemView.findViewById(R.id.rated_click_area);
            }
        }
    }

    /**
     * Records the analytics event first, then finds the tapped card's vintage by its binding
     * position; a card with no position stops after the event. The existing rating is passed to
     * the review screen as a Float, or null when the vintage has no review.
     */
    public static void onRateNowClicked(final RecentScansBandAdapter band, RecentScansAdapter.RecentScanViewHolder holder) {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned", "Action", "Rate it now");
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        UserVintage userVintage = band.vintages.get(position);
        Review userVintageReview = userVintage.getLocal_review();
        ActivityNavigator.openReview(band.activity, userVintage, userVintage.getLocal_vintage(), userVintageReview != null ? Float.valueOf(userVintageReview.getRating()) : null);
    }


}
