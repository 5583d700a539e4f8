/*
 * A section that shows one loading row while loading is true and nothing otherwise. setLoading is
 * the way to switch it.
 */
package app.explorer;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;
import soltator.web.app.R;

/** The loading row under a list: shown while the next page is loading. */
public class ExplorerHeaderAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    public final AppCompatActivity activity;
    public boolean loading;

    public ExplorerHeaderAdapter(AdapterConfig parent, AppCompatActivity activity) {
        super(parent);
        this.activity = activity;
    }

    /**
     * The list is told to refresh only when the value actually changes. For example, calling
     * setLoading(true) twice refreshes once.
     */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return loading ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // The loading row carries no data, so a plain anonymous holder is enough and there is
        // nothing to bind.
        return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.explore_results_loading, parent, false)) {
        };
    }
}
