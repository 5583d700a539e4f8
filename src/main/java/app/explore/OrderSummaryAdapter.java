/*
 * Assembles an order summary from child adapters, added in display order: a summary row sized by
 * the item count, the purchase line items, a pickup-location row only when a pickup location is
 * given, an address section from the shipping, billing and pickup data, and a merchant section.
 * When OfferUtils.shouldLoadVintages accepts the status and source, the constructor also starts
 * loading the vintages referenced by the purchase items, with results delivered to a
 * DispatchingListener bound to this adapter.
 */
package app.explore;

import androidx.fragment.app.FragmentActivity;

import app.adapter.CompositeAdapter;
import app.support2.ExploreResultMapper;
import app.listeners.DispatchingListener;
import app.nortador.OfferUtils;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class OrderSummaryAdapter extends CompositeAdapter {
    public final List<PurchaseItem> purchaseItems;
    public final PurchaseAdapter lineItemsAdapter;
    public final Status status;
    public final String source;

    public OrderSummaryAdapter(FragmentActivity fragmentActivity, List<PurchaseItem> purchaseItems, Status status, PickupLocation pickupLocation, Shipping shipping, Billing billing, MerchantBackend merchantBackend, Currency currency, String source, boolean enabled) {
        this.purchaseItems = purchaseItems;
        this.status = status;
        this.source = source;
        children.add(new SummaryItem(this, purchaseItems.size()));

        this.lineItemsAdapter = new PurchaseAdapter(this, fragmentActivity, purchaseItems, merchantBackend, currency, source, enabled);
        children.add(this.lineItemsAdapter);
        if (pickupLocation != null) {
            children.add(new LocationItem(this, fragmentActivity, pickupLocation));
        }

        children.add(new OrderAddressAdapter(this, shipping, billing, pickupLocation));
        children.add(new MerchantAdapter(this, merchantBackend));
        if (OfferUtils.shouldLoadVintages(status, source)) {
            this.fetchVintages(purchaseItems);
        }
    }

    /**
     * Collects vintage ids in item order and skips items without a vintage; an order with none
     * still issues the load, with an empty id list.
     */
    public final void fetchVintages(List<PurchaseItem> items) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (PurchaseItem item : items) {
            Vintage vintage = item.vintage;
            if (vintage != null) {
                arrayList.add(vintage.getId());
            }
        }
        ExploreResultMapper.loadVintages(arrayList, new DispatchingListener(this));
    }
}
