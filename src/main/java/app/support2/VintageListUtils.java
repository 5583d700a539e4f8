/*
 * Builds and binds a list of vintages of one wine for a RecyclerView, sortable by recency, best
 * price or rating. loadVintages reads the wine's vintages from the greenDAO store newest year
 * first, drops unrated ones except the selected vintage, then sorts and truncates. VintageAdapter
 * binds each row through bindVintageRow, taking the selected id and price map from the row's
 * context, which must implement VintageListHost. Prices come from a map keyed by vintage id, and
 * shop mode decides which price types count.
 */
package app.support2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.database.DaoOpenHelper;
import app.ui.ViewInflater;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public class VintageListUtils {
    public static int sortLabelRes(SortOrder sortOrder) {
        switch (sortOrder) {
            case RECENT:
                return R.string.recent;
            case BEST_PRICE:
                return R.string.best_price;
            case TOP_RATING:
                return R.string.top_rating;
            default:
                return android.R.id.empty;
        }
    }

    /**
     * Returns the amount only when its type counts in the current mode: any shop price type while
     * the shop is enabled, otherwise only ppc. A missing entry, availability or price returns
     * null.
     */
    public static Float getBestPrice(long vintageId, Map<Long, MerchantCheckoutPricesAndAvailability> priceMap) {
        PriceAvailabilityBackend pab;
        if (priceMap != null && priceMap.containsKey(vintageId) && (pab = priceMap.get(vintageId).availability) != null && pab.price != null) {
            if (CountryRepository.isShopEnabled()) {
                if (ExploreResultMapper.shopPriceTypes.contains(pab.price.type)) {
                    return pab.price.amount;
                }
            } else if (PriceAvailabilityType.ppc.equals(pab.price.type)) {
                return pab.price.amount;
            }
        }
        return null;
    }

    /**
     * Best price is offered only when the host has at least one price; RECENT comes before it and
     * TOP_RATING after it.
     */
    public static List<SortOrder> availableSorts(VintageListHost host) {
        List<SortOrder> sorts = new ArrayList<>();
        sorts.add(SortOrder.RECENT);
        if (!(host.getPriceMap() == null || host.getPriceMap().isEmpty())) {
            sorts.add(SortOrder.BEST_PRICE);
        }
        sorts.add(SortOrder.TOP_RATING);
        return sorts;
    }

    public static class VintageAdapter extends RecyclerView.Adapter<VintageViewHolder> {
        public final List<Vintage> vintages;

        public VintageAdapter(List<Vintage> vintages2) {
            this.vintages = vintages2;
        }

        @Override
        public VintageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(VintageViewHolder holder, int position) {
            // The row view's context is cast to VintageListHost, so the adapter only works inside
            // a host that implements it. The selected vintage id goes into the parameter that
            // bindVintageRow names selectedWineId.
            VintageListUtils.bindVintageRow(((VintageListHost) holder.itemView.getContext()).getSelectedVintageId(), this.vintages.get(position), holder, ((VintageListHost) holder.itemView.getContext()).getPriceMap());
        }

        @Override
        public int getItemCount() {
            List<Vintage> list = this.vintages;
            // A null list counts as empty.
            return list != null ? list.size() : 0;
        }
    }

    public enum SortOrder {
        RECENT,
        BEST_PRICE,
        TOP_RATING
    }

    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final TextView averageRating;
        public final View priceContainer;
        public final TextView priceText;
        public final View ratingContainer;
        public final View shopView;
        public final View starView;
        public final TextView symbolLeft;
        public final TextView symbolRight;
        public final TextView totalRating;
        public final TextView vintageYear;

        public VintageViewHolder(View v) {
            super(v);
            this.vintageYear = (TextView) v.findViewById(R.id.vintage);
            this.priceContainer = v.findViewById(R.id.price_container);
            this.shopView = v.findViewById(R.id.shop);
            this.symbolLeft = (TextView) v.findViewById(R.id.symbol_left);
            this.priceText = (TextView) v.findViewById(R.id.price);
            this.symbolRight = (TextView) v.findViewById(R.id.symbol_right);
            this.ratingContainer = v.findViewById(R.id.rating_container);
            this.starView = v.findViewById(R.id.star);
            this.averageRating = (TextView) v.findViewById(R.id.average_rating);
            this.totalRating = (TextView) v.findViewById(R.id.total_rating);
        }
    }

    public interface VintageListHost {
        Map<Long, MerchantCheckoutPricesAndAvailability> getPriceMap();

        long getSelectedVintageId();
    }

    /**
     * With a null selectedVintageId, only rated vintages are kept. A null limit returns the
     * filtered list itself; otherwise a new list of at most limit entries is returned.
     */
    public static List<Vintage> loadVintages(Long selectedWineId, Long selectedVintageId, SortOrder sortOrder, Map<Long, MerchantCheckoutPricesAndAvailability> priceMap, Integer limit) {
        int index = 0;
        org.greenrobot.greendao.query.QueryBuilder<Vintage> queryBuilder = DaoOpenHelper.getVintageDao().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition wineCondition = VintageDao.Properties.Wine_id.eq(selectedWineId);
        queryBuilder.where(wineCondition);
        queryBuilder.orderDesc(VintageDao.Properties.Year);
        List<Vintage> vintages = queryBuilder.list();
        int vs = vintages.size();
        int i = 0;
        // Removing at i shifts the next element into i, so i steps back and vs shrinks so that
        // every element is read once. For [2015 unrated, 2014 rated], removing 2015 leaves i at 0
        // for 2014.
        while (i < vs) {
            Vintage vintage = vintages.get(i);
            // keep the selected vintage and every vintage that has ratings
            if ((selectedVintageId == null || vintage.getId() != selectedVintageId.longValue())
                    && (vintage.getLocal_statistics() == null || vintage.getLocal_statistics().getRatings_count() == null
                    || vintage.getLocal_statistics().getRatings_count().intValue() <= 0)) {
                vintages.remove(vintage);
                i--;
                vs--;
            }
            i++;
        }
        // RECENT has no case here, so the newest-first order from the query is kept.
        switch (sortOrder) {
            case BEST_PRICE:
                Collections.sort(vintages, new VintageComparator(priceMap, 0));
                break;
            case TOP_RATING:
                Collections.sort(vintages, SortComparator.RATING_ORDER);
                break;
        }
        if (limit == null) {
            return vintages;
        }
        List<Vintage> list = new ArrayList<>();
        for (Vintage vintage2 : vintages) {
            list.add(vintage2);
            index++;
            // The check comes after adding, so a limit of 0 or less still returns one vintage when
            // any exist; a limit of 3 on five vintages returns the first three.
            if (index >= limit.intValue()) {
                break;
            }
        }
        return list;
    }

    public static void bindVintageRow(Long selectedWineId, Vintage vntg, VintageViewHolder holder, Map<Long, MerchantCheckoutPricesAndAvailability> priceMap) {
        // An empty year on a vintage that has a local wine is shown as the all-vintages label.
        if (TextUtils.isEmpty(vntg.getYear()) && vntg.getLocal_wine() != null) {
            holder.vintageYear.setText(R.string.all_vintages);
        } else {
            holder.vintageYear.setText(vntg.getYear());
        }
        holder.itemView.setOnClickListener(null);
        TextView textView = holder.vintageYear;
        Context context = holder.itemView.getContext();
        Object obj = androidx.core.content.ContextCompat.class;
        // Every row starts in the selected colour with no click listener, so a reused holder
        // carries nothing over. Only rows other than the selected one get the plain colour and a
        // click handler.
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke_backdrop));
        if (selectedWineId == null || selectedWineId.longValue() != vntg.getId()) {
            holder.vintageYear.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke));
            holder.itemView.setOnClickListener(new ViewClickDispatcher(holder, vntg));
        }
        // Rating views start hidden and appear only with a positive ratings count; below the
        // threshold only a dash shows, with no star or average.
        holder.ratingContainer.setVisibility(View.INVISIBLE);
        holder.starView.setVisibility(View.GONE);
        holder.averageRating.setVisibility(View.GONE);
        Statistics stats = VintageHelper.getStatistics(vntg);
        Integer ratingsCount = stats.ratingsCount;
        if (ratingsCount != null && ratingsCount.intValue() > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);
            // The pattern #.0 always prints one decimal under half-even rounding, so 4.25 gives
            // 4.2 and 0.5 gives .5.
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            if (StatisticsStatus.BELOW_THRESHOLD.equals(stats.status)) {
                holder.totalRating.setText("-");
            } else {
                holder.starView.setVisibility(View.VISIBLE);
                holder.averageRating.setVisibility(View.VISIBLE);
                holder.averageRating.setText(decimalFormat.format(stats.ratingsAverage));
                holder.totalRating.setText(CoreApplication.appContext.getResources().getQuantityString(R.plurals.new_ratings, stats.ratingsCount.intValue(), stats.ratingsCount));
            }
        }
        long vintageId = vntg.getId();
        Currency currency = null;
        // The shop icon shows only when the displayed price is of a shop type.
        holder.shopView.setVisibility(View.INVISIBLE);
        String priceText = "";
        if (priceMap != null && priceMap.containsKey(Long.valueOf(vintageId))) {
            MerchantCheckoutPricesAndAvailability mcpp = priceMap.get(Long.valueOf(vintageId));
            PriceAvailabilityBackend availability = mcpp.availability;
            if (mcpp.market != null) {
                currency = mcpp.market.currency;
            }
            if (availability != null && availability.price != null) {
                // The same mode rule as in getBestPrice picks the price: shop types while the shop
                // is enabled, otherwise only ppc.
                if (CountryRepository.isShopEnabled()) {
                    if (ExploreResultMapper.shopPriceTypes.contains(availability.price.type)) {
                        priceText = com.soltator.views.TextUtils.avgPriceFormatter(availability.price.amount, currency, CoreApplication.locale);
                        holder.shopView.setVisibility(View.VISIBLE);
                    }
                } else if (PriceAvailabilityType.ppc.equals(availability.price.type)) {
                    priceText = com.soltator.views.TextUtils.avgPriceFormatter(availability.price.amount, currency, CoreApplication.locale);
                }
            }
        }
        holder.symbolLeft.setText("");
        holder.priceText.setText("");
        holder.symbolRight.setText("");
        holder.priceContainer.setVisibility(View.INVISIBLE);
        // A price is shown only when both a currency and a formatted text exist, so a market
        // without a currency hides the price even when an amount is known.
        if (!(currency == null || priceText.isEmpty())) {
            holder.priceContainer.setVisibility(View.VISIBLE);
            holder.priceText.setText(priceText.replace(currency.getCurrencyCode(), "").replace(currency.getSymbol(CoreApplication.locale), ""));
            // The code and symbol are stripped from the text, and the symbol goes on the right
            // when the text starts with a digit, on the left otherwise; 12,50 € puts € on the
            // right, and $12.50 puts $ on the left.
            if (Character.isDigit(priceText.charAt(0))) {
                holder.symbolRight.setText(currency.getSymbol(CoreApplication.locale));
            } else {
                holder.symbolLeft.setText(currency.getSymbol(CoreApplication.locale));
            }
        }
    }
}
