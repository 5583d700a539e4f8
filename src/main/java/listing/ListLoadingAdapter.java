/*
 * A one-row band that shows a spinner while loading is set and no rows otherwise. setLoading is
 * the only way the row is switched on or off.
 */
package listing;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * The row after the search hits that shows a spinner while the next page loads.
 */
public class ListLoadingAdapter extends AdapterSection<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    /**
     * Atomic so a flip and its comparison happen in one step even when setLoading is called off
     * the main thread.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public ListLoadingAdapter(AdapterConfig host, AppCompatActivity activity) {
        super(host);
        this.activity = activity;
    }

    public void setLoading(boolean isLoading) {
        // getAndSet returns the old value, so the band refreshes only on a real change; repeated
        // calls with the same value do nothing.
        if (loading.getAndSet(isLoading) != isLoading) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The row exists only while loading.
        return loading.get() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Built in code, with no layout file.
        ProgressBar spinner = new ProgressBar(parent.getContext());
        spinner.setIndeterminate(true);
        spinner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(spinner) {
        };
    }
}
