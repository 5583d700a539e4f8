/*
 * Shows each carrier service as a text row holding its service type. Every row's clicks go to a
 * click listener made once per holder from this adapter and that holder. selectedOption holds the
 * cart the choice is made for, and listener is the one told of a new choice.
 */
package shipping;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import app.click.DispatchingClickListener;
import holders.CarrierServiceViewHolder;

/** Lists the carrier services of a cart; a click on another service than the cart's tells the listener. */
public class CarrierServiceAdapter extends RecyclerView.Adapter<CarrierServiceViewHolder> {

    public final CarrierServiceRow.OnSelectedListener listener;
    public final List<CarrierService> services;
    /**
     * Not final, so the cart can be replaced after the adapter is made.
     */
    public CartBackend selectedOption;

    public CarrierServiceAdapter(CarrierServiceRow.OnSelectedListener listener, List<CarrierService> services, CartBackend selectedOption) {
        this.listener = listener;
        this.services = services;
        this.selectedOption = selectedOption;
    }

    @Override
    public CarrierServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarrierServiceViewHolder holder = new CarrierServiceViewHolder(new TextView(parent.getContext()));
        // Attached once when the holder is created, not on every bind, so binding a row again adds
        // no new listener.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(CarrierServiceViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(services.get(position).service_type);
    }

    @Override
    public int getItemCount() {
        // services must not be null; its size is the number of rows.
        return services.size();
    }
}
