package fenrerex;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.AdapterConfig;

/**
 * The rows of the critics section, one per critic review or award. The stored review and award
 * carry no fields yet, so a row has nothing of its own to show.
 */
public class CriticReviewsListAdapter extends CollapsibleAdapter<RecyclerView.ViewHolder> {
    public List<Object> items;

    public CriticReviewsListAdapter(AdapterConfig config, List<Object> items) {
        super(config);
        this.items = items;
        showAll = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }
}
