/*
 * Serves as the base adapter for vintage lists and lets subclasses create and bind the rows. It
 * holds the vintage list and can keep only one vintage per wine, and it gives stable item ids
 * taken from vintage ids. It also has helpers that fill a row's price views from the vintage's
 * price availability. Public fields hold paging, header, rating, review and country state for use
 * outside the methods shown here. The list is the same object the caller passes in, so
 * deduplication removes items from the caller's list too.
 */
package com.soltator.activities;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cache.TimedLruCache;
import androidx.collection.LongSparseArray;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;
import com.soltator.views.TextUtils;
import androidx.core.content.ContextCompat;
import app.database.DaoOpenHelper;
import retrofit2.Response;
import app.listeners.WineItemViewHolder;
import app.rating.RatingHelper;
import app.support2.ExploreResultMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class VintageListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public static final String TAG = VintageListAdapter.class.getSimpleName();
    /**
     * Static, so every adapter instance shares one deal cache; the last argument is one day in
     * milliseconds, 86,400,000.
     */
    public static TimedLruCache<Long, DealResponse> dealCache = new TimedLruCache<>(3, 2000, TimeUnit.DAYS.toMillis(1));
    public boolean hasMore;
    public Long startId;
    public final FragmentActivity activity;
    public Long endId;
    /**
     * Fixed at construction; when false, removeDuplicates returns at once and all vintages are
     * kept.
     */
    public final boolean deduplicate;
    public List<Vintage> vintages;
    public CountryManager countryManager;
    public boolean loadCountry;
    public ExploreResultMapper.MappedResult priceRange;
    public Map<Long, Float> averageRatings;
    public boolean refreshing = false;
    public String query;
    /** Whether the band shows its header, with query as its title. */
    public boolean headerVisible;
    public LongSparseArray<ReviewBackend> reviews;
    public boolean loadingMore;
    /** Set once the list holds its loaded vintages. */
    public boolean loaded;
    /**
     * Maps a vintage id to its local vintage's year; only updateYearCache fills it here.
     */
    public LongSparseArray<String> keyQueue = new LongSparseArray<>(10);

    public VintageListAdapter(FragmentActivity activity, List<Vintage> vintages, boolean deduplicate) {
        this.activity = activity;
        this.vintages = vintages;
        this.deduplicate = deduplicate;
        // Deduplication runs on the list passed in, so the caller's list loses its duplicates as
        // well.
        this.removeDuplicates();
        // Stable ids work together with getItemId, which returns the vintage id for each position.
        this.setHasStableIds(true);
    }

    public final void addVintages(List<Vintage> additionalVintages) {
        // If either list is null nothing is added; otherwise deduplication runs again over the
        // whole list, so a new vintage can push out an older one of the same wine.
        if (vintages != null && additionalVintages != null) {
            vintages.addAll(additionalVintages);
            removeDuplicates();
        }
    }

    public final void tintBackground(View iconView) {
        // mutate() gives this view its own drawable, so the tint does not spread to other views
        // that share the same background.
        Drawable envolope = iconView.getBackground().mutate();
        envolope.setTint(ContextCompat.getColor(activity, R.color.barrel_bright));
    }

    @Override
    public final int getItemCount() {
        return vintages != null ? vintages.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        Vintage vintage = getVintage(position);
        // Positions with no vintage fall back to the default RecyclerView id.
        return vintage == null ? super.getItemId(position) : vintage.getId();
    }

    public void updateYearCache(List<UserVintage> cellarVintages) {
        // User vintages without a local vintage are skipped, and a later entry with the same
        // vintage id replaces the earlier year.
        for (UserVintage userVintage : cellarVintages) {
            Vintage localVintage = userVintage.getLocal_vintage();
            if (localVintage != null) {
                this.keyQueue.put(userVintage.getVintage_id(), localVintage.getYear());
            }
        }
    }

    // Keeps one vintage per wine, preferring the better rated and more often rated one
    public final void removeDuplicates() {
        if (!deduplicate) {
            return;
        }
        if (vintages != null) {
            ListIterator<Vintage> iterator = vintages.listIterator();

            while (iterator.hasNext()) {
                Vintage mainVintage = iterator.next();
                boolean shouldRemove = false;

                // Each vintage is checked against every other vintage of the same wine, and it
                // goes if the other has a rating and it has none, if it has the lower rating, or
                // if the ratings are within 0.01 and the other has a count it lacks or a higher
                // count. For example, averages 4.1 and 4.2 remove the 4.1; averages 4.0 and 4.0
                // with counts 50 and 200 remove the 50. Exact ties, or two with no rating, keep
                // both.
                for (Vintage comparedVintage : vintages) {
                    if (mainVintage.getId() != comparedVintage.getId() &&
                            mainVintage.getWine_id() == comparedVintage.getWine_id()) {
                        if (!hasAverageRating(mainVintage) && hasAverageRating(comparedVintage) ||
                                hasAverageRating(mainVintage) && hasAverageRating(comparedVintage) &&
                                        (RatingHelper.getAverageRating(mainVintage) < RatingHelper.getAverageRating(comparedVintage) ||
                                                Math.abs(RatingHelper.getAverageRating(mainVintage) -
                                                        comparedVintage.getLocal_statistics().getRatings_average()) < 0.01F &&
                                                        (!hasRatingCount(mainVintage) && hasRatingCount(comparedVintage) ||
                                                                hasRatingCount(mainVintage) && hasRatingCount(comparedVintage) &&
                                                                        mainVintage.getLocal_statistics().getRatings_count() < comparedVintage.getLocal_statistics().getRatings_count()))) {
                            shouldRemove = true;
                        }

                        if (shouldRemove) {
                            iterator.remove();
                            // Leaving the inner loop right after the removal stops the inner
                            // for-each from going on over a list that has just changed.
                            break;
                        }
                    }
                }
            }
        }
    }

    public final List<Vintage> getVintages() {
        // Never returns null, but the empty list it returns is not stored, so adding to it does
        // not change the adapter.
        return vintages == null ? new ArrayList<>() : vintages;
    }

    public Vintage getVintage(int position) {
        // -1 is RecyclerView's no-position value, and it and out-of-range positions give null
        // instead of an exception.
        if (position != -1 && vintages != null && position < vintages.size()) {
            return vintages.get(position);
        }

        return null;
    }

    public final boolean hasAverageRating(Vintage vintage) {
        return vintage.getLocal_statistics() != null &&
                vintage.getLocal_statistics().getRatings_average() != null;
    }

    public final boolean hasRatingCount(Vintage vintage) {
        return vintage.getLocal_statistics() != null &&
                vintage.getLocal_statistics().getRatings_count() != null;
    }

    public void refreshVintages() {
        if (vintages != null) {
            for (Vintage vintage : vintages) {
                // Reloads each vintage from the database, and for vintages with no price
                // availability it also deep-loads the price availability and the vintage by id.
                vintage.refresh();

                if (vintage.getPriceAvailability() == null) {
                    DaoOpenHelper.getPriceAvailabilityDao().loadDeep(vintage.getId());
                    DaoOpenHelper.getVintageDao().loadDeep(vintage.getId());
                }
            }
        }
    }

    public void showAveragePrice(TextView avgPriceTextView, float avgPrice, Currency local_currency) {
        String formatedPrice = TextUtils.avgPriceFormatter(avgPrice, local_currency, CoreApplication.context);
        avgPriceTextView.setVisibility(View.VISIBLE);
        // The formatted price is put into the average_price_message string.
        avgPriceTextView.setText(activity.getString(R.string.average_price_message, formatedPrice));
    }

    public void showMarketPrice(FancyPriceView buyButton, float price, Currency local_currency) {
        buyButton.setPrice(price, local_currency);
        buyButton.setVisibility(View.VISIBLE);
    }



    public void loadCountryManager(boolean reload) throws IOException {
        // The flag is stored first; when it is false nothing is fetched and the current
        // countryManager is kept.
        loadCountry = reload;

        if (loadCountry) {
            String country = CoreApplication.settings.getPreferences().getString("pref_key_country", "");
            String pref_key_state = CoreApplication.settings.getPreferences().getString("pref_key_state", null);

            // execute() is a blocking Retrofit call, so this method has to run off the main
            // thread; the saved country is sent as both of the first two arguments, and an
            // IOException reaches the caller.
            Response callStatus = SoltatorSession.getInstance().getRestInterface().getCountryManager(country, country, pref_key_state).execute();
            // A failed response leaves countryManager unchanged.
            if (callStatus.isSuccessful()) {
                countryManager = (CountryManager) callStatus.body();
            }
        }
    }

    public void bindPrice(WineItemViewHolder holder, Vintage vintage) {
        // List rows hide the median title but show the availability message when no market price
        // applies.
        bindPriceViews(holder, vintage, false, true);
    }

    public void bindPriceViews(WineItemViewHolder holder, Vintage vintage, boolean showTitle, boolean showWishlistMessage) {
        TextView averagePrice = holder.averagePrice;
        TextView availability = holder.availability;
        FancyPriceView buyButton = holder.buyButton;
        // Everything is hidden first so a recycled holder does not keep the last vintage's prices;
        // INVISIBLE keeps the buy button's space in the layout.
        averagePrice.setVisibility(View.GONE);
        availability.setVisibility(View.GONE);
        buyButton.setVisibility(View.INVISIBLE);

        PriceAvailability priceAvailability = vintage.getPriceAvailability();

        if (priceAvailability == null) {
            priceAvailability = DaoOpenHelper.getPriceAvailabilityDao().load(vintage.getId());
        }
        // Without price availability or a currency, all three views stay hidden.
        if (priceAvailability == null || priceAvailability.getCurrency() == null) {
            Log.w(TAG, "Nothing to show");
            return;
        }

        // Only the first case that applies is shown: a market price of an accepted type, then a
        // median above zero if showTitle is set, then the availability view if showWishlistMessage
        // is set.
        if (priceAvailability.getMarketPrice() != null && ExploreResultMapper.marketPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
            showMarketPrice(buyButton, priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
        } else if (showTitle && priceAvailability.getMedian() != null && priceAvailability.getMedian().getAmount() > 0.0f) {
            showAveragePrice(averagePrice, priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
        } else if (showWishlistMessage) {
            Log.w(TAG, "Nothing to show - mark as sold out");
            availability.setVisibility(View.VISIBLE);
        }
    }

    // Shows the crossed-out original price only for a discount of at least 6%
    public void showStrikethroughPrice(TextView textView, float amount, float price_AveragePrice, Currency currency) {
        // The discount is rounded to a whole percent: 90 against 100 gives 10 and is shown, 95
        // gives 5 and is not, and 94.4 gives 5.6, which rounds to 6 and is shown.
        int percentageDiffPrices = Math.round((price_AveragePrice - amount) / price_AveragePrice * 100);
        boolean shouldShowStrikePrice = percentageDiffPrices >= 6;
        if (shouldShowStrikePrice) {
            textView.setVisibility(View.VISIBLE);
            // The strike flag is added to the view's existing paint flags, so other flags are
            // kept.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setText(TextUtils.avgPriceFormatter(price_AveragePrice, currency, CoreApplication.context));
        }
    }
}
