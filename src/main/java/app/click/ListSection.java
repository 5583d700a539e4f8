/*
 * Shows a block of highlighted wines as a nested grid inside one outer card. The outer adapter
 * creates a single holder whose inner RecyclerView gets a WineListAdapter. Both adapters read the
 * shared wines list, and rebinding the outer card only asks the inner adapter to redraw. Each
 * inner cell shows the highlight label, year, rating and price from a wine's metadata, and its
 * clicks go to RecommendedVintageClickListener or DispatchingClickListener. With exactly one wine
 * the grid adds a second "show all" cell and the header's own show-all view is hidden;
 * openComparison starts VintageComparisonActivity for the first wine.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.databasemanager.othermodels.WineHighlightType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.TextUtils;

import java.util.List;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class ListSection extends ToggleItemCountAdapter {
    /**
     * Entries shown in the grid. onCreateViewHolder reads their count, so the list must be
     * assigned before the first holder is created.
     */
    public List<WineHighlightBackend> wines;
    /**
     * Sent to the comparison screen, and its stored record supplies the bottle image for every
     * cell.
     */
    public final Long vintageId;
    public final BaseActivity activity;


    /**
     * The activity is kept for colours, resources and the grid's layout manager; the config goes
     * to ToggleItemCountAdapter.
     */
    public ListSection(AdapterConfig config, BaseActivity activity, Long vintageId, ActivitySource fromScreen) {
        super(config);
        this.activity = activity;
        this.vintageId = vintageId;
    }

    /**
     * The grid was set up in onCreateViewHolder, so rebinding only makes the inner adapter redraw
     * from the current wines list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedVintagesViewHolder headerViewHolder = (RecommendedVintagesViewHolder) holder;
        headerViewHolder.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecommendedVintagesViewHolder viewHolder = new RecommendedVintagesViewHolder(ViewInflater.inflate(parent, R.layout.recommended_vintages, parent, false));
        // Fewer than three wines use two columns and any larger count uses three. One wine plus
        // its show-all cell fill a 2-column row, while five wines lay out as a row of three and a
        // row of two.
        int spanCount = wines.size() < 3 ? 2 : 3;
        // Nested scrolling is turned off so the outer list handles the drags.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        viewHolder.recyclerView.setAdapter(new WineListAdapter());
        viewHolder.showAllVintages.setOnClickListener(new DispatchingClickListener(this, viewHolder));
        // The spacer is hidden by default and shown only for a single wine, when the header's
        // show-all view is replaced by the grid's own cell.
        viewHolder.extraSpace.setVisibility(View.GONE);
        if (wines.size() == 1) {
            viewHolder.showAllVintages.setVisibility(View.GONE);
            viewHolder.extraSpace.setVisibility(View.VISIBLE);
        }

        return viewHolder;
    }

    /**
     * Uses the layout resource id as the view type, so onCreateViewHolder inflates whatever layout
     * getItemViewType returns.
     */
    public class WineListAdapter extends RecyclerView.Adapter {
        public final ListSection listSection = ListSection.this;
        // Outer section, read by RecommendedVintageClickListener.
        public final ListSection section = ListSection.this;

        @Override
        public int getItemViewType(int viewPosition) {
            // With exactly one wine, position 1 is the extra cell added by getItemCount; every
            // other position maps to a wine.
            if (wines.size() == 1 && viewPosition == 1) return R.layout.recommended_vintage_show_all;
            else return R.layout.recommended_vintage_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WineViewHolder(ViewInflater.inflate(parent, viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewPosition) {
            WineViewHolder wineViewHolder = (WineViewHolder) holder;
            // The show-all cell carries no wine data; it only gets a click listener and skips the
            // binding below.
            if (wines.size() == 1 && viewPosition == 1) {
                holder.itemView.setOnClickListener(new DispatchingClickListener(this, wineViewHolder));
                return;
            }

            wineViewHolder.progressBar.setVisibility(View.GONE); // hide progress bar
            WineHighlightBackend wine = wines.get(viewPosition);

            // Cells are recycled, so each field is cleared before the optional data is applied.
            // Otherwise a wine without a highlight type would keep the previous wine's label,
            // colour and icon.
            wineViewHolder.title.setText(null);
            wineViewHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.smoke_light));
            wineViewHolder.highlightTypeImage.setImageDrawable(null);

            WineHighlightType type = wine.highlight_type;
            if (type != null) {
                wineViewHolder.title.setText(type.getText());
                wineViewHolder.title.setTextColor(ContextCompat.getColor(activity, wine.highlight_type.getTextColor()));
                wineViewHolder.highlightTypeImage.setImageResource(wine.highlight_type.getDrawableId());
            }

            wineViewHolder.year.setText(null);
            wineViewHolder.nonVcPrice.setVisibility(View.GONE);
            wineViewHolder.vcPrice.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the rating views' space in the layout.
            wineViewHolder.rating.setVisibility(View.INVISIBLE);
            wineViewHolder.ratingBar.setVisibility(View.INVISIBLE);
            wineViewHolder.reviews.setVisibility(View.INVISIBLE);

            if (wine.metadata != null) {
                wineViewHolder.year.setText(wine.metadata.vintage_year);

                // An average of zero counts as no rating and leaves the rating views hidden.
                if (wine.metadata.ratings_average > 0) {
                    wineViewHolder.rating.setVisibility(View.VISIBLE);
                    wineViewHolder.ratingBar.setVisibility(View.VISIBLE);
                    wineViewHolder.reviews.setVisibility(View.VISIBLE);
                    wineViewHolder.rating.setText(Float.toString(wine.metadata.ratings_average));
                    wineViewHolder.ratingBar.setRating(wine.metadata.ratings_average);
                    // The count is cast to int only to choose the plural form; the full count is
                    // still passed as the format argument.
                    wineViewHolder.reviews.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, (int) wine.metadata.ratings_count, wine.metadata.ratings_count));
                }

                PriceAvailabilityResponse.Price price = wine.metadata.price;
                // A price without a currency is not shown. Types listed in
                // ExploreResultMapper.vcPriceTypes get the clickable FancyPriceView, and all
                // others become formatted text in the app locale.
                if (price != null && price.currency != null) {
                    if (ExploreResultMapper.vcPriceTypes.contains(price.type)) {
                        wineViewHolder.vcPrice.setVisibility(View.VISIBLE);
                        wineViewHolder.vcPrice.setPrice(price.amount, price.currency);
                        wineViewHolder.vcPrice.setOnClickListener(new DispatchingClickListener(this, wine));
                    } else {
                        wineViewHolder.nonVcPrice.setVisibility(View.VISIBLE);
                        wineViewHolder.nonVcPrice.setText(TextUtils.avgPriceFormatter(price.amount, price.currency, CoreApplication.locale));
                    }
                }
            }

            // The bottle image is looked up by the section's vintageId, so it is the same for
            // every cell.
            Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
            if (vintage != null) {
                // set correct tintColor-color for placeholder
                WineType wineType = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null;
                Uri imageUri = VintageHelper.getImageUri(vintage);
                // A null wine type, when the vintage has no local wine, is passed on to
                // getPlaceholderRes as well.
                int bottleColorResId = BandAdapter.getPlaceholderRes(wineType);
                if (imageUri != null) {
                    // Picasso shows the typed placeholder while the image loads. Without an image
                    // URI, that placeholder is the final image.
                    Picasso.get().load(imageUri).noFade().fit().placeholder(bottleColorResId).into(wineViewHolder.bottle, null);
                } else {
                    wineViewHolder.bottle.setImageResource(bottleColorResId);
                }
            } else {
                // Without a stored vintage, the generic placeholder drawable is used.
                wineViewHolder.bottle.setImageDrawable(BandAdapter.getPlaceholderDrawable(wineViewHolder.bottle.getContext()));
            }

            // Tapping a wine cell opens that wine's vintage, using this cell's progress bar and
            // bottle image.
            holder.itemView.setOnClickListener(new RecommendedVintageClickListener(this, wineViewHolder, wine));
        }

        @Override
        public int getItemCount() {
            int resultCount = wines.size();

            // A single result gets an extra "show all" cell.
            int itemCount = resultCount == 1 ? 2 : resultCount;
            return itemCount;
        }


        /**
         * Wraps both the wine layout and the show-all layout. Any view missing from the inflated
         * layout stays null.
         */
        public class WineViewHolder extends RecyclerView.ViewHolder {
            public final View progressBar;
            public final TextView title;
            public final TextView year;
            public final TextView rating;
            public final FancyPriceView vcPrice;
            public final TextView nonVcPrice;
            public final TextView reviews;
            public final IndicatorRatingBar ratingBar;
            public final ImageView bottle;
            public final ImageView highlightTypeImage;

            public WineViewHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progress_bar_start_vintage);
                title = itemView.findViewById(R.id.title);
                year = itemView.findViewById(R.id.year);
                rating = itemView.findViewById(R.id.rating);
                vcPrice = itemView.findViewById(R.id.vc_price);
                nonVcPrice = itemView.findViewById(R.id.non_vc_price);
                reviews = itemView.findViewById(R.id.reviews);
                ratingBar = itemView.findViewById(R.id.indicator_rating_bar);
                bottle = itemView.findViewById(R.id.bottle);
                highlightTypeImage = itemView.findViewById(R.id.highlight_type_image);
            }
        }
    }

    /**
     * Holder for the outer card: the nested grid, the header's show-all view and a spacer.
     */
    public static class RecommendedVintagesViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View showAllVintages;
        public final View extraSpace;

        public RecommendedVintagesViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            showAllVintages = itemView.findViewById(R.id.show_all_vintages);
            extraSpace = itemView.findViewById(R.id.extra_space);
        }
    }

    /**
     * Only the first wine is used. Its wine id and the section's vintageId go to
     * VintageComparisonActivity, and nothing happens when that wine has no metadata.
     */
    public final void openComparison(View view) {
        WineHighlightBackend recommendedVintage = wines.get(0);
        if (recommendedVintage.metadata != null) {
            Intent compareVintagesActivityIntent = new Intent(view.getContext(), VintageComparisonActivity.class);
            compareVintagesActivityIntent.putExtra("ARG_CURRENT_VINTAGE_ID", vintageId);
            compareVintagesActivityIntent.putExtra("ARG_WINE_ID", recommendedVintage.metadata.wine_id);
            view.getContext().startActivity(compareVintagesActivityIntent);
        }
    }
}
