/*
 * Uses the vintage from the intent if it and its wine are stored locally, and otherwise fetches
 * its details. onVintageLoaded then requests checkout prices and highlights for the wine. Rows
 * live in BuyingOptionSection, a RecyclerView adapter that keeps one list per SectionType in enum
 * order and flattens them by position. The static entry points updateVintages, finishPriceRequest
 * and onHighlightsLoaded compare the wine id they were given with the activity's current wineId,
 * so answers for another wine change nothing. updateVintages reads the opened vintage's shops from
 * pricesByVintage and orders them with SortComparator.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.retrofit.TopListInclude;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.database.DaoOpenHelper;
import app.listeners.HighlightsCallback;
import app.listeners.SortComparator;
import app.listeners.VintageDetailCallback;
import checkout2.MerchantPrices;
import soltator.web.app.R;

/**
 * Where a wine can be bought: its vintages with the shops that sell them, cheapest first, and the
 * wine's highlights. Opened with a vintage id.
 */
public class BuyingOptionsActivity extends BaseFragmentActivity {
    public static final Random random = new Random();

    /** The kinds of rows the list shows, in this order. */
    public enum SectionType {
        /**
         * The order of these constants is the order of the sections on screen, because the adapter
         * fills its LinkedHashMap from values().
         */
        HIGHLIGHTS,
        VINTAGES,
        MERCHANTS,
        MERCHANT_COUNT_AND_SORT_BY
    }

    /** One row: its kind, its layout and what it shows. */
    public static class SectionItem {
        public final SectionType type;
        /**
         * A layout resource id that doubles as the view type, so onCreateViewHolder can inflate it
         * directly.
         */
        public final int layout;
        /**
         * A VintageItem, BuyingOptionItem or WineHighlightBackend; describe picks the row text by
         * its runtime type.
         */
        public final Object data;

        public SectionItem(SectionType type, int layout, Object data) {
            this.type = type;
            this.layout = layout;
            this.data = data;
        }
    }

    /** A shop selling the vintage, with its prices. */
    public static class BuyingOptionItem {
        public final Pair<MerchantWithCheckoutPrices, ArrayList<? extends CheckoutPrice>> priceEntry;

        public BuyingOptionItem(MerchantWithCheckoutPrices merchant) {
            // Holds the merchant's own prices list object alongside the merchant.
            this.priceEntry = new Pair<>(merchant, merchant.prices);
        }
    }

    /** A vintage of the wine that has prices. */
    public class VintageItem {
        public final long vintageId;
        public final Vintage vintage;
        public final String year;

        public VintageItem(long vintageId, Vintage vintage, String year) {
            this.vintageId = vintageId;
            this.vintage = vintage;
            this.year = year;
        }
    }

    /** The list of rows, kept by section. */
    public class BuyingOptionSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The LinkedHashMap keeps SectionType order, which getItem and getItemCount rely on to
         * place sections one after another.
         */
        public final Map<SectionType, List<SectionItem>> sections = new LinkedHashMap<>();
        public boolean expanded;

        public BuyingOptionSection() {
            // Every type gets an empty list up front, so sections.get never returns null in
            // setItems or addItem.
            for (SectionType type : SectionType.values()) {
                sections.put(type, new ArrayList<>());
            }
        }

        /**
         * Replaces a whole section and refreshes every row; it is synchronized with addItem so the
         * two do not interleave on the same lists.
         */
        public synchronized void setItems(SectionType type, List<SectionItem> items) {
            sections.get(type).clear();
            sections.get(type).addAll(items);
            notifyDataSetChanged();
        }

        public synchronized void addItem(SectionItem item, boolean notify) {
            sections.get(item.type).add(item);
            // A caller adding several rows can pass false and refresh once at the end.
            if (notify) {
                notifyDataSetChanged();
            }
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
            notifyDataSetChanged();
        }

        public SectionItem getItem(int position) {
            // Walks the sections in order, subtracting each size: with 2 highlight rows and 3
            // vintage rows, position 4 becomes index 2 of the vintages, the last vintage. A
            // position past the end returns null.
            for (List<SectionItem> items : sections.values()) {
                if (position < items.size()) {
                    return items.get(position);
                }
                position -= items.size();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (List<SectionItem> items : sections.values()) {
                count += items.size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Because the view type is the layout id, rows with different layouts never share a
            // recycled holder.
            return getItem(position).layout;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
            // Anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = holder.itemView.findViewById(android.R.id.text1);
            // Layouts without android.R.id.text1 are shown as inflated.
            if (text != null) {
                text.setText(describe(getItem(position)));
            }
        }
    }

    public Vintage vintage;
    /**
     * 0 until onVintageLoaded runs; every callback compares against it to drop answers for another
     * wine.
     */
    public long wineId;
    public ImageView vintageImage;
    public RecyclerView buyingOptionsList;
    public View progressBar;
    public BuyingOptionSection adapter;
    /**
     * Keyed by vintage id; updateVintages reads the entry of the opened vintage.
     */
    public final Map<Long, MerchantPrices> pricesByVintage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_options);
        setSupportActionBar(findViewById(R.id.toolbar));
        vintageImage = findViewById(R.id.vintage_image);
        progressBar = findViewById(R.id.progress_bar);
        buyingOptionsList = findViewById(R.id.buying_options_list);
        buyingOptionsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BuyingOptionSection();
        buyingOptionsList.setAdapter(adapter);

