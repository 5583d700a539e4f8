/*
 * A placeholder section that contributes one row, inflated from the loading layout, while the
 * inherited collapsed flag is set. Binding has nothing to fill in because the row carries no data.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class LoadingAdapter extends CollapsibleSectionAdapter {

    public LoadingAdapter(AdapterConfig config, FragmentActivity activity, boolean collapsed) {
        super(config, activity, collapsed);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind.
        LoadingViewHolder vh = (LoadingViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.loading_binder, parent, false);
        return new LoadingViewHolder(v);
    }

    /**
     * The holder keeps no view references, since nothing is updated after inflation.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }
    }

}
