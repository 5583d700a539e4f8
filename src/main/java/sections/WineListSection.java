/*
 * Puts a given wine list adapter inside a vertical RecyclerView that forms this section's single
 * row. Callers set adapter, then call refresh, which shows the row only while the adapter holds
 * items.
 */
package sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WineListAdapter;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * The top wines of a style, region or grape page, in a row of their own.
 */
public class WineListSection extends AdapterSection<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public WineListAdapter adapter;
    /** Where the wines were shown, for the wine page's tracking. */
    public String source;
    private boolean shown;

    public WineListSection(AdapterConfig parentAdapter, FragmentActivity activity) {
        super(parentAdapter);
        this.activity = activity;
    }

    public void refresh() {
        // Snapshot taken here; items added to the adapter later do not show the row until refresh
        // is called again.
        shown = adapter != null && !adapter.getAllItems().isEmpty();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return new RecyclerView.ViewHolder(list) {
        };
    }

    /**
     * Every bind hands the current adapter to the inner list, so a replaced adapter takes effect
     * on the next bind.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(adapter);
    }
}
