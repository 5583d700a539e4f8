/*
 * Binds a list of wine vintages to bottle cards showing the image, winery and wine name, rating,
 * price, discount badges and store availability. Each bind first resets every optional view, then
 * resolves a local Vintage for the entry to read its price data. From that data it derives a
 * currency, which decides whether the wine counts as available. Clicks on the card and on the buy
 * button go to separate listeners built from this adapter and the bound vintage. vintages may be
 * null, in which case the list is empty.
 */
package app.explore;

import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.TextUtils;

import app.database.DaoOpenHelper;
import app.feed.BandActionClickListener;
import app.feed.BandAdapter;
import app.callbacks3.ViewClickDispatcher;
import app.listeners.LocalVintageLoader;
import app.listeners.WineViewHolder;
import app.nortador.VintageIdListener;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.PriceBadgeUtils;
import app.support2.VintageHelper;

import java.util.Currency;
import java.util.List;

public class VintageAdapter extends RecyclerView.Adapter<WineViewHolder> {
    public final List<VintageBackend> vintages;
    public final VintageIdListener listener;
    public final ActivitySource priceHelper;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    /**
     * When true, every card shows the deal badge with a "?" in place of real discount data. Real
     * discount badges can still be bound later in the same bind.
     */
    public final boolean showPlaceholder;
    public VintageAdapter(FragmentActivity activity, FragmentManager fragmentManager, List<VintageBackend> vintages,
                          boolean showPlaceholder,
                          ActivitySource priceHelper,
                          VintageIdListener listener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.vintages = vintages;
        this.showPlaceholder = showPlaceholder;
        this.priceHelper = priceHelper;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return vintages != null ? vintages.size() : 0;
    }

    @Override
    public void onBindViewHolder(WineViewHolder holder, int position) {
        //UI
        holder.rankingRibbon.setVisibility(View.GONE);
        // Every optional view is hidden first since holders are recycled. Later steps only reveal
        // views, except the final currency check, which can hide the buy button and the previous
        // price again.
        holder.beforePrice.setVisibility(View.INVISIBLE);
        holder.starRating.setVisibility(View.INVISIBLE);
        holder.vintageRating.setVisibility(View.INVISIBLE);
        holder.ratingCount.setVisibility(View.INVISIBLE);
        holder.buyButton.setVisibility(View.INVISIBLE);
        holder.availability.setVisibility(View.GONE);

        //Badges
        PriceBadgeUtils.hideBadges(holder.discountBadgeContainer);
        if (showPlaceholder) {
            PriceBadgeUtils.BadgeViews badgeViews = PriceBadgeUtils.findBadgeViews(holder.discountBadgeContainer);
            badgeViews.dealBadge.group.setVisibility(View.VISIBLE);
            badgeViews.dealBadge.text.setText("?");
        }
        //Data
        VintageBackend vintageBackend = vintages.get(position);
        // The local Vintage is read only for its price availability. Names, image and statistics
        // come from the backend entry.
        Vintage v = (Vintage) LocalVintageLoader.loadLocalVintage(vintageBackend, DaoOpenHelper.getVintageDao());

        PriceAvailability priceAvailability =  v.getPriceAvailability();
        // Currency stays null unless the price availability, its currency and its market price all
        // exist and the price type is one of ExploreResultMapper.availablePriceTypes. A null
        // currency later marks the wine as not available.
        Currency currency = priceAvailability == null || priceAvailability.getCurrency() == null || priceAvailability.getMarketPrice() == null ? null : (ExploreResultMapper.availablePriceTypes.contains(priceAvailability.getMarketPrice().getType()) ? priceAvailability.getCurrency() : null);
        // The placeholder is set before the async load, so the old bottle from a recycled row
        // doesn't show while loading.
        holder.bottleImage.setImageDrawable(BandAdapter.getBottlePlaceholder(holder.bottleImage.getContext()));

        holder.itemView.setOnClickListener(null);

        Uri bottle = VintageHelper.getBottleImageUri(vintageBackend);
        if (bottle != null) {
            com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load(bottle);
            creator.noFade();
            creator.fit();
            creator.placeholder(BandAdapter.getBottlePlaceholder(holder.bottleImage.getContext()));
            creator.into(holder.bottleImage, null);
        } else {
            holder.bottleImage.setImageDrawable(BandAdapter.getBottlePlaceholder(holder.bottleImage.getContext()));
        }
        holder.wineryName.setText(VintageHelper.getWineryName(vintageBackend));
        holder.wineName.setText(VintageHelper.getWineName(vintageBackend));

        Statistics statistics = VintageHelper.getStatistics(vintageBackend);
        // Example: an average of 3.86 shows 3.86 stars and the text 3.9. String.format uses the
        // default locale, so the decimal mark may be a comma. A null or zero average leaves both
        // views hidden.
        if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0.0f) {
            holder.starRating.setVisibility(View.VISIBLE);
            holder.vintageRating.setVisibility(View.VISIBLE);
            holder.starRating.setRating(statistics.ratingsAverage);
            holder.vintageRating.setText(String.format("%.1f", statistics.ratingsAverage));
        }
        // BELOW_THRESHOLD takes precedence: the all-vintages label is shown whatever the count.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
            holder.ratingCount.setVisibility(View.VISIBLE);
            holder.ratingCount.setText(R.string.all_vintages);
        } else if (statistics.ratingsCount != null && statistics.ratingsCount > 0) {
            holder.ratingCount.setVisibility(View.VISIBLE);
            holder.ratingCount.setText(activity.getResources()
                    .getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount, Integer
                            .toString(statistics.ratingsCount)));
        }

        //actions
        holder.itemView.setOnClickListener(new BandActionClickListener(this, vintageBackend, holder, priceAvailability));
        // A missing price availability or market price counts as 0, which leaves the buy button
        // hidden.
        float marketPrice = priceAvailability != null && priceAvailability.getMarketPrice() != null ? priceAvailability.getMarketPrice().getAmount() : 0f;
        if (marketPrice > 0.0f) {
            holder.buyButton.setPrice(marketPrice, currency);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.buyButton.setOnClickListener(new ViewClickDispatcher(this, vintageBackend));
            holder.buyButton.invalidate();
        }
        // A discounted_from above zero produces a struck-through previous price plus the discount
        // badges. OR-ing in the strike flag keeps the view's other paint flags.
        float beforePrice = priceAvailability != null && priceAvailability.getMarketPrice() != null ? priceAvailability.getMarketPrice().getDiscounted_from() : 0f;
        if (beforePrice > 0.0f) {
            holder.beforePrice.setPaintFlags(holder.beforePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.beforePrice.setText(TextUtils.avgPriceFormatterWithZeroes(beforePrice, currency, CoreApplication.locale));
            holder.beforePrice.setVisibility(View.VISIBLE);
            PriceBadgeUtils.bindMarketPrice(priceAvailability, holder.discountBadgeContainer);
        }
        // Runs last so it overrides the buy button and previous price revealed above. For example,
        // a market price of 12 with a price type outside availablePriceTypes ends with only the
        // availability text showing.
        if (currency == null) { //Not available in Store
            holder.availability.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.INVISIBLE);
            holder.beforePrice.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public WineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle, parent, false));
    }
}
