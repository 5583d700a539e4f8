/*
 * Renders one section item that holds a tab layout above a horizontally paging nested
 * RecyclerView. Each page is one sort order from VintageListUtils.availableSorts and lists up to
 * five vintages of the wine, with the selected vintage and prices taken from the host activity.
 * The activity passed in must implement both VintageCountProvider and
 * VintageListUtils.VintageListHost, because binding casts it to each. A "show all" control appears
 * only when the wine has more vintages than one page can list.
 */
package app.click;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;

import app.support2.VintageListUtils;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.views.CustomTabLayout;

import java.util.List;
import java.util.Map;

import app.ui.ViewInflater;

import soltator.web.app.R;

import fenrerex.TitleProvider;

public class VintageComparisonAdapter extends ToggleItemCountAdapter {

    public final FragmentActivity activity;
    public final long wineId;

    public VintageComparisonAdapter(AdapterConfig adapterConfig, FragmentActivity activity, long wineId) {
        super(adapterConfig);
        this.activity = activity;
        this.wineId = wineId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VintagePageViewHolder holder = (VintagePageViewHolder) viewHolder;
        // The cast fails with ClassCastException if the activity lacks VintageCountProvider. The
        // threshold of 5 matches the page limit passed to loadVintages, so 7 vintages shows the
        // control and 5 hides it.
        holder.showAllVintages.setVisibility(((VintageCountProvider) activity).getVintageCount() > 5 ? View.VISIBLE : View.GONE);
        holder.showAllVintages.setOnClickListener(new DispatchingClickListener(this, holder));
        // A new inner adapter is built on every bind, so its pages use the sort orders, selection
        // and prices current at that moment.
        holder.recyclerView.setAdapter(new VintageRowAdapter(activity, wineId, VintageListUtils.availableSorts((VintageListUtils.VintageListHost) activity)));
        holder.tabLayout.setRecyclerView(holder.recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        VintagePageViewHolder vintagePageViewHolder = new VintagePageViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_wine_page, parent, false));
        // The snap helper is attached in onCreateViewHolder, which runs once per holder, rather
        // than in onBindViewHolder. Attaching a second snap helper to the same RecyclerView throws
        // IllegalStateException because a fling listener is already set.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(vintagePageViewHolder.recyclerView);
        return vintagePageViewHolder;
    }

    public static class VintagePageViewHolder extends RecyclerView.ViewHolder {

        public final CustomTabLayout tabLayout;
        public final RecyclerView recyclerView;
        public final View showAllVintages;

        public VintagePageViewHolder(View itemView) {
            super(itemView);
            this.tabLayout = (CustomTabLayout) itemView.findViewById(R.id.tab_layout);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            this.showAllVintages = itemView.findViewById(R.id.show_all_vintages_available);
        }
    }

    /**
     * Inner adapter with one page per sort order; it also implements TitleProvider, returning a
     * label resource for each page.
     */
    public static class VintageRowAdapter extends RecyclerView.Adapter implements TitleProvider {

        public final List<VintageListUtils.SortOrder> comparisons;
        public final long wineId;
        public final FragmentActivity activity;

        public VintageRowAdapter(FragmentActivity activity, long wineId, List<VintageListUtils.SortOrder> comparisons) {
            this.activity = activity;
            this.comparisons = comparisons;
            this.wineId = wineId;
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields no pages.
            return comparisons == null || comparisons.isEmpty() ? 0 : comparisons.size();
        }

        @Override
        public int getTitle(Integer position) {
            // With no sort orders, Integer.MIN_VALUE is returned in place of a string resource id;
            // otherwise the label comes from the sort order at that position.
            return comparisons == null || comparisons.isEmpty() ? Integer.MIN_VALUE : VintageListUtils.sortLabelRes(comparisons.get(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final VintageRowViewHolder rowViewHolder = (VintageRowViewHolder) holder;
            // Reused page holders still contain rows from their previous binding, so without this
            // the vintage rows would pile up.
            rowViewHolder.container.removeAllViews();
            // The selection and price map are read from the host on each bind rather than stored,
            // so a rebind picks up changes.
            final Long vintageId = ((VintageListUtils.VintageListHost) activity).getSelectedVintageId();
            final Map<Long, MerchantCheckoutPricesAndAvailability> priceMap =
                    ((VintageListUtils.VintageListHost) activity).getPriceMap();
            // At most 5 vintages are loaded for the page's sort order.
            final List<Vintage> vintages = VintageListUtils.loadVintages(wineId, vintageId,
                    comparisons.get(position), priceMap, 5);
            for (Vintage vintage : vintages) {
                // Inflating with the container as parent gives the row matching layout params;
                // attachToRoot is false because addView adds it after binding.
                final View view = LayoutInflater.from(activity).inflate(R.layout.vintage_comparison_item_view, rowViewHolder.container, false);
                VintageListUtils.bindVintageRow(vintageId, vintage, new VintageListUtils.VintageViewHolder(view), priceMap);
                rowViewHolder.container.addView(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageRowViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_wine_page_item, parent, false));
        }

        public static class VintageRowViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout container;

            public VintageRowViewHolder(View itemView) {
                super(itemView);
                this.container = (LinearLayout) itemView.findViewById(R.id.container);
            }
        }
    }

    /**
     * Implemented by the host activity; its count decides whether the "show all" control is
     * visible.
     */
    public interface VintageCountProvider {
        int getVintageCount();
    }
}
