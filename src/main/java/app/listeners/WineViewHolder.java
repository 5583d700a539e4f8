/*
 * Holds the views of one wine row. They are looked up once by id in the constructor, so binding
 * code can reuse them without further lookups. The row is also marked long-clickable.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.views.R;

public class WineViewHolder extends WineItemViewHolder {
    public final ImageView bottleImage;
    public final RatingBar starRating;
    public final TextView ratingCount;
    public final View perfectBottleContainer;
    public final TextView vintageRating;
    public final TextView wineName;
    public final TextView wineryName;

    public WineViewHolder(View v) {
        super(v);
        // If an id is missing from the inflated layout, findViewById returns null and the matching
        // field stays null.
        bottleImage = v.findViewById(R.id.bottle);
        vintageRating = v.findViewById(R.id.vintage_rating);
        starRating = v.findViewById(R.id.star_rating);
        ratingCount = v.findViewById(R.id.rating_count);
        wineName = v.findViewById(R.id.wine_name);
        wineryName = v.findViewById(R.id.winery_name);
        perfectBottleContainer = v.findViewById(R.id.perfect_bottle_shot_container);
        // This only marks the row as able to receive long clicks. What a long click does depends
        // on a listener set elsewhere.
        v.setLongClickable(true);
    }
}