        // Vintage id 0 when the extra is missing.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        Vintage stored = DaoOpenHelper.getVintageDao().load(vintageId);
        // A stored vintage without its stored wine is fetched from the backend instead, and
        // VintageDetailCallback gets the answer.
        if (stored != null && stored.getLocal_wine() != null) {
            onVintageLoaded(stored);
        } else {
            SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintageId), true,
                    TopListInclude.reference, true, null, null, SoltatorSession.getStateCode(), true)
                    .enqueue(new VintageDetailCallback(this));
        }
    }

    /** The vintage is known: its wine's prices and highlights are asked for. */
    public void onVintageLoaded(Vintage vintage) {
        this.vintage = vintage;
        this.wineId = vintage.getWine_id();
        getSupportActionBar().setTitle(vintage.getName());
        // Stays visible until finishPriceRequest runs for this same wine.
        progressBar.setVisibility(View.VISIBLE);
        String country = SoltatorSession.getCountryCode();
        String state = SoltatorSession.getStateCode();
        // The price callback gets the wine id as it is now and a one-element list holding this
        // vintage.
        SoltatorSession.getInstance().getRestInterface().getWineIndexCheckoutPricesAndAvailability(wineId, country, state)
                .enqueue(new CheckoutPricesCallback(this, wineId, new ArrayList<>(Collections.singletonList(vintage))));
        // Highlights are requested at the same time as prices; their callback gets the wine and
        // vintage ids so it can check them when the answer arrives.
        SoltatorSession.getInstance().getRestInterface().getWineHighlights(wineId, 0, 3, country, state)
                .enqueue(new HighlightsCallback(this, wineId, vintage.getId()));
    }

    /** The cheapest of a shop's prices. */
    public CheckoutPrice getCheckoutPrice(ArrayList prices) {
        // Linear scan in which ties keep the first price: amounts 9.5, 7, 7 return the first 7. An
        // empty list returns null.
        CheckoutPrice cheapest = null;
        for (Object price : prices) {
            if (cheapest == null || ((CheckoutPrice) price).amount < cheapest.amount) {
                cheapest = (CheckoutPrice) price;
            }
        }
        return cheapest;
    }

    /**
     * Shows the vintages that have prices (none when the prices could not be loaded) and the shops
     * of the opened vintage, cheapest first.
     */
    public static void updateVintages(BuyingOptionsActivity activity, long wineId, List<VintageItem> items, List<Vintage> vintages) {
        // Ignores answers that arrive while the screen is finishing or that belong to a wine other
        // than the current one.
        if (activity.isFinishing() || wineId != activity.wineId) {
            return;
        }
        List<SectionItem> vintageRows = new ArrayList<>();
        // A null list still goes through setItems, which empties the vintages section.
        if (items != null) {
            for (VintageItem item : items) {
                vintageRows.add(new SectionItem(SectionType.VINTAGES, android.R.layout.simple_list_item_1, item));
            }
        }
        activity.adapter.setItems(SectionType.VINTAGES, vintageRows);
        // Shops come only from the opened vintage's entry; with no entry the shops section is
        // emptied.
        MerchantPrices prices = activity.pricesByVintage.get(activity.vintage.getId());
        List<BuyingOptionItem> shops = new ArrayList<>();
        if (prices != null) {
            for (MerchantWithCheckoutPrices merchant : prices.availableMerchants) {
                // Shops with null or empty price lists are skipped, so getCheckoutPrice in
                // describe finds a price for each shop row.
                if (merchant.prices != null && !merchant.prices.isEmpty()) {
                    shops.add(new BuyingOptionItem(merchant));
                }
            }
        }
        Collections.sort(shops, new SortComparator(activity));
        List<SectionItem> shopRows = new ArrayList<>();
        for (BuyingOptionItem shop : shops) {
            shopRows.add(new SectionItem(SectionType.MERCHANTS, android.R.layout.simple_list_item_1, shop));
        }
        // Each setItems refreshes the whole list, so this method redraws it twice.
        activity.adapter.setItems(SectionType.MERCHANTS, shopRows);
    }

    public static void finishPriceRequest(BuyingOptionsActivity activity, long wineId) {
        // Only the current wine's request hides the spinner; an answer for an earlier wine leaves
        // it showing.
        if (wineId == activity.wineId) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    public static void onHighlightsLoaded(BuyingOptionsActivity activity, long wineId, long vintageId, List<WineHighlightBackend> highlights) {
        // A null list leaves the highlights section as it was, while an empty list clears it.
        if (highlights == null || activity.isFinishing() || wineId != activity.wineId) {
            return;
        }
        List<SectionItem> rows = new ArrayList<>();
        for (WineHighlightBackend highlight : highlights) {
            rows.add(new SectionItem(SectionType.HIGHLIGHTS, android.R.layout.simple_list_item_1, highlight));
        }
        activity.adapter.setItems(SectionType.HIGHLIGHTS, rows);
    }

    /** The text of a plain row. */
    public String describe(SectionItem item) {
        if (item.data instanceof VintageItem) {
            // A vintage row shows only its year text.
            return ((VintageItem) item.data).year;
        }
        if (item.data instanceof BuyingOptionItem) {
            MerchantWithCheckoutPrices shop = ((BuyingOptionItem) item.data).priceEntry.first;
            CheckoutPrice price = getCheckoutPrice(shop.prices);
            // The shop's name, its cheapest amount and that price's currency, joined by single
            // spaces.
            return shop.merchant.getName() + " " + price.amount + " " + price.currency;
        }
        if (item.data instanceof WineHighlightBackend) {
            // A highlight row shows its highlight_type as a string.
            return String.valueOf(((WineHighlightBackend) item.data).highlight_type);
        }
        // Data of any other type gives an empty row.
        return "";
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
