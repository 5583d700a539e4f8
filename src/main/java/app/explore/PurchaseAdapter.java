/*
 * A section with one row per purchase item: the wine's name, a pluralised bottle count, the total
 * price in the given currency, and an unavailable notice. The notice depends on the vintages map,
 * which callers fill with price data keyed by vintage id. They then call refresh so that every row
 * is bound again against the new map. Until the map is filled, no row shows the notice.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * The wines of an order summary, one row each: the wine, how many bottles and what they cost, and
 * whether the wine can be bought now (once the prices of its vintages are known).
 */
public class PurchaseAdapter extends AdapterSection {
    public final FragmentActivity activity;
    public final List<PurchaseItem> items;
    public final MerchantBackend merchant;
    public final Currency currency;
    public final String source;
    public final boolean enabled;
    /** The current price of each vintage, by vintage id; empty until loaded. */
    public Map<Long, PriceAvailabilityBackend> vintages = new HashMap<>();

    public PurchaseAdapter(AdapterConfig host, FragmentActivity activity, List<PurchaseItem> items, MerchantBackend merchant, Currency currency, String source, boolean enabled) {
        super(host);
        this.activity = activity;
        this.items = items;
        this.merchant = merchant;
        this.currency = currency;
        this.source = source;
        this.enabled = enabled;
    }

    /**
     * Call this after changing vintages. It rebinds every row, so each availability notice is
     * worked out again from the current map.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summary_line_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseItem item = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.wine_name);
        TextView count = holder.itemView.findViewById(R.id.count);
        TextView price = holder.itemView.findViewById(R.id.price);
        TextView availability = holder.itemView.findViewById(R.id.vintage_unavailable_text);
        name.setText(item.vintage != null ? item.vintage.getName() : null);
        // getQuantityString uses unit_count twice: once to pick the plural form and once as the
        // number formatted into the text.
        count.setText(activity.getResources().getQuantityString(R.plurals.order_summary_bottles, item.unit_count, item.unit_count));
        // The price text is left empty when the total or the currency is missing, because the
        // formatter needs both.
        price.setText(item.total_amount != null && currency != null
                ? TextUtils.avgPriceFormatterWithZeroes(item.total_amount.doubleValue(), currency, CoreApplication.locale) : null);
        // There are three cases. If the item has no vintage, or its id is not a key in the map,
        // the state is unknown and the notice stays hidden. If the key maps to an entry with a
        // price, the wine is available and the notice stays hidden. If the key maps to null, or to
        // an entry whose price is null, the notice shows. For example, id 7 mapped to an entry
        // with a null price gives known true and available false, so the notice is visible.
        boolean known = item.vintage != null && vintages.containsKey(item.vintage.getId());
        boolean available = known && vintages.get(item.vintage.getId()) != null && vintages.get(item.vintage.getId()).price != null;
        availability.setVisibility(known && !available ? View.VISIBLE : View.GONE);
    }
}
