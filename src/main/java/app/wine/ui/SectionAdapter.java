package app.wine.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * A section of one row in a composite list, such as a band with its header or a row of totals.
 */
public abstract class SectionAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    public SectionAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
