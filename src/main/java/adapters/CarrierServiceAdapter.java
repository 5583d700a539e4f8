/*
 * Rows are RadioButtons built in code and filled from the cart that CartBackendCache returns for
 * cartId. The constructor runs reload, which copies the cart's services into items and its
 * carrier_service_system_id into selectedId. A row is checked only when its service id equals
 * selectedId. Tapping another row moves selectedId, rebinds every row and then calls the listener.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.support2.CartBackendCache;
import checkout3.CarrierServiceFormatter;
import shipping.CarrierServiceRow;

/**
 * The carrier services a cached cart offers, one radio row each with the cart's current one
 * checked; picking another tells the listener.
 */
public class CarrierServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CarrierServiceRow.OnSelectedListener listener;
    public final long cartId;
    public final List<CarrierService> items = new ArrayList<>();
    public String selectedId;

    public CarrierServiceAdapter(CarrierServiceRow.OnSelectedListener listener, long cartId) {
        this.listener = listener;
        this.cartId = cartId;
        reload();
    }

    /** Takes the services and the chosen one again from the cached cart. */
    public final void reload() {
        // Items are cleared even when no cart is cached, leaving an empty list, and selectedId
        // then keeps its previous value. reload does not notify, so a later call needs a refresh
        // by the caller.
        items.clear();
        CartBackend cart = CartBackendCache.getCart(cartId);
        if (cart != null) {
            if (cart.carrier_service_details != null) {
                items.addAll(cart.carrier_service_details);
            }
            selectedId = cart.carrier_service_system_id;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioButton row = new RadioButton(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CarrierService service = items.get(position);
        RadioButton row = (RadioButton) holder.itemView;
        row.setText(CarrierServiceFormatter.format(service).subtitle);
        // A service with a null id is never checked, and a null selectedId checks no row.
        row.setChecked(service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(selectedId));
        row.setOnClickListener(v -> {
            // Tapping the service that is already chosen does nothing, so the listener hears only
            // changes. A service with a null id passes this test and sets selectedId to null.
            if (service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(selectedId)) {
                return;
            }
            selectedId = service.carrierServiceSystemId;
            // Every row is rebound because the position of the previously checked row is not kept.
            notifyDataSetChanged();
            listener.onCarrierServiceSelected(service);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
