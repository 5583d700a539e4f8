/*
 * Shows vintages as one card each, on top of VintageListAdapter, and opens a wine's details page
 * when its card is tapped. The shorter constructors fill in defaults and all end in the full one,
 * which passes the item list to the superclass as its vintages and also keeps it as items.
 * setItems swaps in a new list, drops duplicates and redraws. Binding sets the wine and winery
 * names and, when any of the price flags is on, the price views. A click runs clickOverride first,
 * and then the default navigation only when no override is set. The static helpers pick the bottle
 * placeholder shown while an image loads.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.WineItemViewHolder;
import app.listeners.WineViewHolder;
import app.model.SectionType;
import app.support2.ActivitySource;
import app.support2.VintageHelper;

import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.R;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Horizontal band of wines: one card per vintage, used by the market sections and the
 * wine page bands.
 */
public class BandAdapter<VH extends RecyclerView.ViewHolder, I> extends VintageListAdapter<VH> {
    public final AnalyticsTracker.AnalyticsEvent event;
    public final ActivitySource source;
    public final FragmentManager fragmentManager;
    public final Serializable[] trackingExtras;
    public final String trackingId;
    public final boolean infiniteScroll;
    public final SectionType sectionType;
    public String trackingName;
    public String title;
    public int offset;
    public int bandOffset;
    public boolean dealsOnly;
    public boolean marketMode;
    public boolean showRatings;
    public boolean expanded;
    public boolean fixedSize;
    public boolean embedded;
    public boolean fromMarket;
    public boolean showReviewUnderVintage;
    public boolean queryEnabled;
    public boolean showPrices;
    public boolean showCounts;
    public Map<Long, Float> ratings;
    public View.OnClickListener clickOverride;
    public Long styleId;
    public Long selectedStyleId;
    public Map<Long, Float> vintageRatings;
    public List<UserVintage> userVintages;
    public boolean showUserVintages;
    public boolean dealsRequested;
    public boolean pricesLoaded;
    /**
     * setItems assigns the same list object to both this field and the superclass vintages, so
     * they stay the same list.
     */
    public List<I> items;

    /**
     * Uses the activity's own support fragment manager.
     */
    public BandAdapter(FragmentActivity activity, AnalyticsTracker.AnalyticsEvent event, ActivitySource source, boolean deduplicate, SectionType sectionType) {
        this(activity, event, source, deduplicate, activity.getSupportFragmentManager(), sectionType);
    }

    public BandAdapter(FragmentActivity activity, AnalyticsTracker.AnalyticsEvent event, ActivitySource source, boolean deduplicate, FragmentManager fragmentManager, SectionType sectionType) {
        // No tracking extras or tracking id: both stay null.
        this(activity, event, source, deduplicate, fragmentManager, null, null, sectionType);
    }

    public BandAdapter(FragmentActivity activity, AnalyticsTracker.AnalyticsEvent event, ActivitySource source, boolean deduplicate, FragmentManager fragmentManager, Serializable[] trackingExtras, String trackingId, SectionType sectionType) {
        // Starts with an empty ArrayList and infiniteScroll off.
        this(activity, event, source, deduplicate, fragmentManager, trackingExtras, trackingId, new ArrayList<>(), false, sectionType);
    }

    public BandAdapter(FragmentActivity activity, AnalyticsTracker.AnalyticsEvent event, ActivitySource source, boolean deduplicate, FragmentManager fragmentManager, Serializable[] trackingExtras, String trackingId, List<I> items, boolean infiniteScroll, SectionType sectionType) {
        // The cast is unchecked and erased at runtime, so the elements of items must really be
        // Vintage objects or reads of them as Vintage fail later.
        super(activity, (List<Vintage>) items, deduplicate);
        this.event = event;
        this.source = source;
        this.fragmentManager = fragmentManager;
        this.trackingExtras = trackingExtras;
        this.trackingId = trackingId;
        this.infiniteScroll = infiniteScroll;
        this.sectionType = sectionType;
        this.items = items;
    }

    /** The bottle drawable shown while a wine's image loads, by wine type. */
    public static int getPlaceholderRes(WineType type) {
        // For example, WHITE and SPARKLING give bottle_generic_2, null or UNKNOWN give
        // bottle_placeholder, and any other type such as RED gives bottle_generic_1; null is
        // compared with == first, which is safe for enums.
        if (type == WineType.WHITE || type == WineType.SPARKLING) {
            return R.drawable.bottle_generic_2;
        }
        if (type == null || type == WineType.UNKNOWN) {
            return R.drawable.bottle_placeholder;
        }
        return R.drawable.bottle_generic_1;
    }

    public static int getBottlePlaceholder(WineType type) {
        return getPlaceholderRes(type);
    }

    /**
     * Always the generic placeholder, whatever the wine type.
     */
    public static Drawable getPlaceholderDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bottle_placeholder);
    }

    public static Drawable getBottlePlaceholder(Context context) {
        return getPlaceholderDrawable(context);
    }

    /**
     * Duplicates are removed before the redraw, so the list never shows them.
     */
    public void setItems(List<Vintage> items) {
        vintages = items;
        this.items = (List<I>) items;
        removeDuplicates();
        notifyVintagesChanged();
    }

    /**
     * The year cache is rebuilt from the new list on every call.
     */
    public void setUserVintages(List<UserVintage> userVintages) {
        this.userVintages = userVintages;
        updateYearCache(userVintages);
    }

    public List<Vintage> getItems() {
        return vintages;
    }

    /**
     * Re-runs deduplication on the current list, for when it was changed in place.
     */
    public void refresh() {
        removeDuplicates();
        notifyDataSetChanged();
    }

    public void notifyVintagesChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle, parent, false);
        return (VH) new WineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The vintage may be null: names are then left as they were, but the price binding still
        // receives the null.
        final Vintage vintage = getVintage(position);
        if (holder instanceof WineViewHolder && vintage != null) {
            ((WineViewHolder) holder).wineName.setText(VintageHelper.getWineName(vintage));
            ((WineViewHolder) holder).wineryName.setText(VintageHelper.getWineryName(vintage));
        }
        if (holder instanceof WineItemViewHolder) {
            WineItemViewHolder wineHolder = (WineItemViewHolder) holder;
            // Prices are bound when any one of the three flags is set.
            if (showPrices || fromMarket || dealsOnly) {
                bindPriceViews(wineHolder, vintage, true, false);
            }
        }
        // clickOverride is read at click time, so an override set after binding still applies;
        // onItemClick returns early when it is set, so the override replaces the navigation rather
        // than adding to it.
        holder.itemView.setOnClickListener(v -> {
            if (clickOverride != null) {
                clickOverride.onClick(v);
            }
            onItemClick(holder, (I) vintage);
        });
    }

    public void onItemClick(VH holder, I item) {
        if (clickOverride != null) return;
        openVintage(holder, item, false, false);
    }

    /** Opens the wine page of the band item. */
    public void openVintage(VH holder, I item, boolean showReviews, boolean fromBand) {
        // Items that are not Vintage, or have no id yet, do nothing on tap.
        if (!(item instanceof Vintage) || ((Vintage) item).getId() == null) {
            return;
        }
        Intent intent = new Intent();
        // The activity is named by class string, resolved in the calling activity's package.
        intent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
        // The cast unboxes the Long id, which is known to be non-null here.
        intent.putExtra("VINTAGE_ID", (long) ((Vintage) item).getId());
        intent.putExtra("SOURCE", source);
        activity.startActivity(intent);
    }
}
