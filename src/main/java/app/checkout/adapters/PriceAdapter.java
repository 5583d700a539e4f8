/*
 * Shows each price item as one full-width text row with its currency and amount, or empty text
 * when the item or its price is null. Each bind gives the row a ViewClickDispatcher built from
 * this adapter and the holder. onItemChanged turns a changed item into a redraw of the row at that
 * item's position.
 */
package app.checkout.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

import java.util.List;

import app.callbacks3.ViewClickDispatcher;
import app.checkout.PriceItem;

/** Lists price items; a tapped row is watched, so its line is redrawn when its price changes. */
public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PriceItem> items;

    public PriceAdapter(List<PriceItem> items) {
        this.items = items;
    }

    /** Redraws the row of a changed item. */
    public void onItemChanged(PriceItem item) {
        // indexOf compares with equals. An item that is no longer in the list gives -1, and
        // nothing is redrawn.
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PriceItem item = items.get(position);
        // For example, an amount of 12.5 with currency EUR shows as "EUR 12.50". Locale.US keeps
        // the decimal separator a dot whatever the device language is.
        CheckoutPrice price = item != null ? item.getPrice() : null;
        ((TextView) holder.itemView).setText(price == null ? "" : price.currency + " " + String.format(java.util.Locale.US, "%.2f", price.amount));
        holder.itemView.setOnClickListener(new ViewClickDispatcher(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
