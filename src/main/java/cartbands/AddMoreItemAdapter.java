/*
 * A list section of at most one row, controlled by two public fields set from outside. The row
 * exists only while addCallback is true and an ice pack controller is present. Binding hands the
 * row's toggle, price and info views to that controller, which fills them.
 */
package cartbands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import icepack.IcePackController;
import soltator.web.app.R;

/** The row under a cart's bottles offering ice packs, shown only while addCallback is set. */
public class AddMoreItemAdapter extends AdapterSection<AddMoreItemAdapter.Holder> {
    public IcePackController icePackController;
    public boolean addCallback;

    public AddMoreItemAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        // Shows zero rows when either field is unset, so onBindViewHolder never runs without a
        // controller.
        return addCallback && icePackController != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, because the list attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_ice_pack_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        icePackController.bind(holder.toggle, holder.price, holder.info);
    }

    /**
     * Finds its three views once, when the row is created, so each bind can use them without
     * searching again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final CompoundButton toggle;
        public final TextView price;
        public final TextView info;

        public Holder(View view) {
            super(view);
            toggle = view.findViewById(R.id.ice_pack_toggle);
            price = view.findViewById(R.id.ice_pack_price);
            info = view.findViewById(R.id.ice_pack_info);
        }
    }
}
