/*
 * Shows a profile's adventures as one row of the parent list, holding two horizontal image rows,
 * one per list. Callers fill activeAdventures and upcomingAdventures, then call updateVisibility
 * so the parent list learns whether the row exists. createHolder makes the two inner adapters over
 * those lists, and each bind points them at the current lists again and redraws them.
 */
package sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.adventure.ui.ClickHandler;
import soltator.web.app.R;

/**
 * Profile section of a user's wine adventures: the active ones and, on the own profile, the
 * upcoming ones, each as a horizontal row of adventure images. The title opens the adventure
 * library. The section shows only while it has adventures.
 */
public class AdventureListSection extends AdapterSection<RecyclerView.ViewHolder> {
    public final long userId;
    public List<UserAdventure> activeAdventures = new ArrayList<>();
    public List<UserAdventure> upcomingAdventures = new ArrayList<>();
    public AdventuresAdapter activeAdapter;
    public AdventuresAdapter upcomingAdapter;
    /**
     * The visibility last reported to the parent, so updateVisibility notifies only when it
     * changes.
     */
    public boolean visible;

    public AdventureListSection(AdapterConfig config, FragmentActivity activity, long userId) {
        super(config);
        // Kept in the context field inherited from AdapterSection.
        this.context = activity;
        this.userId = userId;
    }

    /** Shows the section when either list has adventures. */
    public void updateVisibility() {
        boolean show = !activeAdventures.isEmpty() || !upcomingAdventures.isEmpty();
        // Example: visible is false and there is one active adventure, so show is true, the field
        // flips and the parent is notified; a second call with the same lists does nothing.
        if (show != visible) {
            visible = show;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Worked out from the lists directly, not from visible, so the count is right even before
        // updateVisibility has run.
        return !activeAdventures.isEmpty() || !upcomingAdventures.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_adventure_list, parent, false);
        view.findViewById(R.id.adventure_section_title).setOnClickListener(new ClickHandler(this));
        // The adapters start on the list objects held at this moment; bindViewHolder assigns them
        // again, since the fields may have been replaced with new lists since then.
        activeAdapter = new AdventuresAdapter(activeAdventures);
        upcomingAdapter = new AdventuresAdapter(upcomingAdventures);
        RecyclerView active = view.findViewById(R.id.adventure_active_list);
        active.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        active.setAdapter(activeAdapter);
        RecyclerView upcoming = view.findViewById(R.id.adventure_upcoming_list);
        upcoming.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        upcoming.setAdapter(upcomingAdapter);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Needs createHolder to have run first, because the inner adapters are made there.
        activeAdapter.adventures = activeAdventures;
        activeAdapter.notifyDataSetChanged();
        upcomingAdapter.adventures = upcomingAdventures;
        upcomingAdapter.notifyDataSetChanged();
        // Only the upcoming row is hidden when it is empty; the active row always stays in the
        // layout.
        holder.itemView.findViewById(R.id.adventure_upcoming_list).setVisibility(upcomingAdventures.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** One row of adventures, shown by their images. */
    public static class AdventuresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<UserAdventure> adventures;

        public AdventuresAdapter(List<UserAdventure> adventures) {
            this.adventures = adventures;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return adventures != null ? adventures.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adventure_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserAdventure userAdventure = adventures.get(position);
            // The item layout's root is cast straight to ImageView, so item_adventure_image must
            // have an ImageView as its root.
            ImageView image = (ImageView) holder.itemView;
            if (userAdventure.adventure != null && userAdventure.adventure.image != null && userAdventure.adventure.image.location != null) {
                Picasso.get().load(userAdventure.adventure.image.location).into(image);
            } else {
                // Clears the picture a recycled view may still hold when this adventure has no
                // image location.
                image.setImageDrawable(null);
            }
        }
    }
}
