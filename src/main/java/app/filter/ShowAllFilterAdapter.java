/*
 * Shows one show-all row per FilterType in filters, in list order. Each bind attaches a new
 * ShowAllClickListener carrying that row's type, so a recycled row acts for the type it now shows.
 * The host passed in reaches ShowAllClickListener, which casts it to SearchFilterFragment, so it
 * has to be one.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class ShowAllFilterAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    public static final int DEFAULT_POSITION = 0;

    /**
     * ShowAllClickListener removes a type from here when its row is tapped; getItemCount reads the
     * size directly.
     */
    public List<SearchFilterFragment.FilterType> filters = new ArrayList<>();

    public final FilterHost listener;

    public ShowAllFilterAdapter(AdapterConfig config, FilterHost listener) {
        super(config);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowAllHolder cbh = (ShowAllHolder) holder;
        final SearchFilterFragment.FilterType item = filters.get(position);
        cbh.showAllButton.setOnClickListener(new ShowAllClickListener(cbh, listener, item));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShowAllHolder(parent);
    }

    /**
     * Declares no methods; it only types the host passed through to ShowAllClickListener.
     */
    public interface FilterHost { }

    public static class ShowAllHolder extends RecyclerView.ViewHolder {
        public final LinearLayout showAllButton;

        public ShowAllHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.show_all_filter, parent, false));
            TextView showAllText = (TextView) itemView.findViewById(R.id.show_all_TextView);
            showAllButton = (LinearLayout) itemView.findViewById(R.id.show_all_placeholder);
        }
    }

}
