package delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Creates and binds the rows of one view type for a DelegatingAdapter. */
public abstract class ItemDelegate<T> {

    /** Whether this delegate shows the item at position of items. */
    public abstract boolean isForViewType(T items, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List payloads);
}
