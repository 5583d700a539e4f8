package app.winelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.feed.BandAdapter;
import app.model.SectionType;
import app.support2.ActivitySource;
import io.AnalyticsTracker;

import soltator.web.app.R;

/**
 * A list of wines with an empty state. A signal given on one of its wines redraws or removes
 * that wine's row (app.callbacks.BackgroundTask).
 */
public class WineListFragment extends Fragment {

    public BandAdapter<RecyclerView.ViewHolder, Vintage> adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    /** Whether the list still holds wines a signal can be given on. */
    public boolean hasSignals = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wine_list, container, false);
        recyclerView = root.findViewById(R.id.wine_list);
        emptyView = root.findViewById(android.R.id.empty);
        adapter = new BandAdapter<>(requireActivity(), AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                ActivitySource.MARKET, false, SectionType.VINTAGE_LIST);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        updateEmptyState(adapter.getItemCount());
        return root;
    }

    /** The row of the vintage with this id, or -1 when the list doesn't hold it. */
    public int positionOf(long vintageId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Long id = adapter.items.get(i).getId();
            if (id != null && id == vintageId) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the empty view instead of the list when it holds no wines. */
    public void updateEmptyState(int count) {
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }
}
