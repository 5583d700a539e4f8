/*
 * A section of zero or one row that shows a pickup location's name with its street and opening
 * hours below, one per line. The row is absent when no location was given. A tap on the row goes
 * through a ClickRouter built on this section.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks.ClickRouter;

/**
 * The pickup location row of an order summary: its name, address and opening hours; a tap opens
 * its map link.
 */
public class LocationItem extends AdapterSection {
    public final FragmentActivity context;
    public final PickupLocation location;

    public LocationItem(AdapterConfig host, FragmentActivity context, PickupLocation location) {
        super(host);
        this.context = context;
        this.location = location;
    }

    @Override
    public int getItemCount() {
        // A null location gives zero rows, so bindViewHolder, which reads location's fields
        // directly, is never reached without a location.
        return location != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summary_location, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView address = holder.itemView.findViewById(R.id.location_text);
        name.setText(location.name);
        // Street and hours are joined one per line, and a missing part leaves no blank line. For
        // example, street "Main 1" with hours "9-17" gives "Main 1\n9-17"; with no address the
        // text is just "9-17".
        StringBuilder text = new StringBuilder();
        if (location.address != null) {
            append(text, location.address.getStreet());
        }
        append(text, location.hours);
        address.setText(text);
        holder.itemView.setOnClickListener(new ClickRouter(this));
    }

    /**
     * Skips a null or empty line. It puts a newline only between lines, never before the first, so
     * the text has no leading or doubled breaks.
     */
    private static void append(StringBuilder text, String line) {
        if (line != null && !line.isEmpty()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }
}
