/*
 * Shows one TextView row per map in items, labelled with the first value the map's iteration
 * yields, or an empty string for an empty map. fieldKey is stored alongside the list, and rows are
 * bound through toItemIndex, the identity mapping. Each holder gets a DispatchingClickListener
 * built from this adapter and that holder.
 */
package shippingoptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.click.DispatchingClickListener;

/**
 * Lists the choices of one address field (each a key and its label); a click returns the field key
 * and the chosen key to the activity as its result.
 */
public class ShippingFieldAdapter extends RecyclerView.Adapter<ShippingFieldAdapter.ShippingFieldHolder> {

    public final AppCompatActivity activity;
    public final String fieldKey;
    /**
     * Each map is meant to hold one key and its label; with more entries, which value shows
     * depends on the map's own iteration order.
     */
    public final List<Map<String, String>> items;
    public final ShippingFieldAdapter positionMapper = this;

    public ShippingFieldAdapter(AppCompatActivity activity, String fieldKey, List<Map<String, String>> items) {
        this.activity = activity;
        this.fieldKey = fieldKey;
        this.items = items;
    }

    public static class ShippingFieldHolder extends RecyclerView.ViewHolder {
        public ShippingFieldHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Identity mapping, so position 2 reads items.get(2).
     */
    public int toItemIndex(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public ShippingFieldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShippingFieldHolder holder = new ShippingFieldHolder(new TextView(parent.getContext()));
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShippingFieldHolder holder, int position) {
        // The emptiness check below guards iterator().next(), which would throw
        // NoSuchElementException on an empty map; such an item shows a blank row.
        Map<String, String> item = items.get(toItemIndex(position));
        ((TextView) holder.itemView).setText(item.isEmpty() ? "" : item.values().iterator().next());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return items.size();
    }
}
