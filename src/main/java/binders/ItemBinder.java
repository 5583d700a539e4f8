package binders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/** A section of a list that makes its rows in newViewHolder. */
public abstract class ItemBinder extends AdapterSection<RecyclerView.ViewHolder> {
    /** The host list adapter. */
    public final AdapterConfig adapter;

    public ItemBinder(AdapterConfig adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    public abstract RecyclerView.ViewHolder newViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    /** Binds the row at position again. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
