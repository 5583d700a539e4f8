/*
 * The tap changes state kept on the shared TasteCharacteristicsAdapter, not in this listener, then
 * refreshes the separate flavor adapter so its rows are rebuilt.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.click.TasteCharacteristicsAdapter;

/** "Show more" on the taste summary: hides the button and redraws the flavor list with all flavors. */
public class ShowMoreFlavorsClickListener implements View.OnClickListener {
    public final TasteCharacteristicsAdapter adapter;
    public final TasteCharacteristicsAdapter.TasteSummaryViewHolder holder;
    public final RecyclerView.Adapter flavorAdapter;

    public ShowMoreFlavorsClickListener(TasteCharacteristicsAdapter adapter,
            TasteCharacteristicsAdapter.TasteSummaryViewHolder holder, RecyclerView.Adapter flavorAdapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.flavorAdapter = flavorAdapter;
    }

    @Override
    public void onClick(View view) {
        // GONE also frees the button's space, unlike INVISIBLE.
        holder.showMoreButton.setVisibility(View.GONE);
        // The flag is set before the refresh below, so rows rebound by notifyDataSetChanged see
        // it.
        adapter.showAll = true;
        flavorAdapter.notifyDataSetChanged();
    }
}
