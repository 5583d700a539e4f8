package sections;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * A list section whose collapsed rows can be expanded once; expanding refreshes its first row.
 */
public abstract class SectionAdapter extends AdapterSection<RecyclerView.ViewHolder> {
    /** Set until the first expansion. */
    public final AtomicBoolean expandPending = new AtomicBoolean(true);

    public SectionAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
