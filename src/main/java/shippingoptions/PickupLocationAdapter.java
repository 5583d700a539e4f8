/*
 * Shows each OptionBackend of a list as a TextView row labelled with the option's name. Binding
 * goes through toItemIndex, which returns the position unchanged, so row i shows options.get(i).
 * Each holder gets a DispatchingClickListener built from this adapter and that holder.
 */
package shippingoptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.OptionBackend;

import java.util.List;

import app.click.DispatchingClickListener;

/** Lists the options of a checkout choice; a click returns the option to the activity as its result. */
public class PickupLocationAdapter extends RecyclerView.Adapter<PickupLocationAdapter.PickupLocationHolder> {

    /**
     * The activity is referenced for as long as this adapter lives.
     */
    public final AppCompatActivity activity;
    public final List<OptionBackend> options;
    /**
     * Points at this adapter, so callers reach toItemIndex through it.
     */
    public final PickupLocationAdapter positionMapper = this;

    public PickupLocationAdapter(AppCompatActivity activity, List<OptionBackend> options) {
        this.activity = activity;
        this.options = options;
    }

    public static class PickupLocationHolder extends RecyclerView.ViewHolder {
        public PickupLocationHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the position as is, so 0 maps to options.get(0); changing it also changes which
     * option onBindViewHolder shows.
     */
    public int toItemIndex(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public PickupLocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A plain TextView, cast back to TextView in onBindViewHolder.
        PickupLocationHolder holder = new PickupLocationHolder(new TextView(parent.getContext()));
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(PickupLocationHolder holder, int position) {
        ((TextView) holder.itemView).setText(options.get(toItemIndex(position)).name);
    }

    @Override
    public int getItemCount() {
        // An empty options list gives no rows, and so nothing to click.
        return options.size();
    }
}
