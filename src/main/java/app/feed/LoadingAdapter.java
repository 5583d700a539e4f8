/*
 * Single-row AdapterSection that shows the stardust loading layout as a loading indicator. The row
 * exists only while enabled is true; when enabled is false, getItemCount returns 0 and the section
 * takes up no rows in the combined list. Binding fills in no data.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;

import com.soltator.views.StardustTextureView;

import soltator.web.app.R;

public class LoadingAdapter extends AdapterSection {

    /**
     * Starts true, so a new section shows its loading row until the field is cleared.
     */
    public boolean enabled = true;

    public LoadingAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoadingHolder loadingHolder = (LoadingHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        return enabled ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View binderView = ViewInflater.inflate(parent, R.layout.binder_stardust_loading, parent, false);
        return new LoadingHolder(binderView);
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
            StardustTextureView stardustChipGroup = (StardustTextureView) view.findViewById(R.id.chip_group_stardust);
        }
    }
}
