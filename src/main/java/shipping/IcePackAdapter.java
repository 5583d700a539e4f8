/*
 * Shows a list of CheckoutOrder values as plain TextView rows, one per order and in list order.
 * Each row shows the order's kind as text and its version as a start-side drawable resource, and
 * is bold when the order's selected flag is set. Each holder gets a DispatchingClickListener built
 * from this adapter and that holder when it is created. clearSelection resets the flag on every
 * order but rebinds no row, so a caller must notify the adapter before the change shows.
 */
package shipping;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;
import java.util.Map;

import app.click.DispatchingClickListener;
import checkout.CheckoutOrder;

/**
 * The orders a cart can be placed as, one row each with one selected; a click selects its row and,
 * when the address format is known, applies it to that order.
 */
public class IcePackAdapter extends RecyclerView.Adapter<IcePackAdapter.IcePackHolder> {

    public final Context context;
    /**
     * The list is held by reference and read on each bind, so edits to it show only after the
     * adapter is notified.
     */
    public final List<CheckoutOrder> items;
    public final CartBackend cart;
    public final String shippingCountry;
    public final Map<String, String> fieldValues;
    public final CheckoutOrder.OrderCallback listener;
    /**
     * Not final and not set by the constructor, so it stays null until a caller assigns it.
     */
    public AddressFormat addressFormat;

    public IcePackAdapter(Context context, List<CheckoutOrder> items, CartBackend cart, String shippingCountry,
                          Map<String, String> fieldValues, CheckoutOrder.OrderCallback listener) {
        this.context = context;
        this.items = items;
        this.cart = cart;
        this.shippingCountry = shippingCountry;
        this.fieldValues = fieldValues;
        this.listener = listener;
    }

    public static class IcePackHolder extends RecyclerView.ViewHolder {
        public IcePackHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A position outside 0..getItemCount()-1 throws IndexOutOfBoundsException, as List.get does.
     */
    public CheckoutOrder getItem(int position) {
        return items.get(position);
    }

    public void clearSelection() {
        for (CheckoutOrder order : items) {
            order.selected = false;
        }
    }

    @Override
    public IcePackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder view is a bare TextView, and onBindViewHolder casts itemView back to
        // TextView, so the two must change together.
        IcePackHolder holder = new IcePackHolder(new TextView(parent.getContext()));
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(IcePackHolder holder, int position) {
        CheckoutOrder order = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(order.kind);
        // order.version is used as a drawable resource id; the three zeros leave the other sides
        // empty, and a version of 0 shows no icon.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(order.version, 0, 0, 0);
        // Both typefaces are set because holders are recycled; setting only the bold case would
        // leave a reused row bold.
        row.setTypeface(order.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
