/*
 * Binds a list owned by the caller to bare TextView rows that show each adventure's
 * completedProgress with a percent sign, attaching one click listener per holder when the holder
 * is created.
 */
package adventure.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

import app.adventure.ui.WineAdventureClickListener;

/**
 * The user's adventures, one row each showing its progress; tapping a row opens that adventure.
 */
public class AdventureListAdapter extends RecyclerView.Adapter<AdventureListAdapter.AdventureViewHolder> {
    public final Context context;
    /**
     * The adapter keeps the caller's list itself, so changes to that list show only after the
     * adapter is notified.
     */
    public final List<UserAdventure> adventures;

    public AdventureListAdapter(Context context, List<UserAdventure> adventures) {
        this.context = context;
        this.adventures = adventures;
    }

    @Override
    public AdventureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdventureViewHolder holder = new AdventureViewHolder(new TextView(parent.getContext()));
        // The listener is set once at creation, not at each bind, and it gets the holder, whose
        // position changes as the holder is recycled.
        holder.itemView.setOnClickListener(new WineAdventureClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(AdventureViewHolder holder, int position) {
        UserAdventure userAdventure = adventures.get(position);
        // A row without an adventure shows empty text; a progress of 40 shows "40%".
        holder.progressView.setText(userAdventure.adventure != null ? userAdventure.adventure.completedProgress + "%" : "");
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    public static class AdventureViewHolder extends RecyclerView.ViewHolder {
        public final TextView progressView;

        public AdventureViewHolder(View itemView) {
            super(itemView);
            progressView = (TextView) itemView;
        }
    }
}
