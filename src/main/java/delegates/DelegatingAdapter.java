/*
 * Adapts a list to a RecyclerView by handing each row to a delegate from the shared
 * DelegatesManager. The view type picked for a position also decides which delegate creates and
 * binds that row's holder. Until items is set, the count is 0 and no row is asked for.
 */
package delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter whose rows are made by the delegates registered in its manager. */
public class DelegatingAdapter<T extends List<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final DelegatesManager<T> delegatesManager = new DelegatesManager<>();

    public T items;

    @Override
    public int getItemViewType(int position) {
        // Throws IllegalStateException when no registered delegate claims the position.
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate is looked up by the holder's view type, so a row is bound by the same
        // delegate that created it.
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
