/*
 * A collapsible section with one row per wine highlight. showAll is set when the section is built,
 * so every highlight counts as visible. Each row shows a divider except the first. A null entry is
 * reported to Crashlytics and left unbound.
 */
package fenrerex;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.AdapterConfig;
import app.support2.WineHighlights;
import highlightviews.HighlightViewHolder;

public class HighlightsAdapter extends CollapsibleAdapter {
    public final FragmentActivity activity;
    public List<WineHighlights.Highlight> highlights;

    public HighlightsAdapter(AdapterConfig config, FragmentActivity activity, List<WineHighlights.Highlight> highlights) {
        super(config);
        this.activity = activity;
        this.highlights = highlights;
        // Starting expanded makes getVisibleCount return the full size, for example 5 instead of
        // 3.
        showAll = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder highlightsViewHolder = (HighlightViewHolder) holder;
        WineHighlights.Highlight highlightItem = highlights.get(position);
        // A null entry records a custom key and an exception instead of binding, so the holder's
        // views are left as they were.
        if (highlightItem == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("data is null", Boolean.toString(true));
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new RuntimeException("HighlightsItemViewHolder"));
        } else {
            highlightsViewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            WineHighlights.bindHighlight(highlightsViewHolder.activity, highlightItem, highlightsViewHolder.icon,
                    highlightsViewHolder.title, highlightsViewHolder.subtitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HighlightViewHolder(activity, parent);
    }

    @Override
    public int getItemCount() {
        // highlights is read directly, so it must be non-null whenever the count is asked for.
        return highlights.size();
    }
}
