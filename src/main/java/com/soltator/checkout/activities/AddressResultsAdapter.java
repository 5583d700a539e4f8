package com.soltator.checkout.activities;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.ArrayList;
import java.util.List;

import app.checkout.handlers.AddressDiffCallback;
import app.click.DispatchingClickListener;

/**
 * The addresses the address finder found for the typed text, one line each; picking one goes on
 * with it (DispatchingClickListener).
 */
public class AddressResultsAdapter extends RecyclerView.Adapter<AddressResultsAdapter.AddressResultHolder> {
    /** Told which address was picked. */
    public interface SelectionListener {
    }

    public final SelectionListener listener;
    public List<AddressWSPayload> results = new ArrayList<>();

    public static class AddressResultHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public AddressResultHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public AddressResultsAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    /** Shows new results, changing only the lines that differ. */
    public void setResults(List<AddressWSPayload> newResults) {
        List<AddressWSPayload> list = newResults != null ? newResults : new ArrayList<>();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new AddressDiffCallback(this, results, list));
        results = list;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public AddressResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressResultHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(AddressResultHolder holder, int position) {
        holder.text.setText(results.get(position).display_text);
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
    }
}
