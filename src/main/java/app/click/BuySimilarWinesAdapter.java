/*
 * Shows a card with up to two recommended vintages from a VintageComparison, laid out in a
 * two-column grid nested inside the outer list. The outer adapter builds the whole card in
 * onCreateViewHolder, attaches an inner VintageAdapter that reads the same similarWines field, and
 * logs a show event with the wine count. Tapping a vintage card hands it to
 * SimilarWineClickListener, and tapping its price opens that vintage's page. The show-all tile
 * calls showAllSimilarWines, which opens an explore search built from the comparison's filters.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.feed.BandAdapter;
import app.models.VintageComparison;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.ui.span.ClickHandler;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;
import app.ui.ViewInflater;
import io.AnalyticsTracker;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class BuySimilarWinesAdapter extends ToggleItemCountAdapter {

    public final BaseActivity activity;
    /**
     * Shared with the inner VintageAdapter, which reads it on every bind, while the list of
     * vintages it shows is captured once in that adapter's constructor.
     */
    public VintageComparison similarWines;

    public BuySimilarWinesAdapter(AdapterConfig config, BaseActivity context, VintageComparison similarWines) {
        super(config);
        this.activity = context;
        this.similarWines = similarWines;

        // Nothing to show without comparison data
        if (similarWines == null) m_Enabled = false;
    }

    /**
     * The card's content is set up here rather than in onBindViewHolder, so it reflects
     * similarWines as it was when the holder was created; similarWines is dereferenced without a
     * check, so comparison data must be present.
     */
    @Override public SimilarWinesHolder onCreateViewHolder(ViewGroup parent) {
        SimilarWinesHolder holder = new SimilarWinesHolder(ViewInflater.inflate(parent, R.layout.buy_similar_wines, parent, false));

        // The inner grid leaves scrolling to the outer list instead of taking part in nested
        // scrolling itself.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // Two spans put the two vintages, or one vintage and the show-all tile, side by side.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        holder.recyclerView.setAdapter(new VintageAdapter());
        holder.moreButton.setOnClickListener(new ClickHandler(this));
        // The spacer is hidden by default and shown only in the one-wine case below.
        holder.extraSpace.setVisibility(View.GONE);

        int numberOfWines = 2;

        // With either vintage missing only one wine is counted, the more button is hidden and the
        // spacer takes its place; when only second is present, the grid adds its own show-all tile
        // instead.
        if (similarWines.first == null || similarWines.second == null) {
            numberOfWines = 1;
            holder.moreButton.setVisibility(View.GONE);
            holder.extraSpace.setVisibility(View.VISIBLE);
        }

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SIMILAR_WINES_SHOW,
                "Type", "New similar wines",
                "Number of wines", numberOfWines);

        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimilarWinesHolder similarWinesHolder = (SimilarWinesHolder) holder;
    }


    /**
     * Inner class so it can read the outer similarWines and activity directly.
     */
    public class VintageAdapter extends RecyclerView.Adapter<VintageAdapter.VintageHolder> {
        public final BuySimilarWinesAdapter adapter = BuySimilarWinesAdapter.this;

        public List<Vintage> vintages;

        /**
         * Non-null vintages are added in order, first then second, so position 0 holds first
         * whenever first exists.
         */
        public VintageAdapter() {
            this.vintages = new ArrayList<>(2);
            if (similarWines.first != null) vintages.add(similarWines.first);
            if (similarWines.second != null) vintages.add(similarWines.second);
        }

        @Override public VintageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageHolder(ViewInflater.inflate(parent, viewType, parent, false));
        }

        /**
         * Layout resource ids double as view types, so onCreateViewHolder can inflate viewType
         * directly. Position 1 is the show-all tile only when the list holds one vintage while
         * second is set, which means first was null.
         */
        @Override public int getItemViewType(int position) {
            if (vintages.size() == 1 && position == 1 && similarWines.second != null) {
                return R.layout.buy_similar_wines_show_all;
            } else {
                return R.layout.buy_similar_wine_item;
            }
        }

        @Override public void onBindViewHolder(VintageHolder holder, int position) {
            if (vintages.size() == 1 && position == 1 && similarWines.second != null) {
                holder.itemView.setOnClickListener(view -> showAllSimilarWines());

            } else {
                // A vintage card: position indexes the list built in the constructor.
                final Vintage vintage = vintages.get(position);
                final String type;
                // Comparing with first chooses both the title and the analytics type; any vintage
                // not equal to first is given the highly rated title.
                if (vintage.equals(similarWines.first)) {
                    holder.title.setText(R.string.cheaper_with_the_same_rating);
                    type = "Cheaper";
                } else {
                    holder.title.setText(R.string.highly_rated_in_the_same_price_range);
                    type = "Highly rated";
                }

                // Always set as gone at start of binding.
                holder.price.setVisibility(View.GONE);

                // The price appears only with a currency, a market price and a type listed in
                // ExploreResultMapper.priceTypes; any missing piece leaves it hidden from the
                // reset above.
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if (priceAvailability != null && priceAvailability.getCurrency() != null) {
                    MarketPrice marketPrice = priceAvailability.getMarketPrice();
                    if (marketPrice != null) {
                        final PriceAvailabilityType type1 = marketPrice.getType();
                        if (ExploreResultMapper.priceTypes.contains(type1)) {
                            holder.price.setVisibility(View.VISIBLE);
                            holder.price.setPrice(marketPrice.getAmount(), priceAvailability.getCurrency());
                            holder.price.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The price opens the wine page of that vintage, like the row does.
                                    app.support2.VintageDetailsIntentBuilder builder = new app.support2.VintageDetailsIntentBuilder(activity);
                                    builder.withVintageId(vintage.getId());
                                    builder.fromScreen = app.support2.ActivitySource.WINE_PAGE_RECOMMENDED_VINTAGES;
                                    builder.launch();
                                }
                            });
                        }
                    }
                }

                Uri imageUri = VintageHelper.getImageUri(vintage);
                // The placeholder depends on the local wine's type id, or on null when the vintage
                // has no local wine.
                int placeholder = BandAdapter.getPlaceholderRes(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null);
                if (imageUri != null) {
                    // fit() scales the image to the measured size of the bottle view and
                    // centerInside keeps the whole image visible; the placeholder shows until
                    // loading finishes.
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(imageUri);
                    request.fit();
                    request.centerInside();
                    request.placeholder(placeholder);
                    request.into(holder.bottle, null);
                } else {
                    // With no image URI the placeholder is shown directly.
                    holder.bottle.setImageResource(placeholder);
                }
                // The type string goes to the click listener along with the vintage and its
                // holder.
                holder.itemView.setOnClickListener(new SimilarWineClickListener(this, type, vintage, holder));
            }
        }

        /**
         * Examples: first A and second B give 2 vintage cards; first A and second null give 1;
         * first null and second B give 2, B plus the show-all tile.
         */
        @Override public int getItemCount() {
            int size = vintages.size();
            if (size == 1 && similarWines.second != null) size = 2;
            return size;
        }

        /**
         * Used for both layouts; the show-all branch of binding only touches itemView, so the
         * other views are used only on vintage cards.
         */
        public class VintageHolder extends RecyclerView.ViewHolder {

            public final ImageView bottle;
            public final TextView title;
            public final FancyPriceView price;

            public VintageHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                price = (FancyPriceView) itemView.findViewById(R.id.vc_price);
                bottle = (ImageView) itemView.findViewById(R.id.bottle);
            }
        }

    }

    /**
     * Opens the explore results screen filtered by the comparison's data after logging a show-all
     * event.
     */
    public final void showAllSimilarWines() {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SIMILAR_WINES_SHOW_ALL, "Type", "New similar wines");

        Intent intent = new Intent(activity, ExploreResultsActivity.class);
        // Each filter becomes an extra only when it is non-null and, for lists, non-empty, so a
        // missing filter means no extra at all.
        if (similarWines.firstIds != null && !similarWines.firstIds.isEmpty()) {
            intent.putExtra("styles", similarWines.firstIds);
        }
        if (similarWines.wineTypes != null && !similarWines.wineTypes.isEmpty()) {
            intent.putExtra("types", similarWines.wineTypes);
        }
        if (similarWines.secondIds != null && !similarWines.secondIds.isEmpty()) {
            intent.putExtra("grapes", similarWines.secondIds);
        }
        if (similarWines.firstPrice != null) {
            intent.putExtra("price_min", similarWines.firstPrice);
        }
        if (similarWines.secondPrice != null) {
            intent.putExtra("price_max", similarWines.secondPrice);
        }
        if (similarWines.secondPrice != null) {
            intent.putExtra("price_max", similarWines.secondPrice);
        }
        // vc_only is always set, whatever filters were added.
        intent.putExtra("vc_only", true);
        activity.startActivity(intent);
    }

    /**
     * Views of the outer card: the nested grid, the more button and the spacer that replaces it.
     */
    public static class SimilarWinesHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View moreButton;
        public final View extraSpace;

        public SimilarWinesHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            moreButton = itemView.findViewById(R.id.more_similar_wines);
            extraSpace = itemView.findViewById(R.id.extra_space);
        }
    }
}
