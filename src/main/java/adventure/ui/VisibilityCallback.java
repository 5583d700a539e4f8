/*
 * Picasso callback that hides the filter type's progress view and placeholder view once an image
 * load ends, whether it succeeded or failed.
 */
package adventure.ui;

import android.view.View;

import com.squareup.picasso.Callback;

public class VisibilityCallback implements Callback {
    public final SearchFilterFragment owner;
    public final SearchFilterFragment.FilterType holder;

    public VisibilityCallback(SearchFilterFragment searchFilterFragment, SearchFilterFragment.FilterType filterType) {
        owner = searchFilterFragment;
        holder = filterType;
    }

    @Override
    public void onError(Exception e) {
        // The placeholder is hidden on failure too, so neither view remains visible after an
        // error.
        holder.progressView.setVisibility(View.GONE);
        holder.placeholderView.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess() {
        holder.progressView.setVisibility(View.GONE);
        holder.placeholderView.setVisibility(View.GONE);
    }
}
