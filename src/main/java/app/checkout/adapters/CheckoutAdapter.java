/*
 * Shows option values as a list of checkboxes, one per value, with the box checked whose value
 * equals selected. Each row view is a bare CheckBox whose click goes to a ViewClickDispatcher
 * built from this adapter and its holder. The checked state is set only when a row is bound, so a
 * change to selected shows only after the rows are bound again.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks3.ViewClickDispatcher;

/**
 * A list of option values with one checked row, the selected value. A click on another row selects
 * it and tells the context, which is an app.checkout.SelectionListener.
 */
public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.OptionViewHolder> {

    public final Context context;
    public final List<Integer> values;
    /**
     * The value whose row is checked. It need not be in values, and then no row is checked. It is
     * public and mutable, so code outside the adapter can change it.
     */
    public int selected;

    public CheckoutAdapter(Context context, List<Integer> values, int selected) {
        this.context = context;
        this.values = values;
        this.selected = selected;
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public OptionViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox checkBox = new CheckBox(parent.getContext());
        checkBox.setClickable(false);
        OptionViewHolder holder = new OptionViewHolder(checkBox);
        holder.itemView.setOnClickListener(new ViewClickDispatcher(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        int value = values.get(position);
        holder.checkBox.setText(String.valueOf(value));
        holder.checkBox.setChecked(value == selected);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
