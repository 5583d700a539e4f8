/*
 * Feeds a two-level expandable list where each group is a wine and its children are that wine's
 * vintages. vintagesByWine runs index-parallel to wines. Prices come only from the hosting
 * WineryDetailsActivity's merchantPrices, keyed by vintage id. Both view methods accept a price by
 * the same rule: in a filtered country any type in ExploreResultMapper.priceTypes counts,
 * elsewhere only the ppc type does. A child row shows one vintage's year, price and rating. A
 * group row shows the wine's name, its vintage years with consecutive runs collapsed into ranges,
 * the lowest-to-highest price across its vintages, its average rating and its image. Divider
 * visibility is recomputed on every bind, so recycled rows draw the right edges.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import app.support2.CountryRepository;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.rating.RatingHelper;
import androidx.core.content.ContextCompat;

import soltator.web.app.R;

public class WineryListAdapter extends BaseExpandableListAdapter {
    public final String logTag = WineryListAdapter.class.getSimpleName();
    public List<Wine> wines;
    /**
     * vintagesByWine.get(i) must hold the vintages of wines.get(i). Child and group methods index
     * it by group position, so a shorter list or a null inner list fails at bind time.
     */
    public List<List<Vintage>> vintagesByWine;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Used only to print the wine's average rating in group rows.
     */
    public NumberFormat priceFormat;

    /**
     * Uses the app locale with exactly one fraction digit and half-down rounding: 4.25 prints as
     * "4.2", 4.26 as "4.3", 4 as "4.0".
     */
    public final void initFormatter() {
        priceFormat = DecimalFormat.getInstance(CoreApplication.locale);
        priceFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        priceFormat.setMinimumFractionDigits(1);
        priceFormat.setMaximumFractionDigits(1);
    }

    public WineryListAdapter(Context context, List<Wine> wines,
                             List<List<Vintage>> vintagesByWine) {
        this.context = context;
        this.wines = wines;
        this.vintagesByWine = vintagesByWine;
        // Taken from the given context, so this constructor needs a live context.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initFormatter();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.vintagesByWine.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within the group, so vintages in different groups share
        // ids.
        return childPosition;
    }

    /**
     * Caches a vintage row's views, kept as the row view's tag.
     */
    public static class VintageViewHolder {
        public View topDivider, bottomDivider;
        public View divider;
        public TextView vintageName;
        public TextView priceText;
        public TextView ratingText;
        public View arrowView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        final Vintage vintage = vintagesByWine.get(groupPosition).get(childPosition);

        VintageViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (VintageViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.winery_winevintage_layout, parent, false);
            holder = new VintageViewHolder();
            holder.arrowView = convertView.findViewById(R.id.imgViewArrowShop);
            holder.topDivider = convertView.findViewById(R.id.divider1);
            holder.bottomDivider = convertView.findViewById(R.id.divider2);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.vintageName = (TextView) convertView.findViewById(R.id.vitageName_txt);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_txt);
            holder.ratingText = (TextView) convertView.findViewById(R.id.avg_rating_txt);
            convertView.setTag(holder);
        }
        // Both outer dividers are reset first because a recycled row may have shown them at
        // another position.
        holder.topDivider.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.GONE);

        // The inner divider is hidden on the first vintage so lines appear only between vintages.
        if (childPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The last vintage of a group draws the top divider. Only the last vintage of the last
        // group also draws the bottom one, closing the list.
        if (isLastChild) {
            holder.topDivider.setVisibility(View.VISIBLE);
            boolean isLastGroup = (groupPosition == getGroupCount() - 1);
            if (isLastGroup) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        holder.vintageName.setText(vintage.getYear());

        final String priceText;
        // The arrow stays invisible unless a price is found in a filtered country.
        holder.arrowView.setVisibility(View.INVISIBLE);
        // Prices exist only when the context is a WineryDetailsActivity whose merchantPrices
        // contains this vintage's id. The currency comes from that entry's market and stays null
        // when the market is missing.
        if (context instanceof WineryDetailsActivity) {
            final WineryDetailsActivity wineryDetailsActivity = (WineryDetailsActivity) this.context;
            Currency currency = null;
            if (wineryDetailsActivity.merchantPrices != null && wineryDetailsActivity.merchantPrices.containsKey(vintage.getId())) {
                PriceAvailabilityBackend availability = wineryDetailsActivity.merchantPrices.get(vintage.getId()).availability;
                if (wineryDetailsActivity.merchantPrices.get(vintage.getId()).market != null) {
                    currency = wineryDetailsActivity.merchantPrices.get(vintage.getId()).market.currency;
                }
                if (availability != null && availability.price != null) {
                    // In a filtered country any price type in priceTypes is shown, and the arrow
                    // too. Elsewhere only the ppc type is shown, and without the arrow.
                    if (CountryRepository.isFilteredCountry()) {
                        if (ExploreResultMapper.priceTypes.contains(availability.price.type)) {
                            priceText = TextUtils.avgPriceFormatter(availability.price.amount, currency, CoreApplication.locale);
                            holder.arrowView.setVisibility(View.VISIBLE);
                        } else {
                            priceText = null;
                        }
                    } else {
                        if (PriceAvailabilityType.ppc.equals(availability.price.type)) {
                            priceText = TextUtils.avgPriceFormatter(availability.price.amount, currency, CoreApplication.locale);
                        } else {
                            priceText = null;
                        }
                    }
                } else {
                    priceText = null;
                }
            } else {
                priceText = null;
            }
        } else {
            priceText = null;
        }

        if (priceText != null) {
            holder.priceText.setVisibility(View.VISIBLE);

            holder.priceText.setText(priceText);
        } else {
            // INVISIBLE keeps the price's space in the row, unlike GONE.
            holder.priceText.setVisibility(View.INVISIBLE);
        }

        // The average is shown only when it exists and RatingHelper scores the vintage above zero;
        // otherwise a dash is shown.
        if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null
                && RatingHelper.score(vintage) > 0) {
            holder.ratingText.setText(String.valueOf(vintage.getLocal_statistics().getRatings_average()));
        } else {
            holder.ratingText.setText(R.string.dash);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.vintagesByWine.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.wines.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.wines.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public static class WineViewHolder {
        public View topDivider, bottomDivider;
        public TextView wineName;
        public TextView vintageDetail;
        public TextView priceDetail;
        public ImageView wineImage;
        public TextView cellarCount;
        public ImageView wishListedIcon;
        public TextView ratingText;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final Wine wine = wines.get(groupPosition);
        WineViewHolder holder;
        // Reuses the tagged holder of a recycled row, else inflates one and sets the placeholder
        // image.
        if (convertView != null && convertView.getTag() != null) {
            holder = (WineViewHolder) convertView.getTag();
        } else {

            convertView = inflater.inflate(R.layout.winerywines_listitem, parent, false);
            holder = new WineViewHolder();
            holder.wineName = (TextView) convertView.findViewById(R.id.txtWineName);
            holder.vintageDetail = (TextView) convertView.findViewById(R.id.vintage_detailtxt);
            holder.priceDetail = (TextView) convertView.findViewById(R.id.price_detailtxt);
            holder.wineImage = (ImageView) convertView.findViewById(R.id.imgViewWineImage);
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
            holder.cellarCount = (TextView) convertView.findViewById(R.id.cellar_count_textView);
            holder.wishListedIcon = (ImageView) convertView.findViewById(R.id.wish_listed_imageview);
            holder.ratingText = (TextView) convertView.findViewById(R.id.avg_rating_txt);
            holder.topDivider = convertView.findViewById(R.id.divider1);
            convertView.findViewById(R.id.divider2);
            holder.bottomDivider = convertView.findViewById(R.id.divider3);
            convertView.setTag(holder);
        }
        // The group's top divider is hidden only when it is expanded and has at least one vintage.
        // An expanded group with no vintages keeps it.
        if (isExpanded && vintagesByWine.get(groupPosition).size() > 0)
            holder.topDivider.setVisibility(View.GONE);
        else
            holder.topDivider.setVisibility(View.VISIBLE);

        // The bottom divider belongs to the last group only while it is collapsed; when it is
        // expanded, its last vintage row draws it instead.
        boolean isLastGroup = (groupPosition == getGroupCount() - 1);
        if (isLastGroup && !isExpanded) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }


        // Clears fields a recycled row may carry from another wine.
        holder.wineName.setText("");
        holder.vintageDetail.setText("");
        holder.cellarCount.setText("");
        holder.wishListedIcon.setImageDrawable(null);

        holder.wineName.setText(wine.getName());

        // The loop tracks the smallest and largest accepted price across this wine's vintages.
        // currency is overwritten for every vintage found in merchantPrices, so it ends as the
        // last such vintage's currency and can be null. For example, accepted prices 30, 12.5 and
        // 18 give priceMin 12.5 and priceMax 30.
        Currency currency = null;
        float priceMax = 0;
        float priceMin = Float.MAX_VALUE;
        List<String> specificVintage = new ArrayList<>();
        for (Vintage vintage : vintagesByWine.get(groupPosition)) {
            Float value1;
            WineryDetailsActivity wineryDetailsActivity = this.context instanceof WineryDetailsActivity ? (WineryDetailsActivity) this.context : null;
            if (wineryDetailsActivity != null && wineryDetailsActivity.merchantPrices != null && wineryDetailsActivity.merchantPrices.containsKey(vintage.getId())) {
                PriceAvailabilityBackend availability = wineryDetailsActivity.merchantPrices.get(vintage.getId()).availability;
                if (wineryDetailsActivity.merchantPrices.get(vintage.getId()).market != null) {
                    currency = wineryDetailsActivity.merchantPrices.get(vintage.getId()).market.currency;
                } else {
                    currency = null;
                }
                if (availability != null && availability.price != null) {
                    if (CountryRepository.isFilteredCountry()) {
                        if (ExploreResultMapper.priceTypes.contains(availability.price.type)) {
                            value1 = availability.price.amount;
                        } else {
                            value1 = null;
                        }
                    } else {
                        if (PriceAvailabilityType.ppc.equals(availability.price.type)) {
                            value1 = availability.price.amount;
                        } else {
                            value1 = null;
                        }
                    }
                } else {
                    value1 = null;
                }
            } else {
                value1 = null;
            }
            // priceMin starts at Float.MAX_VALUE and priceMax at 0, so the first accepted price
            // sets both.
            if (value1 != null && value1 > priceMax) priceMax = value1;
            if (value1 != null && value1 < priceMin) priceMin = value1;
            // Non-empty years are collected in the vintages' own order; the range logic below
            // reads them as descending.
            if (!android.text.TextUtils.isEmpty(vintage.getYear())) specificVintage.add(vintage.getYear());
        }

        // With no accepted price, priceMin becomes 0, and the check below then hides the price
        // line.
        if (priceMin == Float.MAX_VALUE) priceMin = 0;

        TextView textView = holder.vintageDetail;
        // Mark years inside runs of consecutive vintages so they can be collapsed into a range
        int size = specificVintage.size();
        // A year j places after year i belongs to i's run when it is exactly j − i lower. A year
        // is nulled only when the next year continues the run by one, so run ends stay. For
        // example, ["2012","2011","2010","2008"] becomes ["2012",null,"2010","2008"]. When i
        // reaches a nulled slot, parseInt(null) throws NumberFormatException and the break ends
        // that inner loop.
        for (int i = 0; i < size; i++) {
            String integerS = specificVintage.get(i);
            for (int j = i + 1; j < size; j++) {
                try {
                    int v1 = Integer.parseInt(integerS);
                    int v2 = Integer.parseInt(specificVintage.get(j));
                    if (v1 - v2 == j - i) {
                        try {
                            if (j + 1 < size) {
                                int v3 = Integer.parseInt(specificVintage.get(j + 1));
                                if (v2 - v3 == 1)
                                    specificVintage.set(j, null);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } catch (NumberFormatException ignored) {
                    break;
                }
            }
        }

        // Collapse each run of marked years into a single "-"
        int numOfYears = specificVintage.size();
        // Removes each null that is followed by another null, stepping i back to recheck, and
        // turns the last null of a run into "-". For example, ["2013",null,null,"2010"] becomes
        // ["2013","-","2010"].
        for (int i = 0; i < numOfYears; i++) {
            String year = specificVintage.get(i);
            if (year == null) {
                if (i + 1 < numOfYears && specificVintage.get(i + 1) == null) {
                    specificVintage.remove(i--);
                    numOfYears--;
                } else {
                    specificVintage.set(i, "-");
                }
            }
        }

        // The joined text "2012, -, 2010, 2008" becomes "2012 - 2010, 2008" once ", -," is
        // replaced.
        String joins = android.text.TextUtils.join(", ", specificVintage);
        if (joins != null)
            joins = joins.replace(", -,", " -");
        textView.setText(joins);

        final String s;

        // A price needs both bounds non-zero and a known currency. Equal bounds print one price,
        // while for example 12.5 and 30 print both, joined by " - ", each through
        // avgPriceFormatter.
        if (priceMax != 0 && priceMin != 0 && currency != null) {
            if (priceMin != priceMax) {
                s = TextUtils.avgPriceFormatter(priceMin, currency, CoreApplication.locale) + " - " + TextUtils.avgPriceFormatter(priceMax, currency, CoreApplication.locale);
            } else {
                s = TextUtils.avgPriceFormatter(priceMin, currency, CoreApplication.locale);
            }
        } else {
            s = null;
        }

        if (s != null) {
            holder.priceDetail.setVisibility(View.VISIBLE);
            holder.priceDetail.setText(s);
            // The price icon is set here and cleared in the other branch, because recycled rows
            // keep compound drawables.
            holder.priceDetail.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, com.soltator.views.R.drawable.icon_tiny_price), null, null, null);
        } else {
            holder.priceDetail.setVisibility(View.GONE);
            holder.priceDetail.setText("");
            holder.priceDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // A rating needs a positive ratings count and a non-null average; otherwise a dash is
        // shown.
        if (wine.getLocal_statistics() != null && wine.getLocal_statistics().getRatings_count() != null
                && wine.getLocal_statistics().getRatings_count() > 0 && wine.getLocal_statistics().getRatings_average() != null) {
            String ratingString = priceFormat.format(wine.getLocal_statistics().getRatings_average());
            holder.ratingText.setText(ratingString);
        } else {
            holder.ratingText.setText(R.string.dash);
        }

        // With no image URI, any pending Picasso load for this view is cancelled before the
        // placeholder is set, so an earlier request cannot overwrite it on a recycled row.
        Uri uri = VintageHelper.wineImageUri(wine.getWineImage());
        if (uri != null) {
            final RequestCreator creator = Picasso.get().load(uri);
            creator.fit();

            creator.placeholder(R.drawable.thumbnail_placeholder);
            creator.transform(PicassoHelper.transformationCornerRadiusFive);
            creator.into(holder.wineImage, null);
        } else {
            Picasso.get().cancelRequest(holder.wineImage);
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every vintage row can be clicked.
        return true;
    }

    /**
     * Leaves context and inflater null and both lists empty. With no groups the list asks for no
     * rows, so neither view method needs them until data and a context are supplied.
     */
    public WineryListAdapter() {
        wines = new ArrayList<>();
        vintagesByWine = new ArrayList<>();
        initFormatter();
    }
}
