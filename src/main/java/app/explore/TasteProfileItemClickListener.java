/*
 * A click handler that keeps a template intent. On a tap it reads the holder's current position
 * and looks up that row's item. It copies the template, adds the item's wineId as object_id, and
 * starts the copy from the adapter's activity.
 */
package app.explore;

import android.content.Intent;
import android.view.View;

import app.elbevik.WineRatingInfo;

/** A row of a taste profile list: opens the row's style, region or grape page (object_id). */
public final class TasteProfileItemClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;
    public final TasteProfileAdapter.TasteProfileItemViewHolder holder;
    public final Intent intent;

    public TasteProfileItemClickListener(TasteProfileAdapter adapter, TasteProfileAdapter.TasteProfileItemViewHolder holder,
            Intent intent) {
        this.adapter = adapter;
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so a row that has moved since binding still opens its
        // own item. A detached holder returns a negative position, and the check below drops that
        // tap.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        WineRatingInfo item = adapter.getItem(position);
        // Each tap puts its extra on a copy, so the shared template intent is never changed.
        Intent open = new Intent(intent);
        open.putExtra("object_id", item.wineId);
        adapter.activity.startActivity(open);
    }
}
