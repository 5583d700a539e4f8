/*
 * Binds user adventures to image-only cards. Each bound row loads the adventure's image location
 * through Picasso, after passing it through ImageUrls.withDefaultScheme. Each card's click starts
 * WineAdventureActivity with the adventure id under "ARG_ADVENTURE_ID". The list field is public
 * and can be replaced by its owner, who must then notify the adapter.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.support2.ImageUrls;

/** A row of adventure cards (their pictures); a card opens its adventure. */
public class AdventureCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * This is never null after construction, because a null list passed in is replaced by an empty
     * one. GroupSection.setAdventures assigns it directly.
     */
    public List<UserAdventure> adventures;

    public AdventureCardAdapter(Context context, List<UserAdventure> adventures) {
        this.context = context;
        this.adventures = adventures != null ? adventures : new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adventure_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final UserAdventure userAdventure = adventures.get(position);
        // The inflated layout's root must be an ImageView, or this cast throws.
        ImageView image = (ImageView) holder.itemView;
        if (userAdventure.adventure != null && userAdventure.adventure.image != null && userAdventure.adventure.image.location != null) {
            Picasso.get().load(ImageUrls.withDefaultScheme(userAdventure.adventure.image.location)).into(image);
        } else {
            // Holders are recycled, so without clearing the drawable a card with no image would
            // keep the previous adventure's picture.
            image.setImageDrawable(null);
        }
        // The listener is replaced on every bind and captures this position's adventure, so a
        // recycled holder opens the right one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventureId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }
}
