package binders;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A row of filter chips over a list: the chosen filters decide which items the list shows. */
public class FilterBinder {

    /** A list whose items are chosen again from the current filters. */
    public abstract static class FilterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract void resetItems();
    }

    public final FilterAdapter<?> adapter;
    /** The filters offered, in chip order. */
    public final List<String> filters = new ArrayList<>();
    /** The filters chosen. */
    public final Set<String> selected = new LinkedHashSet<>();

    public FilterBinder(FilterAdapter<?> adapter, List<String> filters) {
        this.adapter = adapter;
        this.filters.addAll(filters);
    }
}
