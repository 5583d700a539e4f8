/*
 * Abstract RecyclerView adapter for a strip of bottle thumbnails, showing at most four slots.
 * Subclasses supply the item count, image URI, vintage, bottle count and whether a count is shown,
 * and call bindItem from their own onBindViewHolder. bindItem first resets every optional view,
 * because holders are reused. It then either turns the fourth slot into a "+N" overflow tile, or
 * loads the bottle image with Picasso and shows either the count or the unavailable marker.
 */
package app.explore;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support2.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public abstract class BottleCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;

    public BottleCountAdapter(Context context)
    {
        this.context = context;
    }

    public abstract int getCount();

    public abstract Uri getImageUri(int position);
    public abstract int getBottleCount(int position);
    public abstract VintageBackend getVintage(int position);
    public abstract boolean showsBottleCount(int position);

    @Override
    public int getItemCount()
    {
        // The strip never grows past four slots. With ten items only positions 0 to 3 are ever
        // bound.
        return Math.min(getCount(), 4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_bottle_item, parent, false);
        return new BottleCountViewHolder(layout);
    }

    public void bindItem(BottleCountViewHolder holder, int position)
    {
        // Hide the count, the unavailable marker and the overflow text, and restore the
        // placeholder image, so a recycled holder shows nothing left from its previous item.
        holder.bottleCountText.setVisibility(View.GONE);
        holder.unavailableImage.setVisibility(View.GONE);
        holder.extraBottlesText.setVisibility(View.GONE);

        holder.bottleImage.setImageResource(R.drawable.thumbnail_placeholder_square);

        // Only slot 3 becomes the overflow tile, and only when there are more than four items.
        // With exactly four items, slot 3 shows the fourth bottle normally.
        if (position == 3 && getCount() > 4)
        {
            // The last slot stands for the bottles that are not shown
            int extraBottles = getCount() - 4 + 1;

            // Example with 7 items: slots 0 to 2 show three bottles, and 7 - 4 + 1 gives "+4"
            // here, covering the fourth to the seventh bottle.
            holder.extraBottlesText.setText("+" + extraBottles);
            holder.extraBottlesText.setVisibility(View.VISIBLE);
            // The overflow tile shows a gray background in place of a bottle image.
            holder.bottleImage.setImageResource(R.drawable.rounded_gray_background);
        }
        else
        {
            // A null vintage or a null URI leaves the placeholder image from the reset above. The
            // count branch below still runs either way.
            VintageBackend vintage = getVintage(position);
            if (vintage != null)
            {
                Uri uri = getImageUri(position);
                if (uri != null)
                {
                    RequestCreator request = Picasso.get().load(uri);
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    request.error(R.drawable.thumbnail_placeholder_square);
                    request.fit();
                    request.noFade();
                    request.centerCrop();
                    request.transform(ViewHelper.getTransformations());
                    // No Picasso callback is passed, so a failed load only shows the error
                    // drawable.
                    request.into(holder.bottleImage, null);
                }
            }

            // Each normal slot shows exactly one of the two: the number or the unavailable marker.
            if (showsBottleCount(position))
            {
                holder.bottleCountText.setText(String.valueOf(getBottleCount(position)));
                holder.bottleCountText.setVisibility(View.VISIBLE);
            } else {
                holder.unavailableImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the four views of overview_bottle_item that bindItem toggles.
     */
    public static class BottleCountViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView bottleImage;
        public final TextView bottleCountText;
        public final ImageView unavailableImage;
        public final TextView extraBottlesText;

        public BottleCountViewHolder(@NonNull View itemView)
        {
            super(itemView);
            bottleImage = itemView.findViewById(R.id.bottle_image_view);
            bottleCountText = itemView.findViewById(R.id.bottle_count_text_view);
            unavailableImage = itemView.findViewById(R.id.vintage_unavailable_image_view);
            extraBottlesText = itemView.findViewById(R.id.extra_bottles_text_view);
        }
    }
}
