/*
 * Lists a cart's shipping choices: first one row for each carrier service copied from the cart,
 * then one ice pack row when the cart supports ice packs. View type 0 is a radio row for a service
 * and type 1 is a check box for the ice pack row. Clicks are only passed on to the two listeners
 * and never change the cart here. refresh() reads the cart again from CartBackendCache by its id,
 * copies the services again and redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.support2.CartBackendCache;
import app.support2.CartOps;
import checkout3.CarrierServiceFormatter;
import checkout3.CarrierServiceHelper;

/**
 * The shipping options of the order summary: one radio row per carrier service of the cart, the
 * chosen one checked, and an ice pack row when the merchant offers ice packs.
 */
public class ProfileHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final CarrierServiceHelper.CarrierSelectionListener carrierListener;
    public final CartOps.CartActionListener actionListener;
    /**
     * A copy of the cart's service list, refilled by setCart. Row positions index into it.
     */
    public final List<CarrierService> services = new ArrayList<>();
    public CartBackend cart;

    public ProfileHeaderAdapter(Context context, CartBackend cart, CarrierServiceHelper.CarrierSelectionListener carrierListener, CartOps.CartActionListener actionListener) {
        this.context = context;
        this.carrierListener = carrierListener;
        this.actionListener = actionListener;
        setCart(cart);
    }

    private void setCart(CartBackend cart) {
        this.cart = cart;
        // The list is cleared first so that calling refresh again does not add the same services
        // twice. A null cart or a cart with no service details leaves it empty.
        services.clear();
        if (cart != null && cart.carrier_service_details != null) {
            services.addAll(cart.carrier_service_details);
        }
    }

    /** Takes the cart again from the cache (it changes when a carrier or the ice packs change). */
    public void refresh() {
        CartBackend cached = cart != null ? CartBackendCache.get(cart.id) : null;
        // Keeps the current cart when the cache has nothing for its id.
        setCart(cached != null ? cached : cart);
        notifyDataSetChanged();
    }

    private boolean hasIcePackRow() {
        return cart != null && cart.supportsIcePack();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 services, positions 0 and 1 are type 0 (service rows) and position 2 is type 1
        // (the ice pack row).
        return position < services.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is a bare button with no layout file. Its width fills the list and its height
        // fits its content.
        CompoundButton row = viewType == 0 ? new RadioButton(parent.getContext()) : new CheckBox(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompoundButton row = (CompoundButton) holder.itemView;
        if (position < services.size()) {
            CarrierService service = services.get(position);
            // The chosen id is read when the row is bound; the click handler below compares
            // against this value, not against a later cart.
            String selectedId = cart.carrier_service_system_id;
            row.setText(CarrierServiceFormatter.format(service).subtitle);
            // A service with a null id is never shown as chosen.
            row.setChecked(service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(selectedId));
            row.setOnClickListener(v -> {
                if (service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(selectedId)) {
                    return;
                }
                // Only a service other than the chosen one reaches the listener. The checked marks
                // of the rows are drawn again only on the next bind, for example after refresh().
                carrierListener.onCarrierServiceSelected(service);
            });
        } else {
            row.setText(R.string.cart_ice_pack);
            row.setChecked(cart.ice_pack);
            // A CompoundButton changes its checked state before it runs its click listener, so the
            // value passed on is the new state.
            row.setOnClickListener(v -> actionListener.onIcePacksChanged(((CompoundButton) v).isChecked()));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 services and ice pack support give 4 rows. A null cart gives 0 rows.
        return services.size() + (hasIcePackRow() ? 1 : 0);
    }
}
