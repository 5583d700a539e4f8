/*
 * Each option becomes a centred, wrap-sized TextView showing its price in whole currency units.
 * The one-argument constructor makes a display-only list. With selectable set to true, the option
 * at selectedPosition is marked, and a tap moves the mark, rebinds only the old and new rows and
 * then tells the listener. selectedPosition starts at 0, so the first option is marked until a
 * tap.
 */
package adapters;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTixOptions;

import java.text.NumberFormat;
import java.util.List;

/**
 * The wine club's price options in a row. One list only shows the prices; the selectable one marks
 * the chosen option and tells its listener the tapped position.
 */
public class PriceOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which option was tapped. */
    public interface Listener {
        void onOptionSelected(int position);
    }

    public final List<IxdaTixOptions> options;
    public final boolean selectable;
    public final Listener listener;
    public int selectedPosition;

    public PriceOptionAdapter(List<IxdaTixOptions> options) {
        this(options, false, null);
    }

    public PriceOptionAdapter(List<IxdaTixOptions> options, boolean selectable, Listener listener) {
        this.options = options;
        this.selectable = selectable;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IxdaTixOptions option = options.get(position);
        TextView view = (TextView) holder.itemView;
        // An option without a price shows an empty text.
        String text = "";
        if (option.price != null) {
            // Uses the default locale's currency format, switched to the option's currency when
            // one is given. With zero fraction digits the price is rounded, so 19.99 shows as 20
            // in that currency's symbol and the locale's style.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (option.currencyCode != null) {
                format.setCurrency(option.currencyCode);
            }
            format.setMaximumFractionDigits(0);
            text = format.format(option.price);
        }
        view.setText(text);
        // In a display-only list no click listener is set and the selected state is never touched.
        if (selectable) {
            view.setSelected(position == selectedPosition);
            view.setOnClickListener(v -> {
                int tapped = holder.getAdapterPosition();
                if (tapped == RecyclerView.NO_POSITION) {
                    return;
                }
                // The old position is saved before being overwritten so that both rows rebind.
                // Tapping the option that is already selected rebinds it twice and still calls the
                // listener.
                int previous = selectedPosition;
                selectedPosition = tapped;
                notifyItemChanged(previous);
                notifyItemChanged(tapped);
                if (listener != null) {
                    listener.onOptionSelected(tapped);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
